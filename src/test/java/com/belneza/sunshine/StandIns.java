/*
 * Shared helpers for the Robolectric tests. server() starts one ApiServer per JVM, points the
 * app's sunshine.api and sunshine.outside properties at it, and subscribes the toast recorder on
 * the default EventBus. signedIn clears what an earlier app start left in the process: the
 * EventBus main-thread poster, IM listeners, the toast list and the media player. It then creates
 * an account and stores its token and consent in the app's preferences, so it must run before the
 * entrance activity is built. waitFor pumps the main looper while real threads finish, and toast()
 * and texts() read back what the app showed.
 */
package com.belneza.sunshine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import com.tencent.imsdk.v2.V2TIMManager;

import apiserver.ApiServer;

/**
 * Test support: the API stand-in server on 127.0.0.1, an account that the next start logs in
 * with, and waiting while the app's HTTP threads answer.
 */
public final class StandIns {
    /**
     * Created on the first server() call and then shared by every test class in the JVM; nothing
     * in this class stops it.
     */
    private static ApiServer server;
    /**
     * A single recorder instance, so the isRegistered check in server() always sees the same
     * subscriber and registers it only once.
     */
    private static final ToastRecorder RECORDER = new ToastRecorder();

    public static ApiServer server() {
        if (server == null) {
            try {
                // Port 0 is passed; the address the server actually uses is read back through
                // baseUrl() below.
                server = ApiServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Set only when the server is first started, so every later app start in this JVM uses
            // the same address. Both properties resolve to the one server.
            System.setProperty("sunshine.api", server.baseUrl());
            System.setProperty("sunshine.outside", server.baseUrl());
        }
        // Checked on every call rather than only at first start, so however often server() runs,
        // the recorder ends up registered exactly once.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(RECORDER)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(RECORDER);
        }
        return server;
    }

    /**
     * Runs the main looper until done holds; fails after thirty seconds (slow or busy machines answer late).
     */
    public static void waitFor(BooleanSupplier done) {
        // The deadline uses wall-clock time, not looper time, because the app's HTTP answers come
        // from real threads that only progress while this thread sleeps.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // fail throws AssertionError, which ends the loop on timeout.
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs whatever the HTTP threads have posted back to the main thread, so the work that
            // makes done true can happen.
            ShadowLooper.idleMainLooper();
            try {
                // Real time for the background threads between looper passes, at 20 ms a round,
                // which is roughly 1500 rounds before the 30 s deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // When done is already true the loop is skipped, so this single idle is all that runs.
        // That is how waitFor(() -> true) flushes pending main-thread work, and it also runs
        // anything the last callback posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A registered account whose token is stored, with the privacy consent given, so that the
     * next start of SLEntranceActivity logs in with it. Returns the account's server record.
     */
    public static Map<String, Object> signedIn(String name, boolean male) {
        // A test that ended with a main-thread event queued leaves EventBus's poster waiting for a
        // message that the looper reset dropped, so no later test got such events; wake it.
        android.os.Handler poster = org.robolectric.util.ReflectionHelpers.getField(org.greenrobot.eventbus.EventBus.getDefault(), "mainThreadPoster");
        // The message carries nothing. Its only job is to make the poster's handler run again.
        poster.sendMessage(poster.obtainMessage());
        // A start is a new app process. The IM stand-in lives on in this JVM, and the listeners of
        // an app that an earlier test left running would write their rows into the conversation
        // list (User.recentMessages) of the app started now, behind its adapter's back.
        synchronized (V2TIMManager.getInstance()) {
            // Both lists are cleared under the manager's monitor, so any other code that locks the
            // same instance sees them emptied together.
            org.robolectric.util.ReflectionHelpers.<List<?>>getField(V2TIMManager.getInstance(), "msgListeners").clear();
            org.robolectric.util.ReflectionHelpers.<List<?>>getField(V2TIMManager.getInstance(), "conversationListeners").clear();
        }
        // Started or reused before the account is made, because the account and token store
        // belongs to the server.
        ApiServer api = server();
        // Cleared on each sign-in, so toast() and TOASTS only reflect the app started after this
        // call.
        TOASTS.clear();
        // The host has no media decoder, and its player refuses sources it was not told about: a
        // sound that the app plays (a message, a gift) would end its player thread, and the app's
        // crash handler would start it again from the entrance. Every sound is a valid, silent file.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        // Gender is stored as "1" for male and "2" otherwise. Birthday and avatar are fixed, so
        // accounts differ only in id, name and gender.
        Map<String, Object> account = api.store.newAccount();
        account.put("user_name", name);
        account.put("user_gender", male ? "1" : "2");
        account.put("user_birthday", "1995-06-01");
        account.put("user_avatar", api.baseUrl() + "uploads/avatar.png");
        // The token is issued for the new account's user_id. Storing it below is what lets the
        // next start skip the login screen.
        String token = api.store.newToken(account.get("user_id"));
        // commit() writes synchronously, so the consent and token are in place before the caller
        // builds the activity that reads them. The file name and both keys must match what the app
        // reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE)
                .edit().putString("PRIVACY_AGREE_INFO", "agree").putString("USER_TOKEN_STORAGE", token).commit();
        return account;
    }

    /** The toasts the app showed since the last signedIn, in order. */
    static final List<String> TOASTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Records each toast as app.toast.ToastManager posts it: the posted message goes again when
     * any toast window hides, so reading it later may find nothing.
     */
    public static final class ToastRecorder {
        /**
         * The default thread mode delivers the event on the posting thread, which may not be the
         * test thread; TOASTS is a copy-on-write list for that reason.
         */
        @org.greenrobot.eventbus.Subscribe
        public void onToast(app.toast.ToastMessage message) {
            // Stored as a String at post time, so the record does not depend on the toast window
            // still existing later.
            TOASTS.add(message.text.toString());
        }
    }

    /**
     * The text of the last toast the app showed, or null.
     */
    public static String toast() {
        // An empty list gives null instead of throwing, so callers can compare with equals on a
        // string literal.
        return TOASTS.isEmpty() ? null : TOASTS.get(TOASTS.size() - 1);
    }

    /**
     * The texts of the visible TextViews under root, in tree order.
     */
    public static List<String> texts(View root) {
        // Depth-first, parent before children, which is the order the views appear in the tree.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view cuts off its whole subtree, even children that are themselves
        // VISIBLE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews, including empty edit fields and buttons, are left out, so a result can
        // be compared with lists of shown texts only.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
