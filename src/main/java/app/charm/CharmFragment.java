/*
 * Builds the charm-level page from the fields of the shared User instance: a header with avatar,
 * name, tier icon, current and next level and an experience bar, then two recycler lists, one of
 * ways to gain charm and one of the ten five-level tiers. onViewCreated binds the views, fills the
 * header through updateLevelInfo and builds both adapters, and onResume asks UserUtils to reload
 * the user centre with a RefreshCallback. Scroll offsets go to CharmScrollListener, which passes
 * them to the parent through the dispatcher field, so that field must be set before the view is
 * created for the parent header to react.
 */
package app.charm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.emoji2.text.l_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.CallbackDispatcher;
import app.charm.adapter.HowToAdapter;
import app.charm.adapter.LevelAdapter;
import app.media.RoundedCornersTransformation;
import app.model2.ChargeOrder;
import app.model2.ShareConfig;
import app.user.info.UserUtils;
import app.res.DrawableUtils;

public class CharmFragment extends Fragment {
    public NestedScrollView scrollView;
    public ImageView avatarView;
    public TextView nameView;
    public ImageView iconView;
    public TextView levelNowView;
    public TextView levelLeftView;
    public TextView levelRightView;
    public TextView processSuffixView;
    public View processView;
    public View processFillView;
    public RecyclerView howRecycler;
    public RecyclerView levelRecycler;
    /**
     * Set by the parent WealthCharmFragment before the page is shown; while it is null,
     * CharmScrollListener ignores scroll changes.
     */
    public CallbackDispatcher dispatcher;

    public static final int INDEX_CHARM = 0;

    /**
     * Sizes processFillView to the share of experience earned, capped at a full bar: with
     * charmNowExp 30, charmNextExp 120 and a 400 px bar, the ratio 0.25 gives a 100 px fill.
     */
    public final void updateProcessBar() {
        User user = User.getInstance();
        int width = processView.getWidth();
        // The float casts keep the fraction; integer division would give 0 for any partial
        // progress.
        double ratio = Math.min(((float) user.charmNowExp) / ((float) user.charmNextExp), 1.0);
        double fillWidth = ratio * width;

        // A zero fill hides the bar instead of sizing it to nothing; this branch is also taken
        // while processView has not been laid out and getWidth still returns 0.
        if (fillWidth == 0.0) {
            processFillView.setVisibility(View.INVISIBLE);
            return;
        }
        ViewGroup.LayoutParams params = processFillView.getLayoutParams();
        // The cast drops the fractional pixel.
        params.width = (int) fillWidth;
        processFillView.setLayoutParams(params);
    }

    /**
     * Fills the header from User; levels are grouped in fives, so level 7 uses index (7 - 1) / 5 =
     * 1 for both its icon and its title. Once charmNowExp reaches charmNextExp, the next-level and
     * remaining-experience texts show fixed messages instead of level + 1.
     */
    public final void updateLevelInfo() {
        User user = User.getInstance();
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // method stops before Glide is started.
        requireContext();
        // Glide loads the avatar asynchronously, and the view is updated after this method
        // returns.
        com.bumptech.glide.Glide.with(this)
                .load(user.userAvatar)
                .transform(new RoundedCornersTransformation(getString(R.string.line_color), 25))
                .into(avatarView);
        // Expects charmLevel from 1 to 50; level 51 or above gives an index past the ten icons and
        // throws IndexOutOfBoundsException.
        iconView.setBackground(DrawableUtils.getDrawable(requireContext(), CharmLevelTables.charmIcons.get((user.charmLevel - 1) / 5)));
        nameView.setText(user.userName);
        levelNowView.setText(String.format("Lv.%s %s", user.charmLevel, CharmLevelTables.getLevelTitle(user.charmLevel, user.isMale)));
        levelLeftView.setText(String.format("Lv.%s", user.charmLevel));
        boolean isMax = user.charmNowExp >= user.charmNextExp;
        String nextText = isMax ? "您已达成最高等级" :
                String.format("Lv.%s %s", (user.charmLevel + 1), CharmLevelTables.getLevelTitle((user.charmLevel + 1), user.isMale));
        levelRightView.setText(nextText);
        // Shows the experience still needed, for example 120 - 30 = 90.
        String expSuffix = isMax ? "0点经验" :
                String.format("%s点经验", (user.charmNextExp - user.charmNowExp));
        processSuffixView.setText(expSuffix);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_charm, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        requireContext();
        // Reloads the user centre every time the page resumes; RefreshCallback handles the result
        // and returns to the UI thread only while the fragment still has an activity.
        UserUtils.loadUserCenter(new RefreshCallback(this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        avatarView = view.findViewById(R.id.avatar);
        iconView = view.findViewById(R.id.icon);
        nameView = view.findViewById(R.id.name);
        scrollView = view.findViewById(R.id.scroll_view);
        levelNowView = view.findViewById(R.id.level_now);
        levelLeftView = view.findViewById(R.id.level_left);
        levelRightView = view.findViewById(R.id.level_right);
        processSuffixView = view.findViewById(R.id.process_suffix);
        processView = view.findViewById(R.id.process);
        processFillView = view.findViewById(R.id.process_fill);
        // processView has no width until it is laid out, and posting to the view's queue delays
        // the runnable until after onViewCreated has returned.
        processFillView.post(new l_2(this, 13));
        howRecycler = view.findViewById(R.id.recycler_how);
        levelRecycler = view.findViewById(R.id.recycler_level);
        updateLevelInfo();
        
        Context context = requireContext();
        // The three lists are matched by index, and the loop below runs over status, so the first
        // five entries of views and content are used.
        List<String> status = Arrays.asList("收礼物", "回复打招呼", "私信聊天", "语音通话", "视频通话");
        List<Integer> views = Arrays.asList(R.drawable.gift_yellow, R.drawable.touch_yellow, R.drawable.chat_yellow,
                R.drawable.audio_yellow, R.drawable.video_yellow, R.drawable.zan_yellow);
        List<String> content = Arrays.asList(
                "收礼物可帮助你快速提升魅力等级",
                "回复小哥哥/小姐姐可增加魅力值",
                "回复对方的搭讪和私聊消息，均可增加魅力值",
                "接听语音电话的时间越长，升级越快",
                "接听视频通话的时间越长，升级越快"
        );
        
        // ChargeOrder is filled as label, drawable resource in level, and description text, one
        // per way to earn charm.
        ArrayList<ChargeOrder> chargeOrders = new ArrayList<>();
        for (int i = 0; i < status.size(); i++) {
            ChargeOrder chargeOrder = new ChargeOrder();
            chargeOrder.label = status.get(i);
            chargeOrder.level = views.get(i);
            chargeOrder.description = content.get(i);
            chargeOrders.add(chargeOrder);
        }
        HowToAdapter adapter = new HowToAdapter(context, chargeOrders);
        howRecycler.setAdapter(adapter);
        
        Context context2 = requireContext();
        boolean isMale = User.getInstance().isMale;
        // Ten tiers of five levels each, matching the ten entries of the CharmLevelTables lists
        // indexed by i below.
        List<String> titles = Arrays.asList("1-5级", "6-10级", "11-15级", "16-20级", "21-25级", "26-30级",
                "31-35级", "36-40级", "41-45级", "46-50级");
        ArrayList<ShareConfig> offers = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            ShareConfig levelItem = new ShareConfig();
            // sortOrder carries the tier icon resource, and size carries the tier mark for male
            // users or the female icon for others; both are handed to LevelAdapter.
            levelItem.sortOrder = CharmLevelTables.charmIcons.get(i);
            levelItem.name = titles.get(i);
            levelItem.size = (isMale ? CharmLevelTables.charmMarks : CharmLevelTables.charmFeIcons).get(i);
            levelItem.enabled = true;
            offers.add(levelItem);
        }
        LevelAdapter adapter2 = new LevelAdapter(context2, offers);
        levelRecycler.setAdapter(adapter2);
        // Vertical offsets from this scroll view drive the header of the parent
        // WealthCharmFragment.
        scrollView.setOnScrollChangeListener(new CharmScrollListener(this));
    }
}
