/*
 * Routes events from many callback interfaces into one class: each instance pairs a target object
 * with an integer kind, and each callback method casts target to the type it expects and forwards
 * the event to it. For onRefresh, onResult2 and onResult4 the kind picks both the target type and
 * the behaviour; the other methods each assume one fixed target type. The two final fields are the
 * only state, set once in the constructor, so the creator must pair a target and kind that match
 * the callback that will fire; a mismatch shows up only later as a ClassCastException at the cast.
 * Network responses arrive as strings in onResult4, are parsed from JSON on the calling thread,
 * and the results are handed to the target's activity through runOnUiThread.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.j1;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.h0_2;
import com.google.firebase.messaging.i0_2;
import com.belneza.sunshine.call.floatwindow.FloatVideoService;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.profit.ProfitActivity;

import app.message.ConversationListFragment;
import app.message.MessageHomeFragment;
import app.dialog2.CoinEmptyDialog;
import app.social.TopicListFragment;
import app.social.PassGreetListFragment;
import app.profile.ui.UserDetailFragment;
import app.call.BeautyCallFragment;
import app.call.CallEndFragment;
import app.call2.CallController;
import app.call2.Downloader;
import app.media.MediaPicker;
import app.square.MomentMediaCallback;
import app.match.AudioMatchFragment;
import app.greet.AddImageAudioFragment;
import app.greet.AddTextAudioFragment;
import app.greet.AddTextImageAudioFragment;
import app.greet.GreetData;
import app.greet.GreetTextImageAddFragment;
import app.base2.ActionRunnable;
import app.base2.MultiTaskRunnable;
import app.ui.GreetHelper;
import app.ui2.UiHelper;
import app.moment.ui.MomentAdapter;
import app.entrance.FaceVerifyTask;
import app.reward.TaskItem;
import holder.DialogHolder;
import util.EventBusHelper;
import app.destiny.UiUpdateTask;
import noble2.NobleDetailFragment;
import app.withdraw.CoinInputDialog;
import app.account.ForgetPasswordFragment;
import dynamic.SquareFollowFragment;
import app.user.info.UserUtils;
import app.dialog3.PasswordDialog;
import app.permission.dialog.PermissionHelper;
import app.permission.PermissionCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.common.MainThreadRunnable;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallbackDispatcher implements CursorHelper.EventDaoListener, OnCompleteListener, Downloader.ResultCallback, PermissionCallback, GreetHelper.BoolResultCallback, CoinEmptyDialog.PaySelectionListener, LoginGenderActivity.GenderCallback, SwipeRefreshLayout.OnRefreshListener, UserUtils.FinanceListener, MediaPicker.ResultCallback, PermissionHelper.PermissionCallback, GreetHelper.CodeCallback, PasswordDialog.ForgetListener {
    // Selects which target type and which callback behaviour this instance handles.
    public final int kind;

    /**
     * The object each callback acts on. Its runtime type must match the cast in whichever method
     * fires, which for some methods depends on kind.
     */
    public final Object target;

    /**
     * No check is made here that target suits kind; a wrong pairing fails only when a callback is
     * delivered.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The balances are reloaded: the same step as onRefresh for the kind.
     */
    @Override
    public final void onDone() {
        onRefresh();
    }

    /**
     * Only kinds 10, 11 and 12 have their own branches; every other kind, including the one that
     * reaches this method through onDone, treats target as a ProfitActivity.
     */
    @Override
    public final void onRefresh() {
        switch (kind) {
            default:
                ProfitActivity profitActivity = (ProfitActivity)target;
                // runOnUiThread runs the task at once when already on the UI thread and queues it
                // otherwise.
                profitActivity.runOnUiThread(new j1(profitActivity, 21));
                break;
            case 10:
                ConversationListFragment conversationFragment = (ConversationListFragment)target;
                // Resets paging so the next load starts from the first page: sequence 0 and the
                // no-more-data flag cleared.
                conversationFragment.nextSeq = 0;
                conversationFragment.noMoreData = false;
                // The size is read before clear(), because after clear() it is 0 and the adapter
                // would be told to remove nothing; with 25 recent messages the adapter gets
                // notifyItemRangeRemoved(0, 25).
                int removedCount = conversationFragment.user.recentMessages.size();
                conversationFragment.user.recentMessages.clear();
                conversationFragment.adapter.notifyItemRangeRemoved(0, removedCount);
                // The reload starts only after the adapter has been told the list is empty, so new
                // rows are not mixed with stale ones.
                conversationFragment.loadConversations();
                break;
            case 11:
                CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog)target;
                int coinEmptyDefault = CoinEmptyDialog.DEFAULT;
                coinEmptyDialog.getClass();
                (new Handler(Looper.getMainLooper())).post(new androidx.emoji2.text.m_2(coinEmptyDialog, 13));
                break;
            case 12:
                TopicListFragment topicFragment = (TopicListFragment)target;
                // Paging goes back to page 1 with the pending-load flag cleared and finished set
                // before the topics are loaded again.
                topicFragment.page = 1;
                topicFragment.pendingLoad = false;
                topicFragment.finished = true;
                topicFragment.loadTopics();
                // The refresh indicator is turned off as soon as loadTopics returns, without
                // waiting for any later result that call may deliver.
                topicFragment.refreshLayout.setRefreshing(false);
                break;
        }

    }

    /**
     * Target is a Map from id to a Set of entries; each cursor row is read as id in column 0 and
     * two strings in columns 1 and 2, and the entries are grouped by id. The return value is
     * always null; the result is the filled map. For example rows (5,"a","x"), (5,"b","y"),
     * (7,"a","z") give 5 mapped to two entries and 7 mapped to one.
     */
    @Override
    public final Object apply(Object o) {
        Map metadataById = (Map)target;
        Cursor cursor = (Cursor)o;

        while(cursor.moveToNext()) {
            long id = cursor.getLong(0);
            // The long id is boxed to Long both here and in put, so later rows with the same id
            // find the set created for the first one.
            Set entries = (Set)metadataById.get(id);
            if (entries == null) {
                HashSet newEntries = new HashSet();
                metadataById.put(id, newEntries);
                entries = newEntries;
            }

            CursorHelper.MetadataEntry entry = new CursorHelper.MetadataEntry(cursor.getString(1), cursor.getString(2));
            entries.add(entry);
        }

        return null;
    }

    /**
     * Only a granted permission opens the video picker; a denial does nothing and shows nothing.
     */
    @Override
    public final void onComplete(boolean granted) {
        MomentPostActivity activity = (MomentPostActivity)target;
        if (granted) {
            // The picker's result is delivered to this callback object, which is built around the
            // posting activity.
            MomentMediaCallback mediaCallback = new MomentMediaCallback(activity);
            MediaPicker.pickVideo(activity, mediaCallback);
        }

    }

    @Override
    public final void onSelected(boolean enabled) {
        AudioMatchFragment fragment = (AudioMatchFragment)target;
        int initialValue = AudioMatchFragment.initialValue;
        // A false value is ignored; the coin text is refreshed only when enabled is true.
        if (enabled) {
            fragment.updateCoinText();
        }

    }

    @Override
    public final void onFinished(List list) {
        GreetTextImageAddFragment fragment = (GreetTextImageAddFragment)target;
        // An empty list is ignored; a non-empty one is handed, with the fragment, to task 8 on the
        // UI thread. A null list throws here.
        if (list.size() > 0) {
            fragment.requireActivity().runOnUiThread(new MultiTaskRunnable(8, fragment, list));
        }

    }

    /**
     * Only the first flag is read. true shows freeView (View.VISIBLE); false removes it from
     * layout (View.GONE). Kind 6 targets PhotoActivity; every other kind targets
     * UserDetailFragment.
     */
    @Override
    public final void onResult2(boolean visible, boolean second) {
        switch (kind) {
            case 6:
                View photoFreeView = ((PhotoActivity)target).freeView;
                int photoVisibility;
                if (visible) {
                    photoVisibility = View.VISIBLE;
                } else {
                    photoVisibility = View.GONE;
                }

                photoFreeView.setVisibility(photoVisibility);
                break;
            default:
                UserDetailFragment detailFragment = (UserDetailFragment)target;
                View detailFreeView = detailFragment.freeView;
                int detailVisibility;
                if (visible) {
                    detailVisibility = View.VISIBLE;
                } else {
                    detailVisibility = View.GONE;
                }

                detailFreeView.setVisibility(detailVisibility);
                break;
        }

    }

    /**
     * The flag is ignored for every kind.
     */
    @Override
    public final void onFlag(boolean flag) {
    }

    /**
     * The code value is not read; the greeting-success UI is shown on the adapter's activity for
     * any code.
     */
    @Override
    public final void onCode(int code) {
        UiHelper.showGreetingSuccess(((MomentAdapter)target).activity);
    }

    /**
     * The task's outcome is not inspected; trySetResult is called with null whether the task
     * succeeded or failed.
     */
    @Override
    public final void onComplete(Task task) {
        i0_2.a_2 request = (i0_2.a_2)target;
        int binderValue = h0_2.b;
        request.b.trySetResult(null);
    }

    /**
     * A fragment no longer attached to an activity makes this a no-op for both outcomes.
     */
    @Override
    public final void onOverlayPermission(boolean granted) {
        BeautyCallFragment fragment = (BeautyCallFragment)target;
        if (fragment.getActivity() != null) {
            if (granted) {
                // When granted, the call is marked as shown in a floating window, the remote view
                // for the peer is stopped, the activity is finished, and the float service is
                // started; the intent uses the application context rather than the activity being
                // finished.
                CallController.getInstance().floatWindowShown = true;
                fragment.callEngine.stopRemoteView(fragment.peerId);
                fragment.getActivity().finish();
                Context appContext = fragment.getActivity().getApplicationContext();
                Intent serviceIntent = new Intent(appContext, FloatVideoService.class);
                fragment.getActivity().startService(serviceIntent);
            } else {
                // When denied, the call is left as it is and only the fixed message is passed to
                // the helper.
                androidx.fragment.app.m_2.F("\u9700\u8981\u60ac\u6d6e\u7a97\u6743\u9650\u624d\u80fd\u4f7f\u7528\u6b64\u529f\u80fd\uff01");
            }
        }

    }

    /**
     * The response string is handled by kind; kinds not listed treat target as a
     * ForgetPasswordFragment. In every branch UI work is skipped when no activity is available,
     * except where requireActivity is called directly.
     */
    @Override
    public final void onResult4(String response) {
        switch (this.kind) {
            case 20:
                SquareFollowFragment squareFragment = (SquareFollowFragment)this.target;
                FragmentActivity squareActivity = squareFragment.getActivity();

                try {
                    ArrayList moments = new ArrayList();
                    JSONArray momentArray = new JSONArray(response);
                    int momentCount = momentArray.length();
                    // An empty array posts task 18 instead of a list update.
                    if (momentCount == 0) {
                        if (squareActivity != null) {
                            squareActivity.runOnUiThread(new androidx.emoji2.text.m_2(squareFragment, 18));
                        }
                    } else {
                        // A short page marks the end of data: with a pageSize of 10, 7 moments set
                        // paused to true, while exactly 10 set it to false so another page can be
                        // requested.
                        if (momentCount < squareFragment.pageSize) {
                            squareFragment.paused = true;
                        } else {
                            squareFragment.paused = false;
                        }

                        for(int i = 0; i < momentCount; ++i) {
                            JSONObject momentJson = momentArray.getJSONObject(i);
                            // A moment that fails to parse throws, and the whole page is dropped
                            // in favour of the error task below.
                            MomentData moment = AppUtils.parseMoment(momentJson);
                            moments.add(moment);
                        }

                        if (squareActivity != null) {
                            // The count and the parsed list are handed together to the UI task;
                            // paused is set before it is queued.
                            squareActivity.runOnUiThread(new UiUpdateTask(squareFragment, momentCount, moments, 2));
                        }
                    }
                } catch (Exception e) {
                    // Any failure, whether malformed JSON or a bad moment, posts task 15 when the
                    // fragment still has an activity.
                    if (squareActivity != null) {
                        squareActivity.runOnUiThread(new ActionRunnable(squareFragment, 15));
                    }
                    e.printStackTrace();
                    break;
                }
                break;
            case 4:
                CallEndFragment callEndFragment = (CallEndFragment)this.target;

                try {
                    JSONObject followJson = new JSONObject(response);
                    // Only the exact string "1" counts; a missing follow_flag key throws and is
                    // caught below. The getActivity check runs before requireActivity so a
                    // detached fragment does not throw.
                    if ("1".equals(followJson.getString("follow_flag")) && callEndFragment.getActivity() != null) {
                        FragmentActivity callEndActivity = callEndFragment.requireActivity();
                        ActionRunnable followTask = new ActionRunnable(callEndFragment, 4);
                        callEndActivity.runOnUiThread(followTask);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            case 9:
                MessageHomeFragment messageFragment = (MessageHomeFragment)this.target;
                // The response is not read; only task 7 is posted, and only while the fragment is
                // attached.
                if (messageFragment.getActivity() != null) {
                    FragmentActivity messageActivity = messageFragment.requireActivity();
                    androidx.emoji2.text.l_2 messageTask = new androidx.emoji2.text.l_2(messageFragment, 7);
                    messageActivity.runOnUiThread(messageTask);
                }
                break;
            case 13:
                PassGreetListFragment greetFragment = (PassGreetListFragment)this.target;
                FragmentActivity greetActivity = greetFragment.getActivity();

                try {
                    JSONArray greetArray = new JSONArray(response);
                    ArrayList greets = new ArrayList();

                    for(int i = 0; i < greetArray.length(); ++i) {
                        JSONObject greetJson = greetArray.getJSONObject(i);
                        GreetData greet = new GreetData();
                        greet.id = greetJson.getString("id");
                        greet.type = greetJson.getInt("type");
                        JSONObject content = greetJson.getJSONObject("content");
                        // The greet type decides which content fields are required: 1 words; 2
                        // audio and duration; 3 words and image; 4 words, audio and duration; 5
                        // image, audio and duration; 6 all four. A type outside 1 to 6 sets no
                        // content fields but is still added.
                        switch(greet.type) {
                            case 1:
                                greet.words = content.getString("words");
                                break;
                            case 2:
                                greet.audio = content.getString("audio");
                                greet.duration = content.getString("duration");
                                break;
                            case 3:
                                greet.words = content.getString("words");
                                greet.image = content.getString("image");
                                break;
                            case 4:
                                greet.words = content.getString("words");
                                greet.audio = content.getString("audio");
                                greet.duration = content.getString("duration");
                                break;
                            case 5:
                                greet.image = content.getString("image");
                                greet.audio = content.getString("audio");
                                greet.duration = content.getString("duration");
                                break;
                            case 6:
                                greet.words = content.getString("words");
                                greet.image = content.getString("image");
                                greet.audio = content.getString("audio");
                                greet.duration = content.getString("duration");
                        }

                        // One greet missing a field its type requires throws, so no list is shown
                        // and the error task runs instead.
                        greets.add(greet);
                    }

                    MainThreadRunnable showGreets = new MainThreadRunnable(5, greetFragment, greets);
                    if (greetActivity != null) {
                        greetActivity.runOnUiThread(showGreets);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    com.google.firebase.messaging.x_2 errorTask = new com.google.firebase.messaging.x_2(greetFragment, 7);
                    if (greetActivity != null) {
                        greetActivity.runOnUiThread(errorTask);
                    }
                    break;
                }
                break;
            case 14:
                AddImageAudioFragment imageAudioFragment = (AddImageAudioFragment)this.target;
                // Only the exact string "true" triggers the task; any other response, including
                // "TRUE" or "1", does nothing.
                if ("true".equals(response)) {
                    androidx.emoji2.text.m_2 imageAudioTask = new androidx.emoji2.text.m_2(imageAudioFragment, 16);
                    imageAudioFragment.requireActivity().runOnUiThread(imageAudioTask);
                }
                break;
            case 15:
                AddTextAudioFragment textAudioFragment = (AddTextAudioFragment)this.target;
                if ("true".equals(response)) {
                    androidx.emoji2.text.m_2 textAudioTask = new androidx.emoji2.text.m_2(textAudioFragment, 17);
                    textAudioFragment.requireActivity().runOnUiThread(textAudioTask);
                }
                break;
            case 16:
                AddTextImageAudioFragment textImageAudioFragment = (AddTextImageAudioFragment)this.target;
                // There is no attachment check in kinds 14 to 16; requireActivity throws
                // IllegalStateException when the fragment has no activity.
                if ("true".equals(response)) {
                    ActionRunnable textImageAudioTask = new ActionRunnable(textImageAudioFragment, 10);
                    textImageAudioFragment.requireActivity().runOnUiThread(textImageAudioTask);
                }
                break;
            case 24:
                NobleDetailFragment nobleFragment = (NobleDetailFragment)this.target;
                int nobleFlag = NobleDetailFragment.DEFAULT_FLAG;

                // The response is not read, and any exception, including requireActivity failing
                // on a detached fragment, is swallowed, so in that case nothing happens.
                try {
                    FragmentActivity nobleActivity = nobleFragment.requireActivity();
                    ActionRunnable nobleTask = new ActionRunnable(nobleFragment, 20);
                    nobleActivity.runOnUiThread(nobleTask);
                } catch (Exception e) {
                }
                break;
            case 21:
                CertifyDetailActivity certifyActivity = (CertifyDetailActivity)this.target;

                try {
                    // All seven fields are required; a missing one throws before the verification
                    // task is created.
                    JSONObject certifyJson = new JSONObject(response);
                    String userId = certifyJson.getString("userid");
                    String nonce = certifyJson.getString("nonce");
                    String sign = certifyJson.getString("sign");
                    String appId = certifyJson.getString("appid");
                    String faceId = certifyJson.getString("faceId");
                    String orderNo = certifyJson.getString("orderNo");
                    String apiVersion = certifyJson.getString("apiVersion");
                    // The constructor takes the values in a different order from the one they are
                    // read in; keep this order when changing either side.
                    FaceVerifyTask faceVerifyTask = new FaceVerifyTask(certifyActivity, faceId, orderNo, appId, apiVersion, nonce, userId, sign);
                    certifyActivity.runOnUiThread(faceVerifyTask);
                } catch (Exception e) {
                    // On failure the request flag is cleared here; on success it is left as it is.
                    certifyActivity.isRequesting = false;
                    e.printStackTrace();
                    break;
                }
                break;
            case 22:
                UserEditActivity editActivity = (UserEditActivity)this.target;

                try {
                    JSONObject editJson = new JSONObject(response);
                    // task_new is optional; a response without it posts nothing.
                    if (editJson.has("task_new")) {
                        JSONArray tasks = editJson.getJSONArray("task_new");

                        for(int i = 0; i < tasks.length(); ++i) {
                            TaskItem task = editActivity.parseTask(tasks.getJSONObject(i));
                            DialogHolder taskHolder = new DialogHolder(task);
                            // Each parsed task is posted on the event bus in array order; if a
                            // later item fails, the ones already posted stay posted and the error
                            // is swallowed.
                            EventBusHelper.post(taskHolder);
                        }
                    }
                } catch (Exception e) {
                    break;
                }
                break;
            case 28:
                CoinInputDialog coinInputDialog = (CoinInputDialog)this.target;
                int coinInputValue = CoinInputDialog.DEFAULT_VALUE;
                FragmentActivity coinInputActivity = coinInputDialog.getActivity();

                try {
                    // The hint is stored on the dialog before the UI task is queued, so the task
                    // can read it; a missing rmb_num posts task 19 instead.
                    coinInputDialog.hint = (new JSONObject(response)).getString("rmb_num");
                    androidx.emoji2.text.m_2 coinTask = new androidx.emoji2.text.m_2(coinInputDialog, 24);
                    if (coinInputActivity != null) {
                        coinInputActivity.runOnUiThread(coinTask);
                    }
                } catch (Exception e) {
                    com.google.firebase.messaging.x_2 coinErrorTask = new com.google.firebase.messaging.x_2(coinInputDialog, 19);
                    if (coinInputActivity != null) {
                        coinInputActivity.runOnUiThread(coinErrorTask);
                    }
                    break;
                }
                break;
            default:
                ForgetPasswordFragment forgetFragment = (ForgetPasswordFragment)this.target;
                // Any non-empty response triggers task 21; an empty string is ignored and a null
                // one throws.
                if (response.length() > 0) {
                    com.google.firebase.messaging.x_2 forgetTask = new com.google.firebase.messaging.x_2(forgetFragment, 21);
                    forgetFragment.requireActivity().runOnUiThread(forgetTask);
                }
        }

    }

    /**
     * Cancelling is ignored.
     */
    @Override
    public final void onCancel() {
    }
}
