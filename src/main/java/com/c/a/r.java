package com.c.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The image loader: a(Context) gives one, a(File) or a(int) starts a request for a file or a
 * drawable, which the request creator loads into an ImageView.
 */
public final class r {
  /** Where a loaded picture came from. */
  public enum d {
    DISK
  }

  final List<RequestHandler> requestHandlers;

  private r(Context context) {
    requestHandlers = Arrays.asList(new ResourceRequestHandler(context), new FileRequestHandler());
  }

  public static r a(Context context) {
    return new r(context);
  }

  public RequestCreator a(File file) {
    return new RequestCreator(this, new u(Uri.fromFile(file), 0));
  }

  public RequestCreator a(int resourceId) {
    return new RequestCreator(this, new u(null, resourceId));
  }
}
