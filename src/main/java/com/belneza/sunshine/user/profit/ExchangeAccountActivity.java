/*
 * Lets the user choose a bank account or an Alipay account as the payout target for an exchange
 * and confirm it. onCreate binds the views and attaches click listeners. onStart calls
 * loadAccounts, which requests the bank account, the Alipay account and the password state each
 * time the screen becomes visible. updateSelection records which row is chosen. showFragment and
 * popFragment overlay a fragment in the container and hide the confirm button while it is shown,
 * and onBackPressed closes that overlay before leaving the activity.
 */
package com.belneza.sunshine.user.profit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.m_2;

import app.base.BaseActivity;
import app.dialog3.ClickDispatcher;
import app.dialog3.DispatchClickListener;
import app.dialog5.DialogClickListener;
import inputmethod.CallbackDispatcher;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.exchange.ExchangeResponseHandler;
import app.wallet.WithdrawAccount;
import app.call2.Downloader;
import relay.RequestDispatcher;
import app.res.DrawableUtils;

import com.belneza.sunshine.R;

import java.util.ArrayList;

public class ExchangeAccountActivity extends BaseActivity {

    /**
     * Records the fragments added by showFragment; popFragment drops the last entry, so the two
     * calls must stay paired.
     */
    public ArrayList fragmentStack;

    public ImageView backButton;
    public View bankButton;
    public View alipayButton;
    public TextView bankStatusText;
    public TextView alipayStatusText;
    public ImageView bankSelectIcon;
    public ImageView alipaySelectIcon;
    public ImageView bankIcon;
    public ImageView alipayIcon;
    public Button confirmButton;

    /**
     * -1 means no account has been chosen yet; updateSelection sets 0 for bank or 1 for Alipay.
     */
    public int selectedIndex = -1;
    public WithdrawAccount helper;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;

    public boolean isFragmentShown;
    public static String bankTitle;
    public static String alipayTitle;

    /**
     * Static and read once in onCreate, so it must be assigned before the activity is created; if
     * it is still null, the confirm label shows the text "null" in place of the amount.
     */
    public static String exchangeAmount;

    public FragmentTransaction transaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_account);

        fragmentStack = new ArrayList();
        helper = new WithdrawAccount();

        backButton = (ImageView) findViewById(R.id.back);

        bankButton = findViewById(R.id.btn_bank);
        alipayButton = findViewById(R.id.btn_ali);

        bankStatusText = (TextView) findViewById(R.id.bank_status);
        alipayStatusText = (TextView) findViewById(R.id.ali_status);
        bankSelectIcon = (ImageView) findViewById(R.id.select_bank);
        alipaySelectIcon = (ImageView) findViewById(R.id.select_ali);
        bankIcon = (ImageView) findViewById(R.id.icon_bank);
        alipayIcon = (ImageView) findViewById(R.id.icon_ali);
        
        fragmentManager = getSupportFragmentManager();
        
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setText(String.format("立即兑换（¥%s）", exchangeAmount));
        
        backButton.setOnClickListener(new DialogClickListener(this, 12));
        bankButton.setOnClickListener(new DispatchClickListener(this, 8));
        alipayButton.setOnClickListener(new ActionClickListener(this, 8));
        bankIcon.setOnClickListener(new ActivityClickListener(this, 8));
        alipayIcon.setOnClickListener(new app.dialog3.DialogClickListener(this, 4));
        confirmButton.setOnClickListener(new ClickDispatcher(this, 8));
    }

    // 0 selects the bank account, 1 the Alipay account
    public final void updateSelection(int index) {

        if (index == 0) {
            bankSelectIcon.setBackground(DrawableUtils.getDrawable(this, R.drawable.check_select));
            alipaySelectIcon.setBackground(DrawableUtils.getDrawable(this, R.drawable.check_unselect));
        } else if (index == 1) {
            bankSelectIcon.setBackground(DrawableUtils.getDrawable(this, R.drawable.check_unselect));
            alipaySelectIcon.setBackground(DrawableUtils.getDrawable(this, R.drawable.check_select));
        }

        // Stored even for an index other than 0 or 1, in which case neither check icon changes.
        selectedIndex = index;
    }

    public final void loadAccounts() {
        Downloader.fetchUrl("user-bank/my-bank", new RequestDispatcher(this, 26));
        Downloader.fetchUrl("user-bank/my-alipay", new ExchangeResponseHandler(this, 0));
        Downloader.fetchUrl("user-bank/get-password", new CallbackDispatcher(this, 25));
    }

    public final void showFragment(Fragment fragment) {

        // Hidden so the overlay fragment is the only action on screen; popFragment makes it
        // visible again.
        confirmButton.setVisibility(View.GONE);
        transaction = m_2.m(fragmentManager, fragmentManager);

        // 4099: fragment open transition
        transaction.setTransition(4099);

        // replace swaps out whatever is in fragment_container, and commitAllowingStateLoss lets
        // the commit run after state is saved, at the cost of the transaction being lost if the
        // activity is restored.
        transaction.replace(R.id.fragment_container, fragment, null);
        transaction.commitAllowingStateLoss();

        // showFragment does not set currentFragment, so popFragment and onBackPressed treat the
        // overlay as open only once currentFragment has been assigned.
        fragmentStack.add(fragment);
    }

    public final void popFragment() {


        // With no tracked fragment there is nothing to remove, so the stack and the confirm button
        // stay unchanged.
        if (currentFragment == null) {
            return;
        }

        transaction = m_2.m(fragmentManager, fragmentManager);
        transaction.setTransition(4099);

        transaction.remove(currentFragment);
        transaction.commitAllowingStateLoss();

        // Removes the newest entry, so the list must hold at least one fragment here, because
        // remove on an empty list throws.
        fragmentStack.remove(fragmentStack.size()-1);

        confirmButton.setVisibility(View.VISIBLE);

        // Cleared so that the next back press falls through to the default behaviour.
        currentFragment = null;
    }

    @Override
    public final void onBackPressed() {
        // A back press closes an open overlay first; only a later press leaves the activity.
        if (currentFragment != null) {
            popFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Running this here rather than in onCreate fetches the accounts again every time the
        // activity comes back to the foreground.
        loadAccounts();
    }
}
