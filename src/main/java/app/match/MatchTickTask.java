/*
 * Performs one matching tick on the Timer thread each second. It counts elapsed seconds and posts
 * to the UI thread either a continue step or an ActionRunnable stop step. Whenever elapsed passes
 * the checkpoint, it closes the previous stream, dials the server and feeds the reply to the
 * fragment's handleMatchResult. All of its state lives in the shared AudioMatchFragment.
 */
package app.match;

import androidx.activity.result.c_2;

import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.singleton.User;

import app.call2.ApiClient;
import app.call2.CallController;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public final class MatchTickTask extends TimerTask {
    public final AudioMatchFragment fragment;

    public MatchTickTask(AudioMatchFragment audioMatchFragment) {
        this.fragment = audioMatchFragment;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        AudioMatchFragment audioMatchFragment = this.fragment;
        int previous = audioMatchFragment.elapsed;
        audioMatchFragment.elapsed = previous + 1;
        // Having no started activities counts as being in background.
        boolean inBackground = User.getInstance().startedActivityCount == 0;
        // Continues up to 59 seconds while unconnected and in foreground; otherwise the stop step
        // is posted, and the dial check below still runs in this tick.
        if (audioMatchFragment.elapsed <= 59 && !CallController.getInstance().connected && !inBackground) {
            audioMatchFragment.requireActivity().runOnUiThread(new x_2(this, 3));
        } else {
            audioMatchFragment.requireActivity().runOnUiThread(new ActionRunnable(0, this, inBackground));
        }
        int current = audioMatchFragment.elapsed;
        if (current > audioMatchFragment.checkpoint) {
            // Advanced before dialing, so a ringing or slow tick does not dial again next second;
            // e.g. elapsed 1 passes checkpoint 0 and sets it to 21.
            int nextCheckpoint = current + 20;
            audioMatchFragment.checkpoint = nextCheckpoint;
            audioMatchFragment.sendCancelRequest();
            // No new dial is made while the peer is ringing; the next try comes after 20 more
            // seconds.
            if (audioMatchFragment.matchManager.ringing) {
                return;
            }
            String chatId = audioMatchFragment.chatId;
            // Closes the previous match's stream with type 11 and clears the peer before dialing
            // again.
            if (chatId != null) {
                Map<String, Object> operateParams = c_2.n("chat_id", chatId);
                operateParams.put("type", 11);
                ApiClient.postRequest("chat/im-stream-operate", operateParams);
                audioMatchFragment.chatId = null;
                CallController.getInstance().callDetail = null;
                CallController.getInstance().peerUserId = "";
            }
            Map<String, Object> dialParams = c_2.m("chat_mediae", "im-audio");
            dialParams.put("filter_userid", audioMatchFragment.matchedUserIds);
            // Captured before the blocking request, so a stop or restart during it shows up as a
            // different timer.
            Timer dialTimer = audioMatchFragment.timer;
            String postRequest = ApiClient.postRequest("chat/match-dial", dialParams);
            // Matching was stopped or restarted while dialing, so this result is dropped and a
            // stream that the server opened for it is closed.
            if (dialTimer == null || dialTimer != audioMatchFragment.timer) {
                try {
                    Map<String, Object> closeParams = c_2.n("chat_id", new JSONObject(postRequest).getJSONObject("info").getString("chat_id"));
                    closeParams.put("type", 11);
                    ApiClient.postRequest("chat/im-stream-operate", closeParams);
                } catch (Exception ignored) {
                    // No stream was opened for this dial.
                }
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(postRequest);
                audioMatchFragment.handleMatchResult(jsonObject.getInt("state"), jsonObject);
            } catch (Exception e) {
                // A bad reply retries sooner: checkpoint 41 drops to 29, so the next dial comes at
                // elapsed 30 instead of 42.
                audioMatchFragment.checkpoint -= 12;
            }
        }
    }
}
