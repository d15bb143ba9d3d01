/*
 * Handles the HTTP reply that decides whether a chat message may be sent. Instances built with a
 * nonzero kind ignore the reply. The full constructor sets kind 0 and keeps what is needed to send
 * the message through ImMessageHelper once the server agrees. onResult4 moves the work to the main
 * thread, handle parses the reply and branches on state, and fail reports a refusal to the
 * SendCallback and passes any non-empty text to m_2.F.
 */
package chat;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belneza.sunshine.message.model.IMTargetData;

import java.util.AbstractMap;

import org.json.JSONObject;

import app.call2.Downloader;

/**
 * The reply to chat/im-words, or (kind 3) to a call stream operation, whose reply is not used.
 * chat/im-words answers {state, message, info: {msg_id}}: state 1 lets the message go out through
 * the IM SDK with cloudMsgId set, -4 means the balance is too low (the balance notice is put into
 * the chat instead), anything else is a refusal shown as a toast.
 */
public final class SendWordsCallback implements Downloader.ResultCallback {
    public final int kind;
    public final boolean boosted;
    public final ImMessageHelper.SendCallback callback;
    public final FragmentActivity activity;
    public final String text;
    public final AbstractMap extra;
    public final IMTargetData target;
    public final int type;

    public SendWordsCallback(int kind) {
        this.kind = kind;
        this.boosted = false;
        this.callback = null;
        this.activity = null;
        this.text = null;
        this.extra = null;
        this.target = null;
        this.type = 0;
    }

    public SendWordsCallback(boolean boosted, ImMessageHelper.SendCallback callback, FragmentActivity activity, String text, AbstractMap extra, IMTargetData target, int type) {
        this.kind = 0;
        this.boosted = boosted;
        this.callback = callback;
        this.activity = activity;
        this.text = text;
        this.extra = extra;
        this.target = target;
        this.type = type;
    }

    @Override
    public void onResult4(String result) {
        // Only the full constructor sets kind to 0. The kind-only constructor leaves callback,
        // target and text null, so its reply has nothing to send and is dropped here.
        if (kind != 0) {
            return;
        }
        // The HTTP thread delivers the reply; the IM SDK and the views are used on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> handle(result));
    }

    private void handle(String result) {
        int state;
        String message;
        JSONObject info;
        try {
            JSONObject reply = new JSONObject(result);
            state = reply.getInt("state");
            message = reply.optString("message");
            info = reply.optJSONObject("info");
        } catch (Exception e) {
            // A refusal carries the server's message instead of JSON; a broken connection "".
            fail(result);
            return;
        }
        // State 1 without an info object falls through to the last branch and is treated as a
        // refusal carrying the server's message.
        if (state == 1 && info != null) {
            try {
                JSONObject cloud = new JSONObject();
                // A missing msg_id makes getString throw, which turns the reply into a failure
                // with the server's message. The resulting JSON looks like
                // {"cloudMsgId":"…","isAccostReply":1}.
                cloud.put("cloudMsgId", info.getString("msg_id"));
                // A reply in a match chat counts as answering the accost.
                if (boosted) {
                    cloud.put("isAccostReply", 1);
                }
                ImMessageHelper.sendMessageWithCallback(text, extra, target.userId, cloud.toString(), type, callback);
            } catch (Exception e) {
                fail(message);
                return;
            }
            // With state 1, a non-empty message is not an error. The send has already gone ahead,
            // and the text reaches the callback only as a warning.
            if (message.length() > 0 && callback != null) {
                callback.onWarning(message);
            }
        } else if (state == -4) {
            // The refusal is reported first. The balance notice then arrives asynchronously and is
            // handed to onSuccess2 as if it were a sent message, but only when both the notice and
            // the callback exist.
            fail(message);
            AccostGuard.checkBalanceMessage(target.userId, balanceMessage -> {
                if (balanceMessage != null && callback != null) {
                    callback.onSuccess2(balanceMessage);
                }
            });
        } else {
            fail(message);
        }
    }

    private void fail(String message) {
        if (callback != null) {
            callback.onFailure();
            // onFailure runs before onError2. An empty or null message still reaches onError2 but
            // skips m_2.F.
            callback.onError2(message);
        }
        if (message != null && message.length() > 0) {
            androidx.fragment.app.m_2.F(message);
        }
    }
}
