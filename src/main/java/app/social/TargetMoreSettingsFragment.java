/*
 * Builds the more-settings page for the current chat target. initListeners fills the header and
 * starts several state queries, loadData wires each button, and onResume refreshes the friend
 * name. State comes back as TagState events. updateUiAfterEvent receives them on the main thread
 * between the EventBus registration in initListeners and the unregistration in onDestroyView. It
 * stores flags in the public fields and rewrites labels.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.m_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;

import chat.FriendNameLoader;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.binding.FragmentTargetMoreBinding;

import app.base2.BindingFragment;
import app.base2.CallbackDispatcher;
import app.base2.CallbackDispatcher2;
import app.base2.DialogClickDispatcher;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.click.ClickHandler;
import app.click2.LoginGuardedClickListener;
import app.ui.listener.ClickRouter;
import app.schedule.CursorMapper;
import app.chat2.ChatCallback;
import app.blacklist.BlacklistStateCallback;
import app.adapters.MultiCallback2;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.task5.NotifyRunnable;
import app.res.DrawableUtils;
import app.media.RoundedCornersTransformation;
import app.user.info.UserUtils;
import util.EventBusHelper;
import app.model.TagState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多设置页面Fragment
 * 包含提醒开关、隐身状态和黑名单功能
 */
public class TargetMoreSettingsFragment extends BindingFragment<FragmentTargetMoreBinding> {
    public boolean nobleEnabled = false;
    /**
     * onlineNotifyEnabled is set by the onlineNotify event and onlineNotifyChecked by the
     * checkOnlineNotifyAndStealth event; the stealth pair below splits the same way.
     */
    public boolean onlineNotifyEnabled = false, onlineNotifyChecked = false;
    public boolean stealthEnabled = false, stealthChecked = false;
    /**
     * Mirrors the selected flag of the last blackList event.
     */
    public boolean blacklisted = false;
    public boolean following = false;
    public static final int DEFAULT_STATE = 0;
    public IMTargetData targetUser;

    @Override public final String getTitle() { return "更多设置"; }
    @Override public final FragmentTargetMoreBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTargetMoreBinding.inflate(inflater, container, false);
    }

    @Override
    public final void loadData() {
        // Every listener is wrapped in LoginGuardedClickListener. The profile and blacklist
        // buttons share BlacklistClickListener and differ only by the 0 or 1 passed with this
        // fragment.
        binding.btnProfile.setOnClickListener(new LoginGuardedClickListener(new BlacklistClickListener(this, 0)));
        binding.btnReport.setOnClickListener(new LoginGuardedClickListener(new DialogClickDispatcher(this, 19)));
        binding.btnRemark.setOnClickListener(new LoginGuardedClickListener(new ClickRouter(this, 19)));
        binding.btnFollow.setOnClickListener(new LoginGuardedClickListener(new ActionClickListener(this, 17)));
        binding.btnOnlineNotify.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 17)));
        binding.btnStealth.setOnClickListener(new LoginGuardedClickListener(new ClickHandler(this, 19)));
        binding.btnBlack.setOnClickListener(new LoginGuardedClickListener(new BlacklistClickListener(this, 1)));
    }
    @Override
    public final void initListeners() {
        // Assigned only here; onResume and both op callbacks dereference targetUser.userId, so
        // they depend on this line having run.
        targetUser = UserUtils.cloneChatTarget();
        RequestBuilder<Drawable> avatarRequest = Glide.with(this).load(targetUser.avatar);
        // The return value is discarded, but the call throws IllegalStateException when the
        // fragment has no context, which stops setup before the avatar is loaded.
        requireContext();
        avatarRequest.transform(
                new RoundedCornersTransformation(6)
        ).into(binding.avatar);
        binding.name.setText(targetUser.name);
        // isMale picks both this gender icon and the age text colour two lines below.
        binding.gender.setBackground(DrawableUtils.getDrawable(requireContext(), targetUser.isMale ? R.drawable.ic_online_male : R.drawable.ic_online_female));
        binding.age.setText(User.calculateAge(targetUser.birthday));
        binding.age.setTextColor(requireContext().getColor(targetUser.isMale ? R.color.male_color : R.color.female_color));
        // The remark label starts as the plain name until a TAG_UPDATE_REMARK event replaces it.
        binding.markName.setText(targetUser.name);
        // Registered before the queries below are sent; onDestroyView undoes this.
        EventBusHelper.register(this);
        ArrayList<String> users = new ArrayList<>();
        users.add(targetUser.userId);
        // The list holds only the target id; the result goes to CallbackDispatcher2 with this
        // fragment and 10.
        V2TIMManager.getFriendshipManager().checkFriend(users, 1, new CallbackDispatcher2(this, 10));

        HashMap<String, String> params_1 = new HashMap<>();
        params_1.put("friend_user_id", targetUser.userId);
        Downloader.fetchUrl(m_2.n("friend/follow-state", m_2.k(params_1)), new MultiCallback2(this, 11));

        // The online-notify row and its remind-state query exist only when the logged-in user is
        // not male. For a male user the row is hidden and no request is made.
        if (User.getInstance().isMale) {
            binding.btnOnlineNotify.setVisibility(View.GONE);
        } else {
            binding.btnOnlineNotify.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("remind_user_id", targetUser.userId);
            Downloader.fetchUrl(m_2.n("vip/remind-state", m_2.k(params)), new CursorMapper(4));
        }

        // Unlike online notify, the stealth row is shown and its state queried for every user.
        binding.btnStealth.setVisibility(View.VISIBLE);
        HashMap<String, String> params_2 = new HashMap<>();
        params_2.put("stealth_user_id", targetUser.userId);
        Downloader.fetchUrl(m_2.n("vip/stealth-state", m_2.k(params_2)), new ChatCallback(5));

        HashMap<String, String> params_3 = new HashMap<>();
        params_3.put("black_user_id", targetUser.userId);
        Downloader.fetchUrl(m_2.n("friend/blacklist-state", m_2.k(params_3)), new BlacklistStateCallback(4));
    }

    /**
     * Unregisters first, ending event delivery before the base class tears down the view.
     */
    @Override public final void onDestroyView() {
        EventBusHelper.unregister(this); super.onDestroyView();
    }

    @Override public final void onResume() {
        super.onResume();
        // This runs on every resume, so the friend name is fetched again after returning from
        // another screen, and one NotifyRunnable is queued on the shared pool each time.
        FriendNameLoader.fetchFriendName(targetUser.userId, new CallbackDispatcher(this, 13));
        ThreadPoolManager.getInstance().execute(new NotifyRunnable(1));
    }

    /**
     * MAIN mode keeps view writes on the UI thread. An event with a null action, a null tag or an
     * unknown tag changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterEvent(TagState action) {
        if (action != null && action.tag != null) {
            switch (action.tag) {
                case "checkOnlineNotifyAndStealth":
                    // Stores flags only and touches no view; stealthChecked is taken from pending,
                    // not enabled.
                    onlineNotifyChecked = action.enabled;
                    stealthChecked = action.pending;
                    break;
                case "onlineNotify":
                    onlineNotifyEnabled = action.enabled;
                    // Each view write is skipped when binding is null, but the flag is still
                    // stored.
                    if (binding != null) binding.onlineNotifyName.setText(action.enabled ? "已设置" : "未设置");
                    break;
                case "stealth":
                    stealthEnabled = action.visible;
                    // Stealth reads visible and blacklist reads selected; both blank their label
                    // when off, whereas online notify shows a not-set text.
                    if (binding != null) binding.stealthName.setText(action.visible ? "已设置" : "");
                    break;
                case "blackList":
                    blacklisted = action.selected;
                    if (binding != null) binding.blackName.setText(action.selected ? "已拉黑" : "");
                    break;
                case "jumpNoble":
                    Activity activity = getActivity();
                    // Without an attached activity the event is dropped and no page opens.
                    if (activity == null) return;
                    Intent intent = new Intent(activity, StaticContentActivity.class);
                    intent.putExtra("page", "noble");
                    activity.startActivity(intent);
                    break;
                case "TAG_UPDATE_REMARK":
                    if (binding != null) binding.markName.setText(action.remark);
                    break;
            }
        }
    }
}
