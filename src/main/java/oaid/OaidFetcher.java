/*
 * Runs OaidFetchTask on a new thread, then reads the stored id and calls back only when it is
 * non-empty. The calling thread blocks on a latch for at most two seconds; the worker may finish
 * later and still call back, on its own thread.
 */
package oaid;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.DeviceInfoStore;

/**
 * Looks the OAID up with OaidFetchTask, through the id source OaidManager picked for the phone's
 * maker, and hands a found id to the callback. The caller waits at most two seconds, so a slow id
 * service leaves the value for a later start.
 */
public final class OaidFetcher {
    public interface Callback {
        void onOaid(String oaid);
    }

    public static void fetch(Context context, Callback callback) {
        // The shared manager is created on first use and reused by later fetches.
        if (OaidManager.instance == null) {
            OaidManager.instance = new OaidManager();
        }
        OaidManager manager = OaidManager.instance;
        CountDownLatch done = new CountDownLatch(1);
        new Thread(() -> {
            new OaidFetchTask(manager, context).run();
            String oaid = DeviceInfoStore.getString(context, "deviceOaid", null);
            if (oaid != null && !oaid.isEmpty()) {
                callback.onOaid(oaid);
            }
            done.countDown();
        }).start();
        try {
            done.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
