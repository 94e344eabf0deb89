/*
 * Holder that keeps only the given row view and binds nothing, so any progress indicator must
 * already be in that view.
 */
package app.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that only shows a progress indicator, while more rows load.
 */
public final class LoaderViewHolder extends RecyclerView.ViewHolder {

    public LoaderViewHolder(View itemView) {
        super(itemView);
    }
}
