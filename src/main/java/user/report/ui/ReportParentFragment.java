/*
 * Hosts two ReportListFragment pages in a ViewPager2, created with PARAM_TYPE 1 and 2, and colours
 * two header labels to mark the current page. The first page comes from a saved index if one was
 * stored, otherwise from the selectIndex extra, and falls back to 0. Swipes call selectTab without
 * forcing, which only recolours the labels. Forced calls also move the pager and record
 * selectedTab. A showDot extra shows a dot, which selecting tab 0 later hides.
 */
package user.report.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;

import java.util.ArrayList;

import app.base2.BindingFragment;
import app.ui.binding.FragmentReportParentBinding;
import app.dialog3.DispatchClickListener;
import app.entrance.ActionClickListener;
import app.pager.TabFragmentAdapter;

public class ReportParentFragment extends BindingFragment<FragmentReportParentBinding> {
    public static final int TAB_DEFAULT = 0;
    /**
     * -1 means no page has been forced yet, so the first forced selectTab always moves the pager.
     */
    public int selectedTab = -1;
    /**
     * -1 means nothing was restored from saved state.
     */
    public int savedIndex = -1;

    @Override
    public String getTitle() {
        return getString(R.string.my_report_title);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);

    }

    @Override
    public FragmentReportParentBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return FragmentReportParentBinding.inflate(inflater, parent, false);
    }

    @Override
    public void loadData() {
        binding.btnLeft.setOnClickListener(new DispatchClickListener(this, 26));
        binding.btnRight.setOnClickListener(new ActionClickListener(this, 24));

    }

    @Override
    public void initListeners() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ReportListFragment f1 = new ReportListFragment();
        Bundle args1 = new Bundle();
        // PARAM_TYPE 1 and 2 are the only difference between the two pages.
        args1.putInt("PARAM_TYPE",1);
        f1.setArguments(args1);
        fragmentList.add(f1);

        ReportListFragment f2 = new ReportListFragment();
        Bundle args2 = new Bundle();
        args2.putInt("PARAM_TYPE",2);
        f2.setArguments(args2);
        fragmentList.add(f2);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        binding.viewpager.setAdapter(adapter);
        // Only onPageSelected acts. It recolours the labels without forcing, so the pager is not
        // moved again and selectedTab stays as it was.
        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position,false);
            }
        });
        int index = 0;
        // A saved index, 0 included, wins; only -1 (nothing saved) lets the intent's selectIndex
        // apply.
        if (savedIndex >= 0 && savedIndex < fragmentList.size()) {
            index = savedIndex;
        } else {
            if (getActivity() != null && getActivity().getIntent() != null) {
                index = getActivity().getIntent().getIntExtra("selectIndex", 0);
            }
        }
        // An out-of-range selectIndex falls back to the first page, so 5 gives 0.
        if (index < 0 || index >= fragmentList.size()) {
            index = 0;
        }
        // Forced so that the pager jumps to the chosen page.
        selectTab(index, true);

        // This runs after selectTab. So even when selectTab(0, true) has hidden the dot,
        // showDot=true makes it visible again on first display.
        boolean flag = false;
        if (getActivity() != null && getActivity().getIntent() != null) {
            flag = getActivity().getIntent().getBooleanExtra("showDot", false);
        }
        if (binding != null) {
            binding.reportDot.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Tab 0 colours the left label blue, the right label black and hides the dot. Tab 1 swaps the
     * colours. Any other value leaves the colours unchanged. With forceTab set, a repeat of
     * selectedTab returns early; otherwise the tab is recorded and the pager moved.
     */
    public void selectTab(int newTab, boolean forceTab) {
        // highlight the selected tab
        switch (newTab) {
            case TAB_DEFAULT:
                binding.textLeft.setTextColor(requireContext().getColor(R.color.title_button_blue));
                binding.textRight.setTextColor(requireContext().getColor(R.color.title_black));
                if (binding != null) {
                    binding.reportDot.setVisibility(View.GONE);
                }
                break;
            case 1:
                binding.textLeft.setTextColor(requireContext().getColor(R.color.title_black));
                binding.textRight.setTextColor(requireContext().getColor(R.color.title_button_blue));

                break;

        }

        // select the selected page in the view pager
        if (forceTab) {
            // A repeated forced call for the recorded tab only recolours the labels.
            if (selectedTab == newTab) {
                return;
            }
            selectedTab = newTab;
            binding.viewpager.setCurrentItem(newTab);

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The pager's current item is saved, so a tab reached by swiping is restored too.
        outState.putInt("mSaveSelectIndex", binding != null ? binding.viewpager.getCurrentItem() : selectedTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The key matches the one written in onSaveInstanceState. A missing key yields -1, meaning
        // nothing was saved.
        if (savedInstanceState != null) {
            savedIndex = savedInstanceState.getInt("mSaveSelectIndex", -1);
        }
        // savedIndex is set before the superclass call runs.
        super.onViewCreated(view, savedInstanceState);
    }
}
