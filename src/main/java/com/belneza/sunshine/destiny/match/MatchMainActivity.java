/*
 * Hosts one match screen in a single fragment container and controls how it is left. onCreate
 * reads the "page" extra, which defaults to 1, and shows the audio fragment for 1 or the video
 * fragment for 2. The back button handler and the system back key both go through handleExit.
 * handleExit finishes the activity only when the call controller is not in busy mode. In busy
 * mode, it requests 20 random avatars only if the reference gate can be acquired.
 */
package com.belneza.sunshine.destiny.match;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;

import java.util.HashMap;

import app.base.BaseActivity;
import app.callback2.ResultCallback;
import app.call2.CallController;
import app.call2.Downloader;
import app.base2.CallbackDispatcher2;
import app.chat3.ReferenceGate;
import app.match.AudioMatchFragment;
import app.match.VideoMatchFragment;
import app.ui.MultiCallback;

public class MatchMainActivity extends BaseActivity {
    public static final int INIT_FLAG = 0;
    public static final int f = 0;
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;

    public void back(View view) {
        handleExit();
    }

    /**
     * In busy mode this always returns without finishing, whether or not the gate was acquired.
     */
    public void handleExit() {
        if (CallController.getInstance().busyMode) {
            if (ReferenceGate.getInstance().acquire()) {
                loadRandomAvatars(new CallbackDispatcher2(this, 6));
            }
            return;
        } else {
            finish();
        }
    }

    public void loadRandomAvatars(ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("limit", 20);
        String query = m_2.k(params);
        Downloader.fetchUrl("main/rand-avatar" + query, new MultiCallback(2, this, callback));
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    public void showFragment(Fragment fragment) {
        transaction = m_2.m(fragmentManager, fragmentManager);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.fragment_container, fragment, null);
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved, but the change can be lost if that state is restored later.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 设置布局界面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_main);
        fragmentManager = getSupportFragmentManager();
        // Any page value other than 1 or 2 leaves the container empty.
        int page = getIntent().getIntExtra("page", 1);
        if (page == 1) {
            showFragment(new AudioMatchFragment());
        } else if (page == 2) {
            showFragment(new VideoMatchFragment());
        }
    }

}
