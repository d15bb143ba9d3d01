/*
 * Runnable whose kind selects one of four UI actions, with target, first and second cast to the
 * types that action expects. Kind 0 marks the first moment media slot as uploaded with its video
 * and cover urls; kind 1 posts a province and city change and, when the reply state is "1", hands
 * both to SwitchRunnable on the UI thread; kind 2 shows a noble update dialog through a view
 * model; any other kind moves the shared video player into a new page's container. A kind paired
 * with the wrong argument types fails with ClassCastException at the casts.
 */
package app.square;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservableViewModel;
import app.call2.ApiClient;
import app.dialog.AppDialog;
import app.noble.NobleFragment;
import app.schedule.SwitchRunnable;
import app.task5.EventHandler;
import ui.noble.NobleUpdateDialog;

import com.belneza.sunshine.R;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserAttributes;
import com.belneza.sunshine.user.model.UserMedia;
import com.belneza.sunshine.user.noble.model.NobleData;
import com.belneza.sunshine.user.noble.model.NobleUpdateBean;
import com.belneza.sunshine.videos.VideosPageActivity;
import videos.VideoErrorListener;
import videos.VideoPreparedListener;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UiActionTask implements Runnable {
	public final int kind;
	public final Object target;
	public final Object first;
	public final Object second;

	public UiActionTask(Object target, Object first, Object second, int kind) {
		this.kind = kind;
		this.target = target;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				MomentPostActivity momentPostActivity = (MomentPostActivity) this.target;
				String str = (String) this.first;
				String str2 = (String) this.second;
				try {
					// Slot 0 must already hold the placeholder UserMedia; if the list is empty the
					// get throws and the update is dropped without notice.
					UserMedia userMedia = momentPostActivity.mediaItems.get(0);
					userMedia.url = str;
					userMedia.coverUrl = str2;
					userMedia.loading = false;
					// Replaces the loading drawable set when the video was picked with the play
					// icon.
					userMedia.actionIcon = R.drawable.play_white;
					momentPostActivity.mediaAdapter.notifyItemChanged(0);
					return;
				} catch (Exception unused) {
					return;
				}
			case 1:
				UserEditActivity target = (UserEditActivity) this.target;
				UserAttributes userAttributes = (UserAttributes) this.first;
				UserAttributes userAttributes2 = (UserAttributes) this.second;
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("province", userAttributes.type);
				hashMap.put("city", userAttributes2.type);
				// The request returns its reply synchronously as a string; only the follow-up UI
				// change is posted with runOnUiThread.
				String postRequest = ApiClient.postRequest("user-audit/up-prov-city", hashMap);
				try {
					// Any state other than "1" is ignored; a reply that is not JSON or has no
					// state key is only logged.
					if (new JSONObject(postRequest).getString("state").equals("1")) {
						target.runOnUiThread(new SwitchRunnable(target, userAttributes, userAttributes2, 3));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			case 2:
				NobleFragment target2 = (NobleFragment) this.target;
				NobleUpdateBean nobleUpdateBean = (NobleUpdateBean) this.first;
				NobleData nobleData = (NobleData) this.second;
				int i3 = NobleFragment.DEFAULT_INDEX;
				EventHandler eventHandler = new EventHandler(5, target2, nobleData);
				// The dialog is shown only while the fragment is attached to a context and not
				// being removed, and only for a non-null update.
				if (!target2.isRemoving() && target2.getContext() != null && nobleUpdateBean != null) {
					// AppDialog is obtained as a ViewModel scoped to the fragment, observed with
					// the fragment as lifecycle owner, and the update bean is then posted so the
					// UpdateObserver receives it together with the EventHandler carrying
					// nobleData.
					ObservableViewModel observableViewModel = new ViewModelProvider(target2).get(AppDialog.class);
					observableViewModel.observe(target2, new NobleUpdateDialog.UpdateObserver(target2.getChildFragmentManager(), nobleUpdateBean, eventHandler));
					observableViewModel.postValue(nobleUpdateBean);
					return;
				}
				return;
			// Default: the shared videoView is detached from the old container first, because
			// addView throws if the view still has a parent. The new container is set to
			// View.INVISIBLE, which hides it but keeps its space.
			default:
				VideosPageActivity.PlayerHost target3 = (VideosPageActivity.PlayerHost) this.target;
				View view = (View) this.first;
				File file = (File) this.second;
				VideosPageActivity videosPageActivity = target3.activity;
				ViewGroup container = videosPageActivity.container;
				// Nothing to detach when no container has been set yet.
				if (!(container == null || videosPageActivity.videoView == null)) {
					container.removeView(videosPageActivity.videoView);
				}
				videosPageActivity.playIcon.setVisibility(View.GONE);
				// The new page's view must contain R.id.video_container, or the following calls
				// throw on null.
				videosPageActivity.container = (FrameLayout) view.findViewById(R.id.video_container);
				videosPageActivity.container.setVisibility(View.INVISIBLE);
				videosPageActivity.container.addView(videosPageActivity.videoView);
				videosPageActivity.videoView.setVideoPath(file.getPath());
				// Both listeners get the PlayerHost rather than the activity.
				videosPageActivity.videoView.setOnErrorListener(new VideoErrorListener(target3));
				videosPageActivity.videoView.setOnPreparedListener(new VideoPreparedListener(target3));
				return;
		}
	}
}
