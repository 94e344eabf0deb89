/*
 * Plain model for one list row with a title, subtitle, enabled flag and key. The constructor does
 * not set tag, so it starts null.
 */
package app.common;

public class ListItemModel {

    public CharSequence title;
    public CharSequence subtitle;
    public boolean enabled;
    public String tag;
    public String key;

    public ListItemModel(CharSequence title, CharSequence subtitle, boolean enabled, String key) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.key = key;
    }
}
