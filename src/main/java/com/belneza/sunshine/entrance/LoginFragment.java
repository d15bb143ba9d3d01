/*
 * Login fragment offering phone, WeChat and QQ sign-in behind a privacy agreement checkbox.
 * onViewCreated wires the three buttons to dispatcher listeners and builds the agreement text with
 * clickable, colored spans, then sizes and places that text. checkPrivacyThenLogin shows an
 * agreement dialog while the box is unchecked, and otherwise calls handleLoginOption.
 * handleLoginOption maps 0 to the phone login activity, 1 to a WeChat login request and 2 to the
 * intermediate QQ activity.
 */
package com.belneza.sunshine.entrance;

import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.login.ui.PrivacyPolicySpan;
import app.login.ui.UserAgreementSpan;
import app.login.ui.WechatLoginHandler;
import app.call2.WeChatLoginManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.entrance.dialog.DialogPrivacyEasy;

public class LoginFragment extends Fragment {
    public TextView privacyText;

    public ImageView weixinButton;

    public CheckBox privacyCheckBox;

    public ImageView qqButton;

    /**
     * Any option value other than 0, 1 or 2 does nothing.
     */
    public void handleLoginOption(int option) {
        if (option == 0) {
            Intent i = new Intent(getContext(), LoginPhoneActivity.class);
            startActivity(i);
        } else if (option == 1) {
            // requireContext throws if the fragment is detached, unlike the getContext calls used
            // for the other two options. The application context is the one handed to the WeChat
            // handler.
            Context ctx = requireContext().getApplicationContext();
            WeChatLoginManager.getInstance().requestLogin(new WechatLoginHandler(ctx));
        } else if (option == 2) {
            Intent i = new Intent(getContext(), LoginMiddleActivity.class);
            startActivity(i);
        }
    }

    public void checkPrivacyThenLogin(int option) {
        if (!privacyCheckBox.isChecked()) {
            DialogPrivacyEasy dialog = new DialogPrivacyEasy();
            // Agreeing ticks the box; the user then picks the login option again.
            dialog.listener = new DialogPrivacyEasy.PrivacyCallback() {
                @Override
                public void onConfirm() {
                    privacyCheckBox.setChecked(true);
                }
            };
            // showNow commits the dialog transaction immediately instead of queuing it.
            dialog.showNow(getChildFragmentManager(), "privacy_easy");
        } else {
            handleLoginOption(option);
        }
    }

    /// 是否有延迟初始参数
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 加载布局
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        return view;
    }

    // 设置控件初始显示和内容
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 获取用户协议checkbox
        privacyCheckBox = (CheckBox) view.findViewById(R.id.privacy_checkbox);
        View mLoginPhoneBtn = (Button) view.findViewById(R.id.login_by_phone);
        weixinButton = (ImageView) view.findViewById(R.id.img_weixin);
        qqButton = (ImageView) view.findViewById(R.id.img_qq);
        mLoginPhoneBtn.setOnClickListener(new ActionClickListener(this, 7));
        weixinButton.setOnClickListener(new ClickDispatcher(this, 6));
        qqButton.setOnClickListener(new ClickHandler(this, 9));
        // requireView returns the same view that was passed in, because onViewCreated runs after
        // onCreateView has returned it.
        privacyText = (TextView) requireView().findViewById(R.id.text_privacy);
        String fullText = getContext().getString(R.string.text_privacy);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);

        // 为《用户协议》设置点击事件
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        // The ranges 12–18 and 19–25 are fixed offsets into the text_privacy string. If that
        // wording changes, the spans must move with it, and setSpan throws when an end runs past
        // the text length.
        spannableString.setSpan(userAgreementSpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A color span covers the same range, so the clickable part is also drawn in blue.
        spannableString.setSpan(new UserAgreementColorSpan(this), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 为《隐私政策》设置点击事件
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        spannableString.setSpan(privacyPolicySpan, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicyColorSpan(this), 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.setText(spannableString);
        // LinkMovementMethod is what sends taps on the text to the clickable spans; without it the
        // spans would receive no clicks.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        /// 计算宽度
        int screenWidth = m_2.i(getContext()) - m_2.e(getContext(), 94.0F);

        // 计算文字默认高度
        int textPixelHeight = m_2.e(getContext(), 36.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, textPixelHeight);
        int leftPixelMargin = m_2.e(getContext(), 64.0F); // 将左边距转换为像素
        int bottomPixelMargin = m_2.e(getContext(), 157.0F);
        // The margins and the bottom gravity only take effect if the text's parent is a
        // FrameLayout, since FrameLayout.LayoutParams is used.
        layoutParams.setMargins(leftPixelMargin, 0, 0, bottomPixelMargin);
        layoutParams.gravity = Gravity.BOTTOM;
        privacyText.setLayoutParams(layoutParams);
    }
}
