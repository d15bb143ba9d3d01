/*
 * Runs one of four unrelated actions chosen by `kind`, casting `target`, `argument` and `extra` to
 * the types that branch expects. Kind 0 hands a task and completer to a `SchedulerHost`'s
 * executor. Kind 1 forwards an intent and completion source to `EnhancedIntentService.b`. Kind 2
 * sets a friend remark through the V2TIM friendship manager. Any other kind places a fragment's
 * video view into a loaded card and points it at a file. A kind paired with objects of the wrong
 * types fails with `ClassCastException` inside `run`.
 */
package app.schedule;

import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.base2.MultiTaskRunnable;
import com.google.android.gms.tasks.TaskCompletionSource;
import app.social.TargetMoreSettingsFragment;
import app.social.TargetOpCallbackSecond;
import app.video2.PlaybackErrorListener;
import app.video2.VideoListFragment;
import app.video2.VideoPreparedListener;

import com.google.firebase.messaging.EnhancedIntentService;
import com.belneza.sunshine.R;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;

/**
 * 根据 kind 执行对应的任务。
 */
public final class MultiActionRunnable implements Runnable
{
    /**
     * Picks the branch in `run`: 0, 1 and 2 are explicit, and every other value falls to the video
     * branch.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public final Object extra;

    public MultiActionRunnable(Object target, Object argument, Object extra, int kind)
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
                final Runnable task = (Runnable)argument;
                final TaskFuture.Completer callback = (TaskFuture.Completer)extra;
                // The task is not run on this thread; it is wrapped as `MultiTaskRunnable` kind 3
                // with the completer and queued, so this `run` returns before the task does.
                final MultiTaskRunnable actual = new MultiTaskRunnable(3, task, callback);
                executor.executor.execute(actual);
                break;
            case 1:
                final EnhancedIntentService service = (EnhancedIntentService)target;
                final Intent intent1 = (Intent)argument;
                final TaskCompletionSource publisher = (TaskCompletionSource)extra;
                EnhancedIntentService.b(service, intent1, publisher);
                break;
            case 2:
                final TargetMoreSettingsFragment fragment1 = (TargetMoreSettingsFragment)target;
                String remark = (String)argument;
                String module = (String)extra;
                V2TIMFriendInfo info = new V2TIMFriendInfo();
                info.setUserID(fragment1.targetUser.userId);
                info.setFriendRemark(remark);

                V2TIMFriendshipManager manager = V2TIMManager.getFriendshipManager();
                // The remark is applied to the target user's id, and the outcome goes to a
                // `TargetOpCallbackSecond` that holds the fragment and the module string.
                manager.setFriendInfo(info, new TargetOpCallbackSecond(fragment1, module));
                break;
            default:
                final VideoListFragment.PlayerHolder listener = (VideoListFragment.PlayerHolder)target;
                final View loading = (View)argument;
                final File file = (File)extra;
                final VideoListFragment fragment = listener.fragment;
                // A fragment with no activity is detached, so the branch stops before touching any
                // view.
                if (fragment.getActivity() == null)
                    break;

                // The old video is stopped before the view is moved into the card found in
                // `loading`; both listeners are set after the path and share the same holder.
                fragment.stopVideo();
                fragment.cardView = (CardView)loading.findViewById(R.id.card_video);
                fragment.cardView.addView(fragment.videoView);
                fragment.cardView.setVisibility(View.VISIBLE);
                fragment.videoView.setVideoPath(file.getPath());
                fragment.videoView.setOnErrorListener(new PlaybackErrorListener(listener));
                fragment.videoView.setOnPreparedListener(new VideoPreparedListener(listener));

                break;
        }
    }
}
