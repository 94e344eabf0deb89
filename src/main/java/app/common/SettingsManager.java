/*
 * Lazily created singleton. The synchronized getter makes concurrent first calls share one
 * instance. Prompt settings come from PromptSettings' own singleton, not from this object.
 */
package app.common;

/** Instabug's settings manager: one per process, made on first use (see ThanksDialogRunnable). */
public final class SettingsManager {

  private static SettingsManager instance;

  private SettingsManager() {}

  public static synchronized SettingsManager getInstance() {
    if (instance == null) {
      instance = new SettingsManager();
    }
    return instance;
  }

  public PromptSettings getPromptSettings() {
    return PromptSettings.getInstance();
  }
}
