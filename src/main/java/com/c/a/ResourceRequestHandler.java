package com.c.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;

final class ResourceRequestHandler extends RequestHandler {
  private final Context context;

   ResourceRequestHandler(Context context) {
    this.context = context;
  }

  /**
   * A non-zero e_2 claims the request before the scheme is looked at.
   */
  @Override public boolean canHandle(u data) {
    if (data.e_2 != 0) {
      return true;
    }
    return "android.resource".equals(data.d.getScheme());
  }

  @Override public Result load(u m) throws FileNotFoundException {
    Resources res = ac.a(context, m);
    int id = ac.a(res, m);
    BitmapFactory.Options options = createBitmapOptions(m);
    // Bounds-only pass fills outWidth/outHeight, which calculateSampleSize reads before the real
    // decode.
    if (isJustDecodeBounds(options)) {
      BitmapFactory.decodeResource(res, id, options);
      calculateSampleSize(m.h, m.i, options, m);
    }
    Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
    return new Result(bitmap, r.d.DISK);
  }
}
