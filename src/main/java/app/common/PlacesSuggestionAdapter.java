/*
 * Feeds the dropdown of the search field. getView reuses or inflates a row, shows the prediction's
 * full text, and wires a tap to the listener. The filter hands back the whole list unchanged, so
 * typing never hides a row.
 */
package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

/**
 * The place predictions under the delivery map's search field, one text row each. The list is
 * already the search's answer, so the field's own filtering keeps every row; tapping a row hands
 * its prediction to the listener.
 */
public final class PlacesSuggestionAdapter extends ArrayAdapter<AutocompletePrediction> {
    public final int layoutId;
    /**
     * This is the same list that was given to ArrayAdapter, so the count the filter reports
     * matches the adapter's items.
     */
    public final List<AutocompletePrediction> predictions;
    public final PlaceSuggestionClickListener listener;

    public PlacesSuggestionAdapter(Context context, int layoutId, List<AutocompletePrediction> predictions,
                                   PlaceSuggestionClickListener listener) {
        super(context, layoutId, predictions);
        this.layoutId = layoutId;
        this.predictions = predictions;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the row layout must be a TextView, because the row is cast to one below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        AutocompletePrediction prediction = getItem(position);
        ((TextView) row).setText(prediction.getFullText(null));
        // The click listener is set on every bind because a recycled row would otherwise still
        // point at the prediction it showed before.
        row.setOnClickListener(v -> listener.onPredictionClicked(prediction));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Every filter pass returns the full list whatever the constraint is, e.g. five
                // predictions stay five however the text ends.
                results.values = predictions;
                results.count = predictions.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This only redraws; filtering never changes the items.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Gives the text the field takes when a row is chosen through the field's own
                // selection.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }
}
