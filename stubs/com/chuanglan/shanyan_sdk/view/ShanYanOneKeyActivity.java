// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), not served: its auth page for CTCC and CUCC numbers, showing the pre-fetched number.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {
    /**
     * The page while it is open, so the SDK can close it.
     */
    public static WeakReference<ShanYanOneKeyActivity> M;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        M = new WeakReference<>(this);
        TextView number = new TextView(this);
        number.setText(getIntent().getStringExtra("number"));
        setContentView(number);
    }
}
