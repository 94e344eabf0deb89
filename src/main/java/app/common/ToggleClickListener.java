/*
 * Click handler that also carries an enabled flag, which callers can set and query.
 */
package app.common;

import android.view.View;

public interface ToggleClickListener {
    void setEnabled(boolean enabled);

    boolean isEnabled();

    void onClick(View view);
}
