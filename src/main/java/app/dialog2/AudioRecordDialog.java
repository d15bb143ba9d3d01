/*
 * Shows a bottom sheet while a voice clip is recorded, then stops the recorder and hands the file
 * to an upload. onViewCreated binds the views and sets User's isSetupFlag, and onDestroy clears
 * it; onStart starts the wave GIF and queues an ActionRunnable on the shared pool. RecordTimer
 * updates elapsedSeconds from startTime and calls stopRecording after 60 seconds. stopRecording
 * releases the recorder and timer before sendRecording decides whether to upload. When callback is
 * set it must be a ContextCallback, since both the stop and send paths cast it to reach the chat
 * activity.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

import app.base2.ActionRunnable;
import app.call2.CosUploader;
import app.call2.ThreadPoolManager;
import app.message.AudioUploadCallback;
import app.message.ContextCallback;

public class AudioRecordDialog  extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    public TextView timeText;
    public ImageView waveView;
    public TextView hintText;
    public boolean uiHidden = false;   // 为 true 时隐藏计时且不发送录音
    /**
     * Whole seconds recorded, written by RecordTimer on each tick; sendRecording rejects anything
     * under 1.
     */
    public int elapsedSeconds = 0;
    public File outputFile;
    public MediaRecorder recorder;
    @Nullable
    public RecordCallback callback;
    public RecordTimer timer;
    /**
     * Wall-clock start in milliseconds that RecordTimer subtracts from the current time, so it has
     * to be set before the timer starts.
     */
    public long startTime;
    public interface RecordCallback {
    }

    // 设置UI隐藏状态（计时、提示文字、波形）
    public final void setUiHidden(boolean hidden) {
        // Calling again with the current value leaves the views untouched.
        if (hidden == uiHidden) return;
        uiHidden = hidden;

        // When the fragment is not attached, the flag above has already changed but the views are
        // not updated.
        Context context = getContext();
        if (context == null) return;

        if (uiHidden) {
            timeText.setVisibility(View.INVISIBLE);
            hintText.setText(requireContext().getText(R.string.record_off));
            waveView.setVisibility(View.INVISIBLE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            hintText.setText(requireContext().getText(R.string.record_on));
            waveView.setVisibility(View.VISIBLE);
        }
    }

    public final void stopRecording() {
        // stop() runs first; the timer and recorder are dropped even when it throws. If it or any
        // later step throws, nothing is sent, the activity's recordDialog is cleared and the
        // dialog closes.
        try {
            try {
                recorder.stop();
                System.currentTimeMillis();
            } finally {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
            }
            sendRecording();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                ((ContextCallback)callback).activity.recordDialog = null;
            }
            dismiss();
        }
    }

    public final void sendRecording() {
        // Nothing is uploaded while uiHidden is true, but the dialog is still dismissed at the
        // end.
        if (callback != null && !uiHidden) {
            String filePath = outputFile.getAbsolutePath();
            int duration = elapsedSeconds;
            ContextCallback cb = (ContextCallback)callback;
            // A clip under one second is rejected: with elapsedSeconds 0 the dialog closes with a
            // message and nothing is uploaded.
            if (duration < 1) {
                m_2.E(cb.context, "录制时间过短!");
                dismiss();
                return;
            }
            IMChatActivity activity = cb.activity;
            if (!activity.recordCanceled) {
                activity.recordCanceled = false;
                String fileSuffix = "aac";
                // The file is uploaded with the fixed suffix aac, and AudioUploadCallback receives
                // the activity, the duration and the path.
                CosUploader.getInstance(activity).uploadFile(fileSuffix, filePath, new AudioUploadCallback(activity, duration, activity, filePath));
            }
            // Reset
            activity.recordDialog = null;
        }
        // Reached on every path that does not return early, so the dialog closes whether or not
        // anything was sent.
        dismiss();
    }
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_audio_record, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        timeText = view.findViewById(R.id.title);
        SVGAImageView svgaView = view.findViewById(R.id.svga_view);
        hintText = view.findViewById(R.id.desc);
        waveView = view.findViewById(R.id.audio_wave);
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置背景变暗
        params.dimAmount = 0.3f;
        // dialog 从下方升出
        params.gravity = Gravity.BOTTOM;
        // dialog 的宽度占满屏幕
        int w = -1;
        params.width = w;
        // 消除dialog 的默认背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        // Set here and cleared in onDestroy, so it stays true from view creation until the
        // fragment is destroyed.
        User.getInstance().isSetupFlag = true;
    }

    // 状态-语音录制
    @Override
    public final void onStart() {
        super.onStart();
        // Glide loads the animated wave into waveView each time the dialog starts, which requires
        // onViewCreated to have bound waveView first.
        com.bumptech.glide.Glide.with(this)
                .asGif()
                .load(R.drawable.audio_wave_purple)
                .into(waveView);
        ThreadPoolManager.getInstance().execute(new ActionRunnable(this,8));
    }

    // 状态 -关闭/销毁
    @Override
    public final void onDestroy() {
        super.onDestroy();
        User.getInstance().isSetupFlag = false;
    }
}
