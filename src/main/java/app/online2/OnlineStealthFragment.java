/*
 * Shows up to two settings pages in a ViewPager2, one built from StealthListFragment and one from
 * OnlineNotifyFragment, chosen by the "canStealth" and "canOnlineNotify" arguments. createBinding
 * inflates the layout into a ProfileFragment binding, and every other method casts binding to that
 * type. initListeners builds the pages, sets the title and picks the starting page. selectPage
 * keeps the two tab labels' colours and selectedIndex in step with the pager. selectedIndex is
 * written to the saved state and read back into savedSelectIndex in onViewCreated, so a recreated
 * fragment returns to the page it last showed.
 */
package app.online2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base2.BindingFragment;
import app.dialog3.DialogClickListener;
import app.entrance.ActivityClickListener;
import app.onlinenotify.OnlineNotifyFragment;
import app.pager.TabFragmentAdapter;
import app.stealth.StealthListFragment;
import app.ui.binding.ProfileFragment;
import androidx.viewbinding.ViewBinding;
import util.ViewFinder;

import com.belneza.sunshine.R;

import java.util.ArrayList;

public class OnlineStealthFragment extends BindingFragment {

    public static final int FIRST_PAGE_INDEX = 0;
    /**
     * The page the labels and pager last recorded; -1 until the first selectPage call, so that
     * call's equality check never skips the first move.
     */
    public int selectedIndex = -1;
    /**
     * Index restored from saved state; it stays -1 when there is none, which initListeners treats
     * as out of range.
     */
    public int savedSelectIndex = -1;

    @Override
    public final void bindViews(View rootView) {
        super.bindViews(rootView);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_online_and_stealth, container, false);
        // id always holds the view currently being looked up, so when a lookup returns null the
        // exception below names that view's resource.
        int id = R.id.btn_left;
        View btnLeft = ViewFinder.findChildViewById(R.id.btn_left, view);
        if (btnLeft != null) {
            id = R.id.btn_right;
            View btnRight = ViewFinder.findChildViewById(R.id.btn_right, view);
            if (btnRight != null) {
                id = R.id.tabGroup;
                Group tabGroup = (Group) ViewFinder.findChildViewById(R.id.tabGroup, view);
                if (tabGroup != null) {
                    id = R.id.text_left;
                    TextView textLeft = (TextView) ViewFinder.findChildViewById(R.id.text_left, view);
                    if (textLeft != null) {
                        id = R.id.text_right;
                        TextView textRight = (TextView) ViewFinder.findChildViewById(R.id.text_right, view);
                        if (textRight != null) {
                            id = R.id.viewpager;
                            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(R.id.viewpager, view);
                            if (viewPager != null) {
                                // Reached only when all six lookups succeed; the root is cast to
                                // ConstraintLayout, so the layout's root must be one.
                                return new ProfileFragment((ConstraintLayout) view, btnLeft, btnRight, tabGroup, textLeft, textRight, viewPager);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        ((ProfileFragment) binding).btnLeft.setOnClickListener(new ActivityClickListener(this, 23));
        ((ProfileFragment) binding).btnRight.setOnClickListener(new DialogClickListener(this, 26));
    }

    @Override
    public final void initListeners() {
        boolean canOnlineNotify = false;
        boolean canStealth = false;
        Bundle bundle = getArguments();
        int selectIndex = 0;
        if (bundle != null) {
            canOnlineNotify = getArguments().getBoolean("canOnlineNotify", false);
            canStealth = getArguments().getBoolean("canStealth", false);
        }
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The stealth page is added first, so with both flags set it is index 0 (left label) and
        // the notify page is index 1 (right label).
        if (canStealth) {
            fragmentList.add(new StealthListFragment());
        }
        if (canOnlineNotify) {
            fragmentList.add(new OnlineNotifyFragment());
        }
        // With neither flag there are no pages, and the method returns before any adapter or page
        // callback is set, so the pager stays empty and selectPage is never called.
        if (fragmentList.size() == 0) {
            return;
        } else if (fragmentList.size() == 1) {
            if (canStealth) {
                setTitle("对其隐身");
            } else {
                setTitle("上线提醒");
            }
        } else {
            ((ProfileFragment) binding).tabGroup.setVisibility(View.VISIBLE);
            setTitle("用户设置");
        }
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        ((ProfileFragment) binding).viewpager.setAdapter(adapter);
        ((ProfileFragment) binding).viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public final void onPageSelected(int position) {
                super.onPageSelected(position);
                selectPage(position, false);
            }
        });
        int pageIndex;
        // The test is >= 0, so only a restored index of -1 falls through to the "selectIndex"
        // argument.
        if (savedSelectIndex >= 0 && savedSelectIndex < fragmentList.size()) {
            pageIndex = savedSelectIndex;
        } else if (getArguments() != null) {
            pageIndex = getArguments().getInt("selectIndex", 0);
        } else {
            pageIndex = 0;
        }
        // Any out-of-range choice falls back to selectIndex, which is always 0; e.g. two pages,
        // nothing saved and a "selectIndex" argument of 3 gives page 0.
        if (pageIndex < 0 || pageIndex >= fragmentList.size()) {
            pageIndex = selectIndex;
        }
        // switchItem is true, so the pager is moved to the chosen page as well as the labels being
        // recoloured.
        selectPage(pageIndex, true);
    }

    public final void selectPage(int index, boolean switchItem) {
        // Index 0 highlights the left label and 1 the right; any other index leaves the colours
        // unchanged.
        switch (index) {
            case 0 -> {
                ((ProfileFragment) binding).textLeft.setTextColor(requireContext().getColor(R.color.title_button_blue));
                ((ProfileFragment) binding).textRight.setTextColor(requireContext().getColor(R.color.title_black));
            }
            case 1 -> {
                ((ProfileFragment) binding).textLeft.setTextColor(requireContext().getColor(R.color.title_black));
                ((ProfileFragment) binding).textRight.setTextColor(requireContext().getColor(R.color.title_button_blue));
            }
        }
        if (switchItem) {
            // Already on this page, so setCurrentItem is skipped; the colours above have still
            // been reapplied.
            if (selectedIndex == index) {
                return;
            }
            selectedIndex = index;
            ((ProfileFragment) binding).viewpager.setCurrentItem(index);
        } else {
            selectedIndex = index;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves selectedIndex, which selectPage updates for taps and swipes.
        outState.putInt("mSaveSelectIndex", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // savedSelectIndex is set before super.onViewCreated runs, so it is already in place for
        // any work that call starts.
        if (savedInstanceState != null) {
            savedSelectIndex = savedInstanceState.getInt("mSaveSelectIndex", -1);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
