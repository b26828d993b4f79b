package com.c.a;

import android.widget.ImageView;
import android.view.ViewTreeObserver;

import java.io.IOException;

/**
 * Builds one request and loads it into an ImageView through the first handler that accepts it.
 */
public final class RequestCreator {
  private final r loader;
  private final u data;
  private boolean fit;

  RequestCreator(r loader, u data) {
    this.loader = loader;
    this.data = data;
  }

  /** Fits the picture inside the target view's size, waiting for its layout if it has none yet. */
  public RequestCreator a() {
    fit = true;
    return this;
  }

  public void a(final ImageView target, final Callback callback) {
    if (fit && (target.getWidth() == 0 || target.getHeight() == 0)) {
      target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override public boolean onPreDraw() {
          target.getViewTreeObserver().removeOnPreDrawListener(this);
          into(target, callback);
          return true;
        }
      });
      return;
    }
    into(target, callback);
  }

  private void into(ImageView target, Callback callback) {
    if (fit) {
      data.h = target.getWidth();
      data.i = target.getHeight();
      data.k = true;
    }
    for (RequestHandler handler : loader.requestHandlers) {
      if (handler.canHandle(data)) {
        try {
          target.setImageBitmap(handler.load(data).bitmap);
          if (callback != null) {
            callback.onSuccess();
          }
        } catch (IOException e) {
          if (callback != null) {
            callback.onError();
          }
        }
        return;
      }
    }
  }

  /** Told whether the picture was set on the view. */
  public interface Callback {
    void onSuccess();

    void onError();
  }
}
