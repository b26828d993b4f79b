package com.c.a;

import android.content.Context;
import android.content.res.Resources;

import java.io.FileNotFoundException;

/**
 * Finds the Resources and the drawable id of a resource request.
 */
final class ac {
  private ac() {
  }

  static Resources a(Context context, u data) {
    return context.getResources();
  }

  /** The id given to the request, or the last segment of an android.resource Uri. */
  static int a(Resources resources, u data) throws FileNotFoundException {
    if (data.e_2 != 0) {
      return data.e_2;
    }
    try {
      return Integer.parseInt(data.d.getLastPathSegment());
    } catch (NumberFormatException e) {
      throw new FileNotFoundException("No resource id in " + data.d);
    }
  }
}
