/*
 * Runs one deferred action picked by taskId against a single target object, so one Runnable class
 * can stand in for many small callbacks. The constructor stores the target and the id, and run()
 * switches on the id, casts the target to the type that branch expects and works on it directly.
 * Most branches touch fragment or dialog views and so belong on the main thread. A few instead do
 * blocking work: starting a recorder, posting a network request or reading package metadata. The
 * caller must pair each id with a target of the matching type, or the cast throws
 * ClassCastException.
 */
package app.base2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.j1;

import app.call.CallEndFragment;
import app.call2.CosUploader;
import app.call2.ApiClient;
import app.chat.GreetEditAdapter;
import app.coupon.CouponBagFragment;
import app.data.RecordInfo;
import app.destiny.OnlineFragment;
import app.dialog2.AudioRecordDialog;
import app.dialog3.EditSignatureDialog;
import app.dialog5.ApkDownloadListener;
import app.dialog5.AppUpdateDialog;
import util.EventBusHelper;
import app.event.ButtonVisibilityEvent;
import app.event.SwitchEvent;
import app.greet.AddTextImageAudioFragment;
import app.greet.AudioRecordFragment;
import app.greet.GreetListFragment;
import app.greet.GreetTextImageAddFragment;
import app.invite2.InviteFilteredListFragment;
import app.invitation.adapter.ShareUserAdapter;
import app.match.VideoMatchFragment;
import app.media.RoundedCornersTransformation;
import app.model3.ConfigData;
import app.profile.DynamicFeedFragment;
import app.profile2.EditAudioFragment;
import app.profile2.FansListFragment;
import app.profile2.FollowListFragment;
import app.profile2.UploadCallback;
import app.social.LoadMoreScrollListener;
import app.social.TopicListFragment;
import app.textinput.LoadingDialog;
import app.ticket.TicketCard;
import app.ticket.adapter.TicketAdapter;
import app.ui.binding.MatchBinding;
import app.upload.ContextScheduler;
import app.user.info.UserUtils;
import app.vip.VipFloating;
import dynamic.SquareAllFragment;
import dynamic.SquareAllScrollListener;
import dynamic.SquareFollowFragment;
import noble2.NobleDetailFragment;

import com.faceunity.nama.control.BodyBeautyControlView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.s_2;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.MessageIntimateFragment;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.VideosPageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Runs one of several deferred actions on a single target, selected by taskId.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); ids 0 to 26 have their own cases, and any other value falls
     * into the default branch.
     */
    public final int taskId;
    /**
     * Object the chosen branch acts on; its runtime type must match what that branch casts it to.
     */
    public final Object target;

    /**
     * Takes the target first and the id second, which is the reverse of the field order.
     */
    public ActionRunnable(Object target, int i) {
        this.taskId = i;
        this.target = target;
    }

    @Override
    public final void run() {
        // Scratch flag shared by two branches: case 3 sets it from the SDK level and case 19 sets
        // it from the user's rights.
        boolean z = false;
        switch (this.taskId) {
            case 0:
                ReportManager.RetryTask task = (ReportManager.RetryTask) this.target;
                // The counter is raised before retryUpload runs, so the retry sees the updated
                // attempt count.
                task.manager.retryCount++;
                task.manager.retryUpload();
                return;
            case 1:
                BodyBeautyControlView.d((BodyBeautyControlView) this.target);
                return;
            case 2:
                ContextScheduler taskScheduler = (ContextScheduler) this.target;
                // Wraps the scheduler in a dispatcher task with id 3 and runs it inside the
                // scheduler's critical section rather than calling it directly.
                CallbackDispatcher schedulerTask = new CallbackDispatcher(taskScheduler, 3);
                taskScheduler.dispatcher.runCriticalSection(schedulerTask);
                return;
            case 3:
                Context context = ((FirebaseMessaging) this.target).d;
                Context applicationContext = context.getApplicationContext();
                // Falls back to the given context when getApplicationContext() returns null, so
                // the preferences are always read from some context.
                SharedPreferences sharedPreferences = (applicationContext == null ? context : applicationContext).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
                boolean shouldUseDefaultProxyNotif = true;
                // Once the initialized flag is stored, the whole setup below is skipped, so this
                // work happens at most once per installation state.
                if (sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
                    return;
                }
                String str = "firebase_messaging_notification_delegation_enabled";
                try {
                    Context appContext = context.getApplicationContext();
                    PackageManager packageManager = appContext.getPackageManager();
                    if (packageManager != null) {
                        // Reads the app's own ApplicationInfo and its metaData bundle; a missing
                        // bundle or key leaves the default of true.
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                        if (applicationInfo != null) {
                            BaseBundle metaData = applicationInfo.metaData;
                            if (metaData != null && metaData.containsKey(str)) {
                                shouldUseDefaultProxyNotif = applicationInfo.metaData.getBoolean(str);
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                // The proxy setup only runs on API 29 and above; z records that check.
                if (Build.VERSION.SDK_INT >= 29) {
                    z = true;
                }
                if (!z) {
                    // On older API levels a completed task is created but not kept, so nothing
                    // else happens.
                    Tasks.forResult(null);
                    return;
                }
                TaskCompletionSource resultPublisher = new TaskCompletionSource<>();
                // Runs the setup synchronously on the calling thread, passing the context, the
                // delegation flag and a fresh completion source.
                new s_2(context, shouldUseDefaultProxyNotif, resultPublisher).run();
                return;
            case 4:
                CallEndFragment callEndFragment = (CallEndFragment) this.target;
                // A detached fragment has no activity, so the view update is skipped instead of
                // touching views that no longer exist.
                if (callEndFragment.getActivity() == null) {
                    return;
                }
                callEndFragment.updateFollowButton(true);
                return;
            case 5:
                OnlineFragment onlineFragment = (OnlineFragment) this.target;
                if (onlineFragment.getActivity() == null) {
                    return;
                }
                // Clears the items and then scrolls, so the scroll acts on the emptied list.
                onlineFragment.clearItems();
                onlineFragment.scrollToPosition(true);
                return;
            case 6:
                VideoMatchFragment operatorInfo = (VideoMatchFragment) this.target;
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(operatorInfo.binding.selfAvatar).load(User.getInstance().userAvatar).transform(new RoundedCornersTransformation(operatorInfo.binding.selfAvatar.getWidth() / 2, null))).into(operatorInfo.binding.selfAvatar);
                return;
            case 7:
                MessageIntimateFragment messageIntimateFragment = (MessageIntimateFragment) this.target;
                if (messageIntimateFragment.getActivity() == null) {
                    return;
                }
                // A failure on page 1 leaves nothing to show, so the list is emptied and the empty
                // view shown. A failure on a later page only drops the footer and keeps the
                // messages already loaded.
                if (messageIntimateFragment.page == 1) {
                    messageIntimateFragment.listError = true;
                    messageIntimateFragment.messages.clear();
                    messageIntimateFragment.adapter.notifyDataSetChanged();
                    messageIntimateFragment.finishLoading();
                    messageIntimateFragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                messageIntimateFragment.listError = true;
                messageIntimateFragment.adapter.removeFooter();
                return;
            case 8:
                AudioRecordDialog audioRecordDialog = (AudioRecordDialog) this.target;
                try {
                    MediaRecorder mediaRecorder = new MediaRecorder();
                    audioRecordDialog.recorder = mediaRecorder;
                    // Each recording gets a new file named with the current time in milliseconds,
                    // e.g. 123 gives im_audio_record_123.aac in the external cache dir.
                    audioRecordDialog.outputFile = new File(audioRecordDialog.requireContext().getExternalCacheDir(), String.format("/im_audio_record_%s.aac", Long.valueOf(System.currentTimeMillis())));
                    // createNewFile returns false when the file already exists, and then the
                    // recorder is never configured or started.
                    if (audioRecordDialog.outputFile.createNewFile()) {
                        // The setter order follows MediaRecorder's state rules: source, then
                        // format, then encoder settings and output file, then prepare and start.
                        // Calling them out of order throws IllegalStateException.
                        audioRecordDialog.recorder.setAudioSource(0);
                        audioRecordDialog.recorder.setOutputFormat(6);
                        audioRecordDialog.recorder.setAudioSamplingRate(11025);
                        audioRecordDialog.recorder.setAudioEncoder(3);
                        audioRecordDialog.recorder.setAudioEncodingBitRate(32000);
                        audioRecordDialog.recorder.setOutputFile(audioRecordDialog.outputFile.getPath());
                        audioRecordDialog.recorder.prepare();
                        audioRecordDialog.recorder.start();
                        // The start time is taken only after start() succeeds, so it matches the
                        // moment audio capture began.
                        audioRecordDialog.startTime = System.currentTimeMillis();
                        audioRecordDialog.requireActivity().runOnUiThread(new j1(audioRecordDialog, 7));
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 9:
                TopicListFragment topicListFragment = ((LoadMoreScrollListener) this.target).fragment;
                GreetEditAdapter greetEditAdapter = topicListFragment.adapter;
                List<RecordInfo> list = greetEditAdapter.items;
                // Adds a placeholder record with status -1001 unless the list is non-empty and the
                // helper's result for it already has that status. This keeps a second placeholder
                // from being appended on repeated scroll triggers.
                if (list.size() <= 0 || android.support.v4.media.session.b_2.g(list, -1).status != -1001) {
                    RecordInfo recordInfo = new RecordInfo();
                    recordInfo.status = -1001;
                    list.add(recordInfo);
                    greetEditAdapter.notifyItemInserted(list.size() - 1);
                }
                // The page number is raised before loadTopics, so the request asks for the next
                // page.
                topicListFragment.page++;
                topicListFragment.loadTopics();
                return;
            case 10:
                AddTextImageAudioFragment addTextImageAudioFragment = (AddTextImageAudioFragment) this.target;
                addTextImageAudioFragment.requireActivity().finish();
                return;
            case 11:
                AudioRecordFragment audioRecordFragment = (AudioRecordFragment) this.target;
                try {
                    MediaRecorder mediaRecorder2 = new MediaRecorder();
                    audioRecordFragment.recorder = mediaRecorder2;
                    // Uses one fixed file name, so each new recording overwrites the previous one
                    // in the cache dir.
                    audioRecordFragment.audioFile = new File(audioRecordFragment.requireContext().getExternalCacheDir(), "audio_record.aac");
                    audioRecordFragment.recorder.setAudioSource(0);
                    audioRecordFragment.recorder.setOutputFormat(6);
                    audioRecordFragment.recorder.setAudioSamplingRate(11025);
                    audioRecordFragment.recorder.setAudioEncoder(3);
                    audioRecordFragment.recorder.setAudioEncodingBitRate(32000);
                    audioRecordFragment.recorder.setOutputFile(audioRecordFragment.audioFile.getPath());
                    // The recording flag is set before prepare and start, so code reading it sees
                    // true even while the recorder is still being prepared.
                    audioRecordFragment.isRecording = true;
                    audioRecordFragment.recorder.prepare();
                    audioRecordFragment.recorder.start();
                    audioRecordFragment.recordStartTime = System.currentTimeMillis();
                    audioRecordFragment.requireActivity().runOnUiThread(new j1(audioRecordFragment, 10));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 12:
                GreetListFragment greetListFragment = (GreetListFragment) this.target;
                greetListFragment.refreshAdapters();
                return;
            case 13:
                GreetTextImageAddFragment greetTextImageAddFragment = (GreetTextImageAddFragment) this.target;
                greetTextImageAddFragment.requireActivity().finish();
                return;
            case 14:
                SquareAllFragment squareAllFragment = ((SquareAllScrollListener) this.target).fragment;
                // The footer is added before the page is raised and loadData is called, so it is
                // showing while the request runs.
                squareAllFragment.adapter.addFooter();
                squareAllFragment.page++;
                squareAllFragment.loadData();
                return;
            case 15:
                SquareFollowFragment squareFollowFragment = (SquareFollowFragment) this.target;
                // All items are cleared on every call, whichever page failed. On page 1 the
                // refresh spinner is stopped; otherwise reachedEnd is reset.
                squareFollowFragment.paused = true;
                squareFollowFragment.items.clear();
                squareFollowFragment.adapter.notifyDataSetChanged();
                if (squareFollowFragment.page == 1) {
                    squareFollowFragment.loading = false;
                    squareFollowFragment.refreshLayout.setRefreshing(false);
                } else {
                    squareFollowFragment.reachedEnd = false;
                }
                squareFollowFragment.emptyView.setVisibility(View.VISIBLE);
                return;
            case 16:
                AppUpdateDialog appUpdateDialog = ((ApkDownloadListener) this.target).dialog;
                // The pending flag is cleared before dismiss() so the dialog isn't treated as
                // still waiting to close. A toast then reports the update error using the dialog's
                // context.
                appUpdateDialog.pendingDismiss = false;
                appUpdateDialog.dismiss();
                androidx.fragment.app.m_2.E(appUpdateDialog.requireContext(), "更新出现异常，请联系在线客服");
                return;
            case 17:
                EditSignatureDialog editSignatureDialog = (EditSignatureDialog) this.target;
                // The pattern's first alternative matches runs of whitespace, so all whitespace is
                // removed. For example, "hi there\n" becomes "hithere".
                String replaceAll = Pattern.compile("\\s*|\t|\r|\n").matcher(editSignatureDialog.input.getText().toString()).replaceAll("");
                HashMap hashMap = new HashMap();
                hashMap.put("signature", replaceAll);
                // postRequest returns the response body as a string, and the state field parsed
                // from it is handed to the UI thread as a separate task with id 3.
                String postRequest = ApiClient.postRequest("user-audit/up-signature", hashMap);
                try {
                    editSignatureDialog.getActivity().runOnUiThread(new app.ui.ActionRunnable(new JSONObject(postRequest).getInt("state"), 3, editSignatureDialog));
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
            case 18:
                InviteFilteredListFragment inviteFilteredListFragment = (InviteFilteredListFragment) this.target;
                // On a first-page failure the list is emptied, the refresh is stopped and the
                // empty view shown. The inner page check is always true inside this branch.
                if (inviteFilteredListFragment.page == 1) {
                    inviteFilteredListFragment.noMoreData = true;
                    inviteFilteredListFragment.items.clear();
                    inviteFilteredListFragment.adapter.notifyDataSetChanged();
                    if (inviteFilteredListFragment.page == 1) {
                        inviteFilteredListFragment.refreshing = false;
                        inviteFilteredListFragment.refreshLayout.setRefreshing(false);
                    } else {
                        inviteFilteredListFragment.loadingMore = false;
                    }
                    inviteFilteredListFragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                inviteFilteredListFragment.noMoreData = true;
                ShareUserAdapter shareUserAdapter = inviteFilteredListFragment.adapter;
                List<ConfigData> list2 = shareUserAdapter.items;
                // On later pages, a trailing item whose offset is -1001 is removed, which is the
                // opposite of how case 9 appends one with that marker value.
                if (list2.size() != 0 && android.support.v4.media.session.b_2.g(list2, -1).offset == -1001) {
                    int size = list2.size() - 1;
                    list2.remove(size);
                    shareUserAdapter.notifyItemRemoved(size);
                    return;
                }
                return;
            case 19:
                Class cls = (Class) this.target;
                // The first event argument is true for non-male users. The second is true for male
                // users, or when the stealth right reads exactly "true". For example, a female
                // user without that right gives (true, false).
                boolean z2 = !User.getInstance().isMale;
                if (User.getInstance().isMale || "true".equals(VipFloating.fetchVipRightsSync("stealth"))) {
                    z = true;
                }
                // Only the two known event classes are posted; any other class passed as target is
                // ignored.
                if (ButtonVisibilityEvent.class.equals(cls)) {
                    EventBusHelper.post(new ButtonVisibilityEvent(z2, z));
                    return;
                } else if (SwitchEvent.class.equals(cls)) {
                    EventBusHelper.post(new SwitchEvent(z2, z));
                    return;
                } else {
                    return;
                }
            case 20:
                NobleDetailFragment nobleDetailFragment = (NobleDetailFragment) this.target;
                int i13 = NobleDetailFragment.DEFAULT_FLAG;
                try {
                    // If loadFinance throws, the exception is swallowed and the button keeps its
                    // old text and enabled state.
                    UserUtils.loadFinance(null);
                    androidx.fragment.app.m_2.E(nobleDetailFragment.requireContext(), nobleDetailFragment.getResources().getString(R.string.noble_get_right_success));
                    nobleDetailFragment.getRightText.setText(R.string.noble_got_right);
                    nobleDetailFragment.getRightText.setEnabled(false);
                    return;
                } catch (Exception e6) {
                    return;
                }
            case 21:
                DynamicFeedFragment dynamicFeedFragment = (DynamicFeedFragment) this.target;
                // Same first-page/later-page split as case 18, but the later-page path removes the
                // adapter footer instead of a marked item.
                if (dynamicFeedFragment.page == 1) {
                    dynamicFeedFragment.noMoreData = true;
                    dynamicFeedFragment.feedItems.clear();
                    dynamicFeedFragment.feedAdapter.notifyDataSetChanged();
                    if (dynamicFeedFragment.page == 1) {
                        dynamicFeedFragment.loading = false;
                        dynamicFeedFragment.refreshLayout.setRefreshing(false);
                    } else {
                        dynamicFeedFragment.loadingMore = false;
                    }
                    dynamicFeedFragment.emptyContainer.setVisibility(View.VISIBLE);
                    return;
                }
                dynamicFeedFragment.noMoreData = true;
                dynamicFeedFragment.feedAdapter.removeFooter();
                return;
            case 22:
                CouponBagFragment couponBagFragment = (CouponBagFragment) this.target;
                if (couponBagFragment.page == 1) {
                    couponBagFragment.isLastPage = true;
                    couponBagFragment.couponList.clear();
                    couponBagFragment.adapter.notifyDataSetChanged();
                    if (couponBagFragment.page == 1) {
                        couponBagFragment.isLoading = false;
                        couponBagFragment.refreshLayout.setRefreshing(false);
                    } else {
                        couponBagFragment.isRequesting = false;
                    }
                    couponBagFragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                couponBagFragment.isLastPage = true;
                TicketAdapter ticketAdapter = couponBagFragment.adapter;
                List<TicketCard> list3 = ticketAdapter.tickets;
                // A trailing ticket whose rank is -1001 is removed on later pages; if the list is
                // empty or the last item has another rank, nothing changes.
                if (list3.size() != 0 && android.support.v4.media.session.b_2.g(list3, -1).rank == -1001) {
                    int size2 = list3.size() - 1;
                    list3.remove(size2);
                    ticketAdapter.notifyItemRemoved(size2);
                    return;
                }
                return;
            case 23:
                ((LoadingDialog) this.target).dismiss();
                return;
            case 24:
                EditAudioFragment editAudioFragment = (EditAudioFragment) this.target;
                // The recording flag is cleared before the context check, so it is reset even when
                // the fragment is detached.
                editAudioFragment.recording = false;
                if (editAudioFragment.getContext() == null) {
                    return;
                }
                editAudioFragment.startButton.setBackgroundResource(R.drawable.audio_play);
                editAudioFragment.startHint.setText("点击开始录音");
                editAudioFragment.startHint.setTextColor(editAudioFragment.getContext().getColor(R.color.title_black));
                editAudioFragment.timeText.setVisibility(View.INVISIBLE);
                editAudioFragment.hintView.setVisibility(View.INVISIBLE);
                editAudioFragment.hintText.setVisibility(View.INVISIBLE);
                // Recordings shorter than 5 are rejected with a toast and not uploaded, e.g.
                // duration 4 stops here while 5 goes on to upload.
                if (editAudioFragment.duration < 5) {
                    androidx.fragment.app.m_2.F("录制时长不足5s！");
                    return;
                }
                CosUploader cosUploader = CosUploader.getInstance(editAudioFragment.getContext());
                // The playing flag is set before the upload starts; the upload result goes to
                // UploadCallback.
                editAudioFragment.playing = true;
                cosUploader.uploadFile("aac", editAudioFragment.audioFile.getPath(), new UploadCallback(editAudioFragment));
                return;
            case 25:
                FollowListFragment followListFragment = (FollowListFragment) this.target;
                followListFragment.resetList();
                return;
            case 26:
                FansListFragment fansListFragment = (FansListFragment) this.target;
                fansListFragment.resetList();
                return;
            default:
                // Any id not matched above is treated as this activity, so an unknown id paired
                // with another target type throws ClassCastException.
                VideosPageActivity videosPageActivity = (VideosPageActivity) this.target;
                videosPageActivity.onLoadFinished();
                return;
        }
    }
}
