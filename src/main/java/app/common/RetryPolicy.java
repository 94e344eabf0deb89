/*
 * Holds retry settings; by default one attempt, a 2,500 ms timeout and a backoff multiplier of 1.
 */
package app.common;

public class RetryPolicy implements BackoffPolicy {

  /**
   * attempts starts at 0 and, like timeoutMs, stays mutable.
   */
  public int attempts, timeoutMs;
  public final int maxAttempts;
  public final float backoffMultiplier;

  public RetryPolicy(){
    this.timeoutMs = 2_500;
    this.maxAttempts = 1;
    this.backoffMultiplier = 1f;
  }

  public RetryPolicy(int ms, int attempts, float multiplier){
    this.timeoutMs = ms;
    this.maxAttempts = attempts;
    this.backoffMultiplier = multiplier;
  }
}
