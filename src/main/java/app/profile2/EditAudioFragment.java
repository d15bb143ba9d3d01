/*
 * Records, plays back and uploads an audio clip, tracking it by its URL and its length in seconds.
 * State lives in public fields that the timer, dialog and upload callback classes in this package
 * read and write directly. RecordTimer ends a recording through stopRecording after 60 seconds.
 * preparePlayback readies a player for a clip, and stopPlayback tears it down, building a new one
 * while a clip remains. onViewCreated loads any saved clip and sets the User's setup flag, which
 * onDestroy clears after releasing the recorder and player.
 */
package app.profile2;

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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import app.account.CallbackDispatcher;
import app.base2.ActionRunnable;
import app.call2.Downloader;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.dialog3.DispatchClickListener;
import app.dialog3.SecondConfirmDialog;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.evaluate.CommonUtils;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserMedia;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.TreeMap;

public class EditAudioFragment extends Fragment {
    public static final int NO_MODE = 0;
    public MediaRecorder recorder;
    public MediaPlayer player;
    public File audioFile;
    public View hintView;
    public TextView hintText;
    /**
     * Counts a recording up in half-second ticks; stopRecording and onDestroy cancel it and drop
     * it.
     */
    public RecordTimer recordTimer;
    public PlaybackTimer playbackTimer;
    /**
     * Wall-clock start of the current recording in milliseconds; RecordTimer subtracts it from the
     * current time to derive duration.
     */
    public long startTime;
    public boolean recording = false;
    public boolean dirty = false;
    /**
     * UploadCallback clears this on both success and failure.
     */
    public boolean playing = false;
    /**
     * Clip length in whole seconds; zero means there is no clip, which stopPlayback, uploadAudio
     * and RecordResetListener each test.
     */
    public int duration = 0;
    /**
     * Passed to MediaPlayer.create and uploaded as the audio field; RecordResetListener sets it to
     * null and UploadCallback replaces it with the returned URL.
     */
    public String audioUrl = "";
    public ImageView backButton;

    public ImageView startButton;

    public ImageView restartButton;

    public ImageView saveDeleteButton;

    public TextView startHint;

    public TextView restartText;

    public TextView timeText;

    public TextView saveDeleteHint;

    public CardView exampleSwitch;

    public TextView exampleText;

    public SVGAImageView waveAnimation;

    public ImageView waveImage;


    /**
     * A released MediaPlayer cannot be started again, so while a clip still exists (duration
     * non-zero) preparePlayback builds a fresh one. RecordResetListener zeroes duration first so
     * that no new player is made. Does nothing when no player is held.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;

            if (playbackTimer != null) {
                playbackTimer.cancel();
                playbackTimer = null;
            }
            if (duration != 0) {
                preparePlayback(duration, audioUrl);
            }
        }
    }

    // 格式化为 00:ss
    public final String formatTime(int seconds) {
        // Keeping only the last two characters of the padded text gives a two-character seconds
        // field, e.g. 7 becomes 07.
        String padded = CommonUtils.concatStringInt("0", seconds);
        return m_2.n("00:", padded.substring(padded.length() - 2));
    }

    /**
     * Returns true when leaving must be held back: while recording, after a message, or with
     * unsaved changes, after offering a save prompt. Returns false only when neither flag is set.
     */
    public final boolean canExit() {
        if (recording) {
            m_2.F("请先停止录音再退出");
            return true;
        }
        if (dirty) {
            if (getActivity() != null) {
                SecondConfirmDialog dialog = new SecondConfirmDialog();
                dialog.message = "是否保存当前交友心声？";
                dialog.callback = new SaveConfirmListener(this);
                dialog.showNow(getActivity().getSupportFragmentManager(), "second_confirm");
                dialog.setLeftRightText("取消", "确定");
                // getDialog is non-null here because showNow has already created the dialog;
                // tapping outside no longer cancels it, so an option must be chosen.
                dialog.getDialog().setCanceledOnTouchOutside(false);
            }
            return true;
        } else return false;
    }

    /**
     * Switches the controls into the has-a-clip state and creates the player for sourceUrl.
     * Returns early when detached, since getColor needs a Context; the duration parameter only
     * sets the time label.
     */
    public final void preparePlayback(int duration, String sourceUrl) {
        Context context = getContext();
        if (context == null)
            return;
        startButton.setBackgroundResource(R.drawable.audio_play);
        startHint.setText("点击播放录音");
        startHint.setTextColor(getContext().getColor(R.color.title_button_blue));
        restartButton.setVisibility(View.VISIBLE);
        restartText.setVisibility(View.VISIBLE);
        saveDeleteButton.setVisibility(View.VISIBLE);
        saveDeleteHint.setVisibility(View.VISIBLE);
        saveDeleteHint.setText("保存");
        timeText.setText(formatTime(duration));
        timeText.setTextColor(getContext().getColor(R.color.title_button_blue));
        timeText.setVisibility(View.VISIBLE);
        // MediaPlayer.create returns null when the source cannot be prepared, so the listener is
        // attached only to a real player and player may stay null.
        player = MediaPlayer.create(getContext(), Uri.parse(sourceUrl));
        if (player != null)
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
    }

    /**
     * Ends recording, drops the timer and recorder, then queues follow-up work on the UI thread;
     * RecordTimer.onFinish also calls this.
     */
    public final void stopRecording() {
        waveAnimation.e(waveAnimation.d);
        try {
            // If stop() throws, only the stack trace is printed and the cleanup below still runs.
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.currentTimeMillis();
            if (recordTimer != null) {
                recordTimer.cancel();
                recordTimer = null;
            }
            if (recorder != null) {
                // reset before release returns the recorder to idle, and nulling it lets later
                // checks see that none is held.
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            // requireActivity would throw when detached, so the follow-up is queued only while an
            // activity exists.
            if (getActivity() != null) {
                requireActivity().runOnUiThread(new ActionRunnable(this, 24));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void uploadAudio() {
        // Sends nothing unless there is both a URL and a non-zero length; otherwise it passes an
        // error message to m_2.F.
        if (audioUrl == null || duration == 0) {
            m_2.F("本地数据异常，请重新录制！");
            return;
        }

        // TreeMap keeps the form keys sorted, audio before duration; duration goes as its decimal
        // string, e.g. 42 becomes "42".
        TreeMap<String, String> map = new TreeMap<>();
        map.put("audio", audioUrl);
        map.put("duration", duration + "");
        Downloader.postAsync("user-audit/up-audio", map, new CallbackDispatcher(this, 3));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_audio, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //停止录音与播放
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        // Stopping a recorder or player that is not running throws IllegalStateException, hence
        // the recording and isPlaying checks. Any exception is only printed, so the flag below is
        // still reset.
        try {
            if (recorder != null) {
                if (recording) {
                    recorder.stop();
                }
                recorder.release();
            }
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
                if (playbackTimer != null) {
                    playbackTimer.cancel();
                    playbackTimer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Undoes the flag that onViewCreated sets to true.
        User.getInstance().isSetupFlag = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Every control is bound before the listeners and preparePlayback below touch it.
        startButton = view.findViewById(R.id.btn_start);
        startHint = view.findViewById(R.id.hint_start);
        timeText = view.findViewById(R.id.time);
        hintView = view.findViewById(R.id.hint);
        hintText = view.findViewById(R.id.hint_text);
        restartButton = view.findViewById(R.id.btn_restart);
        restartText = view.findViewById(R.id.text_restart);
        saveDeleteButton = view.findViewById(R.id.btn_save_delete);
        saveDeleteHint = view.findViewById(R.id.hint_save_delete);
        exampleSwitch = view.findViewById(R.id.switch_example);
        exampleText = view.findViewById(R.id.example);
        backButton = view.findViewById(R.id.back);
        waveAnimation = view.findViewById(R.id.svga_view);
        waveImage = view.findViewById(R.id.img_wave);
        // Each click is routed to a shared dispatcher class, together with this fragment and an
        // integer code.
        backButton.setOnClickListener(new DispatchClickListener(this, 21));
        startButton.setOnClickListener(new ActionClickListener(this, 16));
        restartButton.setOnClickListener(new ActivityClickListener(this, 17));
        saveDeleteButton.setOnClickListener(new DialogClickListener(this, 18));
        exampleSwitch.setOnClickListener(new ClickDispatcher(this, 25));
        Downloader.fetchUrl("user-audit/audio-template", new app.base2.CallbackDispatcher(this, 29));
        User me = User.getInstance();
        // An existing clip comes from the User's mainVideo entry; its duration string must parse
        // as an integer, or parseInt throws NumberFormatException.
        UserMedia audio = me.mainVideo;
        if (audio != null) {
            audioUrl = audio.url;
            duration = Integer.parseInt(audio.duration);
            preparePlayback(duration, audioUrl);
        }
        me.isSetupFlag = true;
    }
}
