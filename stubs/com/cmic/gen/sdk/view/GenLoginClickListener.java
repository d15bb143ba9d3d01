// Stand-in for China Mobile's one-key login SDK (com.cmic.gen.sdk), not served: the auth page's login-button listener.
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenLoginClickListener {
    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);
}
