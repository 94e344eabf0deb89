/*
 * Immutable holder of the six name parts of an event's origin. The fields are set once and never
 * checked, so any of them may be null.
 */
package app.common;

/**
 * Twitter Kit's scribe EventNamespace: where an analytics event comes from, as client, page,
 * section, component, element and action.
 */
public final class ScribeConfig {

  public final String client;
  public final String page;
  public final String section;
  public final String component;
  public final String element;
  public final String action;

  public ScribeConfig(String client, String page, String section, String component, String element, String action) {
    this.client = client;
    this.page = page;
    this.section = section;
    this.component = component;
    this.element = element;
    this.action = action;
  }
}
