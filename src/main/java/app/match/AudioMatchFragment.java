/*
 * Drives audio matching: toggleMatching starts a Timer whose MatchTickTask runs every second off
 * the UI thread, dials the server for a partner and passes each reply to handleMatchResult, while
 * resetMatch stops it and clears the match state. The timer thread and the UI thread share
 * elapsed, checkpoint, chatId, matchedUserIds and timer. timer is volatile because the tick task
 * compares it before and after a dial to notice that matching was stopped or restarted. Matching
 * starts by itself on the first onResume.
 */
package app.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.belneza.sunshine.singleton.User;
import com.opensource.svgaplayer.SVGAImageView;

import app.callback.ListenerAdapter;
import app.call2.CallController;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.task.TaskRunner;
import chat.ImMessageHelper;
import app.res.DrawableUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AudioMatchFragment extends Fragment {
    public static final int initialValue = 0;
    public ImageView avatar;
    public ImageView bgImage;
    public Button matchButton;
    public CallController matchManager;
    public ImageView musicIcon;
    public SVGAImageView svgaView;
    public TextView coinText;
    public volatile Timer timer;
    public String chatId;
    /**
     * Seconds since matching started, raised by MatchTickTask on each tick.
     */
    public int elapsed = 0;
    /**
     * The elapsed value the next dial waits to pass; a dial sets it to elapsed plus 20, and a
     * failed dial lowers it by 12 so the retry comes sooner.
     */
    public int checkpoint = 0;
    /**
     * Comma-separated ids of users already matched in this run, sent as filter_userid with each
     * dial.
     */
    public String matchedUserIds = "";
    /**
     * Lets onResume start matching only once per fragment instance.
     */
    public boolean firstResume = true;
    public boolean pending = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 绑定布局
        return inflater.inflate(R.layout.fragment_audio_match, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        resetMatch();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        bgImage = view.findViewById(R.id.image_bg);
        avatar = view.findViewById(R.id.avatar);
        matchButton = view.findViewById(R.id.btn_match);
        ImageView backIcon = view.findViewById(R.id.back);
        coinText = view.findViewById(R.id.coin);
        svgaView = view.findViewById(R.id.svga_view);
        musicIcon = view.findViewById(R.id.icon_music);
        User user = User.getInstance();
        matchManager = CallController.getInstance();
        ((RequestBuilder) Glide.with(this).load(DrawableUtils.getDrawable(requireContext(), R.drawable.match_bg)).centerCrop()).into(bgImage);

        ((RequestBuilder) Glide.with(this)
                .load(user.userAvatar)
                .circleCrop())
                .into(avatar);

        updateCoinText();

        matchButton.setOnClickListener(new ClickDispatcher(this, 5));
        musicIcon.setOnClickListener(new ClickHandler(this, 7));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            toggleMatching();
        }
    }

    public final void resetMatch() {
        // Runs while busyMode is still true, since sendCancelRequest only sends while the
        // controller is busy.
        sendCancelRequest();
        svgaView.e(svgaView.d);
        elapsed = 0;
        checkpoint = 0;
        matchedUserIds = "";
        // A null timer is what an in-flight tick detects in order to drop its dial result.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        matchButton.setText("开始匹配");
        matchManager.busyMode = false;
        matchManager.ringtonePlayer.stop();
    }

    public final void sendCancelRequest() {
        CallController manager = CallController.getInstance();
        // The cancel message goes only to a known peer while matching and before the call
        // connects.
        if (manager.peerUserId != null && manager.busyMode && !manager.connected) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", 10031);
            map.put("caller_id", User.getInstance().userId);
            ImMessageHelper.sendCustomMessage(new JSONObject(map).toString(), manager.peerUserId);
        }
    }

    public final void updateCoinText() {
        User user = User.getInstance();
        DecimalFormat format = new DecimalFormat("#,###");
        // Grouping size 0 turns off the separators the pattern asks for, so 12345 shows as 12345.
        format.setGroupingSize(0);
        coinText.setText(String.format("剩余：%s%s",
                format.format(user.coinBalance),
                getString(R.string.coinM)));
    }


    public final void toggleMatching() {
        // A running timer means this call stops matching; inside MatchMainActivity the stop is
        // handed to loadRandomAvatars with a listener instead of resetting here.
        if (timer != null) {
            if (getActivity() instanceof MatchMainActivity) {
                ((MatchMainActivity) getActivity()).loadRandomAvatars(new ListenerAdapter(this, 12));
            } else {
                resetMatch();
            }
        } else {
            // 开始匹配
            timer = new Timer();
            TimerTask task = new MatchTickTask(this);
            // First tick after one second, then once a second.
            timer.schedule(task, 1000, 1000);
            svgaView.d();
            matchManager.busyMode = true;
            matchManager.ringtonePlayer.playMatchSound();
        }
    }

    /**
     * Called from the timer thread with the dial reply's state: 1 records the match, -4 hands work
     * to the UI thread, and any other state pulls checkpoint back 12 seconds.
     */
    public final void handleMatchResult(int matchState, JSONObject json) throws Exception {
        if (matchState == 1) {
            JSONObject jsonInfo = json.getJSONObject("info");
            // The same info object is kept as raw text for parseCallInfo and for the message sent
            // to the peer.
            String callInfo = json.getString("info");
            CallController.getInstance().parseCallInfo(callInfo);
            String toUserId = jsonInfo.getString("to_user_id");
            chatId = jsonInfo.getString("chat_id");
            CallController.getInstance().peerUserId = toUserId;
            // Appends with a comma, e.g. empty then u1 gives u1, then u2 gives u1,u2.
            matchedUserIds = matchedUserIds.length() > 0 ? matchedUserIds + "," + toUserId : toUserId;
            Map<String, Object> map = new HashMap<>();
            map.put("type", 31);
            map.put("callInfo", callInfo);
            map.put("caller_id", User.getInstance().userId);
            ImMessageHelper.sendCustomMessage(new JSONObject(map).toString(), matchManager.peerUserId);
        } else if (matchState == -4) {
            requireActivity().runOnUiThread(new TaskRunner(this, 6));
        } else {
            checkpoint -= 12;
        }
    }
}
