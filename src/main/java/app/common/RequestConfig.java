/*
 * Holds the retry limit given when a queued request is set up.
 */
package app.common;

/** How a queued Instabug request is sent: how many times it may be retried. */
public final class RequestConfig {

  public final int maxRetries;

  public RequestConfig(int maxRetries) {
    this.maxRetries = maxRetries;
  }
}
