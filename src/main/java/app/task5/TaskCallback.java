/*
 * Multi-purpose callback keyed by an int kind and two Object slots, implementing several listener
 * interfaces at once: pull-to-refresh, message receipt, guarded event loading, a Task
 * continuation, dialog results and server responses. Each entry point casts target and argument to
 * its own types, so the pair given to the constructor must match the interface the instance is
 * registered under. Only onResult4 branches on kind. Responses are parsed on the calling thread,
 * and UI work is posted to the main thread.
 */
package app.task5;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.ActionRunnable;
import app.base2.MultiTaskRunnable;
import app.call2.CallController;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.chat3.ChatStreamOps;
import app.dispatch.RetryPolicy;
import app.online.UserListAdapter;
import app.profile.model.CardViews;
import app.profile2.AlbumEditFragment;
import app.profile2.SwitchRunnable;
import app.schedule.CursorMapper;
import app.task6.CallbackRunnable;
import app.textinput.LoadingDialog;
import app.ui.TaskRunnable;
import app.ui2.PagingController;
import app.user.info.UserUtils;
import chat.AccostGuard;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.model.UserDetailData;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.google.android.datatransport.runtime.TransportContext;
import util.EventBusHelper;
import platform.ServiceChecker;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import wd.UserState;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import user.report.model.ReportInfo;
import user.report.ui2.ReportListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskCallback implements SynchronizationGuard.CriticalSection, Continuation, ResultCallback, AccostGuard.ReceiveCallback, Downloader.ResultCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Picks the onResult4 branch: 4 to 7 have their own cases, and any other value is handled as
     * the report-list case.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskCallback(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        argument = obj2;
    }

    @Override
    public final void onRefresh() {
        PagingController pagingController = (PagingController) target;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) argument;
        // Setting page 1 and the refreshing flag before loading makes the next load start again
        // from the first page.
        pagingController.page = 1;
        pagingController.refreshing = true;
        pagingController.loadNextPage();
        // The spinner is cleared right after the load starts, not when the load completes.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onResult(V2TIMMessage v2TIMMessage) {
        UserListAdapter userListAdapter = (UserListAdapter) target;
        UserState userState = (UserState) argument;
        // The received message itself is not used; only the text of the user state is passed on.
        UserUtils.loadChatRules(userListAdapter.activity, userState.text, 0);
    }

    @Override
    public final Object execute() {
        SyncService syncService = (SyncService) target;
        TransportContext eventRequest = (TransportContext) argument;
        // Returns the store's events for the given context as the result of the guarded section.
        return syncService.eventStore.loadEvents(eventRequest);
    }

    @Override
    public final Object then(Task result) {
        Context context = (Context) target;
        Intent intent = (Intent) argument;
        // A new task is started for the intent and mapped through the retry and mapper pair only
        // when the platform check passes and the earlier result is 402; otherwise the original
        // task is returned unchanged. getResult throws if that task failed.
        return (ServiceChecker.isSupported() && ((Integer) result.getResult()).intValue() == 402) ? com.google.firebase.messaging.k_2.a(context, intent).continueWith(new RetryPolicy(1), new CursorMapper(2)) : result;
    }

    @Override
    public final void onResult3(int i, Object obj) {
        CallMainActivity callMainActivity = (CallMainActivity) target;
        String str = (String) argument;
        // Only choice 2 hangs up the shared call controller, sends stream operation 10 with the id
        // in argument and closes the screen.
        if (i != 2) {
            return;
        }
        CallController.getInstance().hangup();
        ChatStreamOps.sendStreamOperate(10, str);
        callMainActivity.finish();
    }

    @Override
    public final void onResult4(String str) {
        int i = 0;
        switch (kind) {
            case 4:
                LoginGenderActivity loginGenderActivity = (LoginGenderActivity) target;
                LoginGenderActivity.GenderCallback genderCallback = (LoginGenderActivity.GenderCallback) argument;
                // The raw response, the activity and the callback are passed unparsed to the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new app.schedule.SwitchRunnable(loginGenderActivity, str, genderCallback, 1));
                return;
            case 5:
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) target;
                String str2 = (String) argument;
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    String string = jSONObject.getString("Name");
                    String string2 = jSONObject.getString("IdNum");
                    // An idcard_exists value of 1 shows an already-exists message. Otherwise the
                    // parsed name and ID number go, together with argument, to the next step.
                    // Missing fields or bad JSON run the error callback with a null message.
                    if (jSONObject.getInt("idcard_exists") == 1) {
                        certifyIDActivity.runOnUiThread(new CallbackRunnable(certifyIDActivity, "身份证信息已存在！"));
                        return;
                    } else {
                        certifyIDActivity.runOnUiThread(new TaskRunnable(certifyIDActivity, str2, string, string2));
                        return;
                    }
                } catch (Exception unused) {
                    certifyIDActivity.runOnUiThread(new CallbackRunnable(certifyIDActivity, null));
                    return;
                }
            case 6:
                String str3 = (String) target;
                UserUtils.UserDetailListener userDetailListener = (UserUtils.UserDetailListener) argument;
                // The response is parsed into UserDetailData on this thread, and the listener
                // receives the result on the main thread.
                UserDetailData userDetailData = User.getInstance().parseUserDetail(str, str3, false);
                new Handler(Looper.getMainLooper()).post(new CallbackRunnable(10, userDetailListener, userDetailData));
                return;
            case 7:
                AlbumEditFragment albumEditFragment = (AlbumEditFragment) target;
                LoadingDialog loadingDialog = (LoadingDialog) argument;
                // The loading dialog is dismissed and the uploading flag cleared before parsing,
                // so both reset even when the response is invalid.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(loadingDialog, 23));
                albumEditFragment.isUploading = false;
                try {
                    JSONObject jSONObject2 = new JSONObject(str);
                    if (jSONObject2.has("state")) {
                        int i5 = jSONObject2.getInt("state");
                        albumEditFragment.hasChanges = false;
                        // The state is shown only while the fragment is resumed, but the change
                        // flag is cleared either way.
                        if (albumEditFragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                            albumEditFragment.getActivity().runOnUiThread(new app.ui.ActionRunnable(i5, 4, albumEditFragment));
                        }
                    }
                    Object rejectUrls = EventBusHelper.optValue(jSONObject2, "reject_urls");
                    if (rejectUrls instanceof JSONArray) {
                        JSONArray jSONArray = (JSONArray) rejectUrls;
                        if (jSONArray.length() > 0) {
                            androidx.fragment.app.m_2.D("照片审核未通过");
                        }
                        // Items whose url was rejected are dropped, the rest are kept
                        ArrayList arrayList = new ArrayList(albumEditFragment.items);
                        // Matching is by substring: an item whose title contains a rejected URL is
                        // removed from the copy and its card updated. For example, a rejected
                        // a.jpg matches a title ending in /a.jpg.
                        for (int i6 = 0; i6 < jSONArray.length(); i6++) {
                            for (int i7 = 0; i7 < albumEditFragment.items.size(); i7++) {
                                CardViews cardViews = (CardViews) albumEditFragment.items.get(i7);
                                if (!TextUtils.isEmpty(cardViews.title) && cardViews.title.contains(jSONArray.getString(i6))) {
                                    arrayList.remove(cardViews);
                                    albumEditFragment.requireActivity().runOnUiThread(new SwitchRunnable(cardViews, 1));
                                }
                            }
                        }
                        // Every item that survived the filter gets the other card update on the UI
                        // thread.
                        while (i < arrayList.size()) {
                            CardViews cardViews2 = (CardViews) arrayList.get(i);
                            albumEditFragment.requireActivity().runOnUiThread(new androidx.emoji2.text.l_2(cardViews2, 20));
                            i++;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ReportInfo reportInfo = (ReportInfo) target;
                ReportListAdapter.ReportItemHolder reportItemHolder = (ReportListAdapter.ReportItemHolder) argument;
                // Only the exact text true posts the update for the report and its view holder.
                if ("true".equals(str)) {
                    new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(18, reportInfo, reportItemHolder));
                    return;
                }
                return;
        }
    }
}
