/*
 * Hosts the screen for a call that CallController has prepared: it takes the call details from the
 * controller, registers itself and a CallMainObserver with the call engine, and shows an audio,
 * beauty or error fragment chosen by the call's level. The controller singleton is the shared
 * state, since callRequested, callActivity, cancelListener and ringing are written here and read
 * elsewhere. Teardown goes through releaseCallResources, which resets the controller only while no
 * floating call window is marked as shown.
 */
package com.belneza.sunshine.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m_2;

import com.faceunity.nama.control.FaceBeautyControlView;
import com.belneza.sunshine.R;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import app.base.BaseActivity;
import app.call.observer.CallMainObserver;
import app.call.CallAudioFragment;
import app.call.BeautyCallFragment;
import app.call.CallEndFragment;
import app.call.CallErrorFragment;
import app.call2.CallController;
import app.user.model.UserDetail;
import app.adapters.MultiCallback2;
import app.evaluate.CallEndDialog;
import app.chat3.ChatStreamOps;
import app.user.info.UserUtils;

/**
 * 呼叫页面
 */
public class CallMainActivity extends BaseActivity {

    public FragmentManager fragmentManager;
    public BeautyCallFragment beautyCallFragment;
    public CallAudioFragment videoCallFragment;
    public CallEndFragment settlementFragment;
    public androidx.fragment.app.FragmentTransaction transaction;
    /**
     * Copy of controller.callDetail taken in onCreate and onNewIntent; its level picks the
     * fragment and its email travels with the stream messages sent in onResume and onPause.
     */
    public UserDetail callInfo;
    public CallMainObserver callEngineObserver;
    public boolean released = false;
    public CountDownTimer timeoutTimer;

    // 是否已经执行过 onDestroy
    public boolean destroyed;
    public static final int DEFAULT_STATE = 0;

    /**
     * Finds the dialog attached under the tag "callEndPreDialog" and dismisses it; nothing happens
     * when none is attached, but a fragment under that tag must be a CallEndDialog or the cast
     * throws.
     */
    public static void dismissCallEndPreDialog(CallMainActivity activity) {

        CallEndDialog dialog = (CallEndDialog) activity.getSupportFragmentManager().findFragmentByTag("callEndPreDialog");

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //通话进行中标志
        CallController.getInstance().callRequested = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_main);

        CallController controller = CallController.getInstance();
        callInfo = controller.callDetail;

        // Other code reaches this activity through the controller; releaseCallResources sets
        // callActivity and the cancel listener below back to null.
        controller.callActivity = this;

        fragmentManager = getSupportFragmentManager();
        //初始化引擎观察者
        callEngineObserver = new CallMainObserver(this);
        //添加引擎观察者
        TUICallEngine.createInstance(this).addObserver(callEngineObserver);

        controller.cancelListener = new MultiCallback2(this, 1);

        showCallFragment();
        UserUtils.setBusyStatus(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!destroyed) {
            destroyed = true;
            releaseCallResources();
        }
    }

    /**
     * Undoes what onCreate set up and stops any ringtone or timeout timer. It is called from
     * finish, onDestroy (at most once, guarded by destroyed) and onBackPressed, so one teardown
     * can run it more than once.
     */
    public final void releaseCallResources() {
        CallController controller = CallController.getInstance();
        // 移除引擎监听的观察者
        TUICallEngine.createInstance(this).removeObserver(callEngineObserver);

        controller.callActivity = null;
        controller.cancelListener = null;

        if (controller.ringtonePlayer != null) {
            controller.ringtonePlayer.stop();
        }
        released = false;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        // While a floating call window is marked shown, the controller keeps its call state; both
        // float services clear that mark in their onDestroy.
        if (!controller.floatWindowShown) {
            controller.resetState();
        }
    }


    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The activity is reused for a new call, so the details are re-read and old fragment
        // references dropped; otherwise onBackPressed could test a beauty panel or settlement
        // state left from the previous call.
        callInfo = CallController.getInstance().callDetail;

        settlementFragment = null;
        beautyCallFragment = null;
        videoCallFragment = null;

        showCallFragment();
        UserUtils.setBusyStatus(true);
    }

    public final void showCallFragment() {
        // A missing callInfo maps to -1 and falls to the default branch. Level 1 shows
        // CallAudioFragment (kept in videoCallFragment) and level 2 BeautyCallFragment, both
        // setting ringing; level 0, -1 or 5 clears ringing and shows the error page.
        int videoType = callInfo != null ? callInfo.level : -1;

        switch (videoType) {
            case 1:
                CallController.getInstance().ringing = true;
                videoCallFragment = new CallAudioFragment();
                replaceFragment(videoCallFragment);
                break;
            case 2:
                CallController.getInstance().ringing = true;
                beautyCallFragment = new BeautyCallFragment();
                replaceFragment(beautyCallFragment);
                break;
            case 0:
            default:
                CallController.getInstance().ringing = false;
                //否则显示 CallErrorFragment（通话错误页面）
                Fragment errorFragment = new CallErrorFragment();
                replaceFragment(errorFragment);
                break;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    public final void replaceFragment(Fragment fragment) {
        transaction = m_2.m(fragmentManager, fragmentManager);
        transaction.setTransition(4099);
        transaction.replace(R.id.fragment_container, fragment, null);
        // Applies the replace synchronously without throwing if state was already saved, so the
        // new fragment is in place when this method returns.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public final void finish() {
        super.finish();
        releaseCallResources();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with the 1002 message in onPause; both are skipped when there are no call
        // details.
        if (callInfo != null)
            ChatStreamOps.sendStreamOperate(1001, callInfo.email);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (callInfo != null)
            ChatStreamOps.sendStreamOperate(1002, callInfo.email);
    }

    @Override
    public final void onBackPressed() {
        // 美颜面板展开时先收起面板
        if (beautyCallFragment != null && beautyCallFragment.beautyPanelShown) {
            // An open beauty panel consumes the back press: it is collapsed and the method returns
            // before any other check.
            FaceBeautyControlView controlView = beautyCallFragment.binding.faceBeautyControl;
            if (controlView != null) {
                controlView.p.b(-1);
            }
            beautyCallFragment.beautyPanelShown = false;
            return;
        }

        if (settlementFragment != null) {
            if (settlementFragment.isSettling) {
                m_2.F("当前正在结算中，请稍后...");
            }
            // A running settlement blocks back after the message; a settlement fragment that is
            // not settling lets the checks go on.
            if (settlementFragment.isSettling) return;
        }
        // While ringing is set (levels 1 and 2 in showCallFragment) back is ignored.
        if (CallController.getInstance().ringing) return;

        super.onBackPressed(); // 调用 Activity 默认返回行为
        releaseCallResources();
    }


}
