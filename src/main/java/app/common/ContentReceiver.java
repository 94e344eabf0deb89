package app.common;

import android.view.View;

/** AndroidX core's OnReceiveContentListener: takes content pasted or dropped into a view. */
public interface ContentReceiver {

  /** Handles what it can; returns the part it did not handle, or null. */
  ReceivedContent onReceiveContent(View view, ReceivedContent payload);
}
