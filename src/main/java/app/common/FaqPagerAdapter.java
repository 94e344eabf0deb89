/*
 * Feeds a ViewPager2 a fixed list of fragments, page i showing fragments.get(i).
 */
package app.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager2 hosted in a fragment, one per fragment given, in order.
 */
public class FaqPagerAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments;

    public FaqPagerAdapter(Fragment host, List<Fragment> fragments) {
        super(host);
        // The copy keeps the page count fixed even if the caller later changes its list.
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same instance on every call; a position past the end throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
