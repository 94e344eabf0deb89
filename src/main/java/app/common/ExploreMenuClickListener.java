/*
 * Handles a click on one slot of the home screen's explore menu, chosen by the position fixed at
 * construction. Positions 0 to 4 each pick the media entry at that same index from the view
 * holder's home data, forward it with that data to the home listener, and always log a
 * select-content event numbered position plus one. Position 5 and every other value hand the click
 * to the view holder's dispatchClick instead.
 */
package app.common;

import android.view.View;

import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;

public final class ExploreMenuClickListener implements View.OnClickListener {
    /**
     * Slot index; 0 to 4 map to media entries, anything else falls through to dispatchClick.
     */
    public final int     position;
    public final     ExploreMenuViewHolder viewHolder;
    /**
     * Must be a HomeContext for positions 0 to 4, since onClick casts it before use.
     */
    public final ExploreMenuViewHolder.Listener           listener;

    @Override
    public final void onClick(View v) {
        // Each numbered case repeats the same steps with its own index, so changing one slot means
        // editing its case alone.
        switch (position) {
            case 0:
                ExploreMenuViewHolder
                        exploreMenuViewHolder =
                    viewHolder;
                ExploreMenuViewHolder.Listener
                                                             listener0 = listener;
                // The size check guards get(0) against a missing or empty media list; the
                // analytics event below runs whether or not a medium was found.
                if (exploreMenuViewHolder.homeItem.getHomeJsonData().getMedia() != null
                    && exploreMenuViewHolder.homeItem.getHomeJsonData().getMedia().size() > 0) {
                    Medium medium = exploreMenuViewHolder.homeItem.getHomeJsonData().getMedia().get(0);

                    // A listener that is not a HomeContext throws ClassCastException here.
                    HomeContext homeContext = (HomeContext) listener0;
                    homeContext.homeListener.onMediaClick(medium, exploreMenuViewHolder.homeItem.getHomeJsonData());
                }
                // The logged slot number is position plus one, here 1.
                AnalyticsEvents.sendSelectContent("Explore Menu", 1);
                return;
            case 1:
                ExploreMenuViewHolder
                        exploreMenuViewHolder1 =
                    viewHolder;
                ExploreMenuViewHolder.Listener
                                                             listener1 = listener;
                // Index 1 needs at least two media; with only one entry nothing is forwarded, but
                // event 2 is still sent.
                if (exploreMenuViewHolder1.homeItem.getHomeJsonData().getMedia() != null
                    && exploreMenuViewHolder1.homeItem.getHomeJsonData().getMedia().size() > 1) {
                    Medium medium = exploreMenuViewHolder1.homeItem.getHomeJsonData().getMedia().get(1);
                    HomeContext homeContext = (HomeContext) listener1;
                    homeContext.homeListener.onMediaClick(medium, exploreMenuViewHolder1.homeItem.getHomeJsonData());
                }
                AnalyticsEvents.sendSelectContent("Explore Menu", 2);
                return;
            case 2:
                ExploreMenuViewHolder
                        exploreMenuViewHolder2 =
                    viewHolder;
                ExploreMenuViewHolder.Listener
                                                             listener2 = listener;
                // For example, a list of two media fails this check for slot 2, so only analytics
                // event 3 goes out.
                if (exploreMenuViewHolder2.homeItem.getHomeJsonData().getMedia() != null
                    && exploreMenuViewHolder2.homeItem.getHomeJsonData().getMedia().size() > 2) {
                    Medium medium = exploreMenuViewHolder2.homeItem.getHomeJsonData().getMedia().get(2);
                    HomeContext homeContext = (HomeContext) listener2;
                    homeContext.homeListener.onMediaClick(medium, exploreMenuViewHolder2.homeItem.getHomeJsonData());
                }
                AnalyticsEvents.sendSelectContent("Explore Menu", 3);
                return;
            case 3:
                ExploreMenuViewHolder
                        exploreMenuViewHolder3 =
                    viewHolder;
                ExploreMenuViewHolder.Listener
                                                             listener3 = listener;
                // Needs at least four media for index 3.
                if (exploreMenuViewHolder3.homeItem.getHomeJsonData().getMedia() != null
                    && exploreMenuViewHolder3.homeItem.getHomeJsonData().getMedia().size() > 3) {
                    Medium medium = exploreMenuViewHolder3.homeItem.getHomeJsonData().getMedia().get(3);
                    HomeContext homeContext = (HomeContext) listener3;
                    homeContext.homeListener.onMediaClick(medium, exploreMenuViewHolder3.homeItem.getHomeJsonData());
                }
                AnalyticsEvents.sendSelectContent("Explore Menu", 4);
                return;
            case 4:
                ExploreMenuViewHolder
                        exploreMenuViewHolder4 =
                    viewHolder;
                ExploreMenuViewHolder.Listener
                                                             listener4 = listener;
                // Needs at least five media for index 4; getMedia is called again on each access
                // rather than held in a local.
                if (exploreMenuViewHolder4.homeItem.getHomeJsonData().getMedia() != null
                    && exploreMenuViewHolder4.homeItem.getHomeJsonData().getMedia().size() > 4) {
                    Medium medium = exploreMenuViewHolder4.homeItem.getHomeJsonData().getMedia().get(4);
                    HomeContext homeContext = (HomeContext) listener4;
                    homeContext.homeListener.onMediaClick(medium, exploreMenuViewHolder4.homeItem.getHomeJsonData());
                }
                AnalyticsEvents.sendSelectContent("Explore Menu", 5);
                return;
            case 5:
                ExploreMenuViewHolder viewHolder5 = viewHolder;
                ExploreMenuViewHolder.Listener listener5 = listener;
                // Slot 5 delegates entirely to the view holder, with no analytics event logged
                // here.
                viewHolder5.dispatchClick(listener5);
                return;
            default:
                // Any position outside 0 to 5 takes the same path as slot 5.
                ExploreMenuViewHolder viewHolderDefault = viewHolder;
                ExploreMenuViewHolder.Listener listenerDefault = listener;
                viewHolderDefault.dispatchClick(listenerDefault);
                return;
        }
    }

    public ExploreMenuClickListener(
            ExploreMenuViewHolder viewHolder, ExploreMenuViewHolder.Listener listener, int i) {
        this.position = i;
        // The switch has only a default branch, so every position stores the same holder and
        // listener.
        switch (i) {
            default:
                this.viewHolder = viewHolder;
                this.listener = listener;
                return;
        }
    }
}
