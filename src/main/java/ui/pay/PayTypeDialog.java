/*
 * A bottom-anchored sheet for choosing between two payment options and submitting. onCreateView
 * inflates the layout, and onViewCreated styles the window, caches the views and wires the pay and
 * option buttons. onStart then restores the saved choice from shared preferences, falling back to
 * User's rechargeMethodDefault. setPayType records the choice in payType and swaps the select and
 * unselect backgrounds on the two icons. AgreementDialog overrides confirm to submit using
 * payType, with submitted guarding against a repeat.
 */
package ui.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.entrance.ActionClickListener;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.res.DrawableUtils;

import app.dialog3.DispatchClickListener;

import app.dialog5.DialogClickListener;

public class PayTypeDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts at 2 so payType has a value before onStart restores the saved one.
     */
    public int payType = 2;
    /**
     * These view fields stay null until onViewCreated assigns them, so setPayType and subclass
     * code that touches them must run after it.
     */
    public TextView earnText;
    public Button payButton;
    public TextView hintText;
    public ImageView aliIcon;
    public ImageView wxIcon;
    public View aliButton;
    public View wxButton;
    /**
     * Only confirm sets this flag, and nothing here clears it.
     */
    public boolean submitted = false;
    public PayTypeListener listener;

    public static interface PayTypeListener{
    }

    public PayTypeDialog(){
    }

    public void confirm(){
        if(!submitted){
            submitted = true;
            // The base dialog has no payment flow of its own; reaching this always fails.
            getActivity();
            throw null;
        }
    }

    // 2 selects the Alipay option, 1 selects the WeChat option.
    public final void setPayType(int type){
        // payType is stored even when it matches neither case, and then neither icon changes; e.g.
        // 3 is kept but leaves the screen as it was.
        payType = type;
        switch (type){
            case 2:
                // requireContext throws when the fragment is detached, so this method is only
                // usable while the dialog is attached.
                aliIcon.setBackground(DrawableUtils.getDrawable(requireContext(),R.drawable.pay_select));
                wxIcon.setBackground(DrawableUtils.getDrawable(requireContext(),R.drawable.pay_unselect));
                break;
            case 1:
                aliIcon.setBackground(DrawableUtils.getDrawable(requireContext(),R.drawable.pay_unselect));
                wxIcon.setBackground(DrawableUtils.getDrawable(requireContext(),R.drawable.pay_select));
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay_type,container,false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This file only reads SP_PAY_TYPE; nothing here writes it.
        SharedPreferences preferences = requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
        // onStart runs after onViewCreated, so the icons setPayType touches are already bound.
        setPayType(preferences.getInt("SP_PAY_TYPE", User.getInstance().rechargeMethodDefault));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // 获取 DialogFragment 的 Dialog
        Window window = requireDialog().getWindow();
        // Changes to these attributes are applied through setAttributes below.
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.dimAmount = 0.3f;
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The transparent drawable replaces the default dialog window background, so only the
        // inflated layout draws.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wlp);

        earnText = view.findViewById(R.id.text_earn);
        payButton = view.findViewById(R.id.btn_pay);
        aliIcon = view.findViewById(R.id.icon_select_ali);
        wxIcon = view.findViewById(R.id.icon_select_wx);
        aliButton = view.findViewById(R.id.btn_ali);
        wxButton = view.findViewById(R.id.btn_wx);

        hintText = view.findViewById(R.id.hint_title);
        // A transparent highlight keeps a tap on a clickable span in the hint from painting a
        // coloured block behind it.
        hintText.setHighlightColor(Color.TRANSPARENT);
        // The pay button and the first option use different listener classes that share code 25;
        // the second option gets a third class with code 21.
        payButton.setOnClickListener(new DialogClickListener(this, 25));
        aliButton.setOnClickListener(new DispatchClickListener(this, 25));
        wxButton.setOnClickListener(new ActionClickListener(this, 21));
    }
}
