/*
 * Packs a target object, a payload and a boolean into one Runnable, with a kind that picks what
 * run does. Kind 0 posts a name request and forwards the reply to the main thread, and kind 1
 * fills a NobleDetailFragment's right section. Kind 2, or any other kind, shows a gift dialog when
 * the flag is set. The fields are untyped, so each kind needs the matching object types at
 * construction.
 */
package app.login.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.destiny.DialogTaskRunnable;
import app.call2.ApiClient;
import app.video.AdapterStatusListener;
import app.video.PagerStatusListener;
import chat.GiftSender;
import chat.ImMessageHelper;
import com.belneza.sunshine.R;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import noble.TextListAdapter;
import noble2.NobleDetailFragment;

import java.util.HashMap;
import java.util.List;

public final class SwitchRunnable implements Runnable {
   public final int kind;
   
   public final Object type;
   
   public final boolean flag;
   
   public final Object data;
   
   public SwitchRunnable(GiftSender.GiftSendCallback callback, boolean show, String message, int kind) {
      this.kind = kind;
      this.type = callback;
      this.flag = show;
      this.data = message;
   }
   
   @Override // java.lang.Runnable
   public final void run() {
      boolean show = this.flag;
      Object object = this.type;
      Object object2 = this.data;
      switch (this.kind) {
         // Any kind other than 0, 1 or 2, such as 3, lands here and treats type as a
         // PagerStatusListener.
         default: {
            PagerStatusListener listener = (PagerStatusListener) object;
            String message = (String) object2;
            if (show) {
               ImMessageHelper.showGiftDialog(listener.adapter.activity, message);
            }
            return;
         }
         case 1: {
            final NobleDetailFragment fragment = (NobleDetailFragment) object;
            final List modules = (List) object2;
            boolean show2 = show;
            // Any exception while updating the views is swallowed, leaving the views as far as
            // they got.
            try {
               // A null or empty module list hides the whole group (GONE); a non-empty list
               // shows it (VISIBLE).
               if (modules != null && modules.size() > 0) {
                  // A true flag shows the got-right text and disables the view; false shows the
                  // get-right text and enables it.
                  fragment.getRightText.setText(show2 ? R.string.noble_got_right : R.string.noble_get_right);
                  fragment.getRightText.setEnabled(!show2);
                  fragment.getRightGroup.setVisibility(View.VISIBLE);
                  fragment.rightGetRecycler.setAdapter(new TextListAdapter(modules));
               }else fragment.getRightGroup.setVisibility(View.GONE);
            } catch (Exception ignore) {
            }
            return;
         }
         case 0: {
            LoginGenderActivity activity = (LoginGenderActivity) object;
            HashMap params = (HashMap) object2;
            // The request runs on the thread executing this runnable; only DialogTaskRunnable,
            // given the response, the flag and kind 1, goes to the main looper.
            String response = ApiClient.postRequest("login/name", params);
            new Handler(Looper.getMainLooper()).post(new DialogTaskRunnable(activity, response, show, 1));
            return;
         }
         case 2: {
            AdapterStatusListener listener = (AdapterStatusListener) object;
            String message = (String) object2;
            if (show) {
               ImMessageHelper.showGiftDialog(listener.adapter.activity, message);
            }
            return;
         }
      }
   }
   
   /**
    * General constructor taking target, payload, flag, kind; the other constructor takes the flag
    * before the message.
    */
   public SwitchRunnable(Object obj, Object obj2, boolean show, int kind) {
      this.kind = kind;
      this.type = obj;
      this.data = obj2;
      this.flag = show;
   }
}
