// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk), not served: its page for a carrier's service terms (title and address).
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CTCCPrivacyProtocolActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("url"));
        setContentView(text);
    }
}
