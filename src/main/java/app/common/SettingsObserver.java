/*
 * One-method callback, so a lambda can serve as an observer.
 */
package app.common;

/** Told when the stored settings change. */
public interface SettingsObserver {

  void onSettingsChanged(Settings settings);
}
