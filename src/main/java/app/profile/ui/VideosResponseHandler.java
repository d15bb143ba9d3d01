/*
 * Handles network replies for two callers chosen by type, with target cast to match. Type 0 serves
 * the follow toggle of UserDetailFragment: a non-empty reply posts ActionRunnable, with
 * forceUpdate carrying the requested follow state. Any other type parses a JSON array of users for
 * VideosPageActivity. It builds VideosData items and hands them to VideosListUpdater on the UI
 * thread, and a parse failure posts a different runnable instead.
 */
package app.profile.ui;

import app.call2.Downloader;
import app.match.ActionRunnable;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.VideosPageActivity;
import com.belneza.sunshine.videos.model.VideosData;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;


import videos.VideosListUpdater;

/**
 * # 类名: VideosResponseHandler
 * 处理响应结果
 *
 **/

public final class VideosResponseHandler implements Downloader.ResultCallback {
    public final int type;
    public final Object target;
    /**
     * For type 0 this holds the follow or unfollow choice; for the list it also lets the current
     * user's own entry through.
     */
    public final boolean forceUpdate;

    public VideosResponseHandler(int type, Object target, boolean forceUpdate) {
        this.type = type;
        this.target = target;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onResult4(String result) {
        switch (type) {
            case 0 -> {
                UserDetailFragment fragment = (UserDetailFragment) target;
                // Null or empty replies, and replies that arrive after the fragment has left its
                // activity, are dropped without notice.
                if (result != null && result.length() > 0 && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ActionRunnable(1, fragment, forceUpdate));
                }
            }

            default -> {
                VideosPageActivity activity = (VideosPageActivity) target;
                try {
                    JSONArray array = new JSONArray(result);
                    int length = array.length();
                    if (length == 0) {
                        // An empty page ends the load as the activity does for a refresh.
                        activity.runOnUiThread(activity::onLoadFinished);
                    } else {
                        // A page shorter than 20 marks the end: 15 items set hasLoaded to true,
                        // while 20 leave it false so another page may follow.
                        activity.hasLoaded = length < 20;

                        ArrayList<VideosData> tmpList = new ArrayList<>();
                        // Read once before the loop and compared with each entry's title, which is
                        // filled from user_id.
                        String flag = User.getInstance().videosData.title;

                        for (int i = 0; i < length; i++) {
                            VideosData model = new VideosData();

                            JSONObject object = array.getJSONObject(i);
                            model.title = object.getString("user_id");
                            model.cover = object.getString("user_avatar");
                            model.coverUrl = object.getString("user_image");
                            model.videoUrl = object.getString("user_videos");
                            model.duration = object.getString("videos_cover");
                            model.source = object.getString("user_videos_readnum");
                            model.setNickname(object.getString("user_name"));
                            model.subtitle = object.getString("user_apponline");
                            // favorite and liked are true only for the exact string "1".
                            model.favorite = "1".equals(model.subtitle);
                            model.category = object.getString("user_gender");
                            model.liked = "1".equals(model.category);
                            model.tag = object.getString("user_birthday");
                            User.getInstance();
                            // extra is derived from tag, which holds the user_birthday value.
                            model.extra = User.calculateAge(model.tag);
                            model.setBio(object.getString("user_signature"));
                            model.setRegionCode(object.getString("user_city"));
                            // An entry whose title matches flag is skipped unless forceUpdate is
                            // set; for example, with flag "42" an entry with user_id "42" is
                            // dropped on a normal load.
                            if (!(flag.equals(model.title)) || forceUpdate) {
                                tmpList.add(model);
                            }
                        }
                        // length is the raw array count, including any skipped entry.
                        activity.runOnUiThread(new VideosListUpdater(activity, length, tmpList, forceUpdate));
                    }
                } catch (Exception e) {
                    // Any missing key or malformed JSON lands here, so no partial list is
                    // delivered.
                    activity.runOnUiThread(new app.base2.ActionRunnable(activity, 27));
                    e.printStackTrace();
                }
            }
        }
    }
}
