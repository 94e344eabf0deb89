/*
 * A plain view holder with no binding of its own; it only wraps the view it is given.
 */
package app.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row at the end of a paged list while its next page is loading.
 */
public class PageLoaderViewHolder extends RecyclerView.ViewHolder {

    public PageLoaderViewHolder(View itemView) {
        super(itemView);
    }
}
