/*
 * Only inflates the login layout; this class adds no logic of its own.
 */
package com.belneza.sunshine.entrance;

import android.os.Bundle;

import com.belneza.sunshine.R;

import app.base.BaseActivity;

public class LoginActivity extends BaseActivity {
    /// Called when the activity is first created.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
