/*
 * Bottom-sheet gift picker. onViewCreated styles the window, looks up its views and gives each
 * clickable view a small listener object that holds this dialog and an index. Those listeners call
 * back into setGiftCount, selectTab or the public fields. setupPager builds the two-page pager
 * from normalGifts and bagGifts, and the page-change callback keeps the highlighted title in step
 * with swipes through selectTab. The chosen amount is kept in count and the current tab in
 * selectedTab, and the listeners share both. onStart refreshes the coin balance text from the User
 * singleton each time the dialog starts.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.call2.Downloader;
import inputmethod.CallbackDispatcher;
import app.evaluate.CommonUtils;
import app.pager.TabFragmentAdapter;
import app.social.GiftListFragment;
import app.social.GiftListWithEmptyFragment;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GiftDialog extends DialogFragment {
    public static final int DEFAULT_TAB = 0;
    public ViewPager2 viewPager;
    public TextView titleLeft;
    public TextView titleRight;
    public ArrayList normalGifts;
    public ArrayList bagGifts;
    public Button sendButton;
    public ConstraintLayout selectButton;
    public TextView coinNumText;
    public TextView rechargeView;
    public FrameLayout selectContainer;
    public TextView countText;
    public View gift3344Button;
    public View gift1314Button;
    public View gift520Button;
    public View gift666Button;
    public View gift188Button;
    public View gift66Button;
    public View gift10Button;
    public View gift1Button;
    public Listener callback;
    /**
     * Amount last chosen from the preset panel, starting at 1; setGiftCount writes it and mirrors
     * it into countText.
     */
    public int count = 1;
    /**
     * Starts at 0, matching the left title, so a first selectTab(0) returns early and keeps the
     * layout's styling.
     */
    public int selectedTab = 0;

    /**
     * Page 0 gets a GiftListFragment holding a copy of normalGifts, and page 1 gets a
     * GiftListWithEmptyFragment holding a copy of bagGifts, so later changes to the dialog's lists
     * don't reach the pages. A null list gives an empty page. The page order matches the tab
     * indices selectTab uses. viewPager must already be assigned by onViewCreated, or setAdapter
     * throws.
     */
    public static void setupPager(GiftDialog giftDialog) {
        ArrayList list = new ArrayList();
        GiftListFragment giftListFragment = new GiftListFragment();
        ArrayList arrayList = giftDialog.normalGifts;
        giftListFragment.gifts = new ArrayList();
        if (arrayList != null) {
            giftListFragment.gifts.addAll(arrayList);
        }
        GiftListWithEmptyFragment giftListWithEmptyFragment = new GiftListWithEmptyFragment();
        ArrayList arrayList2 = giftDialog.bagGifts;
        giftListWithEmptyFragment.gifts = new ArrayList();
        if (arrayList2 != null) {
            giftListWithEmptyFragment.gifts.addAll(arrayList2);
        }
        list.add((Fragment) giftListFragment);
        list.add((Fragment) giftListWithEmptyFragment);
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(giftDialog.getChildFragmentManager(), giftDialog.getLifecycle(), list);
        giftDialog.viewPager.setAdapter(tabFragmentAdapter);
    }

    /**
     * This also hides the selection panel, so every preset count closes the panel
     * once chosen.
     */
    public final void setGiftCount(int i) {
        this.count = i;
        String concatStringInt = CommonUtils.concatStringInt("", i);
        this.countText.setText(concatStringInt);
        this.selectContainer.setVisibility(View.GONE);
    }

    // Highlights the title of the selected tab and optionally moves the pager to it
    public final void selectTab(int i, boolean z) {
        // Reselecting the current tab returns without restyling or moving the pager.
        if (this.selectedTab == i) {
            return;
        }
        // Only 0 and 1 restyle the titles; any other index still updates selectedTab and, with z
        // true, the pager.
        if (i != 0) {
            if (i == 1) {
                // The active title grows to 16sp and the other shrinks to 14sp.
                this.titleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                this.titleRight.setTextColor(requireContext().getColor(R.color.title_black));
                this.titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                this.titleLeft.setTextColor(requireContext().getColor(R.color.title_bbb));
            }
        } else {
            this.titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            this.titleLeft.setTextColor(requireContext().getColor(R.color.title_black));
            this.titleRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            this.titleRight.setTextColor(requireContext().getColor(R.color.title_bbb));
        }
        // Set before moving the pager, so the onPageSelected that setCurrentItem triggers finds
        // this tab already selected and returns.
        this.selectedTab = i;
        // z is false when the pager itself reported the change, since it is already on that page.
        if (z) {
            this.viewPager.setCurrentItem(i);
        }
    }

    public interface Listener {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_gift, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        TextView textView = this.coinNumText;
        User user = User.getInstance();
        // The pattern has no decimal places, so the balance shows as a whole number. Running in
        // onStart refreshes it when the dialog comes back, for example after the recharge screen
        // opened from rechargeView closes.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        decimalFormat.setGroupingSize(0);
        String formatted = decimalFormat.format(user.coinBalance);
        textView.setText(formatted);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // requireDialog throws when the fragment has no dialog, so this fragment must be shown as
        // a dialog.
        Window window = this.requireDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The background is dimmed to 0.3, and the dialog spans the bottom edge.
        attributes.dimAmount = 0.3f;
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        RecyclerView recyclerView = getDialog().findViewById(R.id.recycler_view);
        // These views are looked up on the dialog window, while the pager and titles further down
        // come from the fragment view.
        sendButton = getDialog().findViewById(R.id.btn_send);
        selectButton = getDialog().findViewById(R.id.btn_select);
        coinNumText = getDialog().findViewById(R.id.coin_num);
        rechargeView = getDialog().findViewById(R.id.btn_recharge);
        selectContainer = getDialog().findViewById(R.id.select_container);
        countText = getDialog().findViewById(R.id.count_gift);
        gift3344Button = getDialog().findViewById(R.id.btn_3344);
        gift1314Button = getDialog().findViewById(R.id.btn_1314);
        gift520Button = getDialog().findViewById(R.id.btn_520);
        gift666Button = getDialog().findViewById(R.id.btn_666);
        gift188Button = getDialog().findViewById(R.id.btn_188);
        gift66Button = getDialog().findViewById(R.id.btn_66);
        gift10Button = getDialog().findViewById(R.id.btn_10);
        gift1Button = getDialog().findViewById(R.id.btn_1);
        // Each listener keeps this dialog and an index that picks its branch. In the shown
        // listeners, rechargeView opens recharge, btn_select opens the preset panel, and btn_1,
        // btn_520, btn_666 and btn_188 set the counts 1, 520, 666 and 188.
        sendButton.setOnClickListener(new GiftSendClickListener(this, 0));
        selectButton.setOnClickListener(new SelectToggleListener(this, 0));
        selectContainer.setOnClickListener(new GiftOptionClickListener(this, 1));
        gift3344Button.setOnClickListener(new GiftActionClickListener(this, 1));
        gift1314Button.setOnClickListener(new GiftSendClickListener(this, 1));
        gift520Button.setOnClickListener(new GiftCountListener(this, 1));
        gift666Button.setOnClickListener(new RechargeClickListener(this, 1));
        gift188Button.setOnClickListener(new SelectToggleListener(this, 1));
        gift66Button.setOnClickListener(new GiftOptionClickListener(this, 2));
        gift10Button.setOnClickListener(new GiftActionClickListener(this, 2));
        gift1Button.setOnClickListener(new GiftCountListener(this, 0));
        rechargeView.setOnClickListener(new RechargeClickListener(this, 0));
        viewPager = view.findViewById(R.id.viewpager);
        titleLeft = view.findViewById(R.id.title);
        titleRight = view.findViewById(R.id.title_right);
        // The bag list starts empty before the bag-gift request is sent; the reply goes to a
        // CallbackDispatcher that holds this dialog.
        bagGifts = new ArrayList();
        requireContext();
        Downloader.fetchUrl("user-bag-gift/gift-bag-list", new CallbackDispatcher(this, 11));
        titleLeft.setOnClickListener(new GiftOptionClickListener(this, 0));
        titleRight.setOnClickListener(new GiftActionClickListener(this, 0));
        // Swipes come back through selectTab(page, false) so the titles follow the pager.
        viewPager.registerOnPageChangeCallback(new GiftPageChangeCallback(this));
    }
}
