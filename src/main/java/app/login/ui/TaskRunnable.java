/*
 * Bundles three untyped values with a kind that selects what run does. Kind 0 completes a QQ login
 * and routes the user onward, kind 1 starts a file download, and kind 2 schedules a VipFloating
 * display. Any other kind loads or refreshes the two task tabs of a DalletraActivity. The
 * constructor's last argument is that kind, and the three objects must match the chosen branch's
 * casts.
 */
package app.login.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import app.login.LoginHelper;
import app.call2.ApiClient;
import app.pager.TabFragmentAdapter;
import app.task3.TaskDailyFragment;
import app.task3.TaskNewFragment;
import app.vip.VipFloating;
import com.belneza.sunshine.entrance.LoginMiddleActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.dalletra.DalletraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
   public final int kind;
   
   public final Object type;
   
   public final Object flag;
   
   public final Object data;
   
   @Override // java.lang.Runnable
   public final void run() {
      Object object4 = this.type;
      Object object2 = this.flag;
      Object object3 = this.data;
      switch (this.kind) {
         default: {
            DalletraActivity activity = (DalletraActivity)object4;
            List list = (List)object2;
            List fragments = (List)object3;
            // Refresh path: when data and the new-task fragment already exist, the fragments' item
            // lists are replaced in place and their adapters notified, without rebuilding the
            // pager.
            if (activity.newDalletra.size() > 0 && activity.dataModel != null) {
               TaskNewFragment newFragment = activity.dataModel;
               newFragment.items.clear();
               newFragment.items.addAll(list);
               newFragment.adapter.notifyDataSetChanged();
               TaskDailyFragment dailyFragment = activity.dataLoader;
               dailyFragment.items.clear();
               dailyFragment.items.addAll(fragments);
               dailyFragment.adapter.notifyDataSetChanged();
            } else {
               // First load: the lists are appended to the activity's own lists, and each fragment
               // then gets a fresh ArrayList copy. Later edits to the activity lists therefore do
               // not reach the fragments.
               activity.newDalletra.addAll(list);
               activity.dailyDalletra.addAll(fragments);
               ArrayList<Fragment> tabList = new ArrayList<>();
               TaskNewFragment newFragment = activity.dataModel = new TaskNewFragment();
               (newFragment.items = new ArrayList<>()).addAll(activity.newDalletra);
               TaskDailyFragment dailyFragment = activity.dataLoader = new TaskDailyFragment();
               (dailyFragment.items = new ArrayList<>()).addAll(activity.dailyDalletra);
               // Tab order is fixed: the new-dalletra fragment first, the daily fragment second.
               tabList.add(activity.dataModel);
               tabList.add(activity.dataLoader);
               TabFragmentAdapter adapter = new TabFragmentAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), tabList);
               activity.viewPager.setAdapter(adapter);
               // An offscreen limit of 1 keeps the neighbouring page built, so with two tabs both
               // fragments stay alive.
               activity.viewPager.setOffscreenPageLimit(1);
            }
            return;
         }
         case 1:
            ApiClient.downloadFile((String) object4, (File) object2, (ApiClient.DownloadListener) object3);
            return;
         case 2:
            VipFloating.showDelayed(null, (String) object4, (String) object2, 1, 4000L, (String) object3);
            return;
         case 0:
            LoginMiddleActivity activity = (LoginMiddleActivity)object4;
            JSONObject jSONObject = (JSONObject)object2;
            int n3;
            try {
               // The access token from the given JSON is used twice: first to look up openid and
               // unionid, then to fetch the profile.
               HashMap map2 = new HashMap();
               map2.put("access_token", jSONObject.getString("access_token"));
               map2.put("unionid", "1");
               map2.put("fmt", "json");
               // The query string comes from m_2.k applied to the token, unionid and fmt entries.
               String stringBuilder2 = ApiClient.fetchText("https://graph.qq.com/oauth2.0/me" + m_2.k(map2));
               JSONObject jSONObject3 = new JSONObject(stringBuilder2);
               String stringBuilder3 = ApiClient.fetchText(String.format("%s?access_token=%s&oauth_consumer_key=%s&openid=%s", "https://graph.qq.com/user/get_user_info", jSONObject.getString("access_token"), "YOUR_QQ_APP_ID", jSONObject3.getString("openid")));
               JSONObject jSONObject5 = new JSONObject(stringBuilder3);
               // ret is read here but used only after the server login. A nonzero value skips
               // copying the nickname and avatar without stopping the login.
               n3 = jSONObject5.getInt("ret");
               TreeMap<String, Object> map = LoginHelper.buildDeviceInfo(activity);
               map.put("qq_openid", jSONObject3.getString("openid"));
               // getString throws when a key is absent, so a reply lacking unionid or openid ends
               // in the catch block and the login stops.
               map.put("qq_unionid", jSONObject3.getString("unionid"));
               String str = ApiClient.postRequest("login/qq", map);
               JSONObject jSONObject6 = new JSONObject(str);
               User u = User.getInstance();
               if (n3 == 0) {
                  if (jSONObject5.has("nickname")) {
                     u.inviterId = jSONObject5.getString("nickname");
                  }
                  if (jSONObject5.has("figureurl_qq_2") && jSONObject5.getString("figureurl_qq_2").length() > 0) {
                     // Only a non-empty figureurl_qq_2 replaces lastLoginTime; an empty string
                     // keeps the earlier value.
                     u.lastLoginTime = jSONObject5.getString("figureurl_qq_2");
                  }
               }
               // A registration token without a user id means the profile still has to be set up
               if (jSONObject6.has("regiest_token") && !jSONObject6.has("user_id")) {
                  u.ratingId = jSONObject6.getString("regiest_token");
                  LoginHelper.startLoginGender(activity);
               } else {
                  // Otherwise the response is applied to the shared User and the home tabs are
                  // opened.
                  User u2 = User.getInstance();
                  boolean flag = true;
                  if (jSONObject6.has("regiest_token") && !jSONObject6.has("user_id")) {
                     u2.ratingId = jSONObject6.getString("regiest_token");
                     flag = false;
                  } else {
                     u2.updateFromJson(jSONObject6);
                  }
                  if (flag) LoginHelper.startHomeTabs(activity);
               }
            } catch (Exception ignore) {
               // Any exception in the chain, whether from the network, parsing or a missing key,
               // abandons the login. It then posts a runnable built from the activity and 11 to
               // the UI thread.
               activity.runOnUiThread(new androidx.emoji2.text.m_2(activity, 11));
               return;
            }
      }

   }
   
   public TaskRunnable(Object obj, Object obj2, Object obj3, int dummy) {
      this.kind = dummy;
      this.type = obj;
      this.flag = obj2;
      this.data = obj3;
   }
}
