/*
 * Keeps at most one chat WebSocket open and turns its server messages into tasks for the main
 * thread. connect opens the socket with the user's token, and onOpen sends a login frame and
 * starts a daemon ping Timer. onClosed and onFailure both go through closed, which clears socket
 * and stops the timer so a later connect can open a new socket. The manager's monitor guards
 * socket and pingTimer across the caller's thread and OkHttp's listener thread.
 */
package app.call2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.login.ui.TaskRunnable;
import app.task6.CallbackRunnable;

import com.belneza.sunshine.singleton.User;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The chat socket to User.websocketHost (from the login reply), opened by the home screen. It
 * announces the user on opening and pings every websocketPongInterval seconds; UserUtils closes
 * it with a "loginout" message at logout. The server tells of others coming online: a noble
 * ("vip_login", with from_user_vipid) to everyone online, anyone ("follow_login", with
 * from_user_avatar) to its followers; VipFloating shows them on the main thread.
 */
public final class ChatSocketManager {
    private static ChatSocketManager instance;
    /**
     * Non-null from connect until closed() runs for this same socket, so it also serves as the
     * already-connected flag.
     */
    public WebSocket socket;
    /**
     * Created in onOpen and cancelled in closed(); it stays null until the socket opens.
     */
    public Timer pingTimer;

    public static synchronized ChatSocketManager getInstance() {
        if (instance == null) {
            instance = new ChatSocketManager();
        }
        return instance;
    }

    /**
     * Does nothing while a socket is open or when the login gave no host.
     */
    public synchronized void connect() {
        User user = User.getInstance();
        if (socket != null || TextUtils.isEmpty(user.websocketHost)) {
            return;
        }
        // A missing token is sent as an empty header instead of being left out.
        Request request = new Request.Builder().url(user.websocketHost).header("token", user.token == null ? "" : user.token).build();
        // connect holds the lock while it stores the socket, so a listener call that reaches
        // closed() or the onOpen block waits and then sees the stored socket.
        socket = ApiClient.client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send(message("login"));
                // The interval has a floor of 5 seconds: a pong interval of 0 or 3 gives 5000 ms,
                // and 20 gives 20000 ms.
                int interval = Math.max(user.websocketPongInterval, 5) * 1000;
                synchronized (ChatSocketManager.this) {
                    // A daemon timer does not keep the process alive, and its first ping comes one
                    // full interval after opening.
                    pingTimer = new Timer("chat-socket-ping", true);
                    pingTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            webSocket.send(message("ping"));
                        }
                    }, interval, interval);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    JSONObject object = new JSONObject(text);
                    // Types other than the two below fall through both branches and are ignored.
                    String type = object.optString("type");
                    Handler handler = new Handler(Looper.getMainLooper());
                    if (type.equals("vip_login")) {
                        // getString throws when a field is missing, so such a message is dropped
                        // silently by the catch below.
                        handler.post(new CallbackRunnable(6, object.getString("from_user_vipid"), object.getString("from_user_name")));
                    } else if (type.equals("follow_login")) {
                        handler.post(new TaskRunnable(object.getString("from_user_name"), object.getString("from_user_id"), object.getString("from_user_avatar"), 2));
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket);
            }
        });
    }

    synchronized void closed(WebSocket webSocket) {
        // Callbacks from an older, replaced socket return here, so they cannot clear a newer
        // connection or its timer.
        if (socket != webSocket) {
            return;
        }
        socket = null;
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
    }

    /**
     * Every outgoing frame (login, ping and the logout message) carries the same sender fields; if
     * a put fails, the frame is sent with the fields added so far.
     */
    static String message(String type) {
        User user = User.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("from_user_id", user.userId);
            object.put("from_user_name", user.userName);
        } catch (Exception ignored) {
        }
        return object.toString();
    }
}
