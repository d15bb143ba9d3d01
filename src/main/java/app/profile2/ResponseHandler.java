/*
 * Turns network replies into UI updates, with type choosing how onResult4 reads the reply and what
 * target must be. Type 0 parses visit records into FilterCondition beans for a VisitListFragment,
 * type 1 parses video records into VideosData for a VideoListFragment, and any other type treats
 * target as a DetailItem and reads a plain true, false or message reply. Parsed lists go to the UI
 * thread in a FragmentUpdateTask, while empty pages and parse failures post SwitchRunnable or
 * ActionRunnable with a code. onResult3 ignores type and always treats target as an
 * OnlineNotifyFragment.
 */
package app.profile2;

import android.text.TextUtils;

import app.call2.Downloader;
import app.dialog3.SecondConfirmDialog;
import app.event.EventMessage;
import app.invite2.FragmentUpdateTask;
import app.onlinenotify.OnlineNotifyFragment;
import app.profile.model.FilterCondition;
import app.task5.ActionHandler;
import util.EventBusHelper;
import app.video2.VideoListFragment;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.model.VideosData;

import model.DetailItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseHandler implements Downloader.ResultCallback, app.callback2.ResultCallback {

    public final int type;
    public final Object target;

    public ResponseHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onResult3(int code, Object data) {
        // Nothing is changed here; code and data travel with the fragment into the ActionHandler
        // given to the confirmation dialog.
        OnlineNotifyFragment owner = (OnlineNotifyFragment) target;
        final String message = "确定要取消其上线提醒？";
        SecondConfirmDialog.showTextDialog(owner.getChildFragmentManager(), "cancel_online_notify_confirm", message, 1, new ActionHandler(owner, code, data));
    }

    @Override
    public void onResult4(String obj) {
        switch (type) {
            case 0:
                VisitListFragment owner0 = (VisitListFragment) target;
                // Case 0 stops before parsing when the fragment has no activity, since every
                // result is delivered through runOnUiThread on that activity.
                if (owner0.getActivity() == null) return;
                try {
                    JSONArray array0 = new JSONArray(obj);
                    final int len0 = array0.length();
                    // An empty page posts SwitchRunnable code 3 and leaves finished untouched.
                    if (len0 == 0) {
                        owner0.getActivity().runOnUiThread(new SwitchRunnable(owner0, 3));
                    } else {
                        // A short page marks the end of the list. Example: pageSize 20 and 12
                        // records set finished true, while 20 records leave it false.
                        owner0.finished = len0 < owner0.pageSize;
                        final ArrayList collect0 = new ArrayList();
                        for (int i0 = 0; i0 < len0; i0++) {
                            FilterCondition bean0 = new FilterCondition();
                            JSONObject item0 = array0.getJSONObject(i0);
                            // getString throws when a key is missing, so one record lacking any
                            // required key sends the whole page to the catch block; only
                            // user_vipid is optional.
                            bean0.name = item0.getString("friend_user_id");
                            bean0.city = item0.getString("user_name");
                            bean0.job = item0.getString("user_avatar");
                            bean0.isChanged = false;
                            bean0.weight = item0.getString("browse_time");
                            // Lenient parsing of optional field
                            bean0.height = item0.has("user_vipid") ? item0.getString("user_vipid") : null;
                            // hasIncome is true only for the exact string 1, and isEnabled only
                            // when user_realname is exactly 2.
                            bean0.hasIncome = "1".equals(item0.getString("user_gender"));
                            bean0.education = User.calculateAge(item0.getString("user_birthday"));
                            "1".equals(item0.getString("user_apponline"));
                            bean0.parseLevel(item0.getString("user_identity"));
                            bean0.isEnabled = "2".equals(item0.getString("user_realname"));
                            collect0.add(bean0);
                        }
                        owner0.getActivity().runOnUiThread(new FragmentUpdateTask(owner0, len0, collect0, 2));
                    }
                } catch (Exception e) {
                    owner0.getActivity().runOnUiThread(new ActionRunnable(owner0, 3));
                    e.printStackTrace();
                }
                break;
            case 1:
                VideoListFragment owner = (VideoListFragment) target;
                // Unlike case 0, parsing goes ahead without an activity; each result is then
                // dropped by the null checks instead of posted.
                android.app.Activity ownerActivity = owner.getActivity();
                try {
                    JSONArray array = new JSONArray(obj);
                    final int len = array.length();
                    if (len == 0) {
                        if (ownerActivity != null) {
                            ownerActivity.runOnUiThread(new SwitchRunnable(owner, 6));
                        }
                    } else {
                        // Same short-page rule as case 0, stored in exhausted.
                        owner.exhausted = len < owner.pageSize;
                        final ArrayList collect = new ArrayList();
                        for (int i = 0; i < len; i++) {
                            VideosData bean = new VideosData();
                            JSONObject item = array.getJSONObject(i);
                            bean.title = item.getString("user_id");
                            bean.cover = item.getString("user_avatar");
                            bean.date = item.has("user_vipid") ? item.getString("user_vipid") : null;
                            bean.coverUrl = item.getString("user_image");
                            bean.videoUrl = item.getString("user_videos");
                            bean.duration = item.getString("videos_cover");
                            bean.source = item.getString("user_videos_readnum");
                            // An empty user_image falls back to the avatar URL. Example:
                            // user_image "" and user_avatar a.jpg give coverUrl a.jpg.
                            bean.coverUrl = bean.coverUrl.length() > 0 ? bean.coverUrl : bean.cover;
                            bean.setNickname(item.getString("user_name"));
                            // The assignment inside equals keeps the raw string in subtitle or
                            // category, while favorite and liked become true only for 1.
                            bean.favorite = "1".equals(bean.subtitle = item.getString("user_apponline"));
                            bean.liked = "1".equals(bean.category = item.getString("user_gender"));
                            String birthDay = (bean.tag = item.getString("user_birthday"));
                            User.getInstance();
                            bean.extra = User.calculateAge(birthDay);
                            bean.setBio(item.getString("user_signature"));
                            bean.setRegionCode(item.getString("user_city"));
                            collect.add(bean);
                        }
                        if (ownerActivity != null) {
                            ownerActivity.runOnUiThread(new FragmentUpdateTask(owner, len, collect, 4));
                        }
                    }
                } catch (Exception e) {
                    if (ownerActivity != null) {
                        // Failure posts ActionRunnable code 9 here, against code 3 in case 0.
                        ownerActivity.runOnUiThread(new ActionRunnable(owner, 9));
                    }
                    e.printStackTrace();
                }
                break;
            default:
                DetailItem owner2 = (DetailItem) target;
                // Only the exact string true posts the success event carrying this DetailItem;
                // false shows a fixed failure text, any other non-empty reply is shown as is, and
                // null or empty does nothing.
                if ("true".equals(obj)) {
                    EventMessage message2 = new EventMessage("TAG_CANCEL_STEALTH_LIST_SUCCESS");
                    message2.data = owner2;
                    EventBusHelper.post(message2);
                } else if ("false".equals(obj)) {
                    androidx.fragment.app.m_2.D("取消失败");
                } else if (!TextUtils.isEmpty(obj)) {
                    androidx.fragment.app.m_2.D(obj);
                }
        }
    }
}
