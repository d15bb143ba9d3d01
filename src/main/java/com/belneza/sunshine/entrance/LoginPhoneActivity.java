/*
 * Login screen for a phone number and SMS code. beforeLogin requires both fields to be non-empty,
 * then submitLogin sends the phone and code, plus device info from LoginHelper, on the thread
 * pool. onSendCode returns early while codeSending is set or the phone is empty, and otherwise
 * starts a background send-code task. The text watchers on both fields and the hidden button's
 * listener are each given this activity.
 */
package com.belneza.sunshine.entrance;

import app.login.ui.CodeLengthWatcher;
import app.login.ui.PhoneLengthWatcher;
import app.login.LoginHelper;
import app.call2.ThreadPoolManager;
import app.base.BaseActivity;
import app.base2.MultiTaskRunnable;
import app.click.ClickDispatcher;
import app.task6.CallbackRunnable;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;

import java.util.HashMap;
import java.util.TreeMap;

public class LoginPhoneActivity extends BaseActivity {
    public static final int unusedFlag = 0;

    /**
     * onSendCode returns at once while this is true; nothing in this class sets it.
     */
    public boolean codeSending = false;
    public int countdownSeconds = 60;

    public EditText phoneInput;
    public EditText codeInput;
    public LoginHelper loginHelper;
    public long lastSendTime = 0L;
    public Button sendCodeButton;
    public int elapsedSeconds = 0;

    public void back(View view) {
        finish();
    }

    public void beforeLogin(View view) {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // Only emptiness is checked here, first the phone and then the code; each failure shows
        // its own message.
        if (phone.length() < 1) {
            m_2.E(this, "请输入手机号!");
            return;
        }
        if (code.length() < 1) {
            m_2.E(this, "请输入验证码!");
            return;
        }
        submitLogin();
    }

    public void submitLogin() {
        // Device info forms the base map, and the phone and code are added under sj_phone and
        // sms_code.
        TreeMap<String, Object> params = LoginHelper.buildDeviceInfo(this);
        params.put("sj_phone", phoneInput.getText().toString());
        params.put("sms_code", codeInput.getText().toString());
        ThreadPoolManager.getInstance().execute(new CallbackRunnable(3, this, params));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        phoneInput = (EditText) findViewById(R.id.login_edit_phone);
        codeInput = (EditText) findViewById(R.id.login_edit_code);
        CheckBox checkbox = (CheckBox) findViewById(R.id.login_phone_checkbox);
        TextView textview = (TextView) findViewById(R.id.text_privacy_phone);
        sendCodeButton = (Button) findViewById(R.id.button_code);
        View button = findViewById(R.id.btn_hidden);
        loginHelper = new LoginHelper();
        button.setOnClickListener(new ClickDispatcher(this, 8));
        phoneInput.addTextChangedListener(new PhoneLengthWatcher(this));
        codeInput.addTextChangedListener(new CodeLengthWatcher(this));
    }

    public void onSendCode(View view) {
        String phone = phoneInput.getText().toString();
        if (codeSending) {
            return;
        }
        if (phone.length() < 1) {
            m_2.E(this, "请输入手机号!");
            return;
        }
        // The phone number is sent under the key phone; the task receives this activity as well.
        HashMap<String, Object> params = c_2.m("phone", phone);
        ThreadPoolManager.getInstance().execute(new MultiTaskRunnable(5, this, params));
    }
}
