/*
 * Puts five callback interfaces on one object, so a single instance can be registered with a
 * dialog, a request or a list action. Each callback casts host and payload to its own types, so an
 * instance only works for the callback that matches how it was built. type means something
 * different in each callback: the adapter position in onCode, the dial argument in the no-argument
 * onConfirm, and a value handed to UiUpdateRunnable in onResult5. onSent and onCancel do nothing.
 */
package app.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.square.model.MomentData;

import app.adapters.PairedCallback;
import app.base2.MultiTaskRunnable;
import app.ui.binding.SwipeListBinding;
import app.callback2.ResultCallback;
import chat.EasyHelloGuide;
import chat.GiftSender;
import app.destiny.UiUpdateRunnable;
import app.dialog2.CallWarningDialog;
import app.moment.ui.MomentAdapter;
import app.ui.GreetHelper;
import app.ui2.UiHelper;
import util.EventBusHelper;
import app.message.ConversationListFragment;
import app.message.UserNameCallback;
import model.DetailItem;
import app.call2.Downloader;
import app.online.UserListAdapter;
import app.profile2.ResponseHandler;
import wd.UserState;
import app.stealth.StealthListFragment;
import app.textinput.InputDialog;
import app.user.info.CallHelper;

import java.util.TreeMap;

public final class CallbackAdapter implements CallWarningDialog.ConfirmListener,
        GreetHelper.CodeCallback,
        InputDialog.InputCallback,
        GiftSender.GiftSendCallback,
        ResultCallback {
    public final Object host;
    public final Object payload;
    public final int type;

    public CallbackAdapter(int type,
                           Object host,
                           Object payload) {
        this.host = host;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onSent() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult5(boolean isApproved, boolean shouldRemove, String message) {
        MomentAdapter feedAdapter = (MomentAdapter) host;
        MomentData momentData = (MomentData) payload;

        // When the adapter has no activity the result is dropped. Approval is checked before
        // removal, and a result that is neither changes nothing.
        Activity activity = feedAdapter.activity;
        if (activity != null) {
            if (isApproved) {
                activity.runOnUiThread(new UiUpdateRunnable(feedAdapter, momentData, type, 2));
            } else if (shouldRemove) {
                activity.runOnUiThread(new MultiTaskRunnable(11, feedAdapter, momentData));
            }
        }
    }

    @Override
    public final void onCode(int code) {
        UserListAdapter recyclerAdapter = (UserListAdapter) host;
        UserState user = (UserState) payload;

        // Every branch, including the -4 branch, clears isLoading.
        if (code != -4) {
            AppCompatActivity activity = recyclerAdapter.activity;
            // type holds the row's adapter position, which notifyItemChanged uses.
            int position = type;
            switch (code) {
                case 1:
                    recyclerAdapter.isLoading = false;
                    user.selected = true;
                    user.blocked = true;
                    recyclerAdapter.notifyItemChanged(position);
                    UiHelper.showGreetingSuccess(activity);
                    break;

                case 10:
                    recyclerAdapter.isLoading = false;
                    user.selected = true;
                    user.blocked = true;

                    // When the guide is shown the row is not refreshed here, even though its flags
                    // changed.
                    if (EasyHelloGuide.shouldShowGuide(activity)) {
                        EasyHelloGuide.showGuide(activity, "destiny", user.text);
                    } else {
                        recyclerAdapter.notifyItemChanged(position);
                        // Ask the user to complete the profile
                        GreetHelper.showNotCompleteDialog(activity, new PairedCallback(recyclerAdapter, user));
                    }
                    break;
                // Code 80 only clears the loading flag and shows no message.
                case 80:
                    recyclerAdapter.isLoading = false;
                    break;
                // Any other code shows the greeting success message.
                default:
                    recyclerAdapter.isLoading = false;
                    UiHelper.showGreetingSuccess(activity);
                    break;
            }
        } else {
            // Not enough balance
            recyclerAdapter.isLoading = false;
            m_2.F("余额不足！");
        }
    }

    @Override
    public final void onConfirm(String remarkName) {
        ConversationListFragment fragment = (ConversationListFragment) host;
        MessageListItem item = (MessageListItem) payload;

        // TreeMap keeps the request parameters sorted by key.
        TreeMap params = new TreeMap<>();
        params.put("friend_user_id", item.role);

        // An empty name removes the notes
        boolean reqSaveNotes = !TextUtils.isEmpty(remarkName);

        // A null or empty name sends only friend_user_id to the cancel endpoint. UserNameCallback
        // receives the same flag and the name.
        if (reqSaveNotes) {
            params.put("notes", remarkName);
        }

        Downloader.postAsync(reqSaveNotes ? "friend/set-notes" : "friend/cancel-notes", params, new UserNameCallback(reqSaveNotes, item, remarkName));
    }

    @Override
    public final void onResult3(int status, Object model) {
        StealthListFragment stealthFrag = (StealthListFragment) host;

        // Only status 1 acts; any other status is ignored.
        if (status == 1) {
            DetailItem targetUser = (DetailItem) payload;

            // The empty state is shown when registered holds nothing, and this happens before the
            // cancel request is sent.
            if (EventBusHelper.isEmpty(stealthFrag.registered)) {
                stealthFrag.binding.emptyState.rootLayout.setVisibility(View.VISIBLE);
            }

            // A null payload, or one without an id, skips the request.
            if (targetUser != null && !TextUtils.isEmpty(targetUser.title)) {
                TreeMap params = new TreeMap<>();
                params.put("stealth_user_id", targetUser.title);

                Downloader.postAsync("vip/cancel-stealth-user", params, new ResponseHandler(targetUser, 3));
            }
        }
    }

    @Override
    public final void onConfirm() {
        PhotoActivity activity = (PhotoActivity) host;
        IMTargetData data = (IMTargetData) payload;
        int type = this.type;
        // Makes the same cooldown check as ActionClickListener's path without the warning, with
        // this.type as the dial argument.
        CallHelper.checkDialCooldown(activity, activity, data.userId, type, true, 5, null);
    }

    /**
     * Same as the main constructor with a different argument order, taking a StealthListFragment
     * as host.
     */
    public CallbackAdapter(StealthListFragment host, int type, Object payload) {
        this.host = host;
        this.type = type;
        this.payload = payload;
    }
}
