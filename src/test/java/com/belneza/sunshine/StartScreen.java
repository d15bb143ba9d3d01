/*
 * Renders the app's first screen on the host. It builds the launcher activity through setup(),
 * then keeps flushing the main looper for about three seconds so first network answers and any
 * dialogs can arrive. Next it copies the windows that WindowManagerGlobal tracks. Each window is
 * printed as an indented tree of its visible views and drawn onto one white bitmap the size of the
 * display, in ascending window type.
 */
package com.belneza.sunshine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: the host's part of starting the app. It starts the API stand-in
 * server, launches the manifest's launcher activity, lets it run its first steps, prints what the
 * screen shows (each window's visible views with their ids and texts) and writes it to
 * target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        StandIns.server();
        SLEntranceActivity activity = Robolectric.buildActivity(SLEntranceActivity.class).setup().get();
        // Wall-clock loop. Each round flushes the main looper once through waitFor(() -> true) and
        // then sleeps 100 ms, so answers that arrive during a sleep run on the next round: about
        // 30 rounds in 3 s.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            StandIns.waitFor(() -> true);
            Thread.sleep(100);
        }
        // mViews is read by reflection and copied, so the sort below never reorders the
        // framework's own list.
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        // The activity's window first, then dialogs and popups above it.
        windows.sort((a, b) -> ((WindowManager.LayoutParams) a.getLayoutParams()).type - ((WindowManager.LayoutParams) b.getLayoutParams()).type);
        // The display size from resources sets the canvas, so windows of other sizes are placed
        // relative to it.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View window : windows) {
            System.out.println("== window " + window.getClass().getSimpleName() + " " + window.getWidth() + "x" + window.getHeight());
            print(window, "");
            // save() and restore() keep each window's translation from adding onto the next
            // window's.
            canvas.save();
            // Windows smaller than the display, such as dialogs, are centred: a 600-pixel-wide
            // window on a 1080-pixel display is shifted right by (1080 - 600) / 2 = 240.
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/start.png");
    }

    private static void print(View view, String indent) {
        // A hidden view prunes its subtree, as in StandIns.collect.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids defined in resources print by entry name. An id with no resource entry
                // throws NotFoundException and prints as its number instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        // Unlike StandIns.texts, every TextView prints its text here, even when it is empty.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
