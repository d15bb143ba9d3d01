/*
 * Runs identity verification as its own screen: onCreate sets the layout, stores the support
 * fragment manager and shows IdentityVerifyFragment.newInstance(true) in the fragment container.
 */
package com.belneza.sunshine.user.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.m_2;

import app.base.BaseActivity;

import com.belneza.sunshine.R;

import app.settings2.IdentityVerifyFragment;

/**
 * 青少年模式解锁密码
 */
public class YongPasswordActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;

    /**
     * fragmentManager must be set first, as onCreate does. Each call replaces the container
     * content without a tag and commits allowing state loss.
     */
    public final void showFragment(Fragment fragment) {
        FragmentManager manager = fragmentManager;
        transaction = m_2.m(manager, manager);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.fragment_container, fragment, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yong_password);
        fragmentManager = getSupportFragmentManager();
        IdentityVerifyFragment verifyFragment = IdentityVerifyFragment.newInstance(true);
        showFragment(verifyFragment);
    }
}
