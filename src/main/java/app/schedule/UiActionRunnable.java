/*
 * Runs one of seven actions chosen by `kind`, casting `target`, `argument` and `extra` to the
 * types that branch expects. Kind 0 is the handoff `RunnableDelayTask` schedules. Kinds 1 and 3
 * show dialogs filled with banners or images. Kind 2 starts a file download. Kind 4 shows a popup
 * with an animated anchor. Kind 5 puts an image into the first empty album card. Any other kind
 * records a pending report video. Several branches wrap their work in an empty catch, so a failure
 * there leaves the screen partly updated with no report.
 */
package app.schedule;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.belneza.sunshine.R;
import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapters.MultiModeCallback;
import app.banner.ImageBannerAdapter;
import app.call2.ApiClient;
import app.callback2.ResultCallback;
import app.dialog4.FadePageTransformer;
import app.dialog4.MatchCancelPreDialog;
import app.dialog5.FateInTodayDialog;
import app.dialog5.NoScrollGridLayoutManager;
import app.sign.SelectImageAdapter;
import com.bumptech.glide.RequestBuilder;
import app.media.RoundedCornersTransformation;
import app.permission.dialog.AutoDismissTimer;
import app.profile.model.CardViews;
import app.profile2.AlbumEditFragment;
import app.profile2.CompressResultListener;
import user.report.model.ReportVideo;
import app.ui.binding.FragmentReportHistoryBinding;
import user.report.ui.ReportHistoryFragment;

/**
 * 根据 kind 执行对应的任务。
 */
public final class UiActionRunnable implements Runnable
{
    /**
     * Picks the branch in `run`: values 0 to 5 are explicit, and anything else reaches the
     * report-video branch.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public final Object extra;

    public UiActionRunnable(Object target, Object argument, Object extra, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                final SchedulerHost executor = (SchedulerHost)target;
                final Runnable task = (Runnable)this.argument;
                final TaskFuture.Completer callback = (TaskFuture.Completer)extra;
                // Kind 0 passes the task to the host's executor as MultiTaskRunnable kind 3 with
                // the error callback; this thread does not run the task.
                final app.base2.MultiTaskRunnable actual = new app.base2.MultiTaskRunnable(3, task, callback);
                executor.executor.execute(actual);
                break;
            case 1:
                final MatchMainActivity activity3 = (MatchMainActivity)target;
                ResultCallback callback1 = (ResultCallback)this.argument;
                List banners = (List)extra;
                try
                {
                    // The tag lookup reuses a dialog already showing, so repeated calls refill one
                    // dialog instead of stacking new ones; a reused dialog keeps the listener it
                    // already had.
                    MatchCancelPreDialog dialog = (MatchCancelPreDialog)activity3.fragmentManager.findFragmentByTag("match_cancel_pre_dialog");

                    if (dialog == null)
                    {
                        dialog = new MatchCancelPreDialog();
                        dialog.listener = callback1;
                        dialog.showNow(activity3.fragmentManager, "match_cancel_pre_dialog");
                    }

                    // `showNow` commits the dialog at once, so its banner exists by this line; the
                    // adapter is replaced on every call, so the banner always shows the latest
                    // list.
                    dialog.banner.setAdapter(new ImageBannerAdapter(banners)).addBannerLifecycleObserver(dialog)
                            .addPageTransformer(new FadePageTransformer()).setCurrentItem(1, false).setIndicatorPageChange();
                }
                catch (Exception ignored)
                {
                }
                break;
            case 2:
                // The string, the file and the listener go straight to `ApiClient.downloadFile`;
                // this branch does nothing else.
                ApiClient.downloadFile((String)target, (File)this.argument, (ApiClient.DownloadListener)extra);
                break;
            case 3:
                ComponentActivity activity2 = (AppCompatActivity)target;
                FragmentManager manager = (FragmentManager)this.argument;
                List list1 = (List)extra;
                // The dialog is shown only while the activity is resumed; otherwise the list is
                // dropped and nothing appears.
                if (activity2 != null && activity2.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)
                {
                    FateInTodayDialog dialog = new FateInTodayDialog();
                    dialog.listener = new MultiModeCallback(10);
                    // `showNow` runs first so the dialog's `recyclerView` exists; items are added
                    // afterwards, and the adapter is built over `dialog.items` itself.
                    dialog.showNow(manager, "fate_in_today");
                    dialog.items.addAll(list1);

                    Context context2 = dialog.requireContext();
                    ArrayList items = dialog.items;
                    SelectImageAdapter adapter2 = new SelectImageAdapter(context2, items);
                    dialog.recyclerView.setAdapter(adapter2);

                    NoScrollGridLayoutManager mManager = new NoScrollGridLayoutManager(3, 1);
                    dialog.recyclerView.setLayoutManager(mManager);
                }
                break;
            case 4:
                PopupWindow window = (PopupWindow)target;
                Activity activity1 = (AppCompatActivity)this.argument;
                View anchor1 = (View)extra;

                // Same placement and anchor animation as `SwitchRunnable` kind 2, but this
                // `AutoDismissTimer` gets no third argument.
                window.showAtLocation(activity1.getWindow().getDecorView(), Gravity.TOP, 0, -200);
                anchor1.animate().y(260).
                          setDuration(350).setStartDelay(160).
                          setInterpolator(new OvershootInterpolator()).start();
                new AutoDismissTimer(anchor1, window).start();
                break;
            case 5:
                final CompressResultListener listener = (CompressResultListener)target;
                final String basePath = (String)this.argument;
                final LocalMedia media = (LocalMedia)extra;
                final AlbumEditFragment fragment = listener.fragment;
                // A detached fragment stops here, since `requireContext` below would throw.
                if (fragment.getActivity() == null)
                    break;

                // Only the first card whose title is null is filled; the break at the end stops
                // the loop, and if every card already has a title nothing changes.
                for (int i = 0; i < fragment.items.size(); i++)
                {
                    CardViews view = (CardViews)fragment.items.get(i);

                    if (view.title != null)
                        continue;

                    // The title is built from `basePath` and the media's width and height, and it
                    // also marks the card as filled, so later calls skip it.
                    view.title = androidx.fragment.app.m_2.r(basePath, "?w=").append(media.getWidth()).append("&h=")
                            .append(media.getHeight()).toString();

                    // The image loads from `basePath`, centre-cropped, then rounded with colour
                    // `"#EEEEEE"` and 10 into the card's icon.
                    RequestBuilder request = (com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(fragment.requireContext()).load(basePath).centerCrop();
                    fragment.getContext();
                    RoundedCornersTransformation transform = new RoundedCornersTransformation("#EEEEEE", 10);
                    ((com.bumptech.glide.RequestBuilder)request.transform(transform)).into(view.icon);
                    break;
                }
                break;
            default:
                ReportHistoryFragment fragment1 = (ReportHistoryFragment)target;
                String path = (String)this.argument;
                String thumb = (String)extra;

                // `pendingVideo` is set before the try, so it stays set even if the view updates
                // below throw.
                fragment1.pendingVideo = new ReportVideo(path, thumb);
                try
                {
                    com.bumptech.glide.Glide.with(fragment1).load(R.drawable.play_white).into(fragment1.binding.bottom.bottomVideoImage);
                    fragment1.binding.bottom.bottomVideoDeleteImage.setVisibility(View.VISIBLE);
                    fragment1.updateConfirmEnabled();
                }
                catch (Exception ignored)
                {
                }
                break;
        }
    }
}
