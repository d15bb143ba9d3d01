/*
 * Shows the current user's wealth level page: avatar, name, level icon and title, a progress bar
 * toward the next level, a list of seven ways to earn wealth, and a table of ten level groups.
 * Every label and the bar read wealthLevel, wealthNowExp and wealthNextExp from the User
 * singleton. onViewCreated looks up the views, fills the labels through bindUserInfo, posts
 * updateProgress to run after layout, then builds both lists. onResume hands a
 * WealthRefreshCallback holding this fragment to UserUtils.loadUserCenter.
 */
package app.charm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.charm.adapter.HowToAdapter;
import app.charm.adapter.LevelAdapter;
import app.adapters.MultiCallback2;
import app.media.RoundedCornersTransformation;
import app.model2.ChargeOrder;
import app.model2.ShareConfig;
import app.res.DrawableUtils;
import app.user.info.UserUtils;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * @description 富豪等级
 */
public class WealthFragment extends Fragment  {

    public static final int ZERO = 0;

    public ImageView avatarView;
    public ImageView iconView;
    public TextView nameView;

    public NestedScrollView scrollView;

    public TextView levelNowView;
    public TextView levelLeftView;
    public TextView levelRightView;

    public TextView processSuffixView;
    public View processView;
    public View processFillView;

    public RecyclerView howRecycler;
    public RecyclerView levelRecycler;

    public MultiCallback2 listener;

    /**
     * Sizes the fill bar to the share of experience earned, capped at the full track width. For
     * example, 30 of 120 experience on a 400 px track gives 0.25 × 400 = 100 px. It needs the
     * measured track width, so it must run after layout; a zero result hides the fill instead of
     * setting a zero width.
     */
    public final void updateProgress() {
        User user = User.getInstance();
        int w = processView.getWidth();
        float per = user.wealthNowExp;
        float tot = user.wealthNextExp;
        double dw = Math.min(per / tot, 1.0) * w;
        if (dw == 0.0) {
            processFillView.setVisibility(View.INVISIBLE);
        } else {
            ViewGroup.LayoutParams lp = processFillView.getLayoutParams();
            lp.width = (int) dw;
            processFillView.setLayoutParams(lp);
        }
    }

    /**
     * Writes the avatar, name and level labels, so the views must already be looked up. Icons and
     * titles come from tables indexed by (wealthLevel - 1) / 5, so level 5 uses index 0 and level
     * 7 uses index 1.
     */
    public final void bindUserInfo() {
        User user = User.getInstance();
        // The returned context is unused; the call throws IllegalStateException if the fragment is
        // not attached, before the image load starts.
        requireContext();
        Glide.with(this)
                .load(user.userAvatar)
                .transform(new RoundedCornersTransformation(getString(R.string.line_color), 25))
                .into(avatarView);

        // every five levels share one icon and one title
        iconView.setBackground(DrawableUtils.getDrawable(requireContext(), CharmLevelTables.wealthIcons.get((user.wealthLevel - 1) / 5)));
        nameView.setText(user.userName);
        levelNowView.setText(String.format("Lv.%s %s", user.wealthLevel, CharmLevelTables.wealthLevelTitles.get((user.wealthLevel - 1) / 5)));
        levelLeftView.setText(String.format("Lv.%s", user.wealthLevel));

        // Experience at or past the next-level threshold is treated as the top level, which
        // switches the right label and the remaining-experience text to fixed strings.
        boolean done = user.wealthNowExp >= user.wealthNextExp;

        // Otherwise the next level is shown with its title; level 5 shows Lv.6 with the title at
        // index (6 - 1) / 5 = 1.
        String rightLine = done
                ? "您已达成最高等级"
                : String.format("Lv.%s %s", user.wealthLevel + 1, CharmLevelTables.wealthLevelTitles.get((user.wealthLevel + 1 - 1) / 5));

        levelRightView.setText(rightLine);

        // Remaining experience is the gap to the threshold, for example 120 - 30 = 90.
        String procTip = done
                ? "0点经验"
                : String.format("%s点经验", user.wealthNextExp - user.wealthNowExp);

        processSuffixView.setText(procTip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wealth, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        requireContext();
        UserUtils.loadUserCenter(new WealthRefreshCallback(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
        // Posting defers the bar sizing until the track has been laid out and its width is known.
        processFillView.post(this::updateProgress);

        howRecycler = view.findViewById(R.id.recycler_how);
        levelRecycler = view.findViewById(R.id.recycler_level);

        // Runs only after every label view above is assigned, because it writes to them.
        bindUserInfo();

        // Seven entries are built by index from three parallel lists, so each list must keep at
        // least seven items in matching order or get(i) throws. The level field holds a drawable
        // resource id here.
        HowToAdapter howAdapter = new HowToAdapter(requireContext(), IntStream.range(0, 7).mapToObj(i -> {
            ChargeOrder item = new ChargeOrder();
            item.label = Arrays.asList(
                    "赠送礼物",
                    "打招呼",
                    "私信聊天",
                    "语音通话",
                    "视频通话",
                    "语音速配",
                    "视频速配"
            ).get(i);
            item.level = Arrays.asList(
                    R.drawable.gift_blue,
                    R.drawable.touch_blue,
                    R.drawable.chat_blue,
                    R.drawable.audio_blue,
                    R.drawable.video_blue,
                    R.drawable.match_audio_blue,
                    R.drawable.match_video_blue
            ).get(i);
            item.description = Arrays.asList(
                    "私聊/视频/语音中均可增加财富值",
                    "打招呼小哥哥/小姐姐可增加财富值",
                    "主动找TA聊天可增加财富值",
                    "主动拨打电话语音的时间越长，升级越快",
                    "主动拨打视频通话的时间越长，升级越快",
                    "主动进行语音速配的时间越长，升级越快",
                    "主动进行视频速配的时间越长，升级越快"
            ).get(i);
            return item;
        }).collect(Collectors.toList()));
        howRecycler.setAdapter(howAdapter);

        // Ten rows, one per group of five levels, follow the same (wealthLevel - 1) / 5 grouping
        // as the header, so wealthIcons and wealthMarks need at least ten entries. sortOrder holds
        // the icon and size holds the mark.
        LevelAdapter levelAdapter = new LevelAdapter(requireContext(), IntStream.range(0, 10).mapToObj(i -> {
            ShareConfig shareConfig = new ShareConfig();
            shareConfig.sortOrder = CharmLevelTables.wealthIcons.get(i);
            shareConfig.name = Arrays.asList(
                    "1-5级",
                    "6-10级",
                    "11-15级",
                    "16-20级",
                    "21-25级",
                    "26-30级",
                    "31-35级",
                    "36-40级",
                    "41-45级",
                    "46-50级"
            ).get(i);
            shareConfig.size = CharmLevelTables.wealthMarks.get(i);
            return shareConfig;
        }).collect(Collectors.toList()));
        levelRecycler.setAdapter(levelAdapter);

        // 监听滚动事件
        scrollView.setOnScrollChangeListener(new WealthScrollListener(this));

    }
}
