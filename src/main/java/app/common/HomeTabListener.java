/*
 * Handles tab events for the home fragment's delivery-type tabs by restyling each tab's custom
 * view (background, text colour, image) and forwarding clicks to the fragment's
 * handleDeliveryTypeClick. It reads and writes the fragment's public state directly.
 * addressSubTypes, indexed by tab position, decides whether a tab is enabled and which image to
 * load. suppressTabCallback skips one selection, and createdAt holds the time of the last handled
 * click. Selection and reselection share that timestamp as a one-second debounce.
 */
package app.common;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.HomeFragment;
import com.google.android.material.tabs.TabLayout;

public class HomeTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment fragment;

    public HomeTabListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {


        View tabView;
        tabView = tab.getCustomView();
        // A tab without a custom view gets no styling and no click handling.
        if (tabView != null) {
            // Styling applies only when subtypes exist and the one at this tab position is
            // enabled; tab.getPosition() must be a valid index into addressSubTypes.
            if (!(fragment.addressSubTypes == null || fragment.addressSubTypes.size() <= 0 || !fragment.addressSubTypes.get(tab.getPosition()).isEnable())) {

                TextView textView = (AppCompatTextView) tabView.findViewById(R.id.tv_tab_text);
                AppCompatImageView tabImage = tabView.findViewById(R.id.iv_tab_image);
                tabImage.setBackground(ContextCompat.getDrawable(fragment.tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));

                textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
                textView.setCompoundDrawablePadding(0);

                // The alternate image is loaded only when it is non-empty; otherwise the image
                // view keeps whatever it showed before.
                if (!CustomizationTextFormatter.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getImageAlt())) {
                    fragment.loadImage(tabImage, fragment.addressSubTypes.get(tab.getPosition()).getImageAlt());
                }

                // When the flag is set, this selection is skipped once and the flag is cleared
                if (!fragment.suppressTabCallback) {
                    // Clicks within 1000 ms of createdAt are dropped without updating it. For
                    // example, if createdAt was 400 ms ago the click is ignored; at 1500 ms it is
                    // handled and createdAt is reset to now.
                    long activeTab=System.currentTimeMillis();
                    if(activeTab-fragment.createdAt>1000) {
                        fragment.handleDeliveryTypeClick(tab.getPosition(), false);
                        fragment.createdAt=System.currentTimeMillis();
                    }
                } else fragment.suppressTabCallback = false;
            }
        }
    }

    /**
     * Restores the unselected style; the image is reloaded only when addressSubTypes is not null
     * and has an entry at this tab position.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

        View tabView;
        if ((tabView = tab.getCustomView()) != null) {
            AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_text);
            AppCompatImageView tabImage = tabView.findViewById(R.id.iv_tab_image);
            tabImage.setBackground(ContextCompat.getDrawable(fragment.tbDeliveryType.getContext(), R.drawable.shape_tab_icon_rounded));

            textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.colorTabTextUnselected));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (fragment.addressSubTypes != null && tab.getPosition() < fragment.addressSubTypes.size()
                    && !CustomizationTextFormatter.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getImage())) {
                fragment.loadImage(tabImage, fragment.addressSubTypes.get(tab.getPosition()).getImage());
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselection uses the same debounce but checks neither the enabled state nor
        // suppressTabCallback, and leaves that flag unchanged.
        long activeTab=System.currentTimeMillis();
        if(activeTab-fragment.createdAt>1000) {
            fragment.handleDeliveryTypeClick(tab.getPosition(), false);
          fragment.createdAt=System.currentTimeMillis();
        }
    }
}
