/*
 * Shows the invitation screen, with the user's invite code taken from the User singleton, and
 * starts three requests when it is created. The three are the invite index, an income ranking and
 * an invite-others list, the last two limited to 10 entries. Each reply and each of the six
 * clickable views is routed to its own listener or dispatcher object, together with this activity
 * and a numeric code. fillPlaceholders fills "#key#" tokens in a text from a JSON object of
 * key/value pairs.
 */
package com.belneza.sunshine.user.invitation;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.callback.ListenerAdapter;
import app.call2.Downloader;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.dialog3.DispatchClickListener;
import inputmethod.CallbackDispatcher;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.model3.InviteModel;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.invitation.view.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class InvitationActivity extends BaseActivity {
   public ImageView backButton;
   public TextView titleText;

   public ImageView leftButton;
   public ImageView rightButton;
   public Button shareButton;
   public Button withdrawButton;
   public TextView coinCount;
   public TextView inviteCode;
   public CardView copyCard;

   public ImageView topIcon;
   public TextView topTitle;
   public TextView topDesc;
   public ImageView bottomIcon;
   public TextView bottomTitle;
   public TextView bottomDesc;

   public RecyclerView rankRecycler;
   public AutoPollRecyclerView sampleRecycler;

   public ArrayList inviteList;
   public ArrayList otherList;
   public InviteModel inviteAdapter;
   public static final int defaultCount = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_invitation);
      view_init();
   }

   private void view_init() {
      backButton = findViewById(R.id.back);
      titleText = findViewById(R.id.title);
      leftButton = findViewById(R.id.btn_left);
      rightButton = findViewById(R.id.btn_right);
      shareButton = findViewById(R.id.btn_share);
      withdrawButton = findViewById(R.id.btn_withdraw);
      coinCount = findViewById(R.id.coin);
      inviteCode = findViewById(R.id.code);
      copyCard = findViewById(R.id.copy);

      topIcon = findViewById(R.id.icon_top);
      topTitle = findViewById(R.id.title_top);
      topDesc = findViewById(R.id.desc_top);
      bottomIcon = findViewById(R.id.icon_bottom);
      bottomTitle = findViewById(R.id.title_bottom);
      bottomDesc = findViewById(R.id.desc_bottom);

      rankRecycler = findViewById(R.id.recycler_rank);
      sampleRecycler = findViewById(R.id.recycler_sample);
      // The sample list scrolls vertically, so AutoPollRecyclerView's 2-pixel steps only move it
      // along the y axis.
      sampleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

      inviteList = new ArrayList();
      otherList = new ArrayList();
      inviteAdapter = new InviteModel();

      titleText.setText("邀请有礼");
      inviteCode.setText(User.getInstance().userCode);

      // The requests are made only in onCreate, so returning to this screen does not refresh them.
      Downloader.fetchUrl("user-invite/index", new CallbackDispatcher(this, 20));
      // The same limit of 10 is put into two separate maps, one per request, and the query text
      // built from each map is appended to that request's path.
      final Integer defaultLimit = 10;
      HashMap params = new HashMap<>();
      params.put("limit", defaultLimit);
      String query = m_2.k(params);
      Downloader.fetchUrl("user-invite/income-rank" + query, new ListenerAdapter(this, 26));
      HashMap secondParams = new HashMap<>();
      secondParams.put("limit", defaultLimit);
      String secondQuery = m_2.k(secondParams);
      Downloader.fetchUrl("user-invite/invite-others" + secondQuery, new app.base2.CallbackDispatcher(this, 19));

      backButton.setOnClickListener(new ClickDispatcher(this, 3));
      leftButton.setOnClickListener(new app.dialog5.DialogClickListener(this, 6));
      rightButton.setOnClickListener(new DispatchClickListener(this, 2));
      shareButton.setOnClickListener(new ActionClickListener(this, 3));
      copyCard.setOnClickListener(new ActivityClickListener(this, 3));
      withdrawButton.setOnClickListener(new DialogClickListener(this, 2));

   }

   /**
    * For each JSON key, only the first "#key#" in input is replaced by its value. With input
    * "Invite #n# get #c#" and {"n":"3","c":"100"} the result is "Invite 3 get 100". An empty
    * jsonStr returns input unchanged, and a null one throws NullPointerException before the try.
    */
   public final String fillPlaceholders(String input, String jsonStr) {
      if (jsonStr.length() > 0) {
         try {
            JSONObject obj = new JSONObject(jsonStr);
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
               String key = iterator.next();
               String placeholder = String.format("#%s#", key);
               String value = obj.getString(key);
               // replaceFirst treats the placeholder as a regex and the value as a replacement
               // pattern, so a "$" or "\" in a value, or regex characters in a key, change the
               // result.
               input = input.replaceFirst(placeholder, value);
            }
         } catch (Exception e) {
         }
      }

      return input;
   }
}
