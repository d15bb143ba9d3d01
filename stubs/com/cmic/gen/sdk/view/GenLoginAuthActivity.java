// Stand-in for China Mobile's one-key login SDK (com.cmic.gen.sdk), not served: the carrier's auth page (masked number and login button).
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class GenLoginAuthActivity extends Activity {
    public static WeakReference<GenLoginAuthActivity> current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        GenAuthnHelper helper = GenAuthnHelper.getInstance(this);
        String number = GenAuthnHelper.phoneNumber(this);
        show(this, number == null ? "无法识别本机号码" : GenAuthnHelper.mask(number), "中国移动", helper::answerLogin);
    }

    /**
     * An auth page (the other carriers' too): the masked number, the carrier that vouches for it, and
     * the login button of the theme the app set, which answers the login between the theme's click calls.
     */
    public static void show(Activity page, String number, String carrier, Runnable answer) {
        GenAuthnHelper helper = GenAuthnHelper.getInstance(page);
        LinearLayout root = new LinearLayout(page);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView numberView = new TextView(page);
        numberView.setText(number);
        numberView.setTextSize(24);
        TextView carrierView = new TextView(page);
        carrierView.setText(carrier + "提供认证服务");
        Button button = new Button(page);
        button.setText(helper.themeConfig.logBtnText);
        button.setOnClickListener(v -> {
            GenLoginClickListener listener = helper.themeConfig.logBtnClickListener;
            if (listener != null) listener.onLoginClickStart(page, new JSONObject());
            answer.run();
            if (listener != null) listener.onLoginClickComplete(page, new JSONObject());
        });
        root.addView(numberView);
        root.addView(carrierView);
        root.addView(button);
        page.setContentView(root);
    }
}
