/*
 * After scrolling stops, tells the home adapter which What's New rows on screen are fully visible
 * and which are only partly visible.
 */
package app.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;

public class WhatsNewScrollListener extends RecyclerView.OnScrollListener
{
    public final HardeesHomeFragment fragment;

    public WhatsNewScrollListener (HardeesHomeFragment f){
        this.fragment=f;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Updates run only at idle, not during drags or flings, so visibility is judged on the
        // settled list.
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            LinearLayoutManager layoutManager = fragment.layoutManager;
            if(layoutManager == null) return;
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Every visible position is checked, and a WhatsNewViewHolder is marked fully visible
            // only if it lies in the completely visible range. With visible rows 2 to 6 and
            // completely visible rows 3 to 5, rows 3, 4 and 5 get true, rows 2 and 6 get false,
            // and other holder types are skipped.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++)
            {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                if(holder instanceof WhatsNewViewHolder)
                {
                    if (i >= firstCompletelyVisibleItemPosition && i <= lastCompletelyVisibleItemPosition)
                        fragment.homeAdapter.setHolderFullyVisible(holder, true);
                    else
                        fragment.homeAdapter.setHolderFullyVisible(holder, false);
                }
            }
        }
    }
}
