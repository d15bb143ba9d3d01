/*
 * Shows the repayment screen: a total amount taken from User.getInstance().scoreValue and three
 * pages of RepayStateFragment in a ViewPager2, each with its own header. Tapping a header button
 * moves the pager, and the pager's page callback restyles the headers through selectTab, which
 * tracks the current page in selectedIndex. The amount is refreshed on load, once more through a
 * post on the layout, and on each RepayEvent while the EventBus registration made in initListeners
 * lasts. The selected page is saved to the instance state and read back in onViewCreated, so
 * loadData can reopen the same page.
 */
package app.exchange;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.account.RepayStateFragment;
import app.base2.BindingFragment;
import app.event.RepayEvent;
import util.EventBusHelper;
import app.pager.TabFragmentAdapter;
import app.ui.binding.FragmentRepayBinding;
import app.ui2.UiHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 还款Fragment
 */

public class RepayFragment extends BindingFragment {
    public static final int DEFAULT_PAGE = 0;//默认选中tab
    /**
     * Starting at -1 means the first selectTab call with any real index (0 to 2) passes the
     * equality guard and styles the headers.
     */
    public int selectedIndex = -1;//选中tab，非初始化下需要一般用-1标志（方便selectTab方法判断）
    /**
     * Stays -1 when there is no saved state, which makes loadData fall back to DEFAULT_PAGE.
     */
    public int savedSelectIndex = -1;//从保存状态恢复的选中tab

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRepayBinding.inflate(inflater, container, false);
    }

    @Override
    public String getTitle() {
        return getString(R.string.profit_repay_title);
    }

    @Override
    public void initListeners() {
        ((FragmentRepayBinding) binding).btnAll.setOnClickListener(v ->
                ((FragmentRepayBinding) binding).viewPager.setCurrentItem(0, true));
        ((FragmentRepayBinding) binding).btnNo.setOnClickListener(v ->
                ((FragmentRepayBinding) binding).viewPager.setCurrentItem(1, true));
        ((FragmentRepayBinding) binding).btnYes.setOnClickListener(v ->
                ((FragmentRepayBinding) binding).viewPager.setCurrentItem(2, true));
        //注册页面切换监听
        ((FragmentRepayBinding) binding).viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Passes false because the pager is already on this position, so only the header
                // styling and selectedIndex need updating.
                selectTab(position, false);
            }
        });
        ((FragmentRepayBinding) binding).nestedScrollableHost.post(this::updateRepayAmount);
        // Paired with the unregister call in onDestroyView, so events stop reaching this fragment
        // once its view is gone.
        EventBusHelper.register(this);
    }

    @Override
    public void loadData() {
        updateRepayAmount();
        List<Fragment> fragments = new ArrayList<>();
        // Page order must match the header buttons and selectTab indices: 0 for btnAll, 1 for
        // btnNo, 2 for btnYes.
        fragments.add(RepayStateFragment.newInstance(null));
        fragments.add(RepayStateFragment.newInstance("1"));
        fragments.add(RepayStateFragment.newInstance("3"));
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        ((FragmentRepayBinding) binding).viewPager.setAdapter(fragmentAdapter);
        // Uses the restored index only if it is in range. For example, a saved 2 reopens the third
        // page, while a saved -1 or 5 opens DEFAULT_PAGE.
        int index = savedSelectIndex >= 0 && savedSelectIndex < fragments.size() ? savedSelectIndex : DEFAULT_PAGE;
        index = index < fragments.size() ? index : DEFAULT_PAGE;
        selectTab(index, true);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    public void selectTab(int index, boolean smoothScroll) {
        // The view may already be destroyed when this is called from a callback, so styling is
        // skipped.
        if (binding == null || getContext() == null)
            return;
        // Returning early on the same index avoids restyling the headers and re-setting the pager.
        if (selectedIndex == index)
            return;

        ((FragmentRepayBinding) binding).titleAll.setTypeface(index == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        ((FragmentRepayBinding) binding).titleAll.setTextColor(index == 0 ? 0xFF7678FF : 0xFF333333);
        ((FragmentRepayBinding) binding).lineAll.setSelected(index == 0);

        ((FragmentRepayBinding) binding).titleNo.setTypeface(index == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        ((FragmentRepayBinding) binding).titleNo.setTextColor(index == 1 ? 0xFF7678FF : 0xFF333333);
        ((FragmentRepayBinding) binding).lineNo.setSelected(index == 1);

        ((FragmentRepayBinding) binding).titleYes.setTypeface(index == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        ((FragmentRepayBinding) binding).titleYes.setTextColor(index == 2 ? 0xFF7678FF : 0xFF333333);
        ((FragmentRepayBinding) binding).lineYes.setSelected(index == 2);

        // Only programmatic calls move the pager; calls from the page callback pass false because
        // the swipe already moved it.
        if (smoothScroll) {
            if (((FragmentRepayBinding) binding).viewPager.getCurrentItem() != index) {
                ((FragmentRepayBinding) binding).viewPager.setCurrentItem(index);
            }
        }
        // Recorded last so the guard above compares against the page actually styled, and so
        // onSaveInstanceState stores it.
        selectedIndex = index;
    }

    /**
     * Formats the score with two decimals and a leading minus in the default locale, e.g. 12.5
     * shows as "-12.50" (some locales use a comma).
     */
    public void updateRepayAmount() {
        if (binding == null || getContext() == null)
            return;
        ((FragmentRepayBinding) binding).allNum.setText(String.format(Locale.getDefault(), "-%.2f", User.getInstance().scoreValue));
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the view update requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(RepayEvent event) {
        updateRepayAmount();
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        UiHelper.setBold(((FragmentRepayBinding) binding).allNumTitle, ((FragmentRepayBinding) binding).allNum);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onViewCreated.
        outState.putInt("saveSelectIndex", selectedIndex);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Passes the current value as the default, so a bundle without the key leaves -1.
            savedSelectIndex = savedInstanceState.getInt("saveSelectIndex", savedSelectIndex);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
