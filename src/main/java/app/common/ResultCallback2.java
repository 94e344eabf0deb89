package app.common;

/**
 * Callback that delivers a cart result together with a tag identifying the request it answers.
 */
public interface ResultCallback2 {
    void onResult(CartResult r, String tag);
}
