/*
 * Hosts the wealth and charm pages in a ViewPager2 under a shared header with two title tabs and a
 * back control. selectTab restyles the titles, restores the header state from the offset saved for
 * that page and can move the pager; swipes call it back through TabPageChangeCallback. The child
 * pages report scroll offsets through their listener fields, and toggleTitles hides the header
 * past 50 px. The per-page offsets and titleHidden are the state these paths share.
 */
package app.charm;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;

import java.util.ArrayList;

import app.adapters.CallbackDispatcher;
import app.adapters.MultiCallback2;
import app.click.ActionClickListener;
import app.dialog5.DialogClickListener;
import app.pager.TabFragmentAdapter;
import user.report.ui.CoverClickListener;

public class WealthCharmFragment extends Fragment {
    /**
     * Starts on 0, the wealth page, so selecting index 0 at start returns early and changes
     * nothing.
     */
    public int currentTab = 0;
    public ViewPager2 viewPager;
    public View backView;
    public ImageView backIconView;
    public TextView wealthTitleView;
    public TextView charmTitleView;
    
    
    public static final int INDEX_WEALTH = 0;

    /**
     * Hides the header once the offset goes above 50 and shows it again below 50; at exactly 50
     * nothing changes. titleHidden limits the visibility calls to actual changes of state instead
     * of every scroll event.
     */
    public final void toggleTitles(int scrollY) {
        final int scrollThreshold = 50;

        if (scrollY > scrollThreshold && !titleHidden) {
            // INVISIBLE keeps each view's space, so the layout does not shift while the header is
            // hidden.
            wealthTitleView.setVisibility(View.INVISIBLE);
            charmTitleView.setVisibility(View.INVISIBLE);
            backIconView.setVisibility(View.INVISIBLE);
            titleHidden = true;
        } else if (scrollY < scrollThreshold && titleHidden) {
            wealthTitleView.setVisibility(View.VISIBLE);
            charmTitleView.setVisibility(View.VISIBLE);
            backIconView.setVisibility(View.VISIBLE);
            titleHidden = false;
        }
    }

    /**
     * Current header state, read and written only by toggleTitles.
     */
    public boolean titleHidden = false;
    /**
     * Last offset of each page, written by the scroll listeners, so switching tabs restores the
     * header state of the page being shown.
     */
    public int wealthScrollY = 0;
    public int charmScrollY = 0;

    /**
     * Returns early when index is already current, so neither styling nor setCurrentItem runs. An
     * index other than 0 or 1 skips the styling but still becomes currentTab. switchTab is true
     * when the tab is chosen in code and false when the pager has already changed page.
     */
    public final void selectTab(int index, boolean switchTab) {
        if (currentTab == index) return;
        if (index == 0) {
            // The selected title is drawn at 21 sp in its page colour, and the other at 16 sp in
            // black.
            wealthTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            wealthTitleView.setTextColor(requireContext().getColor(R.color.wealth_text));
            charmTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            charmTitleView.setTextColor(requireContext().getColor(R.color.title_black));
            toggleTitles(wealthScrollY);
            wealthScrollY = wealthScrollY;
        } else if (index == 1) {
            wealthTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            wealthTitleView.setTextColor(requireContext().getColor(R.color.title_black));
            charmTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
            charmTitleView.setTextColor(requireContext().getColor(R.color.charm_text));
            int scrollY = charmScrollY;
            toggleTitles(scrollY);
            charmScrollY = scrollY;
        }
        if (switchTab) {
            viewPager.setCurrentItem(index);
        }
        // Set last so that the early return compares against the tab whose styling was applied.
        currentTab = index;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wealth_charm, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager);
        backView = view.findViewById(R.id.back);
        backIconView = view.findViewById(R.id.back_icon);
        wealthTitleView = view.findViewById(R.id.title_wealth);
        charmTitleView = view.findViewById(R.id.title_charm);
        // The pages are created here and handed to the adapter as instances. Each gets a callback
        // object bound to this fragment, whose target the scroll listeners cast back to
        // WealthCharmFragment.
        ArrayList<Fragment> fragments = new ArrayList<>();
        WealthFragment wealthFragment = new WealthFragment();
        wealthFragment.listener = new MultiCallback2(this, 20);
        fragments.add(wealthFragment);
        CharmFragment charmFragment = new CharmFragment();
        charmFragment.dispatcher = (new CallbackDispatcher(this, 23));
        fragments.add(charmFragment);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(tabFragmentAdapter);
        // The starting tab comes from the intent's "index" extra, and getInt returns 0 when the
        // key is absent. When the intent has no extras, getExtras gives null, the exception is
        // printed, and the page stays on tab 0.
        try {
            Bundle extras = requireActivity().getIntent().getExtras();
            int index = extras.getInt("index");
            selectTab(index, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clicks on the back control and on the two titles are handled by listener objects bound
        // to this fragment.
        backView.setOnClickListener(new ActionClickListener(this, 29));
        wealthTitleView.setOnClickListener(new CoverClickListener(this, 1));
        charmTitleView.setOnClickListener(new DialogClickListener(this, 3));
        viewPager.registerOnPageChangeCallback(new TabPageChangeCallback(this));
    }
}
