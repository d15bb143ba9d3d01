/*
 * Serves a fixed list of fragments that already exist to a ViewPager2, by position.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class TabFragmentAdapter extends FragmentStateAdapter {
    /**
     * Keeps the caller's list by reference, so the page count follows its current size.
     */
    public final List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored instance instead of building a new one, so fields set on it before
        // the adapter was built, such as the scroll callbacks, are present on the page.
        return fragments.get(position);
    }
}
