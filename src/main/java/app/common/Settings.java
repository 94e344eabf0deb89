package app.common;

/** A change of stored settings, as sent to a SettingsObserver (which reloads them from the store). */
public final class Settings {
}
