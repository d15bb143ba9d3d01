/*
 * A RecyclerView that scrolls itself by 2 pixels on each axis every 16 ms while both pollEnabled
 * and scrolling are true. Touching it stops the loop, and lifting or cancelling the touch restarts
 * it, but only if pollEnabled was already true. Nothing here sets pollEnabled from false, so other
 * code must enable it. ScrollTask holds the view only weakly, so a pending post does not keep a
 * detached view alive.
 */
package com.belneza.sunshine.user.invitation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
   /**
    * One shared task instance lets removeCallbacks cancel exactly the pending post.
    */
   public final ScrollTask scrollTask = new ScrollTask(this);
   public boolean pollEnabled;
   public boolean scrolling;

   public AutoPollRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final boolean onTouchEvent(MotionEvent ev) {
      switch (ev.getAction()) {
         // Stopping on touch-down lets the user drag the list without it moving by itself.
         case MotionEvent.ACTION_DOWN: {
            if (scrolling) {
               scrolling = false;
               removeCallbacks(scrollTask);
            }
            break;
         }
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
         case MotionEvent.ACTION_OUTSIDE: {
            if (pollEnabled) {
               // The pending post is removed first so that only one chain of re-posting tasks
               // runs. Two chains would double the speed.
               if (scrolling) {
                  scrolling = false;
                  removeCallbacks(scrollTask);
               }
               pollEnabled = true;
               scrolling = true;
               postDelayed(scrollTask, 16L);
            }
         }
            break;
      }
      // The event is still passed to super, so normal dragging and flinging keep working.
      return super.onTouchEvent(ev);
   }

   public static final class ScrollTask implements Runnable {

      public final WeakReference<AutoPollRecyclerView> viewRef;

      public ScrollTask(AutoPollRecyclerView view) {
         viewRef = new WeakReference<>(view);
      }

      @Override
      public final void run() {
         AutoPollRecyclerView view = viewRef.get();
         // Both flags are checked on every tick, so clearing either one ends the loop, because no
         // new post is made. 2 pixels every 16 ms is about 125 pixels per second.
         if (view != null && view.scrolling && view.pollEnabled) {
            // An axis the layout manager cannot scroll ignores its part of scrollBy.
            view.scrollBy(2, 2);
            view.postDelayed(view.scrollTask, 16L);
         }
      }
   }
}
