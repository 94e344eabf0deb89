/*
 * Pairs a network request waiting to be sent with a count of the tries made for it so far.
 */
package app.common;

import com.instabug.library.network.Request;

/** Instabug's queued network request: a request waiting to be sent, and how often it was tried. */
public final class QueuedRequest {

  public final Request request;
  /**
   * Starts at 0 and is left for the sending code to raise.
   */
  public int attempts;

  public QueuedRequest(Request request) {
    this.request = request;
  }
}
