/*
 * Clickable text span that colors its text, shows a highlight background while selected, and can
 * underline itself. isEnabled and setEnabled read and write the selected flag, and updateDrawState
 * uses that flag to choose the background.
 */
package app.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class SelectableLinkSpan extends ClickableSpan implements ToggleClickListener {

    public final boolean linkEnabled;
    public final int linkColor;
    public final int highlightColor;
    public final boolean underlined;

    public boolean selected;

    public SelectableLinkSpan(int highlightColor, int linkColor, boolean underlined) {
        this.highlightColor = highlightColor;
        this.linkColor = linkColor;
        this.linkEnabled = true;
        this.underlined = underlined;
    }

    @Override
    public boolean isEnabled() {
        return selected;
    }

    @Override
    public void setEnabled(boolean value) {
        selected = value;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (linkEnabled) {
            ds.setColor(linkColor);
        } else {
            ds.setColor(ds.linkColor);
        }

        if (selected) {
            ds.bgColor = highlightColor;
        } else {
            // A bgColor of 0 is transparent, which clears any highlight left from an earlier
            // selected draw.
            ds.bgColor = 0;
        }

        // When underlined is false the paint's existing underline setting is kept, not turned off.
        if (underlined) {
            ds.setUnderlineText(true);
        }
    }
}
