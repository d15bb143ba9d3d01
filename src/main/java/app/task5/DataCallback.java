/*
 * Bundles an int kind with two Object slots so that one class can act as several unrelated
 * callbacks, and each interface method casts target and argument to the types that callback
 * expects. apply loads a batch of persisted events for a transport context, tops it up from the
 * other priorities and joins in their metadata. execute deletes events inside a guarded section,
 * and the remaining methods react to dialog choices or server responses. Only onResult4 switches
 * on kind, so the constructor's kind matters only there, while the other methods ignore it.
 */
package app.task5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.j1;

import app.adapters.CallbackDispatcher;
import app.adapters.CursorHelper;
import app.adapters.BaseEventStoreConfig;
import app.call2.CallController;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.chat.ChatMessageAdapter;
import app.dispatch.DispatchTask;
import app.permission.dialog.PermissionHelper;
import app.schedule.UiTaskRunnable;
import app.user.info.UserUtils;
import com.belneza.sunshine.HomeTabsActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.UploadCallback;
import com.belneza.sunshine.user.model.UserDetailData;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.common.MainThreadRunnable;
import user.report.ui.ReportHistoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import org.json.JSONObject;

public final class DataCallback implements SynchronizationGuard.CriticalSection, CursorHelper.EventDaoListener, ResultCallback, ChatMessageAdapter.ActionListener, Downloader.ResultCallback, PermissionHelper.PermissionCallback {
    /**
     * Selects the branch in onResult4: 4 and 5 have their own cases, and any other value falls to
     * the report-history branch.
     */
    public final int kind;
    /**
     * Receiver of the callback, whose runtime type depends on which interface method is invoked; a
     * mismatch fails with ClassCastException at the cast.
     */
    public final Object target;
    public final Object argument;

    public DataCallback(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        argument = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        // Works on the database passed in obj rather than opening its own. The returned list holds
        // the requested priority's events first, followed by those of the other priorities.
        CursorHelper cursorHelper = (CursorHelper) target;
        TransportContext eventRequest = (TransportContext) argument;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        BaseEventStoreConfig config = cursorHelper.config;
        // The first query takes up to a full batch, but only of the requested priority.
        ArrayList events = cursorHelper.queryEvents(sQLiteDatabase, eventRequest, config.getLoadBatchSize());
        // Fill the rest of the batch with events of the other types
        for (Priority eventType : Priority.values()) {
            if (eventType != eventRequest.getPriority()) {
                // Example: with a batch size of 200 and 150 events found so far, 50 are fetched
                // from the next priority; once the total reaches the batch size, the loop stops.
                int remaining = config.getLoadBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                // The built context copies the request's backend and extras, so only the priority
                // differs.
                TransportContext.Builder requestBuilder = TransportContext.builder();
                requestBuilder.setBackendName(eventRequest.getBackendName());
                requestBuilder.setPriority(eventType);
                requestBuilder.setExtras(eventRequest.getExtras());
                events.addAll(cursorHelper.queryEvents(sQLiteDatabase, requestBuilder.build(), remaining));
            }
        }
        // Maps each event id to its set of metadata entries, filled by the dispatcher as each
        // cursor row is read.
        HashMap hashMap = new HashMap();
        // Builds a comma-separated id list so all metadata is read in one query; for example, ids
        // 3, 7 and 9 give event_id IN (3,7,9).
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            selection.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        CursorHelper.mapCursor(sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null), new CallbackDispatcher(hashMap, 1));
        // Attach the loaded metadata to its events
        ListIterator<PersistedEvent> listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent next = listIterator.next();
            // Events without metadata rows are left unchanged in the list.
            if (hashMap.containsKey(next.getId())) {
                EventInternal.Builder eventBuilder = next.getEvent().toBuilder();
                for (CursorHelper.MetadataEntry metadataEntry : (Set<CursorHelper.MetadataEntry>) hashMap.get(next.getId())) {
                    eventBuilder.addMetadata(metadataEntry.key, metadataEntry.value);
                }
                // The event is rebuilt rather than mutated, and set replaces it at the same
                // position, so the list order is kept.
                listIterator.set(PersistedEvent.create(next.getId(), next.getTransportContext(), eventBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public final void onComplete(boolean z) {
        // Only a true result goes on to the location-permission request with an upload callback;
        // false does nothing.
        UserEditActivity userEditActivity = (UserEditActivity) target;
        Context context = (Context) argument;
        if (z) {
            UserUtils.requestLocationPermission(userEditActivity, userEditActivity, false, new UploadCallback(userEditActivity, context));
        }
    }

    @Override
    public final Object execute() {
        // Deletes the given events from the store and returns null, because the guarded section
        // must return a value and the delete has none.
        SyncService syncService = (SyncService) target;
        Iterable iterable = (Iterable) argument;
        syncService.eventStore.delete(iterable);
        return null;
    }

    @Override
    public final void onResult3(int i, Object obj) {
        HomeTabsActivity homeTabsActivity = (HomeTabsActivity) target;
        // Choice 1 loads chat rules for the avatar in the user detail; any other choice moves the
        // task to the background instead of finishing the activity.
        if (i == 1) {
            UserUtils.loadChatRules(homeTabsActivity, ((UserDetailData) argument).avatar, 0);
            return;
        }
        homeTabsActivity.moveTaskToBack(false);
    }

    @Override
    public final void onResult4(String str) {
        switch (kind) {
            case 4:
                CallController callController = (CallController) target;
                Context context = (Context) argument;
                // The JSON is parsed on the caller's thread, and both failure paths post their
                // work to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // State 1 settles the call directly on this thread. Any other state posts one
                    // main-thread task, while unparseable JSON or a missing state posts a
                    // different one.
                    if (jSONObject.getInt("state") == 1) {
                        callController.settleCall(context, jSONObject);
                        return;
                    } else {
                        handler.post(new DispatchTask(13, callController, context));
                        return;
                    }
                } catch (Exception unused) {
                    handler.post(new UiTaskRunnable(8, callController, context));
                    return;
                }
            case 5:
                CertifyDetailActivity certifyDetailActivity = (CertifyDetailActivity) target;
                Context context2 = (Context) argument;
                // A null or empty response is not treated as success, so user state is left
                // untouched.
                if (str == null || str.length() <= 0) {
                    return;
                }
                // Marks the shared user singleton as certified and stores the activity's avatar
                // URL before showing the message and updating the UI.
                User.getInstance().identity = "2";
                User.getInstance().userAvatar = certifyDetailActivity.avatarUrl;
                androidx.fragment.app.m_2.C(context2, "恭喜您！认证成功！");
                certifyDetailActivity.runOnUiThread(new j1(certifyDetailActivity, 17));
                return;
            default:
                ReportHistoryFragment reportHistoryFragment = (ReportHistoryFragment) target;
                String str2 = (String) argument;
                // Only the exact text true posts the follow-up with the argument string; anything
                // else, including null, is ignored.
                if ("true".equals(str)) {
                    new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(12, reportHistoryFragment, str2));
                    return;
                }
                return;
        }
    }
}
