/*
 * Profile setup screen where the user picks a gender, nickname, age and avatar, and may enter an
 * invite code. onCreate wires each control to a dispatcher listener and starts background
 * requests, keyed on gender, for avatar and nickname config. It also builds the age options and
 * installs a layout listener that rechecks the invite code. Gender is held in male and sent as "1"
 * or "2" in every request. onConfirm checks a non-empty invite code with the server first and
 * otherwise submits directly. submitProfile validates the fields, then posts the profile on the
 * thread pool behind a loading dialog.
 */
package com.belneza.sunshine.entrance;

import app.login.ui.AvatarUploadRunnable;
import app.login.ui.GenderErrorHideWatcher;
import app.login.ui.SwitchRunnable;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.base.BaseActivity;
import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.dialog3.SecondConfirmDialog;
import app.textinput.LoadingDialog;
import app.ui.TaskRunnable;
import app.ui.listener.ClickRouter;
import app.adapters.CallbackDispatcher;
import app.task5.TaskCallback;
import app.res.DrawableUtils;
import com.bumptech.glide.request.RequestOptions;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

public class LoginGenderActivity extends BaseActivity {
    public static final int unusedFlag = 0;

    public String inviteCodeValue;
    /**
     * Despite its name, this holds the first visible window height seen by
     * LoginGenderKeyboardListener; 0 means nothing has been recorded yet.
     */
    public int keyboardHeight = 0;
    public EditText nicknameInput;
    public TextView ageInput;
    /**
     * Index 0 is a prompt entry, and indices 1 to 63 hold the ages 18 to 80 as strings.
     */
    public ArrayList<String> ageOptions;
    public TextView inviteLabel;
    public ImageView avatarView;
    public ImageView codeStatusIcon;
    public EditText inviteInput;
    /**
     * Shown in the invite confirm dialog's title; when null, a default message about an incorrect
     * code is used.
     */
    public String inviteCodeText;
    public View inviteLine;
    public ImageView maleButton;
    public String avatarUrl;
    public ImageView nicknameSwitch;
    public boolean male = true;
    /**
     * setGender reloads the nickname config only while this is false.
     */
    public boolean ageSelected;
    /**
     * While this is false, gender changes reload the avatar config and a female profile cannot be
     * submitted.
     */
    public boolean avatarChanged = false;
    /**
     * submitProfile goes ahead with a non-empty invite code only when this is true; otherwise it
     * opens the confirm dialog.
     */
    public boolean inviteChecked = false;
    public ImageView femaleButton;

    public void checkInviteCode(boolean tips, CallbackDispatcher success) {
        String value = inviteInput.getText().toString();
        // No request is made when the field is empty, or when tips is true and the code is under 4
        // characters. With tips false, any non-empty code is sent, so "ab" is checked on confirm
        // but not on a gender change.
        if (value.length() == 0 || (value.length() < 4 && tips)) {
            return;
        }
        String g;
        if (male) {
            g = "1";
        } else {
            g = "2";
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("user_gender", g);
        params.put("user_deviceid", User.getInstance().deviceId);
        params.put("user_code", value);
        // The request carries gender, device id and code; success may be null, and it is passed to
        // the TaskCallback as is.
        Downloader.postAsync("login/check-user-code", params, new TaskCallback(4, this, success));
    }

    public void setGender(boolean isMale) {
        // Returns early when the gender is unchanged, so tapping the already-selected button sends
        // no requests.
        if (isMale == male) {
            return;
        }

        /// 设定性别
        male = isMale;

        /// 配置性别UI
        maleButton.setBackground(DrawableUtils.getDrawable(this,
                isMale ? R.drawable.gender_male_select : R.drawable.gender_male_unselect));
        femaleButton.setBackground(DrawableUtils.getDrawable(this,
                isMale ? R.drawable.gender_female_unselect : R.drawable.gender_female_select));

        /// 重加载昵称
        if (!ageSelected) {
            requestNicknameConfig(false);
        }

        /// 重加载头像
        if (!avatarChanged) {
            requestGenderConfig(false);
        }

        /// 验证邀请码
        checkInviteCode(true, null);
    }

    /**
     * fetchingTips is true only for the initial call from onCreate; setGender passes false.
     */
    public void requestGenderConfig(boolean fetchingTips) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gender", male ? "1" : "2");
        ThreadPoolManager.getInstance().execute(new AvatarUploadRunnable(this, params, fetchingTips));
    }

    /**
     * Mirrors requestGenderConfig: the same gender parameter and the same rule for fetchingTips,
     * but it runs a SwitchRunnable.
     */
    public void requestNicknameConfig(boolean fetchingTips) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("gender", male ? "1" : "2");
        ThreadPoolManager.getInstance().execute(new SwitchRunnable(this, params, fetchingTips, 0));
    }

    /**
     * Checks run in a fixed order: nickname, age, the avatar for female users, then an unchecked
     * invite code. The first failure shows a message or the dialog and returns.
     */
    public void submitProfile() {
        String age = ageInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        String inviteCode = inviteInput.getText().toString();
        if (nickname.length() < 1) {
            m_2.C(this, "请输入昵称!");
            return;
        }
        if (age.length() < 1) {
            m_2.C(this, "请输入年龄!");
            return;
        }
        if (!male && !avatarChanged) {
            m_2.C(this, "请更换头像!");
            return;
        }
        if (inviteCode.length() > 0 && !inviteChecked) {
            SecondConfirmDialog dialog = new SecondConfirmDialog();
            // onConfirm does nothing, leaving the code for the user to edit. onCancel clears the
            // field, so the next submit goes ahead without a code.
            dialog.callback = new SecondConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    inviteInput.setText("");
                }
            };
            // showNow adds the dialog immediately, before its title and button texts are set.
            dialog.showNow(getSupportFragmentManager(), "invite_code");
            dialog.setTitleText(String.format("%s，是否修改？", new Object[]{inviteCodeText == null ? "当前邀请码填写不正确" : inviteCodeText}));
            dialog.setLeftRightText("取消", "修改");
            return;
        }
        // The birthday is derived from the age: in year Y an age of 25 gives (Y-25)-01-01, always
        // on January 1. parseInt throws if the age text is not a number.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int bday = Integer.parseInt(ageInput.getText().toString());
        String birthday = (year - bday) + "-01-01";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("regiest_token", User.getInstance().ratingId);
        params.put("user_gender", male ? "1" : "2");
        params.put("user_name", nicknameInput.getText().toString());
        params.put("user_avatar", avatarUrl);
        params.put("user_birthday", birthday);
        params.put("user_code", inviteCode);
        Dialog dialog = new LoadingDialog(this);
        dialog.show();
        ThreadPoolManager.getInstance().execute(new TaskRunnable(this, params, dialog, this, 1));
    }

    public void setAvatar(String uri) {
        // The stored URI is what submitProfile sends as user_avatar; Glide shows it
        // circle-cropped.
        avatarUrl = uri;
        com.bumptech.glide.Glide.with(this).asBitmap().load(uri)
                .apply(new RequestOptions().circleCrop()).into(this.avatarView);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the entrance activity starts in a new, cleared task, so
        // back leads to the entrance rather than to earlier login steps.
        // overridePendingTransition(0, 0) turns off the animation.
        super.onBackPressed();
        Intent i = new Intent(this, SLEntranceActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    /**
     * With a code present, it is checked first without the length minimum and with a
     * CallbackDispatcher callback. Otherwise the profile is submitted directly.
     */
    public void onConfirm(View view) {
        if (inviteInput.getText().toString().length() > 0) {
            checkInviteCode(false, new CallbackDispatcher(this, 8));
        } else {
            submitProfile();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_gender);
        avatarView = (ImageView) findViewById(R.id.gender_avatar);
        maleButton = (ImageView) findViewById(R.id.gender_button_left);
        femaleButton = (ImageView) findViewById(R.id.gender_button_Right);
        nicknameSwitch = (ImageView) findViewById(R.id.gender_nickname_switch);
        View.OnClickListener listener = new DialogClickDispatcher(this, 10);
        avatarView.setOnClickListener(listener);
        listener = new ClickRouter(this, 10);
        maleButton.setOnClickListener(listener);
        listener = new ActionClickListener(this, 8);
        femaleButton.setOnClickListener(listener);
        listener = new ClickDispatcher(this, 7);
        nicknameSwitch.setOnClickListener(listener);
        nicknameInput = (EditText) findViewById(R.id.gender_edit_nickname);
        ageInput = (TextView) findViewById(R.id.gender_edit_age);
        inviteInput = (EditText) findViewById(R.id.gender_edit_invite);
        ageInput.setOnClickListener(new ClickHandler(this, 10));
        GenderErrorHideWatcher watcher = new GenderErrorHideWatcher(this);
        inviteInput.addTextChangedListener(watcher);
        codeStatusIcon = (ImageView) findViewById(R.id.code_status);
        listener = new PageClickDispatcher(this, 8);
        codeStatusIcon.setOnClickListener(listener);
        inviteLabel = (TextView) findViewById(R.id.gender_invite);
        inviteLine = findViewById(R.id.line_invite);
        // Both config requests start with fetchingTips true here.
        requestGenderConfig(true);
        requestNicknameConfig(true);
        ageOptions = new ArrayList<String>();
        ageOptions.add("请滑动选择");
        for (int i = 18; i <= 80; i++) {
            ageOptions.add(i + "");
        }

        ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        // Global layout fires on every layout pass of the decor view, including when the keyboard
        // is shown or hidden.
        viewTreeObserver.addOnGlobalLayoutListener(new LoginGenderKeyboardListener(this));
        inviteLabel.setVisibility(View.VISIBLE);
        inviteInput.setVisibility(View.VISIBLE);
        inviteLine.setVisibility(View.VISIBLE);
        // INVISIBLE hides the status icon but keeps its space in the layout.
        codeStatusIcon.setVisibility(View.INVISIBLE);
    }

    public interface GenderCallback {
    }
}
