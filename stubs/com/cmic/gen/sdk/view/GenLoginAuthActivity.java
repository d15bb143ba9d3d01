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
        String number = helper.phoneNumber();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView numberView = new TextView(this);
        numberView.setText(number == null ? "无法识别本机号码" : GenAuthnHelper.mask(number));
        numberView.setTextSize(24);
        Button button = new Button(this);
        button.setText(helper.themeConfig.logBtnText);
        button.setOnClickListener(v -> {
            GenLoginClickListener listener = helper.themeConfig.logBtnClickListener;
            if (listener != null) listener.onLoginClickStart(this, new JSONObject());
            helper.answerLogin();
            if (listener != null) listener.onLoginClickComplete(this, new JSONObject());
        });
        root.addView(numberView);
        root.addView(button);
        setContentView(root);
    }
}
