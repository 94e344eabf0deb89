/*
 * Callback contract receiving each new SettingsState when it is replaced.
 */
package app.common;

/** Told each time the settings state is replaced. */
public interface Subscriber {

  void onChange(SettingsState state);
}
