/*
 * Handles a selection on the order status screen by showing the chosen failure reason and
 * refreshing the failed-submit button.
 */
package app.common;

import android.view.View;
import android.widget.AdapterView;

import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.util.ArrayList;

public class FailureReasonSelectListener implements AdapterView.OnItemSelectedListener {
    public final OrderStatusFragment fragment;
    public final ArrayList reasons;

    public FailureReasonSelectListener(OrderStatusFragment orderStatusFragment, ArrayList arrayList) {
        this.fragment = orderStatusFragment;
        this.reasons = arrayList;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes reasons directly, so that list must line up with the adapter's
        // items; a position past its end throws.
        String str = (String) reasons.get(i);
        fragment.tvSelectReasonFailed.setText(str);
        fragment.updateFailedSubmitButton();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
