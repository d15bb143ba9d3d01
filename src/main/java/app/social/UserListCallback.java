/*
 * Callback with two roles, depending on which interface method is called. As a dialog result,
 * target is a user id, and type 1 posts an add or cancel blacklist request for it. As a download
 * reply, target is a VideosPageFragment, and the JSON array of users is turned into VideosData
 * rows, which are handed to FragmentUpdateTask on the UI thread. Failures are reported through
 * SwitchRunnable.
 */
package app.social;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.model.VideosData;

import app.callback2.ResultCallback;
import app.call2.Downloader;
import app.profile2.ActionRunnable;
import videos.VideosPageFragment;
import app.invite2.FragmentUpdateTask;
import app.profile2.SwitchRunnable;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserListCallback implements ResultCallback, Downloader.ResultCallback {
    /**
     * Holds a String for onResult3 and a VideosPageFragment for onResult4. Calling the other
     * method throws ClassCastException.
     */
    public final Object target;
    public final boolean add;

    public UserListCallback(Object target, boolean add) {
        this.target = target;
        this.add = add;
    }

    @Override
    public void onResult3(int type, Object extra) {
        String userId = (String) target;
        // Any type other than 1 sends nothing.
        if (type == 1) {
            TreeMap params = androidx.activity.result.c_2.n("black_user_id", userId);
            String url = add ? "friend/add-blacklist" : "friend/cancel-blacklist";
            Downloader.postAsync(url, params, new BlacklistResultCallback(add));
        }
    }

    @Override
    public void onResult4(String str) {
        VideosPageFragment fragment = (VideosPageFragment) target;
        android.app.Activity activity = fragment.getActivity();
        // If the fragment is no longer attached, the reply is dropped without any UI update.
        if (activity != null) {
            try {
                JSONArray array = new JSONArray(str);
                int length = array.length();
                // An empty page runs the ActionRunnable with kind 4 and leaves dataReady
                // unchanged.
                if (length == 0) {
                    activity.runOnUiThread(new ActionRunnable(fragment, 4));
                    return;
                }
                // A page of fewer than 20 rows marks the end, e.g. 13 rows sets dataReady.
                fragment.dataReady = length < 20;
                ArrayList list = new ArrayList<>();
                // Read once per page and compared with each row's user_id.
                String selfId = User.getInstance().userId;
                for (int i = 0; i < length; i++) {
                    VideosData data = new VideosData();
                    JSONObject jsonObject = array.getJSONObject(i);
                    // The JSON keys are stored in fields whose names do not match them, e.g.
                    // user_id goes into title, which is the value compared with selfId below.
                    data.title = jsonObject.getString("user_id");
                    data.cover = jsonObject.getString("user_avatar");
                    data.coverUrl = jsonObject.getString("user_image");
                    data.videoUrl = jsonObject.getString("user_videos");
                    data.duration = jsonObject.getString("videos_cover");
                    data.source = jsonObject.getString("user_videos_readnum");
                    data.setNickname(jsonObject.getString("user_name"));
                    // subtitle keeps the raw user_apponline value, and favorite is true only when
                    // it is exactly "1".
                    data.favorite = "1".equals(data.subtitle = jsonObject.getString("user_apponline"));
                    // category keeps the raw user_gender value, and liked is true only when it is
                    // exactly "1".
                    data.liked = "1".equals(data.category = jsonObject.getString("user_gender"));
                    // tag keeps the birthday text, and extra holds the age that User.calculateAge
                    // derives from it.
                    String birthday = data.tag = jsonObject.getString("user_birthday");
                    User.getInstance();
                    data.extra = User.calculateAge(birthday);
                    data.setBio(jsonObject.getString("user_signature"));
                    data.setRegionCode(jsonObject.getString("user_city"));
                    // the own entry is listed only when add is set
                    if (!selfId.equals(data.title) || add) {
                        list.add(data);
                    }
                }
                // The raw row count is passed, not the list size. For example, 20 rows with the
                // own entry dropped still pass 20.
                activity.runOnUiThread(new FragmentUpdateTask(fragment, length, list, 3));
            } catch (Exception e) {
                activity.runOnUiThread(new SwitchRunnable(fragment, 8));
                e.printStackTrace();
            }
        }
    }
}
