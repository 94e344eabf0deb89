package app.common;

/**
 * What the menu repository reports to the screen it serves.
 */
public interface RepositoryListener {
}
