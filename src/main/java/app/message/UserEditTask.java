/*
 * Runs one of two jobs, chosen by the constructor that built the task. The SendListener form (type
 * 0) turns an uploaded item into a local ChatMessageInfo and passes it to
 * IMChatActivity.sendMessage. The UserEditActivity form (type 1) posts one attribute change and,
 * when the reply state is "1", updates the screen on the UI thread. The shared fields carry
 * different data for each type, so read them with the type in mind.
 */
package app.message;

import android.app.Activity;

import app.data.ChatMessageInfo;

import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserAttributes;

import java.util.HashMap;

import app.call2.ApiClient;
import app.online.ViewUpdater;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserEditTask implements Runnable {
    /**
     * Set by the constructor, 0 or 1; run treats any value other than 0 as the edit job.
     */
    public final int type;

    public final Object target;

    public final String key;

    public final Object value;

    public final String json;

    public final int number;

    public UserEditTask(UserEditActivity target, String key, UserAttributes value, String json, int number) {
        this.type = 1;
        this.target = target;
        this.key = key;
        this.value = value;
        this.json = json;
        this.number = number;
    }

    @Override
    public final void run() {
        int type = this.type;
        int number = this.number;
        String key = this.key;
        String json = this.json;
        Object value = this.value;
        Object target = this.target;
        switch (type) {
            case 0: {
                ChatMessageSender.SendListener listener = (ChatMessageSender.SendListener) target;
                HashMap map = (HashMap) value;
                // Build the local copy of the message that was synced to the cloud
                ChatMessageInfo chatMessageInfo = new ChatMessageInfo();
                chatMessageInfo.priority = 2;
                chatMessageInfo.cloudSynced = true;
                chatMessageInfo.image = key;
                chatMessageInfo.read = true;
                // extra and badge both hold number as text, so 12 becomes "12".
                chatMessageInfo.extra = chatMessageInfo.badge = String.valueOf(number);
                chatMessageInfo.text = User.getInstance().userId;
                chatMessageInfo.sender = User.getInstance().userAvatar;
                chatMessageInfo.extraMap = map;
                // If json is not valid JSON or has no cloudMsgId, the exception is swallowed, this
                // step leaves localId unset, and the message is still sent.
                try {
                    chatMessageInfo.localId = new JSONObject(json).getString("cloudMsgId");
                } catch (Exception e) {
                }
                IMChatActivity chatActivity = listener.this$0.activity;
                chatActivity.sendMessage(chatMessageInfo);
                return;
            }
            default: {
                Activity activity = (UserEditActivity) target;
                UserAttributes attributes = (UserAttributes) value;
                HashMap<String, Object> map = new HashMap<>();
                // The request carries a single entry that maps key to the attribute's type.
                map.put(key, attributes.type);
                String response = ApiClient.postRequest(json, map);
                try {
                    // Only a state of "1" triggers the view update; a reply that is not JSON or
                    // has no state throws JSONException, which is only logged.
                    if (new JSONObject(response).getString("state").equals("1")) {
                        activity.runOnUiThread(new ViewUpdater(activity, attributes, number, 2));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    public UserEditTask(ChatMessageSender.SendListener target, String key, int number, HashMap value, String json) {
        this.type = 0;
        this.target = target;
        this.key = key;
        this.number = number;
        this.value = value;
        this.json = json;
    }
}
