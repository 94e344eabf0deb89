/*
 * Mutable settings container with public fields. state starts as DEFAULT, version at 0, and
 * subscriber stays null until it is set.
 */
package app.common;

/**
 * The settings state kept in memory: where it is stored, the state last read, how many times it
 * has been replaced, and who is told (see SettingsListener, which updates it under its lock).
 */
public class SettingsHolder {

  /** Where the settings are stored; read returns null when nothing is stored. */
  public interface Store {
    String read();
  }

  public final Store store;
  public SettingsState state = SettingsState.DEFAULT;
  /**
   * Count of state replacements; it starts at 0.
   */
  public int version;
  public Subscriber subscriber;

  public SettingsHolder(Store store) {
    this.store = store;
  }
}
