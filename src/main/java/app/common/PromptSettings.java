/*
 * Holds one shared, lazily created set of prompt options whose public fields any caller may read
 * or change; the defaults show a thanks message after an answered prompt.
 */
package app.common;

/** Instabug's prompt options: whether a thanks dialog follows an answered prompt, and its text. */
public final class PromptSettings {

  private static PromptSettings instance;

  public boolean shouldShowThanks = true;
  public String thanksMessage = "Thank you!";

  private PromptSettings() {}

  /**
   * Synchronized so that two threads calling it first at the same time still get one and the same
   * instance.
   */
  public static synchronized PromptSettings getInstance() {
    if (instance == null) {
      instance = new PromptSettings();
    }
    return instance;
  }
}
