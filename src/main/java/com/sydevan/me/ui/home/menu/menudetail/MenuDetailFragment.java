/*
 * Extends the customization screen with a TabLayout of bundle steps and a second list mode that
 * holds working copies of those steps. observeCustomization sends every posted product to
 * LiveDataObserver, and bundles also to SwitchObserver, switching the list between bundleAdapter
 * and the parent's customizationAdapter. currentOptions and reset follow whichever adapter is
 * attached, so the parent's pricing and add-to-cart logic work unchanged in bundle mode. The two
 * flags prevent a feedback loop: a tab tap scrolls the list, and a list scroll selects a tab
 * without scrolling again.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.model.BundleProductOptions;

import java.util.ArrayList;
import java.util.List;

import app.common.BundleTabHelper;
import app.common.LiveDataObserver;
import app.common.MenuScrollListener;
import app.common.ProductOptionsBase;
import app.common.SwitchObserver;

/**
 * The second product detail: the customization screen with a countdown for limited offers
 * (LiveDataObserver) and, for bundles, a tab per bundle step above the steps (SwitchObserver).
 * Choosing a tab scrolls to its step; scrolling the steps selects the tab of the step on top
 * (MenuScrollListener).
 */
public class MenuDetailFragment extends CustomizeItemsFragmentMenu implements TabLayout.OnTabSelectedListener {

    public TabLayout tabLayout;
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Taken from the list after super.onViewCreated has set it, so onTabSelected ignores taps made
     * before that point.
     */
    public LinearLayoutManager layoutManager;
    public BundleOptionsAdapter bundleAdapter;
    /**
     * A new helper is made for every tab tap and given that tab's position as its target.
     */
    public BundleTabHelper bundleTabHelper;
    /**
     * Working copies of the bundle's steps, changed as the user chooses.
     */
    public final List<BundleProductOptions> selectedOptions = new ArrayList<>();
    /**
     * True while the list scrolls to a chosen tab's step.
     */
    public boolean scrollingToTab;
    /**
     * True while a tab is selected to follow the list, not by the user.
     */
    private boolean syncingTab;

    public static MenuDetailFragment newInstance(boolean isForCart, boolean isForEdit) {
        return withArguments(new MenuDetailFragment(), isForCart, isForEdit);
    }

    /**
     * Selects the tab at position (when there is one and it is not selected) without scrolling
     * the list to it.
     */
    public static void selectTab(MenuDetailFragment fragment, int position) {
        TabLayout tabs = fragment.tabLayout;
        // Out-of-range positions, a missing TabLayout and the tab that is already selected are all
        // ignored, so the TabLayout does not fire again.
        if (tabs == null || position < 0 || position >= tabs.getTabCount() || tabs.getSelectedTabPosition() == position) {
            return;
        }
        // While this is true, onTabSelected returns at once and does not start a scroll back to
        // the tab's step.
        fragment.syncingTab = true;
        tabs.selectTab(tabs.getTabAt(position));
        fragment.syncingTab = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_menu_detail;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must be found before super.onViewCreated, because super calls observeCustomization, and
        // its observer uses tabLayout when a value is already posted.
        tabLayout = view.findViewById(R.id.tab_layout);
        super.onViewCreated(view, savedInstanceState);
        // The cast holds because the parent's onViewCreated sets a LinearLayoutManager.
        layoutManager = (LinearLayoutManager) rvMenuDetail.getLayoutManager();
        rvMenuDetail.addOnScrollListener(new MenuScrollListener(this));
    }

    /**
     * Every product gets the detail (LiveDataObserver); a bundle also gets its step tabs and the
     * bundle list (SwitchObserver), anything else the plain list of steps.
     */
    @Override
    public void observeCustomization() {
        // Both observers are made once per view and called from one LiveData observer, so the
        // detail always updates before the bundle steps.
        LiveDataObserver details = new LiveDataObserver(this);
        SwitchObserver bundleSteps = new SwitchObserver(this);
        viewModel.customizationLiveData.observe(getViewLifecycleOwner(), value -> {
            details.onChanged(value);
            if (value != null && value.getProductDbDto() != null && value.getProductDbDto().getBundleProductOptions() != null) {
                // Emptied before every bundle product, so working steps from an earlier product
                // never remain.
                selectedOptions.clear();
                tabLayout.setVisibility(View.VISIBLE);
                bundleSteps.onChanged(value);
            } else {
                tabLayout.setVisibility(View.GONE);
                // Dropping the adapter makes currentOptions and reset fall back to the parent's
                // behavior.
                bundleAdapter = null;
                rvMenuDetail.setAdapter(customizationAdapter);
            }
        });
    }

    @Override
    public List<ProductOptionsBase> currentOptions() {
        // Bundle mode only counts when bundleAdapter is the adapter actually attached; a copy of
        // the working steps is returned.
        if (bundleAdapter != null && rvMenuDetail.getAdapter() == bundleAdapter) {
            return new ArrayList<>(selectedOptions);
        }
        return super.currentOptions();
    }

    @Override
    public void reset() {
        if (bundleAdapter != null && rvMenuDetail.getAdapter() == bundleAdapter) {
            selectedOptions.clear();
            // The working steps are rebuilt as fresh clones of the adapter's options, which remain
            // the defaults.
            for (BundleProductOptions option : bundleAdapter.options) {
                try {
                    selectedOptions.add((BundleProductOptions) option.clone());
                } catch (CloneNotSupportedException e) {
                    // BundleProductOptions is Cloneable
                    throw new AssertionError(e);
                }
            }
            bundleAdapter.notifyDataSetChanged();
            updatePrice();
        } else {
            super.reset();
        }
    }

    /**
     * Scrolls to the step of the tab the user chose.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (syncingTab || layoutManager == null) {
            return;
        }
        int position = tab.getPosition();
        // When the list can scroll either way, it scrolls smoothly to the tab's step.
        if (rvMenuDetail.canScrollVertically(1) || rvMenuDetail.canScrollVertically(-1)) {
            scrollingToTab = true;
            bundleTabHelper = new BundleTabHelper(this, getActivity());
            bundleTabHelper.setTargetPosition(position);
            layoutManager.startSmoothScroll(bundleTabHelper);
        } else {
            // The list is laid out at full height in the screen's scroll view: that one scrolls.
            View step = layoutManager.findViewByPosition(position);
            if (step != null) {
                // A step that is not laid out gives null, and the tap then does nothing.
                step.requestRectangleOnScreen(new Rect(0, 0, step.getWidth(), step.getHeight()), false);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the selected tab again scrolls back to its step.
        onTabSelected(tab);
    }
}
