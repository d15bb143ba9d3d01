/*
 * Runs one deferred action that needs two arguments, picked by taskId. The constructor stores the
 * id and both arguments, and run() casts them to the types the chosen branch expects. Some
 * branches are UI updates that apply upload, network or list results to a fragment, dialog or view
 * holder. Others wrap work for the scheduler: applying a thread's priority and StrictMode policy,
 * or sending a task's exception to its completer. Callers must pass arguments in the order and
 * types each branch casts to; the default branch handles every id from 18 up.
 */
package app.base2;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;

import androidx.core.content.FileProvider;

import app.account.BankInfoFragment;
import app.adapters.PairedCallback;
import app.call2.ApiClient;
import app.call2.Downloader;
import app.dialog5.ApkDownloadListener;
import app.dialog5.AppUpdateDialog;
import app.greet.AddImageAudioFragment;
import app.greet.AddTextImageAudioFragment;
import app.greet.GreetTextImageAddFragment;
import app.invite2.IncomeRankFragment;
import app.invitation.adapter.RankAdapter;
import app.media.RoundedCornersTransformation;
import app.moment.ui.MomentAdapter;
import app.profile.ui.UserDetailFragment;
import app.schedule.NamedThreadFactory;
import app.schedule.TaskFuture;
import app.task.TaskRunner;
import app.ui.adapter.RepayRechargeAdapter;
import app.ui.binding.RechargeListBinding;
import app.user.info.UserUtils;
import app.withdraw.RepayRechargeDialog;

import chat.AccostGuard;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.WebviewActivity;
import com.belneza.sunshine.entrance.LoginPhoneActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.model.UserBannerData;
import com.belneza.sunshine.user.model.UserDetailData;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;

import user.report.model.ReportInfo;
import user.report.ui2.ReportListAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one of several deferred actions on two arguments, selected by taskId.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Picks the branch in run(); ids 0 to 17 have their own cases and all others use the default
     * branch.
     */
    public final int taskId;
    /**
     * First argument, usually the object being updated; case 13 never reads it.
     */
    public final Object arg1;
    /**
     * Second argument, usually the data or callback the first argument is updated with.
     */
    public final Object arg2;

    public MultiTaskRunnable(int taskId, Object arg1, Object arg2) {
        this.taskId = taskId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                ReportManager manager = (ReportManager) arg1;
                List reportList = (List) arg2;
                manager.updateList(reportList);
                break;
            }
            case 1: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) arg1;
                JobParameters params = (JobParameters) arg2;
                service.jobFinished(params, false);
                break;
            }
            case 2: {
                NamedThreadFactory namedThreadFactory = (NamedThreadFactory) arg1;
                Runnable r = (Runnable) arg2;

                // Priority and StrictMode policy are applied to whichever thread runs this, before
                // r starts, so r runs entirely under them; a null policy leaves the thread's
                // current one.
                android.os.Process.setThreadPriority(namedThreadFactory.priority);
                if (namedThreadFactory.threadPolicy != null) {
                    StrictMode.setThreadPolicy(namedThreadFactory.threadPolicy);
                }
                r.run();
                break;
            }
            case 3: {
                Runnable r = (Runnable) arg1;
                TaskFuture.Completer errorHandler = (TaskFuture.Completer) arg2;
                // Only Exception subclasses are forwarded to the completer; an Error thrown by r
                // still propagates out of run().
                try {
                    r.run();
                } catch (Exception e) {
                    errorHandler.setException(e);
                }
                break;
            }
            case 4: {
                WebviewActivity activity = (WebviewActivity) arg1;
                String url = (String) arg2;
                // The argument is inserted as body content, not fetched as a URL. The wrapper adds
                // a fixed viewport meta tag and a style making images full width.
                activity.webView.loadData("<!DOCTYPE html><html><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\" /><head><style>img{width:100%};margin:0px;padding:0px</style></head><body>" + url + "</body></html>", "text/html", "UTF-8");
                break;
            }
            case 5: {
                LoginPhoneActivity activity = (LoginPhoneActivity) arg1;
                HashMap hashMap = (HashMap) arg2;
                // Any non-empty response counts as success and queues task 7 on the UI thread; an
                // empty body does nothing.
                if (ApiClient.postRequest("login/sms", hashMap).length() > 0) {
                    activity.runOnUiThread(new TaskRunner(activity, 7));
                }
                break;
            }
            case 6: {
                AddImageAudioFragment addImageAudioFragment = (AddImageAudioFragment) arg1;
                List<String> uploadResults = (List<String>) arg2;
                // Only the first upload result is used; an empty list throws
                // IndexOutOfBoundsException here, before the flag is set.
                addImageAudioFragment.imageUrl = uploadResults.get(0);
                addImageAudioFragment.hasImage = true;
                // requireContext() throws IllegalStateException if the fragment is detached, so
                // this branch assumes it is still attached.
                com.bumptech.glide.request.BaseRequestOptions loadRequest = com.bumptech.glide.Glide.with(addImageAudioFragment.requireContext()).load(addImageAudioFragment.imageUrl);
                Context requireContext = addImageAudioFragment.requireContext();
                ((com.bumptech.glide.RequestBuilder) loadRequest.transform(new RoundedCornersTransformation(10))).into(addImageAudioFragment.imageView);
                break;
            }
            case 7: {
                AddTextImageAudioFragment addTextImageAudioFragment = (AddTextImageAudioFragment) arg1;
                List<String> uploadResults2 = (List<String>) arg2;
                // Same flow as case 6, but it sets hasAudio instead of hasImage.
                addTextImageAudioFragment.hasAudio = true;
                addTextImageAudioFragment.imageUrl = uploadResults2.get(0);
                com.bumptech.glide.request.BaseRequestOptions loadRequest2 = com.bumptech.glide.Glide.with(addTextImageAudioFragment.requireContext()).load(addTextImageAudioFragment.imageUrl);
                Context requireContext2 = addTextImageAudioFragment.requireContext();
                ((com.bumptech.glide.RequestBuilder) loadRequest2.transform(new RoundedCornersTransformation(10))).into(addTextImageAudioFragment.imageView);
                break;
            }
            case 8: {
                GreetTextImageAddFragment greetTextImageAddFragment = (GreetTextImageAddFragment) arg1;
                List<String> uploadResults3 = (List<String>) arg2;
                // Same flow as cases 6 and 7, marking the fragment as edited.
                greetTextImageAddFragment.edited = true;
                greetTextImageAddFragment.imageUrl = uploadResults3.get(0);
                com.bumptech.glide.request.BaseRequestOptions loadRequest3 = com.bumptech.glide.Glide.with(greetTextImageAddFragment.requireContext()).load(greetTextImageAddFragment.imageUrl);
                Context requireContext3 = greetTextImageAddFragment.requireContext();
                ((com.bumptech.glide.RequestBuilder) loadRequest3.transform(new RoundedCornersTransformation(10))).into(greetTextImageAddFragment.imageView);
                break;
            }
            case 9: {
                String url2 = (String) arg1;
                Downloader.ResultCallback callback = (Downloader.ResultCallback) arg2;
                // The fetch runs even when the callback is null. Exceptions thrown by the callback
                // are swallowed so they don't escape run().
                String res = ApiClient.fetchText(url2);
                if (callback != null) {
                    try {
                        callback.onResult4(res);
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            case 10: {
                MomentPostActivity momentPostActivity = (MomentPostActivity) arg1;
                Context ctx = (Context) arg2;
                androidx.fragment.app.m_2.E(ctx, "恭喜您！发布成功！");
                // The sound flag is set on the shared user instance before the activity finishes.
                User.getInstance().isSoundEnabled = true;
                momentPostActivity.finish();
                break;
            }
            case 11: {
                MomentAdapter adapter = (MomentAdapter) arg1;
                MomentData data = (MomentData) arg2;
                // The balance check gets a callback that holds both the adapter and the moment, so
                // the result can be applied to that item.
                AccostGuard.checkBalanceMessage(data.userId, new PairedCallback(adapter, data));
                break;
            }
            case 12: {
                ApkDownloadListener listener = (ApkDownloadListener) arg1;
                File apkFile = (File) arg2;
                AppUpdateDialog appUpdateDialog = listener.dialog;
                // The pending flag is cleared even when the dialog is detached and the install
                // intent is skipped.
                appUpdateDialog.pendingDismiss = false;
                if (appUpdateDialog.getActivity() == null) {
                    break;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(appUpdateDialog.requireContext(), appUpdateDialog.requireContext().getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                appUpdateDialog.startActivity(intent);
                break;
            }
            case 13: {
                UserUtils.LocationListener listener2 = (UserUtils.LocationListener) arg2;
                // onSuccess is called after uploadCoordinate returns, without checking its
                // outcome.
                UserUtils.uploadCoordinate();
                if (listener2 != null) {
                    listener2.onSuccess();
                }
                break;
            }
            case 14: {
                IncomeRankFragment fragment = (IncomeRankFragment) arg1;
                List data2 = (List) arg2;
                // New rows are appended to the existing items, and a new adapter is built over the
                // whole list each time.
                fragment.items.addAll(data2);
                RankAdapter adapter2 = new RankAdapter(fragment.requireContext(), fragment.items);
                fragment.recyclerView.setAdapter(adapter2);
                break;
            }
            case 15: {
                UserDetailFragment fragment = (UserDetailFragment) arg1;
                UserDetailData data3 = (UserDetailData) arg2;
                // A fragment without a context is skipped entirely, and the previous userDetail is
                // kept.
                if (fragment.getContext() != null) {
                    fragment.userDetail = data3;
                    fragment.bindUserInfo();
                    List<UserBannerData> banners = UserBannerData.fromUrls(fragment.userDetail.tags);
                    // The banner list is cleared and notified before refilling, so old banners are
                    // never shown with the new ones.
                    fragment.bannerData.clear();
                    fragment.bannerAdapter.notifyDataSetChanged();
                    fragment.bannerData.addAll(banners);
                    fragment.bannerAdapter.notifyDataSetChanged();
                    fragment.realNameIcon.setVisibility(fragment.userDetail.hasMultiplePhotos() ? View.VISIBLE : View.GONE);
                    fragment.identityIcon.setVisibility(fragment.userDetail.isFemale() ? View.VISIBLE : View.GONE);
                    fragment.imagesContainer.removeAllViews();
                    fragment.setupImageList();
                    fragment.showAudioTime();
                    break;
                } else {
                    break;
                }
            }
            case 16: {
                WeakReference<RepayRechargeDialog> weakReference = (WeakReference<RepayRechargeDialog>) arg1;
                List rechargeList = (List) arg2;
                int i = RepayRechargeDialog.DEFAULT_VALUE;
                RepayRechargeDialog fragment = weakReference.get();
                // The dialog is held weakly, so a collected dialog or a null binding means there
                // is no view to update and the list is dropped.
                if (fragment != null && fragment.binding != null) {
                    fragment.items.clear();
                    fragment.items.addAll(rechargeList);
                    fragment.binding.recyclerView.setAdapter(new RepayRechargeAdapter(fragment.items));
                    break;
                } else {
                    break;
                }
            }
            case 17: {
                BankInfoFragment fragment = (BankInfoFragment) arg1;
                ExchangeAccountActivity activity = (ExchangeAccountActivity) arg2;
                // Accounts are reloaded on the activity passed in. The fragment is then popped
                // through its own host activity, which is cast to the same activity type.
                activity.loadAccounts();
                androidx.fragment.app.m_2.E(fragment.getContext(), "信息已完善");
                ((ExchangeAccountActivity) fragment.getActivity()).popFragment();
                break;
            }
            default: {
                ReportInfo report = (ReportInfo) arg1;
                ReportListAdapter.ReportItemHolder holder = (ReportListAdapter.ReportItemHolder) arg2;
                // The report is marked with status "5" before the holder's views switch to the
                // cancelled look; any exception is swallowed, and views updated before it keep
                // their new state.
                try {
                    report.status = "5";
                    holder.statusText.setText(R.string.my_report_status_cancel);
                    holder.processCircle1.setBackgroundResource(R.color.my_report_process_yes);
                    holder.processCircle2.setBackgroundResource(R.color.my_report_process_yes);
                    holder.processText.setText(R.string.my_report_process_cancel);
                    holder.cancelText.setVisibility(View.GONE);
                    holder.goNextText.setVisibility(View.GONE);
                    break;
                } catch (Exception ignored2) {
                }
            }
        }
    }
}
