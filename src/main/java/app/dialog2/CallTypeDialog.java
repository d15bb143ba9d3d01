/*
 * Bottom sheet that lets the user choose between an audio call and a video call to targetUserId.
 * onViewCreated styles the window, binds the cost and title views, and wires the two buttons to
 * dispatcher objects. startCall then passes the chosen type to CallHelper.checkDialCooldown and
 * closes the dialog. The caller has to set targetUserId before a call can start.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;

import app.base2.PageClickDispatcher;
import app.user.info.CallHelper;

public class CallTypeDialog extends DialogFragment {
    public static final int DEFAULT = 0;
    public TextView audioTitleText;
    public TextView videoTitleText;
    public Button audioButton;
    public Button videoButton;
    public TextView videoCostText;
    public TextView audioCostText;
    /**
     * Set by whoever shows the dialog; while it is null, startCall does nothing and the dialog
     * stays open.
     */
    public String targetUserId;
    public TextView videoFreeTitleText;
    public TextView audioFreeTitleText;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_call_type,container,false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置背景变暗
        params.dimAmount = 0.3f;
        // dialog 从下方升出
        params.gravity = Gravity.BOTTOM;
        // dialog 的宽度占满屏幕
        int w = -1;
        // -1 is WindowManager.LayoutParams.MATCH_PARENT.
        params.width = w;
        // 消除dialog 的默认背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        videoButton = view.findViewById(R.id.btn_video);
        audioButton = view.findViewById(R.id.btn_audio);
        videoCostText = view.findViewById(R.id.cost_video);
        audioCostText = view.findViewById(R.id.cost_audio);
        videoTitleText = view.findViewById(R.id.title_video);
        audioTitleText = view.findViewById(R.id.title_audio);
        videoFreeTitleText = view.findViewById(R.id.title_video_free);
        audioFreeTitleText = view.findViewById(R.id.title_audio_free);
        // The buttons use two different dispatcher classes with codes 11 and 14, and those classes
        // decide which method each click reaches.
        audioButton.setOnClickListener(new PageClickDispatcher(this, 11));
        videoButton.setOnClickListener(new app.base2.DialogClickDispatcher(this, 14));
    }

    public final void startCall(int callType) {
        if (targetUserId == null) return;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        boolean isAuthorized = true;
        Context context = getContext();
        String userId = targetUserId;
        // Passes true and 1 for the extra arguments and null as the last one; the dialog is
        // dismissed right after the call returns.
        CallHelper.checkDialCooldown(activity, context, userId, callType, isAuthorized, 1, null);
        dismiss();
    }

}
