/*
 * Multi-role callback: each interface method casts owner and data to the types its role needs, so
 * an instance must reach only the callback it was built for. It fills the call-end dialog from
 * loaded user details or ends the call when none arrive, posts home UI work, reports whether the
 * event store holds events for a request, removes a pending key once a task completes, routes
 * dialog choices for the noble or album screens by kind, and settles or records a call from a JSON
 * reply.
 */
package app.task5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.u_2;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserDetailData;
import com.belneza.sunshine.user.noble.model.NobleData;

import we.PrivateAccostApi;
import app.call2.CallController;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.chat3.ChatStreamOps;
import app.click.HomeFragment;
import app.evaluate.CallEndDialog;
import app.media.RoundedCornersTransformation;
import app.noble.NobleFragment;
import app.permission.dialog.PermissionHelper;
import app.profile2.AlbumEditFragment;
import app.ui.MultiCallback;
import app.user.info.UserUtils;
import app.vip.VipFloating;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.common.MainThreadRunnable;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

import org.json.JSONObject;

/**
 * kind matters only in onResult3: 5 selects the noble branch, any other value the album branch.
 */
public final class EventHandler implements SynchronizationGuard.CriticalSection, Continuation, PrivateAccostApi.AccostCallback, UserUtils.UserDetailListener, Downloader.ResultCallback, ResultCallback {
    public final int kind;
    public final Object owner;
    public final Object data;

    public EventHandler(int i, Object owner, Object data) {
        this.kind = i;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onDetailLoaded(UserDetailData userDetailData) {
        CallMainActivity callMainActivity = (CallMainActivity) this.owner;
        String str = (String) this.data;
        // With no details the call is hung up, stream operation 10 is sent with the string in
        // data, and the activity finishes without showing a dialog.
        if (userDetailData == null) {
            CallController.getInstance().hangup();
            ChatStreamOps.sendStreamOperate(10, str);
            callMainActivity.finish();
            return;
        }
        // A dialog already under this tag is reused, so repeated loads only refresh its views and
        // only a new one gets the TaskCallback listener; showNow commits at once, so the views
        // exist for the code below.
        CallEndDialog dialog = (CallEndDialog) callMainActivity.getSupportFragmentManager().findFragmentByTag("callEndPreDialog");
        if (dialog == null) {
            dialog = new CallEndDialog();
            dialog.listener = new TaskCallback(2, callMainActivity, str);
            dialog.showNow(callMainActivity.getSupportFragmentManager(), "callEndPreDialog");
        }
        // Fields are mapped as the code stands: city is the head image, allowChat picks the male
        // icon and colour, and weight is passed to calculateAge.
        com.bumptech.glide.RequestBuilder avatarRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(dialog).load(userDetailData.city).circleCrop();
        avatarRequest.into(dialog.headImage);
        dialog.nameText.setText(userDetailData.nickname);
        dialog.genderIcon.setImageResource(userDetailData.allowChat ? R.drawable.ic_online_male : R.drawable.ic_online_female);
        dialog.ageText.setText(User.calculateAge(userDetailData.weight));
        dialog.ageText.setTextColor(dialog.requireContext().getColor(userDetailData.allowChat ? R.color.male_color : R.color.female_color));
        dialog.realNameIcon.setVisibility(userDetailData.hasMultiplePhotos() ? View.VISIBLE : View.GONE);
        dialog.identifyIcon.setVisibility(userDetailData.isFemale() ? View.VISIBLE : View.GONE);
        dialog.nobleIcon.setVisibility(VipFloating.isPositiveNumber(userDetailData.occupation) ? View.VISIBLE : View.GONE);
        com.bumptech.glide.Glide.with(dialog).load(VipFloating.getBadgeIcon(userDetailData.occupation)).into(dialog.nobleIcon);
        dialog.photoImage.setVisibility(View.GONE);
        dialog.photoImage1.setVisibility(View.GONE);
        dialog.photoImage2.setVisibility(View.GONE);
        List list = userDetailData.tags;
        // A null tag list counts as zero photos.
        int size = list != null ? list.size() : 0;
        dialog.requireContext();
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation("#ffffffff", 10);
        // At most three tags become photos, in photoImage, photoImage1 and photoImage2, sharing
        // one rounded-corner transform; the loop breaks at the fourth. Example: five tags show
        // three photos, one tag shows only photoImage.
        for (int i2 = 0; i2 < size; i2++) {
            if (i2 == 0) {
                dialog.photoImage.setVisibility(View.VISIBLE);
                com.bumptech.glide.RequestBuilder photoRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(dialog).load((String) userDetailData.tags.get(i2)).transform(roundedCornersTransformation);
                photoRequest.into(dialog.photoImage);
            } else if (i2 == 1) {
                dialog.photoImage1.setVisibility(View.VISIBLE);
                com.bumptech.glide.RequestBuilder photoRequest1 = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(dialog).load((String) userDetailData.tags.get(i2)).transform(roundedCornersTransformation);
                photoRequest1.into(dialog.photoImage1);
            } else if (i2 == 2) {
                dialog.photoImage2.setVisibility(View.VISIBLE);
                com.bumptech.glide.RequestBuilder photoRequest2 = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(dialog).load((String) userDetailData.tags.get(i2)).transform(roundedCornersTransformation);
                photoRequest2.into(dialog.photoImage2);
            } else {
                break;
            }
        }
        // The spacer shows only when the first photo slot stayed hidden, that is when the tag list
        // was null or empty.
        dialog.noPhotoExtraSpace.setVisibility(dialog.photoImage.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onResult6(boolean bool) {
        Fragment homeFragment = (HomeFragment) this.owner;
        User user = (User) this.data;
        // The boolean is ignored; a detached fragment has no context and is skipped, since
        // requireActivity would throw.
        if (homeFragment.getContext() == null) {
            return;
        }
        homeFragment.requireActivity().runOnUiThread(new MainThreadRunnable(2, homeFragment, user));
    }

    @Override
    public final Object execute() {
        SyncService syncService = (SyncService) this.owner;
        TransportContext request = (TransportContext) this.data;
        // Runs inside the guard; the store's answer for this request is the section's result.
        return syncService.eventStore.hasEvents(request);
    }

    @Override
    public final Object then(Task result) {
        u_2 deduplicator = (u_2) this.owner;
        String str = (String) this.data;
        // Under the owner's lock, the key in data is removed from its b collection once the task
        // completes, success or failure, and the task passes through unchanged.
        synchronized (deduplicator) {
            deduplicator.b.remove(str);
            return result;
        }
    }

    @Override
    public final void onResult3(int i, Object obj) {
        int i2 = this.kind;
        Object data = this.data;
        Object owner = this.owner;
        switch (i2) {
            case 5:
                NobleFragment nobleFragment = (NobleFragment) owner;
                NobleData nobleData = (NobleData) data;
                int i3 = NobleFragment.DEFAULT_INDEX;
                // Only result 1 opens the pay dialog for the NobleData; other results do nothing.
                if (i == 1) {
                    nobleFragment.showPayDialog(nobleData);
                    break;
                } else {
                    nobleFragment.getClass();
                    break;
                }
            default:
                AlbumEditFragment albumEditFragment = (AlbumEditFragment) owner;
                View view = (View) data;
                // Result 2 requests photo permission with a MultiCallback carrying the tapped
                // view, 1 saves the images, and other codes are ignored.
                if (i == 2) {
                    PermissionHelper.requestPhotos((androidx.appcompat.app.AppCompatActivity) albumEditFragment.getActivity(), new MultiCallback(8, albumEditFragment, view));
                    break;
                } else if (i == 1) {
                    albumEditFragment.saveImages();
                    break;
                } else {
                    break;
                }
        }
    }

    @Override
    public final void onResult4(String str) {
        CallController callController = (CallController) this.owner;
        Context context = (Context) this.data;
        try {
            JSONObject jSONObject = new JSONObject(str);
            int state = jSONObject.getInt("state");
            // State -6 resets both durations from info.chat_duratime, clears settled and
            // retryCount, and posts MainThreadRunnable kind 8 to the main looper; state 1 settles
            // the call with the full reply.
            if (state == -6) {
                callController.callDuration = callController.roundDuration = jSONObject.getJSONObject("info").getInt("chat_duratime");
                callController.settled = false;
                callController.retryCount = 0;
                new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(8, callController, context));
            } else if (state == 1) {
                callController.settleCall(context, jSONObject);
            } else {
                callController.sendCallRecord(context, "通话结束", null, null);
            }
        } catch (Exception e) {
            callController.sendCallRecord(context, "通话结束", null, null);
        }
    }
}
