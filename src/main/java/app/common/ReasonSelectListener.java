/*
 * Copies the reason picked in a drop-down into the feedback form's reason label and then lets the
 * form re-check its submit button.
 */
package app.common;

import android.view.View;
import android.widget.AdapterView;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.util.ArrayList;

/**
 * Puts the reason picked in the order feedback drop-down into the reason label of the status
 * screen's feedback form.
 */
public class ReasonSelectListener implements AdapterView.OnItemSelectedListener {
    public final OrderStatusFragment fragment;
    /**
     * Must list the reasons in the same order as the drop-down, since the picked position indexes
     * into it; each element is cast to String.
     */
    public final ArrayList reasons;

    public ReasonSelectListener(OrderStatusFragment fragment, ArrayList reasons) {
        this.fragment = fragment;
        this.reasons = reasons;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A position past the end of reasons throws, so the list must hold at least as many
        // entries as the drop-down shows.
        fragment.tvSelectReason.setText((String) reasons.get(position));
        // Called after the text is set so the button check sees the new reason.
        fragment.updateSubmitButton();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
