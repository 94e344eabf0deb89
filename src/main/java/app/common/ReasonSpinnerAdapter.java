/*
 * Shows the reason strings in a drop-down, using the same row layout for the closed view and the
 * open list.
 */
package app.common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The feedback reasons of the order status screen's drop-downs, one row layout per reason.
 */
public class ReasonSpinnerAdapter extends ArrayAdapter<String> {

    public ReasonSpinnerAdapter(Context context, int layoutRes, int textViewRes, List<String> reasons) {
        super(context, layoutRes, textViewRes, reasons);
        // Without this the open list would use ArrayAdapter's own drop-down layout instead of the
        // given row.
        setDropDownViewResource(layoutRes);
    }
}
