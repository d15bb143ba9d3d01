// Stand-in for China Mobile's one-key login SDK (com.cmic.gen.sdk), not served: its result listener.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int resultCode, JSONObject response);
}
