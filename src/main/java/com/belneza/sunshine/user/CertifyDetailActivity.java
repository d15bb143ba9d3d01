/*
 * Face-certification screen that loads the user's avatar with Glide and binds the back, start and
 * avatar clicks to dispatcher objects. startFaceVerify posts the avatar URL to the
 * face-verify-sdk-params endpoint, and the response goes to a CallbackDispatcher with code 21. A
 * user who is already verified gets a message through m_2.F instead of a request.
 */
package com.belneza.sunshine.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.m_2;

import app.click.ActionClickListener;
import app.adapters.CallbackDispatcher;
import app.base.BaseActivity;
import app.call2.Downloader;
import app.base2.DialogClickDispatcher;
import app.ui.listener.ClickRouter;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.TreeMap;

public class CertifyDetailActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public ImageView avatarView;
    public Button startButton;
    public String avatarUrl;
    public String verifyToken;
    public boolean isRequesting = false;
    public boolean isSubmitted = false;

    /**
     * A request is sent only when avatarUrl is non-null and no request is in flight. isRequesting
     * is set before posting so repeated taps send nothing more, and it is not cleared in this
     * method.
     */
    public final void startFaceVerify() {
        if (User.getInstance().isVipIdentity()) {
            m_2.F("您已经通过真人认证了哦，无需重复认证。");
        } else if (this.avatarUrl != null && !this.isRequesting) {
            this.isRequesting = true;
            // The TreeMap keeps the request parameters ordered by key.
            TreeMap<String, Object> treeMap = new TreeMap<>();
            treeMap.put("img_url", this.avatarUrl);
            treeMap.put("img_type", 2);
            Downloader.postAsync("user-audit/face-verify-sdk-params", treeMap, new CallbackDispatcher(this, 21));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certify_detail);
        this.backButton = findViewById(R.id.back);
        this.avatarView = findViewById(R.id.avatar);
        this.startButton = findViewById(R.id.btn_start);
        this.backButton.setOnClickListener(new DialogClickDispatcher(this, 29));
        this.startButton.setOnClickListener(new ClickRouter(this, 29));
        this.avatarView.setOnClickListener(new ActionClickListener(this, 26));
        User userInstance = User.getInstance();
        // The avatar URL is copied from the User singleton once, at creation, and later verify
        // requests use this copy.
        this.avatarUrl = userInstance.userAvatar;
        com.bumptech.glide.Glide.with(this).load(this.avatarUrl).into(this.avatarView);
        // For a verified user only the look changes and the start click stays bound, so
        // startFaceVerify's own check covers repeat taps.
        if (userInstance.isVipIdentity()) {
            this.startButton.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.button_edit_disable));
            this.startButton.setText("已认证");
        }
    }
}
