/*
 * Each run increments the controller's callDuration and reports it to the status listener;
 * callDuration, statusListener and callDetail are all shared with CallController. Only the paying
 * side posts type 61 reports to chat/im-stream-operate, and no report is sent until callDetail is
 * set.
 */
package app.call2;

import android.content.Context;

import app.task5.ResponseHandler;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The one-second tick of a connected call (on the Timer thread). It counts the duration and
 * tells the status listener (call screen or floating window). The paying side reports to the
 * server at every full minute and at the server's check seconds; the answer (ResponseHandler 1)
 * says whether the call may go on and whether the balance covers the next minute.
 */
public final class CallTimerTask extends java.util.TimerTask {

    /** im-stream-operate type of the in-call report. */
    public static final int OPERATE_TICK = 61;

    public final CallController callController;
    public final boolean payer;
    public final Context context;
    public final ArrayList<Integer> ruleSeconds;

    public CallTimerTask(CallController controller, boolean isCurrentUser, Context context, ArrayList<Integer> ruleSeconds) {
        this.callController = controller;
        this.payer = isCurrentUser;
        this.context = context;
        this.ruleSeconds = ruleSeconds;
    }

    @Override
    public void run() {
        // Pre-increment means the first tick reports 1, so tick 60 is the first full minute;
        // callDuration is changed from the Timer thread without locking.
        int seconds = ++callController.callDuration;
        CallController.StatusListener listener = callController.statusListener;
        if (listener != null) {
            listener.onStatusChanged(seconds);
        }
        // The non-paying side only counts and reports time, and even the payer skips reports until
        // callDetail exists.
        if (!payer || callController.callDetail == null) {
            return;
        }
        // Example: with ruleSeconds [10, 45], reports go out at 10, 45, 60, 120 and so on; a check
        // second that is also a multiple of 60 still sends only one report.
        if (seconds % 60 == 0 || ruleSeconds.contains(seconds)) {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("chat_id", callController.callDetail.email);
            params.put("type", OPERATE_TICK);
            params.put("duratime", seconds);
            // postAsync returns at once, so the tick never waits for the network, and
            // ResponseHandler gets the reply on the HTTP thread.
            Downloader.postAsync("chat/im-stream-operate", params, new ResponseHandler(1, callController, context));
        }
    }
}
