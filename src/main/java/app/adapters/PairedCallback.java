/*
 * Pairs an owner with a second argument, and each callback method casts both to the types it
 * expects, so an instance must be built for the one callback it will receive; other methods would
 * fail at their casts. The database callback checks whether any event exists for a transport
 * context, while the others forward a network or chat result to chat rules, a match alert, a
 * dialog task or a service handler.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.messaging.EnhancedIntentService;
import com.belneza.sunshine.square.model.MomentData;
import com.tencent.imsdk.v2.V2TIMMessage;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.online.UserListAdapter;
import wd.UserState;
import app.moment.ui.MomentAdapter;
import app.user.info.UserUtils;
import app.call2.Downloader;
import app.permission.dialog.MatchResultCallback;
import app.destiny.DialogTaskRunnable;
import chat.AccostGuard;
import app.ui.GreetHelper;
import app.withdraw.CoinInputDialog;

public final class PairedCallback implements CursorHelper.EventDaoListener, OnCompleteListener, GreetHelper.CodeCallback, AccostGuard.ReceiveCallback, Downloader.ResultCallback, GreetHelper.BoolResultCallback, CoinInputDialog.Listener {
    public final Object owner;
    public final Object arg;

    public PairedCallback(Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    /**
     * Returns FALSE when the context has no stored id, and otherwise whether at least one event
     * references that id.
     */
    @Override
    public final Object apply(Object o) {
        CursorHelper store = (CursorHelper)this.owner;
        TransportContext request = (TransportContext)this.arg;
        SQLiteDatabase database = (SQLiteDatabase)o;
        store.getClass();
        Long contextId = CursorHelper.findContextId(database, request);
        Boolean hasEvents;
        if (contextId == null) {
            hasEvents = Boolean.FALSE;
        } else {
            // The row check runs on the store's own database handle rather than the one passed in.
            SQLiteDatabase readDatabase = store.openDatabase();
            String[] args = new String[]{contextId.toString()};
            // LIMIT 1 stops after the first matching row; only existence matters, not the count.
            String sql = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
            Cursor cursor = readDatabase.rawQuery(sql, args);
            MultiModeCallback rowCheck = new MultiModeCallback(1);
            // The mode-1 callback's result is cast to Boolean.
            hasEvents = (Boolean)CursorHelper.mapCursor(cursor, rowCheck);
        }

        return hasEvents;
    }

    /**
     * The message is not read; chat rules are loaded for the moment's author with the value 0.
     */
    @Override
    public final void onResult(V2TIMMessage message) {
        MomentAdapter adapter = (MomentAdapter)this.owner;
        MomentData moment = (MomentData)this.arg;
        String userId = moment.userId;
        UserUtils.loadChatRules(adapter.activity, userId, 0);
    }

    /**
     * The second flag is not read; matched travels with the activity and context to the callback
     * that handles the alert fetch.
     */
    @Override
    public final void onResult2(boolean matched, boolean second) {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity)this.owner;
        Context context = (Context)this.arg;
        Downloader.fetchUrl("main/alert-video-match", new MatchResultCallback(activity, context, matched));
    }

    /**
     * The code is not read; the state's text is passed as the user argument when loading chat
     * rules.
     */
    @Override
    public final void onCode(int code) {
        UserListAdapter adapter = (UserListAdapter)this.owner;
        UserState state = (UserState)this.arg;
        String text = state.text;
        UserUtils.loadChatRules(adapter.activity, text, 0);
    }

    /**
     * Forwards owner, intent and task unchanged to the static handler.
     */
    @Override
    public final void onComplete(Task task) {
        EnhancedIntentService.a((EnhancedIntentService)this.owner, (Intent)this.arg, task);
    }

    @Override
    public final void onResult4(String response) {
        FragmentManager fragmentManager = (FragmentManager)this.owner;
        SharedPreferences preferences = (SharedPreferences)this.arg;
        boolean enabled;
        // Only the exact string "true" enables; "TRUE", "1" or an empty response give false.
        if ("true".equals(response)) {
            enabled = true;
        } else {
            enabled = false;
        }

        (new Handler(Looper.getMainLooper())).post(new DialogTaskRunnable(fragmentManager, enabled, preferences));
    }
}
