package com.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Base for image sources; canHandle picks a handler for a request, load produces the bitmap.
 */
public abstract class RequestHandler {
  public static final class Result {
    final Bitmap bitmap;
     final r.d loadedFrom;
     final int exifRotation;

    public Result(Bitmap bitmap, r.d loadedFrom) {
      this(bitmap, loadedFrom, 0);
    }

    Result(Bitmap bitmap, r.d loadedFrom, int exifRotation) {
      this.bitmap = bitmap;
      this.loadedFrom = loadedFrom;
      this.exifRotation = exifRotation;
    }

  }

  public abstract boolean canHandle(u data);

  public abstract Result load(u resizedBitmapData)
      throws IOException;

     int getRetryCount() {
    return 0;
  }

   boolean shouldRetry(NetworkInfo info) {
    return false;
  }

   boolean supportsReplay() {
    return false;
  }

   /**
    * Null options means a plain decode with defaults, so it counts as not bounds-only.
    */
   static boolean isJustDecodeBounds(BitmapFactory.Options options) {
    return options != null && options.inJustDecodeBounds;
  }

   /**
    * Returns null when neither bounds-only decoding nor a preferred config is requested, letting
    * callers decode with defaults.
    */
   static BitmapFactory.Options createBitmapOptions(u m) {
    final boolean justBounds = m.c();
    final boolean hasConfig = m.p != null;
    BitmapFactory.Options options = null;
    if (justBounds || hasConfig) {
      options = new BitmapFactory.Options();
      options.inJustDecodeBounds = justBounds;
      if (hasConfig) {
        options.inPreferredConfig = m.p;
      }
    }
    return options;
  }

   static void calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options,
  u m) {
    calculateSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, m);
  }

   /**
    * A zero target dimension means "unconstrained", so only the other axis sets the ratio.
    * Example: 1000x500 into 200x0 gives 1000/200 = 5.
    */
   static void calculateSampleSize(int targetWidth, int targetHeight, int width, int height,
      BitmapFactory.Options options, u m) {
    // Downscale factor so that the decoded bitmap fits the target size
    int sampleSize = 1;
    // Images already within the target keep sampleSize 1; a ratio below 1 would be meaningless.
    if (height > targetHeight || width > targetWidth) {
      final int heightRatio;
      final int widthRatio;
      if (targetHeight == 0) {
        sampleSize = (int) Math.floor((float) width / (float) targetWidth);
      } else if (targetWidth == 0) {
        sampleSize = (int) Math.floor((float) height / (float) targetHeight);
      } else {
        heightRatio = (int) Math.floor((float) height / (float) targetHeight);
        widthRatio = (int) Math.floor((float) width / (float) targetWidth);
        // With m.k the larger ratio is used so both sides fit inside the target; otherwise the
        // smaller, so the image still covers it. 1000x500 into 200x200: ratios 2 and 5 give 5 or
        // 2.
        sampleSize = m.k ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
      }
    }
    options.inSampleSize = sampleSize;
    // Cleared so the next decode with these options returns pixels instead of only bounds.
    options.inJustDecodeBounds = false;
  }
}
