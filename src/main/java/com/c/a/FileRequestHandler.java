package com.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Decodes pictures from file Uris, reduced by a sample size when the request has a target size.
 */
final class FileRequestHandler extends RequestHandler {
  @Override public boolean canHandle(u data) {
    return data.d != null && "file".equals(data.d.getScheme());
  }

  @Override public Result load(u m) throws IOException {
    String path = m.d.getPath();
    BitmapFactory.Options options = createBitmapOptions(m);
    if (isJustDecodeBounds(options)) {
      BitmapFactory.decodeFile(path, options);
      calculateSampleSize(m.h, m.i, options, m);
    }
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    if (bitmap == null) {
      throw new IOException("Cannot decode " + path);
    }
    return new Result(bitmap, r.d.DISK);
  }
}
