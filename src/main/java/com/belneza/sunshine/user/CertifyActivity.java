/*
 * Certification hub screen with a back button and two certification buttons, each handed to a
 * click dispatcher object along with the activity and an integer code. Every time the screen
 * starts it reads the User singleton. It restyles either button to the bordered, black-text
 * verified state when the matching flag is set.
 */
package com.belneza.sunshine.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import app.click.ClickDispatcher;
import app.base.BaseActivity;
import app.base2.PageClickDispatcher;
import app.dialog5.DialogClickListener;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

public class CertifyActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public Button realNameButton;
    public Button idButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certify);
        this.backButton = findViewById(R.id.back);
        this.realNameButton = findViewById(R.id.btn_real);
        this.idButton = findViewById(R.id.btn_id);
        this.backButton.setOnClickListener(new ClickDispatcher(this, 27));
        this.realNameButton.setOnClickListener(new DialogClickListener(this, 2));
        this.idButton.setOnClickListener(new PageClickDispatcher(this, 28));
    }

    /**
     * This runs in onStart rather than onCreate, so status gained on another screen shows on
     * return. It only ever switches buttons to the verified look and never back.
     */
    @Override
    public final void onStart() {
        super.onStart();
        User user = User.getInstance();
        // The real-name button follows isVipIdentity() while the ID button follows isPhoneAuth.
        if (user.isVipIdentity()) {
            this.realNameButton.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.button_border_wrap));
            this.realNameButton.setTextColor(getColor(R.color.title_black));
            this.realNameButton.setText("已认证");
        }
        if (user.isPhoneAuth) {
            this.idButton.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.button_border_wrap));
            this.idButton.setTextColor(getColor(R.color.title_black));
            this.idButton.setText("已认证");
        }
    }
}
