/*
 * Listens to the home screen's order-mode tab bar and reads the screen's address sub types, its
 * tabSelectionPending flag and startTimeMillis. Selecting a tab restyles it and may open its mode.
 * Unselecting restores the plain style, and reselecting opens the mode again. Both opening paths
 * go through open, which uses the screen's last-open time as a one-second debounce.
 */
package app.common;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.R;
import com.sydevan.me.ui.home.HardeesHomeFragment;

/**
 * Styles the second home's order-mode tabs as they are selected and unselected, and opens the
 * mode of a tab the user picked; a selection made by the screen itself (tabSelectionPending) opens
 * nothing. Picks closer than a second to the last one are dropped.
 */
public final class DeliveryTabListener implements TabLayout.OnTabSelectedListener {
    public final HardeesHomeFragment fragment;

    public DeliveryTabListener(HardeesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        // A tab with no custom view, no matching sub type, or a disabled sub type is neither
        // styled nor opened.
        if (tabView == null || fragment.addressSubTypes == null || fragment.addressSubTypes.size() <= tab.getPosition()
                || !fragment.addressSubTypes.get(tab.getPosition()).isEnable()) {
            return;
        }
        AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_text);
        AppCompatImageView tabImage = tabView.findViewById(R.id.iv_tab_image);
        tabImage.setBackground(ContextCompat.getDrawable(fragment.tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
        textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
        fragment.tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.getInstance().getColor(R.color.top_bar_location));
        // The selected tab shows the alternate image only when the sub type has one; otherwise the
        // image it already had stays.
        if (!CustomizationTextFormatter.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getImageAlt())) {
            fragment.loadImage(tabImage, fragment.addressSubTypes.get(tab.getPosition()).getImageAlt());
        }
        // The flag is cleared on first use, so only the one selection the screen made itself is
        // skipped.
        if (fragment.tabSelectionPending) {
            fragment.tabSelectionPending = false;
        } else {
            open(tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        AppCompatTextView textView = tabView.findViewById(R.id.tv_tab_text);
        AppCompatImageView tabImage = tabView.findViewById(R.id.iv_tab_image);
        tabImage.setBackground(ContextCompat.getDrawable(fragment.tbDeliveryType.getContext(), R.drawable.shape_tab_icon_rounded));
        textView.setTextColor(ResourceProvider.getInstance().getColor(R.color.colorTabTextUnselected));
        // Unlike selection, unselecting restyles even a disabled tab, and it reloads the plain
        // image only when the position has a sub type with an image.
        if (fragment.addressSubTypes != null && fragment.addressSubTypes.size() > tab.getPosition()
                && !CustomizationTextFormatter.isEmpty(fragment.addressSubTypes.get(tab.getPosition()).getImage())) {
            fragment.loadImage(tabImage, fragment.addressSubTypes.get(tab.getPosition()).getImage());
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        open(tab);
    }

    private void open(TabLayout.Tab tab) {
        long now = System.currentTimeMillis();
        // Example: an open at 5000 ms stores about 5000; a reselect at 5800 is 800 ms later and is
        // dropped, while one at 6200 opens. The time is read again after the call, so a slow
        // onAddressTypeClicked pushes the window forward.
        if (now - fragment.startTimeMillis > 1000) {
            HardeesHomeFragment.onAddressTypeClicked(fragment, tab.getPosition(), false);
            fragment.startTimeMillis = System.currentTimeMillis();
        }
    }
}
