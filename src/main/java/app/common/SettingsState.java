/*
 * Immutable wrapper of the settings text. DEFAULT is one shared instance, and equals is not
 * overridden, so it is compared by identity.
 */
package app.common;

/** The settings in effect: the stored value, or DEFAULT when nothing is stored. */
public final class SettingsState {

  public static final SettingsState DEFAULT = new SettingsState(null);

  /** The stored settings text; null for DEFAULT. */
  public final String value;

  public SettingsState(String value) {
    this.value = value;
  }
}
