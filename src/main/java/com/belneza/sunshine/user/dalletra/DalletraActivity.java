/*
 * Runs a task screen with a check-in list and two pages, new tasks and daily tasks, shown in a
 * ViewPager2 whose header buttons and title images are kept in step by selectTab. onCreate
 * inflates the layout, then view_init binds the views, creates the three empty lists, asks for the
 * "double" VIP right and wires the click and page-change listeners, each of which is given this
 * activity. Every onResume requests the task list again and hands the reply to a dispatcher with
 * code 18. parseBoon turns one task JSON object into a TaskItem.
 */
package com.belneza.sunshine.user.dalletra;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import app.base2.CallbackDispatcher;
import app.dalletra.DalletraPageListener;
import app.call2.Downloader;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.adapters.MultiCallback2;
import app.entrance.ActivityClickListener;
import app.res.DrawableUtils;
import app.reward.TaskItem;
import app.task2.DalletraAdapter;
import app.task3.TaskDailyFragment;
import app.task3.TaskNewFragment;
import app.user.info.RewardParser;
import app.vip.VipFloating;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalletraActivity extends BaseActivity {
    public View backButton;
    public RecyclerView checkRecyclerView;
    public DalletraAdapter adapter;
    public TextView descText;

    public ViewPager2 viewPager;
    public int pageIndex = 0;
    public FrameLayout leftButton;
    public FrameLayout rightButton;
    public ImageView newTitleOn;
    public ImageView newTitleOff;
    public ImageView dailyTitleOn;
    public ImageView dailyTitleOff;
    /**
     * defaultTab is a compile-time constant, so selectedTab starts at 0. A first selectTab(0, ...)
     * call therefore returns at once, and the layout itself must already show tab 0 as selected.
     */
    public int selectedTab = defaultTab;
    public static final int defaultTab = 0;

    public ArrayList boonList;
    public ArrayList newDalletra;
    public ArrayList dailyDalletra;
    public TaskNewFragment dataModel;
    public TaskDailyFragment dataLoader;

    /**
     * Swaps the highlighted background and the on/off title images between the two header buttons.
     * With useAnim false only the header changes and the pager stays on its current page.
     */
    public final void selectTab(int index, boolean useAnim) {
        if (index == selectedTab) return;

        if (index == 0) {
            leftButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.dalletra_title_left));
            rightButton.setBackground(DrawableUtils.getDrawable(this, R.color.statusBar));
            newTitleOn.setVisibility(View.VISIBLE);
            newTitleOff.setVisibility(View.INVISIBLE);
            dailyTitleOff.setVisibility(View.VISIBLE);
            dailyTitleOn.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            leftButton.setBackground(DrawableUtils.getDrawable(this, R.color.statusBar));
            rightButton.setBackground(DrawableUtils.getDrawable(this, R.drawable.dalletra_title_right));
            newTitleOn.setVisibility(View.INVISIBLE);
            newTitleOff.setVisibility(View.VISIBLE);
            dailyTitleOff.setVisibility(View.INVISIBLE);
            dailyTitleOn.setVisibility(View.VISIBLE);
        }

        // The new tab is stored before the pager moves, so a selectTab call made during the page
        // change sees the new value and returns at the first check.
        selectedTab = index;
        if (useAnim) {
            viewPager.setCurrentItem(selectedTab);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dalletra);
        // Must run after setContentView, because every findViewById call needs the inflated
        // layout.
        view_init();

    }

    private void view_init() {
        backButton = findViewById(R.id.back);

        checkRecyclerView = findViewById(R.id.recycler_check);
        descText = findViewById(R.id.desc_check);

        viewPager = findViewById(R.id.viewpager);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        newTitleOn = findViewById(R.id.title_new_on);
        newTitleOff = findViewById(R.id.title_new_off);
        dailyTitleOn = findViewById(R.id.title_daily_on);
        dailyTitleOff = findViewById(R.id.title_daily_off);

        TextView nobleSignDesc = findViewById(R.id.noble_sign_desc);
        // The description is shown in bold only for male users. INVISIBLE keeps its space in the
        // layout, so the views around it do not shift.
        if(User.getInstance().isMale){
            nobleSignDesc.getPaint().setFakeBoldText(true);
            nobleSignDesc.setVisibility(View.VISIBLE);
        }else{
            nobleSignDesc.setVisibility(View.INVISIBLE);
        }

        // The lists start empty here, before onResume issues its first task-list request.
        boonList = new ArrayList();
        newDalletra = new ArrayList();
        dailyDalletra = new ArrayList();

        backButton.setOnClickListener(new ActivityClickListener(this, 1));

        // The reply to the "double" VIP-rights request goes to MultiCallback2 with code 19.
        VipFloating.requestVipRights("double", new MultiCallback2(this, 19));

        // VP2 和 TAB 联动
        viewPager.registerOnPageChangeCallback(new DalletraPageListener(this));
        // Both tab buttons use action code 28, but each goes through a different listener class.
        leftButton.setOnClickListener(new ActionClickListener(this,28));
        rightButton.setOnClickListener(new ClickDispatcher(this,28));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first time, so the task list is fetched
        // again each time.
        Downloader.fetchUrl("user-task/task-list", new CallbackDispatcher(this, 18));
    }

    /**
     * getString throws JSONException when a key is missing. Every key read here, including
     * "target", must be present, or no TaskItem is returned.
     */
    public final TaskItem parseBoon(JSONObject jsonObject) throws JSONException {
        TaskItem item = new TaskItem();
        item.id = jsonObject.getString("id");
        item.title = jsonObject.getString("title");
        item.content = jsonObject.getString("content");
        item.pic = jsonObject.getString("pic");
        jsonObject.getString("target");
        item.scheme = jsonObject.getString("scheme");
        item.state = jsonObject.getString("state");

        // Without a "reward" key, rewardText, rewardIcon and rewardList keep their TaskItem defaults.
        if (jsonObject.has("reward")) {
            JSONArray itemArray = jsonObject.getJSONArray("reward");
            // Two or more rewards are shown as a gift pack with one shared icon. A single reward
            // {"id":"user_score","val":"50"} gives "+50" with the jifen icon, and any other id
            // gets the coin icon. An empty array takes the else branch, where getJSONObject(0)
            // throws JSONException.
            if (itemArray.length() > 1) {
                item.rewardText = "大礼包";
                item.rewardIcon = R.drawable.invitation_register;
            } else {
                JSONObject subObject = itemArray.getJSONObject(0);
                item.rewardText = String.format("+%s", subObject.getString("val"));
                switch (subObject.getString("id")) {
                    case "user_score":
                        item.rewardIcon = R.drawable.jifen;
                        break;
                    default:
                        item.rewardIcon = R.drawable.coin;
                        break;
                }
            }
            // rewardList is built from the whole array in both branches, so a gift pack still
            // keeps each of its entries.
            item.rewardList = RewardParser.parseRewards(itemArray);
        }

        return item;
    }
}
