/*
 * Shows the membership tiers that match the user's gender, up to three, each as a
 * NobleDetailFragment page in a ViewPager2 with its own header tab. onViewCreated filters the
 * user's tier map, builds the pages and picks the starting tab. selectTab then keeps the price
 * text, the confirm label, the tab styling and the pager position in step, and NoblePageListener
 * feeds swipes back into it. selectedIndex is saved in onSaveInstanceState and read back into
 * savedIndex when the view is recreated.
 */
package app.noble;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog3.ClickDispatcher;
import app.dialog3.DispatchClickListener;
import app.dialog5.DialogClickListener;
import inputmethod.CallbackDispatcher;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.pager.TabFragmentAdapter;
import app.vip.VipFloating;
import ui.noble.AgreementDialog;
import noble2.NobleDetailFragment;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.noble.model.NobleData;

import java.util.ArrayList;
import java.util.Iterator;

public class NobleFragment extends Fragment {

    /**
     * Holds the tiers kept after gender filtering, in the order the map's values iterate; index i
     * backs page i and tab i.
     */
    public ArrayList nobleList;
    public ArrayList fragments;

    /**
     * -1 means no tab has been applied yet, so the first selectTab call never hits its same-index
     * early return.
     */
    public int selectedIndex = -1;
    /**
     * Holds the index restored from saved state, or -1 when nothing was saved, which the range
     * check in onViewCreated then ignores.
     */
    public int savedIndex = -1;

    public ViewPager2 viewPager;
    public TextView confirmButton;
    public TextView payDescView;
    public TextView discountView;
    public View backButton;
    public View knightButton, viscountButton, countButton;
    public View knightLine, viscountLine, countLine;
    public TextView knightTitle, viscountTitle, countTitle;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_noble, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedIndex = savedInstanceState.getInt("saveSelectIndex", savedIndex);
        }
        initViews(view);
        backButton.setOnClickListener(new ClickDispatcher(this, 7));
        confirmButton.setOnClickListener(new DialogClickListener(this, 10));
        knightButton.setOnClickListener(new DispatchClickListener(this, 6));
        viscountButton.setOnClickListener(new ActionClickListener(this, 6));
        countButton.setOnClickListener(new ActivityClickListener(this, 6));
        viewPager.registerOnPageChangeCallback(new NoblePageListener(this));
        // A limit of 3 covers every page this screen can create, so all the detail pages stay
        // alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        // An empty filtered list makes get(0) throw, and the catch swallows it, so the pager gets
        // no adapter and no tab is selected.
        try {
            nobleList = new ArrayList();
            ArrayList filteredList = new ArrayList(User.getInstance().nobleMap.values());
            boolean isMyMale = User.getInstance().isMale;
            int initSelect = 0;
            for (Iterator itr = filteredList.iterator(); itr.hasNext(); ) {
                NobleData data = (NobleData) itr.next();
                if (data == null) continue;
                boolean male = data.gender == 1;
                // Keeps a tier only when its gender flag (1 counts as male) agrees with the user's
                // isMale.
                if (male && isMyMale || !male && !isMyMale) {
                    nobleList.add(data);
                    // Remembers where the user's current vipId landed; if several tiers match, the
                    // last one wins, and 0 stays when none match.
                    if (data.id.equals(User.getInstance().vipId)) initSelect = nobleList.size() - 1;
                }
            }
            // The first tier always fills the first tab; the second and third tabs are filled and
            // made visible only if the list is long enough, and tiers past the third get no page.
            knightTitle.setText(((NobleData) nobleList.get(0)).name);
            fragments = new ArrayList();
            Fragment knightFragment = new NobleDetailFragment();
            Bundle knightArgs = new Bundle();
            knightArgs.putParcelable("nobleData", (NobleData) nobleList.get(0));
            knightFragment.setArguments(knightArgs);
            fragments.add(knightFragment);
            if (nobleList.size() > 1) {
                viscountTitle.setText(((NobleData) nobleList.get(1)).name);
                viscountButton.setVisibility(View.VISIBLE);
                Fragment viscountFragment = new NobleDetailFragment();
                Bundle viscountArgs = new Bundle();
                viscountArgs.putParcelable("nobleData", (NobleData) nobleList.get(1));
                viscountFragment.setArguments(viscountArgs);
                fragments.add(viscountFragment);
            }
            if (nobleList.size() > 2) {
                countTitle.setText(((NobleData) nobleList.get(2)).name);
                countButton.setVisibility(View.VISIBLE);
                Fragment countFragment = new NobleDetailFragment();
                Bundle countArgs = new Bundle();
                countArgs.putParcelable("nobleData", (NobleData) nobleList.get(2));
                countFragment.setArguments(countArgs);
                fragments.add(countFragment);
            }
            TabFragmentAdapter adapter = new TabFragmentAdapter(
                    getChildFragmentManager(), getLifecycle(), fragments);
            viewPager.setAdapter(adapter);
            // The start tab is a saved index that is in range, otherwise the intent's selectPos
            // extra, which defaults to initSelect. Example: with two pages, no saved state and
            // selectPos 5, target becomes 5, fails the range check and falls back to initSelect.
            int target = initSelect;
            if (savedIndex >= 0 && savedIndex < fragments.size()) {
                target = savedIndex;
            } else if (getActivity() != null && getActivity().getIntent() != null) {
                target = getActivity().getIntent().getIntExtra("selectPos", target);
            }
            if (target < 0 || target >= fragments.size()) {
                target = initSelect;
            }
            selectTab(target, true);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("saveSelectIndex", selectedIndex);
    }

    private void initViews(View view) {
        backButton = view.findViewById(R.id.back);
        confirmButton = view.findViewById(R.id.btn_confirm);
        payDescView = view.findViewById(R.id.desc_pay);
        discountView = view.findViewById(R.id.desc_discount);
        viewPager = view.findViewById(R.id.viewpager);
        knightTitle = view.findViewById(R.id.title_knight);
        viscountTitle = view.findViewById(R.id.title_viscount);
        countTitle = view.findViewById(R.id.title_count);
        knightButton = view.findViewById(R.id.btn_knight);
        knightLine = view.findViewById(R.id.line_knight);
        viscountButton = view.findViewById(R.id.btn_viscount);
        viscountLine = view.findViewById(R.id.line_viscount);
        countButton = view.findViewById(R.id.btn_count);
        countLine = view.findViewById(R.id.line_count);
        // Strike-through makes the original price read as crossed out.
        discountView.setPaintFlags(discountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @SuppressLint("SetTextI18n")
    public final void selectTab(int index, boolean updatePager) {
        // Skips the work when the requested tab is already the selected one, such as a page
        // callback for the current tab.
        if (selectedIndex == index)
            return;
        NobleData data = (NobleData) nobleList.get(index);
        // Shows the price followed by 元/月 (per month), and the original price after the 原价： label.
        payDescView.setText(data.price + "元/月");
        discountView.setText("原价：" + data.originalPrice + "元/月");

        // With a current vipId that isPositiveNumber accepts, a higher badge code for the viewed
        // tier gives 立即升级 (upgrade), an equal one gives 立即续费 (renew) and a lower one gives 立即开通
        // (open); otherwise the label stays 立即开通. Example: codes 3 and 2 give compare 1, so the
        // label is upgrade.
        int compare = VipFloating.getBadgeCode(data.id) -
                VipFloating.getBadgeCode(User.getInstance().vipId);
        String title = "立即开通";
        if (VipFloating.isPositiveNumber(User.getInstance().vipId))
            title = compare > 0 ? "立即升级" : compare == 0 ? "立即续费" : "立即开通";
        confirmButton.setText(title);

        // The selected tab gets 18sp text in the noble_title colour and a selected underline, and
        // the other tabs go back to 14sp in title_black.
        knightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 0 ? 18 : 14);
        knightTitle.setTextColor(requireContext().getColor(index == 0 ? R.color.noble_title : R.color.title_black));
        knightLine.setSelected(index == 0);

        viscountTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 1 ? 18 : 14);
        viscountTitle.setTextColor(requireContext().getColor(index == 1 ? R.color.noble_title : R.color.title_black));
        viscountLine.setSelected(index == 1);

        countTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == 2 ? 18 : 14);
        countTitle.setTextColor(requireContext().getColor(index == 2 ? R.color.noble_title : R.color.title_black));
        countLine.setSelected(index == 2);

        // updatePager is false when the page listener calls, because the pager already shows this
        // page.
        if (updatePager && viewPager.getCurrentItem() != index)
            viewPager.setCurrentItem(index);
        selectedIndex = index;
    }

    public final void showPayDialog(NobleData data) {
        try {
            // The tips text reuses the confirm button's current label, so it matches selectTab's
            // choice, and adds the price in parentheses.
            String price = data.price + "元/月";
            String tips = confirmButton.getText() + "（¥" + data.price + "）";
            AgreementDialog dialog = new AgreementDialog();
            // showNow attaches the dialog at once, before its content and listener are set.
            dialog.showNow(getChildFragmentManager(), "pay_type");
            dialog.setContent(price, tips, data.id);
            dialog.listener = new CallbackDispatcher(this, 23);
        } catch (Exception e) {
            // ignored
        }
    }
}
