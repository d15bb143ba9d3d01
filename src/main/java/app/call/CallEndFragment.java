/*
 * Shows the screen after a call ends. onViewCreated takes the finished call's record from the
 * CallController singleton, fills in the peer's profile and the action buttons, sends a
 * follow-state request, and starts polling for the settlement. The fragment and ResultRetryTimer
 * share retryCount: each round either calls showSettlementResult or schedules another 1.5-second
 * wait. showSettlementResult clears isSettling, and only after that does exitIfSettled let the
 * user leave. updateFollowButton draws the follow button for a given state.
 */
package app.call;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import app.call2.CallController;
import app.call2.Downloader;
import app.user.model.UserDetail;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.ui.listener.ClickRouter;
import app.base2.PageClickDispatcher;
import app.adapters.CallbackDispatcher;
import profit.ProfitAdapter;
import app.res.DrawableUtils;
import app.evaluate.CallEvaluateDialog;

import java.util.HashMap;

public class CallEndFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Taken from callDetail in onViewCreated and may be null; the profile, buttons and duration
     * are then left as inflated, and the layout takes the non-current-user branch.
     */
    public UserDetail callRecord;
    public CallController callManager;
    public ConstraintLayout topBackground, bottomBackground, detailsContainer;
    public View centerBackground;
    public TextView nameView, timeView, ageView, titleView, subtitleView, descTitleView, descView, timeValueView, profitView;
    public ImageView avatarView, genderView, loadingView, backView;
    public Button followButton, callBackButton, chatButton, rematchButton;
    public RecyclerView recyclerView;
    /**
     * Counts settlement attempts made in onViewCreated and ResultRetryTimer; once it goes past 3
     * the result is shown whether or not the call has settled.
     */
    public int retryCount;
    /**
     * following holds the last value passed to updateFollowButton. isSettling starts true and only
     * showSettlementResult clears it.
     */
    public boolean following = false, isSettling = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_end, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onViewCreated runs before onStart, so it has already run with a possibly null record by
        // the time this check finishes the activity; that is why it null-checks callRecord.
        if (CallController.getInstance().callDetail == null) {
            getActivity().finish();
        }
    }

    @Override // View 已创建,初始化 UI 和数据
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        callRecord = CallController.getInstance().callDetail;
        backView = view.findViewById(R.id.back);
        avatarView = view.findViewById(R.id.avatar);
        nameView = view.findViewById(R.id.name);
        timeView = view.findViewById(R.id.time);
        ageView = view.findViewById(R.id.age);
        genderView = view.findViewById(R.id.gender);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.subtitle);
        followButton = view.findViewById(R.id.btn_follow);
        callBackButton = view.findViewById(R.id.btn_call_back);
        chatButton = view.findViewById(R.id.btn_chat);
        rematchButton = view.findViewById(R.id.btn_rematch);
        loadingView = view.findViewById(R.id.loading);
        topBackground = view.findViewById(R.id.bg_top);
        centerBackground = view.findViewById(R.id.bg_center);
        bottomBackground = view.findViewById(R.id.bg_bottom);
        detailsContainer = view.findViewById(R.id.container_details);
        timeValueView = view.findViewById(R.id.value_time);
        profitView = view.findViewById(R.id.value_profit);
        descView = view.findViewById(R.id.value_desc);
        descTitleView = view.findViewById(R.id.title_desc);
        recyclerView = view.findViewById(R.id.recycler_view);
        callManager = CallController.getInstance();

        if (callRecord != null) {
            // 初始化个人资料
            if (callRecord.isCurrentUser()) {
                ((RequestBuilder) Glide.with(this).load(callRecord.company).circleCrop()).into(avatarView);
                // For a current-user record the name, count, colour and icon come from industry,
                // visitCount and isVerified, with the avatar from company. Otherwise they come
                // from title, likeCount and isVip, with the avatar from introduction.
                nameView.setText(callRecord.industry);
                ageView.setText(String.format("%s", callRecord.visitCount));
                // A false flag selects the female colour and icon, and a true flag the male ones.
                ageView.setTextColor(requireContext().getColor(!callRecord.isVerified ? R.color.female_color : R.color.male_color));
                genderView.setBackground(DrawableUtils.getDrawable(requireContext(), !callRecord.isVerified ? R.drawable.ic_online_female : R.drawable.ic_online_male));
            } else {
                ((RequestBuilder) Glide.with(this).load(callRecord.introduction).circleCrop()).into(avatarView);
                nameView.setText(callRecord.title);
                ageView.setText(String.format("%s", callRecord.likeCount));
                ageView.setTextColor(requireContext().getColor(!callRecord.isVip ? R.color.female_color : R.color.male_color));
                genderView.setBackground(DrawableUtils.getDrawable(requireContext(), !callRecord.isVip ? R.drawable.ic_online_female : R.drawable.ic_online_male));
            }
            // 显示对应的操作按钮
            if (callRecord.isMuted) {
                // With isMuted the chat button is always shown and rematch only for a male user;
                // without it only the call-back button is shown.
                if (User.getInstance().isMale) rematchButton.setVisibility(View.VISIBLE);
                chatButton.setVisibility(View.VISIBLE);
            } else {
                callBackButton.setVisibility(View.VISIBLE);
            }

            // 设置通话时长
            timeView.setText(m_2.h(callManager.callDuration == 0 ? callManager.roundDuration : callManager.callDuration));
            // 设置标题和副标题
            titleView.setText(String.format("%s%s", callRecord.school, "结束"));
            // Both texts are built around school: if school were "视频", the title would read "视频结束"
            // and the subtitle "本次视频时长".
            subtitleView.setText(String.format("%s%s%s", "本次", callRecord.school, "时长"));

            // 加载等待图标
            Glide.with(this).asGif().load(R.drawable.loading).into(loadingView);
        }

        backView.setOnClickListener(new ClickRouter(this,4));
        callBackButton.setOnClickListener(new ActionClickListener(this,2));
        followButton.setOnClickListener(new ClickDispatcher(this,3));
        chatButton.setOnClickListener(new ClickHandler(this, 2));
        rematchButton.setOnClickListener(new PageClickDispatcher(this,5));

        // 初始化关注状态
        HashMap<String, String> params = new HashMap<>();
        // The follow state is looked up by the controller's peerUserId, and the reply goes to
        // CallbackDispatcher with code 4.
        params.put("friend_user_id", CallController.getInstance().peerUserId);
        String request = m_2.n("friend/follow-state", m_2.k(params));
        getContext();
        Downloader.fetchUrl(request, new CallbackDispatcher(this, 4));

        // 执行重试
        if (++retryCount > 3) showSettlementResult();
        else new ResultRetryTimer(this).start();
        nameView.post(new androidx.emoji2.text.l_2(this, 3));

        // For a current-user record the duration texts are hidden and the three background views
        // are shown in their place.
        if (callRecord != null && callRecord.isCurrentUser()) {
            timeView.setVisibility(View.INVISIBLE);
            subtitleView.setVisibility(View.INVISIBLE);
            topBackground.setVisibility(View.VISIBLE);
            centerBackground.setVisibility(View.VISIBLE);
            bottomBackground.setVisibility(View.VISIBLE);
            // 按钮约束到底部背景
            if (callRecord.isMuted) {
                // Only the button made visible earlier is re-anchored below bottomBackground: chat
                // when isMuted, call back otherwise.
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) chatButton.getLayoutParams();
                params2.topToBottom = bottomBackground.getId();
                chatButton.setLayoutParams(params2);
            } else {
                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) callBackButton.getLayoutParams();
                params2.topToBottom = bottomBackground.getId();
                callBackButton.setLayoutParams(params2);
            }
        } else {
            // This branch also runs when callRecord is null.
            topBackground.setVisibility(View.GONE);
            centerBackground.setVisibility(View.GONE);
            bottomBackground.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    // 退出当前的通话
    public final void exitIfSettled() {
        // The two checks are complementary, so exactly one runs: while settling the user is told
        // to wait and stays, and after settlement the activity finishes.
        if (isSettling) m_2.F("当前正在结算中，请稍后...");
        if (!isSettling) requireActivity().finish();
    }

    public final void updateFollowButton(boolean isFollowing) {
        // 更新按钮的样式和文本
        following = isFollowing;
        // true selects the bordered style, light title colour and "已关注"; false selects the
        // gradient, white text and "关注".
        followButton.setBackground(DrawableUtils.getDrawable(requireContext(), following ? R.drawable.button_border_wrap : R.drawable.button_gradient));
        followButton.setTextColor(requireContext().getColor(following ? R.color.title_light : R.color.white));
        followButton.setText(following ? "已关注" : "关注");
    }

    public final void showSettlementResult() { // 刷新通话结果界面展示收益
        // A detached fragment returns here with isSettling still true.
        if (getContext() == null) return;
        // 结算结束
        isSettling = false;
        // 停止加载动画
        Glide.with(this).clear(loadingView);
        // The paying side rates the call once it is settled.
        if (callRecord != null && !callRecord.isCurrentUser() && !TextUtils.isEmpty(callRecord.email)
                && !getChildFragmentManager().isStateSaved()) {
            // The dialog is shown only for a non-current-user record with a non-empty email, and
            // only while the child fragment manager has not saved state, since a commit after that
            // throws.
            CallEvaluateDialog evaluateDialog = new CallEvaluateDialog();
            evaluateDialog.chatId = callRecord.email;
            evaluateDialog.nickname = callRecord.title;
            evaluateDialog.show(getChildFragmentManager(), "call_evaluate");
        }
        // 填充结算结果
        if (callManager.billInfo != null && callManager.billInfo.isCurrentUser()) {
            // Earnings are filled only when billInfo belongs to the current user. Otherwise only
            // the loading animation stops.
            UserDetail userInfo = callManager.billInfo;
            // When settled, the text is birthday followed by the coinF string, so a birthday of
            // "120" gives "120" plus that suffix. A result forced by the retry limit shows the
            // timeout text instead.
            final String profitText = callManager.settled
                    ? String.format("%s%s", userInfo.birthday, getString(R.string.coinF))
                    : "结算超时，以收支记录为准";

            // The details show roundDuration, while the header shows callDuration and falls back
            // to roundDuration only when callDuration is 0.
            timeValueView.setText(m_2.h(callManager.roundDuration));
            profitView.setText(profitText);
            // The description stays hidden when occupation is null or empty.
            if (!TextUtils.isEmpty(userInfo.occupation)) {
                descTitleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                descView.setText(userInfo.occupation);
            }
            // The details list appears only when tags is non-null and has at least one entry.
            if (userInfo.tags != null && userInfo.tags.size() > 0) {
                detailsContainer.setVisibility(View.VISIBLE);
                ProfitAdapter adapter = new ProfitAdapter(getContext(), userInfo.tags);
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
