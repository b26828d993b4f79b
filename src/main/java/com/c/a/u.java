package com.c.a;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One image request: the picture's Uri (d) or drawable id (e_2), the target size h x i (0 for
 * none), whether it must fit inside that size (k), and the preferred bitmap config (p).
 */
public final class u {
  final Uri d;
  final int e_2;
  int h;
  int i;
  boolean k;
  Bitmap.Config p;

  u(Uri uri, int resourceId) {
    d = uri;
    e_2 = resourceId;
  }

  /** Whether the request has a target size, so that its bounds are read first. */
  boolean c() {
    return h != 0 || i != 0;
  }
}
