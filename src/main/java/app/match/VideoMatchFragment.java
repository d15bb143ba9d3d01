/*
 * Drives video matching through EventBus: startMatching schedules TickTask, which posts a
 * TickEvent every second, and the POSTING subscriber handles it on the Timer thread, counting
 * seconds and dialing the server. UI work is relayed as RechargeMessage tags to the MAIN
 * subscriber, which redraws the time text, stops on background, and restarts or closes after a
 * recharge result. A -4 dial state is posted to viewModel, which is observed from bindViews, and
 * onValueChanged stops matching and opens the coin-empty dialog. Ticks reach the fragment only
 * while it is registered, which loadData does and onDestroyView undoes.
 */
package app.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.opensource.svgaplayer.SVGAImageView;

import app.adapters.MultiModeCallback;
import app.base2.BindingFragment;
import app.base2.CallbackDispatcher;
import app.base2.DismissDialogFragment;
import app.base2.ActionRunnable;
import app.base2.ObservableViewModel;
import app.call2.ApiClient;
import app.call2.CallController;
import app.click.ClickHandler;
import app.dialog4.MatchCancelPreDialog;
import app.recharge.message.RechargeMessage;
import app.recharge.message.TickEvent;
import app.ui.binding.MatchBinding;
import app.user.info.CallHelper;
import androidx.viewbinding.ViewBinding;
import chat.ImMessageHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import views.TitleBarBinding;

import myView.StatusBar;

import util.EventBusHelper;
import util.ViewFinder;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

public class VideoMatchFragment extends BindingFragment<MatchBinding> {
    public static final int initialValue = 0;
    public CallController matchManager;
    /**
     * Volatile because the tick handler compares it before and after a dial on the Timer thread.
     */
    public volatile Timer timer;
    /**
     * Seconds counted by the TickEvent handler.
     */
    public int elapsed = 0;
    /**
     * Dial when elapsed passes this value; it is then set to elapsed plus 20, and a failed dial
     * lowers it by 12.
     */
    public int checkpoint = 0;
    public String chatId;
    /**
     * Last matched peer; sendCancelRequest uses it to avoid cancelling a call that is ringing with
     * that peer.
     */
    public String matchedUserId;
    public String matchedUserIds = "";
    /**
     * firstResume is set again on a background stop, so the next onResume restarts matching.
     */
    public boolean firstResume = true, active = true;

    /**
     * Static and holds no fragment, so a tick reaches only registered subscribers.
     */
    public static final class TickTask extends TimerTask {
        @Override
        public final void run() {
            EventBusHelper.post(new TickEvent());
        }
    }

    @Override
    public final void onValueChanged(Object o) {
        stopMatching();
        CallHelper.showCoinEmptyDialog((AppCompatActivity) requireActivity(), 9, null, new MultiModeCallback(7));
    }

    @Override
    public final void bindViews(View rootView) {
        super.bindViews(rootView);
        viewModel = new ViewModelProvider(this).get(ObservableViewModel.class);
        viewModel.observe(this, new CallbackDispatcher(this, 0));
    }

    @Override
    public final MatchBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_video_match, container, false);
        // missingId names the view being checked, so the exception reports the first one absent in
        // this order; e.g. with no icon_music the message names icon_music.
        int missingId = R.id.icon_faq;
        if (ViewFinder.findChildViewById(R.id.icon_faq, view) != null) {
            missingId = R.id.icon_music;
            ImageView musicIcon = (ImageView) ViewFinder.findChildViewById(R.id.icon_music, view);
            if (musicIcon != null) {
                missingId = R.id.self_avatar;
                AppCompatImageView selfAvatar = (AppCompatImageView) ViewFinder.findChildViewById(R.id.self_avatar, view);
                if (selfAvatar != null) {
                    missingId = R.id.status_bar;
                    if (ViewFinder.findChildViewById(R.id.status_bar, view) != null) {
                        missingId = R.id.svga_view;
                        if (ViewFinder.findChildViewById(R.id.svga_view, view) != null) {
                            missingId = R.id.text_matching;
                            if (ViewFinder.findChildViewById(R.id.text_matching, view) != null) {
                                missingId = R.id.text_time;
                                TextView timeText = (TextView) ViewFinder.findChildViewById(R.id.text_time, view);
                                if (timeText != null) {
                                    missingId = R.id.title_bar;
                                    View titleBar = ViewFinder.findChildViewById(R.id.title_bar, view);
                                    if (titleBar != null) {
                                        TitleBarBinding.bind(titleBar);
                                        // Only the container, music icon, self avatar and time
                                        // text are kept; the other ids are checked for presence,
                                        // and the title bar is bound but not kept.
                                        return new MatchBinding((ConstraintLayout) view, musicIcon, selfAvatar, timeText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        binding.faqIcon.setOnClickListener(new ClickHandler(this, 8));
        // Registration lets the TickEvent and RechargeMessage handlers below receive events.
        EventBusHelper.register(this);
    }

    @Override
    public final void initListeners() {
        matchManager = CallController.getInstance();
        firstResume = true;
        binding.contentView.post(new ActionRunnable(this, 6));
    }

    @Override
    public final void onDestroyView() {
        // Unregistering first ends tick handling before stopMatching cancels the timer.
        EventBusHelper.unregister(this);
        stopMatching();
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            startMatching();
        }
    }

    public final void stopMatching() {
        // 取消计时器
        sendCancelRequest();
        CallController.getInstance().busyMode = false;
        CallController.getInstance().ringtonePlayer.stop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void sendCancelRequest() {
        CallController manager = matchManager;
        if (manager.peerUserId != null && manager.busyMode && !manager.connected) {
            // Skips the cancel when the peer is ringing and is the user matched here.
            if (!manager.ringing || !manager.peerUserId.equals(matchedUserId)) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 10032);
                map.put("caller_id", User.getInstance().userId);
                ImMessageHelper.sendCustomMessage(new JSONObject(map).toString(), matchManager.peerUserId);
            }
        }
    }

    public final void startMatching() {
        CallController.getInstance().busyMode = true;
        CallController.getInstance().ringtonePlayer.playMatchSound();
        // A new Timer for each start, so the identity check in the tick handler can tell a dial
        // from an earlier run apart from one in this run.
        timer = new Timer();
        TimerTask task = new TickTask();
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Runs on the Timer thread: 1 stores the match and messages the peer with type 32, -4 posts to
     * viewModel so the reaction runs through its observer, and any other state moves checkpoint
     * back 12.
     */
    public final void handleMatchResult(int matchState, JSONObject json) throws Exception {
        if (matchState == 1) {
            JSONObject jsonInfo = json.getJSONObject("info");
            String callInfo = json.getString("info");
            CallController.getInstance().parseCallInfo(callInfo);
            matchedUserId = jsonInfo.getString("to_user_id");
            chatId = jsonInfo.getString("chat_id");
            CallController.getInstance().peerUserId = matchedUserId;
            // e.g. empty then u1 gives u1, then u2 gives u1,u2.
            matchedUserIds = matchedUserIds.length() > 0 ? matchedUserIds + "," + matchedUserId : matchedUserId;
            Map<String, Object> map = new HashMap<>();
            map.put("type", 32);
            map.put("callInfo", callInfo);
            map.put("caller_id", User.getInstance().userId);
            ImMessageHelper.sendCustomMessage(new JSONObject(map).toString(), matchManager.peerUserId);
        } else if (matchState == -4) {
            viewModel.postValue(null);
        } else {
            checkpoint -= 12;
        }
    }

    /**
     * Delivered on the main thread, so view and dialog work happens here rather than in the tick
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(RechargeMessage event) {
        String tag = event.tag;
        if ("TAG_RECHARGE_RESULT".equals(tag)) {
            // A successful recharge restarts matching; a failed one closes the activity unless it
            // is already finishing.
            if (event.success) {
                startMatching();
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else if ("TAG_IN_BACKGROUND_ACTION".equals(tag)) {
            DismissDialogFragment dialog = (MatchCancelPreDialog)getParentFragmentManager().findFragmentByTag("match_cancel_pre_dialog");
            if (dialog != null) dialog.dismiss();
            stopMatching();
            // Lets the next onResume restart matching when the user returns.
            firstResume = true;
        } else if ("TAG_UPDATE_TIME_TEXT".equals(tag)) {
            String matchText;
            int mm, hh, ss;
            // Zero-padded by printing tens and units separately: 7 gives 00:07, 75 gives 01:15,
            // 3725 gives 01:02:05.
            if (elapsed < 60) {
                matchText = String.format(Locale.getDefault(), "00:%d%d", elapsed / 10, elapsed % 10);
            } else if (elapsed < 3600) {
                mm = elapsed / 60;
                ss = elapsed % 60;
                matchText = String.format(Locale.getDefault(), "%d%d:%d%d", mm / 10, mm % 10, ss / 10, ss % 10);
            } else {
                hh = elapsed / 3600;
                int mmss = elapsed % 3600;
                mm = mmss / 60;
                ss = mmss % 60;
                matchText = String.format(Locale.getDefault(), "%d%d:%d%d:%d%d", hh / 10, hh % 10, mm / 10, mm % 10, ss / 10, ss % 10);
            }
            binding.timeText.setText(matchText);
        }
    }

    /**
     * POSTING runs on the poster's thread, which here is the Timer thread, so the blocking dial
     * requests below stay off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void updateUiAfterEvent(TickEvent event) {
        elapsed++;
        boolean inBackground = User.getInstance().startedActivityCount == 0;
        // A connected call closes the activity, and no dial is made.
        if (CallController.getInstance().connected) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else {
            // The UI step is posted as a tag to the main-thread handler; either way the dial check
            // below still runs in this tick.
            if (inBackground) {
                EventBusHelper.post(new RechargeMessage("TAG_IN_BACKGROUND_ACTION"));
            } else {
                EventBusHelper.post(new RechargeMessage("TAG_UPDATE_TIME_TEXT"));
            }
            if (elapsed > checkpoint) {
                // e.g. elapsed 1 passes checkpoint 0 and sets it to 21, so the next dial waits
                // until elapsed 22.
                int nextCheckpoint = elapsed + 20;
                checkpoint = nextCheckpoint;
                sendCancelRequest();
                // No new dial is made while the peer is ringing; the next try waits for the new
                // checkpoint.
                if (matchManager.ringing) {
                    return;
                }
                // Closes the previous match's stream with type 11 and clears the stored call
                // before dialing again.
                if (chatId != null) {
                    Map<String, Object> operateParams = c_2.n("chat_id", chatId);
                    operateParams.put("type", 11);
                    ApiClient.postRequest("chat/im-stream-operate", operateParams);
                    chatId = null;
                    CallController.getInstance().callDetail = null;
                    CallController.getInstance().peerUserId = "";
                }
                Map<String, Object> dialParams = c_2.m("chat_mediae", "im-video");
                dialParams.put("filter_userid", matchedUserIds);
                // Captured before the blocking request, so a stop or restart during it shows up as
                // a changed timer.
                Timer dialTimer = timer;
                String s = ApiClient.postRequest("chat/match-dial", dialParams);
                // Matching was stopped or restarted while dialing, so this result is dropped and a
                // stream that the server opened for it is closed.
                if (dialTimer == null || dialTimer != timer) {
                    try {
                        Map<String, Object> closeParams = c_2.n("chat_id", new JSONObject(s).getJSONObject("info").getString("chat_id"));
                        closeParams.put("type", 11);
                        ApiClient.postRequest("chat/im-stream-operate", closeParams);
                    } catch (Exception ignored) {
                        // No stream was opened for this dial.
                    }
                    return;
                }
                try {
                    JSONObject dataJson = new JSONObject(s);
                    int matchState = dataJson.getInt("state");
                    handleMatchResult(matchState, dataJson);
                } catch (Exception ignored) {
                    // A bad or unparseable reply retries sooner: checkpoint 41 becomes 29, so the
                    // next dial comes at elapsed 30.
                    checkpoint -= 12;
                }
            }
        }
    }
}
