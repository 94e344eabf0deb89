package app.common;

/**
 * Empty implementation of {@link Listeners.Listener}.
 */
public class EmptyListener implements Listeners.Listener {
}
