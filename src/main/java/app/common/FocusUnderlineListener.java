/*
 * Restyles the add-comment fragment's underline as the watched view gains or loses focus. With
 * focus the line is 2dp thick in the Instabug primary color, and without focus it is 1dp in the
 * theme's underline color.
 */
package app.common;

import android.view.View;

import com.instabug.featuresrequest.R;
import com.instabug.library.Instabug;
import com.instabug.library.util.AttrResolver;
import com.instabug.library.view.ViewUtils;

public class FocusUnderlineListener implements View.OnFocusChangeListener {

    public final AddCommentFragment owner;

    public FocusUnderlineListener(AddCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.underlineView.getLayoutParams().height = ViewUtils.convertDpToPx(Instabug
                    .getApplicationContext(), 2f);

            owner.underlineView.setBackgroundColor(Instabug.getPrimaryColor());
        } else {
            owner.underlineView.setBackgroundColor(
                    AttrResolver.getColor(owner
                            .getContext(), R.attr.ib_fr_add_comment_edit_text_underline_color)
            );
            owner.underlineView.getLayoutParams().height = ViewUtils.convertDpToPx(Instabug.getApplicationContext(),
                    1f);
        }
        // The height is changed in place through the layout params, so requestLayout is needed for
        // the new height to take effect. The color change applies without it.
        owner.underlineView.requestLayout();
    }
}
