package app.common;

/** Volley's RetryPolicy: how long a request waits and how often it is retried (see RetryPolicy). */
public interface BackoffPolicy {
}
