package app.message;

import android.os.Handler;
import android.os.Looper;

import app.ui.ActionRunnable;
import app.chat.ChatMessageAdapter;
import app.chat.DelayedUiTask;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.MessageListItem;
import util.EventBusHelper;
import app.data.ChatMessageInfo;
import app.common.UiRunnable;
import com.google.gson.Gson;
import app.call2.ApiClient;
import user.report.ui.ReportListFragment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import user.report.model.ReportInfo;

/**
 * The meaning of position depends on kind. For 0 it is an adapter index, and for 1 and 2 it is the
 * current list index. For 3 it is the total countdown seconds, and for the default branch 1
 * selects the report list.
 */
public final class BackgroundTaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The argument order is position, kind, target, which differs from the field order.
     */
    public BackgroundTaskRunner(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                IMChatActivity activity = (IMChatActivity) this.target;
                activity.adapter.notifyItemChanged(this.position);
                break;
            }
            case 1: {
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                ArrayList recentMessages;
                // Works on a copy of recentMessages, or an empty list when it is null, so the scan
                // never sees later changes to the shared list.
                ArrayList arrayList2 = new ArrayList<>((recentMessages = conversationListFragment.user.recentMessages) == null ? new ArrayList() : recentMessages);
                if (!EventBusHelper.isEmpty(arrayList2)) {
                    // next item with unread messages after the current one, wrapping around to the start
                    int found = 0;
                    int next;
                    for (next = this.position + 1; next < arrayList2.size(); next++) {
                        MessageListItem item = (MessageListItem) arrayList2.get(next);
                        if (item != null && item.count > 0) {
                            break;
                        }
                    }
                    // The second pass covers 0 up to position, never position itself. Example:
                    // size 5, position 3, unread only at 1. The first pass ends at 5, the second
                    // stops at 1, so found is 1. With no unread item anywhere, found stays 0.
                    if (next >= arrayList2.size()) {
                        for (next = 0; next < this.position; next++) {
                            MessageListItem item = (MessageListItem) arrayList2.get(next);
                            if (item != null && item.count > 0) {
                                break;
                            }
                        }
                        if (next < this.position) {
                            found = next;
                        }
                    } else {
                        found = next;
                    }
                    // The result goes to the main looper, where the fragment's views may be
                    // touched.
                    new Handler(Looper.getMainLooper()).post(new ActionRunnable(found, 1, conversationListFragment));
                }
                break;
            }
            case 2: {
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                ArrayList recentMessages;
                ArrayList arrayList4 = new ArrayList<>((recentMessages = messageListFragment.user.recentMessages) == null ? new ArrayList() : recentMessages);
                if (!EventBusHelper.isEmpty(arrayList4)) {
                    // next item with unread messages after the current one, wrapping around to the start
                    int found = 0;
                    int next;
                    for (next = this.position + 1; next < arrayList4.size(); next++) {
                        MessageListItem item = (MessageListItem) arrayList4.get(next);
                        if (item != null && item.count > 0) {
                            break;
                        }
                    }
                    if (next >= arrayList4.size()) {
                        for (next = 0; next < this.position; next++) {
                            MessageListItem item = (MessageListItem) arrayList4.get(next);
                            if (item != null && item.count > 0) {
                                break;
                            }
                        }
                        if (next < this.position) {
                            found = next;
                        }
                    } else {
                        found = next;
                    }
                    // Same scan as kind 1, but the result goes through UiRunnable with kind 2.
                    new Handler(Looper.getMainLooper()).post(new UiRunnable(found, 2, messageListFragment));
                }
                break;
            }
            case 3: {
                DelayedUiTask delayedUiTask = (DelayedUiTask) this.target;
                ChatMessageAdapter chatMessageAdapter = delayedUiTask.mHost;
                // Each run counts one more elapsed second. Example: position 3725 and elapsed now
                // 1 give remaining 3724, which is 1 hour, 2 minutes, 4 seconds.
                chatMessageAdapter.elapsedSeconds++;
                int remaining = this.position - chatMessageAdapter.elapsedSeconds;
                // -1 means no item is bound. Only a message of type 501 receives the countdown
                // text and a redraw.
                if (chatMessageAdapter.lastBoundPosition > -1) {
                    int hours = remaining / 3600;
                    int rest = remaining - (hours * 3600);
                    int minutes = rest / 60;
                    String text = String.format("%s:%s:%s", androidx.fragment.app.m_2.f(hours, false), androidx.fragment.app.m_2.f(minutes, false), androidx.fragment.app.m_2.f(rest - (minutes * 60), false));
                    ChatMessageInfo chatMessageInfo = chatMessageAdapter.messages.get(chatMessageAdapter.lastBoundPosition);
                    if (chatMessageInfo.priority == 501) {
                        chatMessageInfo.targetName = text;
                        chatMessageAdapter.notifyItemChanged(chatMessageAdapter.lastBoundPosition);
                    }
                }
                break;
            }
            default: {
                ReportListFragment reportListFragment = (ReportListFragment) this.target;
                HashMap hashMap = new HashMap();
                // The page comes from the fragment and the size is fixed at 50. Position 1 picks
                // report-list, and any other value picks be-report-list.
                hashMap.put("page", reportListFragment.page);
                hashMap.put("size", 50);
                String str = this.position == 1 ? "user-report/report-list" : "user-report/be-report-list";
                String response = ApiClient.getRequest(str + androidx.fragment.app.m_2.k(hashMap));
                try {
                    JSONArray jSONArray = new JSONArray(response);
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        ReportInfo reportInfo = new ReportInfo();
                        // Each field is null when its key is absent from the row.
                        reportInfo.id = jSONObject.has("rid") ? jSONObject.getString("rid") : null;
                        reportInfo.type = jSONObject.has("type") ? jSONObject.getString("type") : null;
                        reportInfo.userId = jSONObject.has("user_id") ? jSONObject.getString("user_id") : null;
                        reportInfo.beUserId = jSONObject.has("be_user_id") ? jSONObject.getString("be_user_id") : null;
                        reportInfo.dynamicId = jSONObject.has("dynamic_id") ? jSONObject.getString("dynamic_id") : null;
                        reportInfo.reason = jSONObject.has("reason_type") ? jSONObject.getString("reason_type") : null;
                        reportInfo.remark = jSONObject.has("reason_content") ? jSONObject.getString("reason_content") : null;
                        String photoJson = jSONObject.has("reason_images") ? jSONObject.getString("reason_images") : null;
                        // A missing or unparseable reason_images leaves images at its
                        // default and still keeps the row.
                        try {
                            Gson serializer = new Gson();
                            try {
                                reportInfo.images = (List) serializer.fromJson(photoJson, new TypeToken<List<String>>() {}.getType());
                            } catch (Exception unused) {
                            }
                        } catch (Exception unused2) {
                        }
                        reportInfo.status = jSONObject.has("state") ? jSONObject.getString("state") : null;
                        reportInfo.date = jSONObject.has("create_time") ? jSONObject.getString("create_time") : null;
                        reportInfo.name = jSONObject.has("user_name") ? jSONObject.getString("user_name") : null;
                        reportInfo.userNumber = jSONObject.has("user_number") ? jSONObject.getString("user_number") : null;
                        reportInfo.userGender = jSONObject.has("user_gender") ? jSONObject.getString("user_gender") : null;
                        reportInfo.avatar = jSONObject.has("user_avatar") ? jSONObject.getString("user_avatar") : null;
                        arrayList.add(reportInfo);
                    }
                    reportListFragment.onDataLoaded(arrayList);
                } catch (Exception unused3) {
                    reportListFragment.onDataLoaded(null);
                }
                break;
            }
        }
    }
}
