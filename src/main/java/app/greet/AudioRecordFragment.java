/*
 * Records a short voice clip and plays it back. checkPermissionAndStart requests RECORD_AUDIO when
 * missing and then calls startRecording, which switches the UI to its recording look and hands the
 * recorder work to the ThreadPoolManager pool. recordTimer, a RecordCountDownTimer, updates
 * elapsedSeconds every 500 ms and stops the recording at 35 s. onPause also forces stopRecording
 * while isRecording is set. After a take, showPlayback prepares a MediaPlayer on audioPath.
 * releasePlayer frees that player and, if a take exists, builds a new one. User.isSetupFlag is
 * true from onViewCreated until onDestroy, and the greeting editors read finished recordings from
 * the MMKV keys that AudioDiscardCallback clears.
 */
package app.greet;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.mmkv.MMKV;

import java.io.File;

import app.base2.ActionRunnable;
import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.call2.ThreadPoolManager;
import app.click.ClickHandler;
import app.ui.listener.ClickRouter;
import permissions.PermissionResultListener;
import permissions.PermissionRequest;
import app.res.DrawableUtils;

public class AudioRecordFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    public View backButton;
    public TextView titleView;
    public ImageView startButton;
    public TextView startHintView;
    public TextView timeView;
    public View hintView;
    public TextView hintTextView;
    public ImageView restartButton;
    public TextView restartTextView;
    public ImageView saveDeleteButton;
    public TextView saveDeleteHintView;
    /**
     * Set to the upload result by RecordUploadCallback and nulled by AudioDiscardCallback;
     * showPlayback parses it as the playback URI.
     */
    public String audioPath;
    /**
     * Length of the current take in whole seconds; 0 means no take, which releasePlayer and
     * AudioDiscardCallback both check.
     */
    public int elapsedSeconds;
    /**
     * Read by onPause to decide whether a recording must be stopped.
     */
    public boolean isRecording;
    /**
     * RecordUploadCallback clears it on both success and failure.
     */
    public boolean isUploading;
    public MediaRecorder recorder;
    public SVGAImageView waveView;
    public ImageView waveImageView;
    public File audioFile;
    public MMKV kv;
    public MediaPlayer player;
    /**
     * Playback countdown; cancelled whenever the player is released.
     */
    public RecordTickTimer playbackTimer;
    /**
     * Wall-clock base that RecordCountDownTimer subtracts from to get elapsedSeconds.
     */
    public long recordStartTime;
    public RecordCountDownTimer recordTimer;
    public static final int unused = 0;

    public AudioRecordFragment() {
        audioPath = "";
        elapsedSeconds = 0;
        isRecording = false;
        isUploading = false;
    }
    
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greet_audio_add, container, false);

        return view;
    }

    /**
     * Stops and frees the player and cancels playbackTimer, then calls showPlayback if a take
     * exists, so a new player is ready for the next tap. If player is already null, the method
     * does nothing, which also leaves playbackTimer untouched.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
            if (playbackTimer != null) {
                playbackTimer.cancel();
                playbackTimer = null;
            }
            if (elapsedSeconds != 0) {
                showPlayback(elapsedSeconds, audioPath);
            }
        }
    }

    public final void checkPermissionAndStart() {
        // If permission is missing, startRecording runs only from onResult with granted true; a
        // denial leaves the screen unchanged.
        if (!PermissionRequest.isGranted(getContext(), "android.permission.RECORD_AUDIO")) {
            Context context = getContext();
            PermissionRequest permissionRequest = new PermissionRequest(context);
            permissionRequest.addPermissions("android.permission.RECORD_AUDIO");
            permissionRequest.start(new PermissionResultListener() {
                @Override
                public final void onDenied(boolean flag) {}

                @Override
                public final void onResult(boolean granted) {
                    if (granted) {
                        startRecording();
                    }
                }
            });
            return;
        } else {
            startRecording();
            return;
        }
    }

    public final String formatTime(int i) {
        // The next line takes the last two characters of the string m_2.n returns for "0" and the
        // number, so that string must be at least two characters long.
        String s = androidx.fragment.app.m_2.n("0", String.valueOf(i));
        return androidx.fragment.app.m_2.n("00:", s.substring(s.length() - 2));
    }

    /**
     * Shows the playback look and creates a new player; the number argument only sets the time
     * text, and audioPath supplies the media.
     */
    public final void showPlayback(int i, String audioPath) {
        startButton.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.audio_play));
        startHintView.setText("点击播放录音");
        startHintView.setTextColor(getContext().getColor(R.color.title_button_blue));
        restartButton.setVisibility(View.VISIBLE);
        restartTextView.setVisibility(View.VISIBLE);
        saveDeleteButton.setVisibility(View.VISIBLE);
        saveDeleteHintView.setVisibility(View.VISIBLE);
        saveDeleteHintView.setText("保存");
        timeView.setText(formatTime(i));
        timeView.setTextColor(getContext().getColor(R.color.title_button_blue));
        timeView.setVisibility(View.VISIBLE);
        player = MediaPlayer.create(getContext(), Uri.parse(audioPath));
        // At the end of each play, PlaybackCompletionListener calls releasePlayer, which rebuilds
        // the player through this method.
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    /**
     * This method changes only the UI; the work coded 11 in ActionRunnable is queued on the shared
     * pool.
     */
    public final void startRecording() {
        startButton.setBackground(DrawableUtils.getDrawable(requireContext(), R.drawable.audio_stop));
        startHintView.setText("点击结束录音");
        startHintView.setTextColor(requireContext().getColor(R.color.title_button_blue));
        hintView.setVisibility(View.VISIBLE);
        hintTextView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        ThreadPoolManager
                .getInstance()
                .execute(new ActionRunnable(this, 11));
    }

    public final void stopRecording() {
        // Stops the wave animation first. If recorder.stop throws, only the stack trace is printed
        // and the timer, the recorder and the idle look are still dealt with below.
        waveView.e(waveView.d);
        try {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.currentTimeMillis();
            // Cancelling the timer keeps its onFinish from calling stopRecording again after a
            // manual stop.
            if (recordTimer != null) {
                recordTimer.cancel();
                recordTimer = null;
            }
            // Nulling the recorder after release makes a second call skip this block.
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            // requireActivity throws once the fragment is detached; the outer catch only prints
            // that.
            requireActivity().runOnUiThread(new x_2(this, 8));
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears the flag set in onViewCreated, so it is true only while this fragment exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        User.getInstance().isSetupFlag = false;
    }

    /**
     * Frees the player and timer directly instead of through releasePlayer, which could rebuild a
     * player via showPlayback on views being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a recording in progress when the screen leaves the foreground.
        if (isRecording) {
            stopRecording();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.back);
        titleView = (TextView) view.findViewById(R.id.title);
        startButton = (ImageView) view.findViewById(R.id.btn_start);
        startHintView = (TextView) view.findViewById(R.id.hint_start);
        timeView = (TextView) view.findViewById(R.id.time);
        hintView = view.findViewById(R.id.hint);
        hintTextView = (TextView) view.findViewById(R.id.hint_text);
        restartButton = (ImageView) view.findViewById(R.id.btn_restart);
        restartTextView = (TextView) view.findViewById(R.id.text_restart);
        saveDeleteButton = (ImageView) view.findViewById(R.id.btn_save_delete);
        saveDeleteHintView = (TextView) view.findViewById(R.id.hint_save_delete);
        TextView textView = (TextView) view.findViewById(R.id.example);
        waveView = (SVGAImageView) view.findViewById(R.id.svga_view);
        waveImageView = (ImageView) view.findViewById(R.id.img_wave);
        kv = MMKV.defaultMMKV();
        titleView.setText("添加语音");
        // Reset in onDestroy.
        User.getInstance().isSetupFlag = true;
        backButton.setOnClickListener(new ClickHandler(this, 23));
        startButton.setOnClickListener(new PageClickDispatcher(this, 20));
        restartButton.setOnClickListener(new DialogClickDispatcher(this, 21));
        saveDeleteButton.setOnClickListener(new ClickRouter(this, 21));
    }
}
