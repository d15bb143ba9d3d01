/*
 * RecyclerView adapter for the conversation list. It mixes conversation rows (type -1000) with
 * special rows: a banner carousel, a system entry, closed-friend and no-reply shortcuts, a "watch
 * me" entry whose avatar is blurred while muted, a gray gap and a footer. Each item's type picks
 * both the layout in onCreateViewHolder and the branch in onBindViewHolder, and every branch
 * installs its own click handlers. Tapping a conversation leads to openChat, which hands the
 * target to IMChatActivity. Long presses go to MessageLongClickListener.
 */
package app.chat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.message.model.SLCustomData;
import com.belneza.sunshine.singleton.User;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import app.message.MessageListFragment;
import app.vip.VipFloating;

import java.util.List;

public final class MessageListAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<MessageListItem> items;
    public final AppCompatActivity activity;
    /**
     * openChat and MessageActionCallback both cast this to MessageListFragment.AdapterCallback, so
     * any other implementation throws ClassCastException there.
     */
    public MessageListCallback listener;
    public final Fragment fragment;
    // The activity, as the row click handlers read it.
    public final android.content.Context context;

    /**
     * One holder class serves every layout. Views missing from a layout stay null, so each bind
     * branch may only touch the views its row type's layout provides.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, contentText, timeText, degreeText, unreadCountText;
        public final ImageView avatarImage, vipIcon, systemBadge;
        public final CardView dotContainer;
        public final ConstraintLayout hongbaoContainer, bannerContainer, momentContainer, intimateContainer;
        public final View onlineCard;
        public final Banner banner;

        public MessageViewHolder(final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            contentText = itemView.findViewById(R.id.content);
            timeText = itemView.findViewById(R.id.time);
            avatarImage = itemView.findViewById(R.id.avatar);
            hongbaoContainer = itemView.findViewById(R.id.container_hongbao);
            dotContainer = itemView.findViewById(R.id.container_dot);
            unreadCountText = itemView.findViewById(R.id.unread_count);
            final ImageView pinnedImage = itemView.findViewById(R.id.pinned);
            onlineCard = itemView.findViewById(R.id.card_online);
            degreeText = itemView.findViewById(R.id.degree);
            final ImageView intimateIcon = itemView.findViewById(R.id.icon_intimate);
            intimateContainer = itemView.findViewById(R.id.container_intimate);
            momentContainer = itemView.findViewById(R.id.container_moment);
            systemBadge = itemView.findViewById(R.id.system_badge);
            vipIcon = itemView.findViewById(R.id.vip_icon);
            bannerContainer = itemView.findViewById(R.id.container_banner);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    public MessageListAdapter(final AppCompatActivity activity, final Fragment fragment, final List<MessageListItem> list) {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.items = list;
        this.fragment = fragment;
        this.activity = activity;
        this.context = activity;
    }

    /**
     * The chat target goes through the User singleton rather than intent extras. Fields map as
     * role to userId, avatarUrl to name and remark to avatar.
     */
    public void openChat(final MessageListItem item) {
        // The fragment is told about the click before the chat screen is started.
        if (listener != null) {
            ((MessageListFragment.AdapterCallback) listener).fragment.onConversationClick();
        }
        final var targetData = new IMTargetData();
        targetData.userId = item.role;
        targetData.name = item.avatarUrl;
        targetData.avatar = item.remark;
        targetData.messageItem = item;
        // The target has to be stored before startActivity, because the chat screen reads it from
        // the singleton instead of from the intent.
        User.getInstance().imTarget = targetData;
        final Intent intent = new Intent(activity, IMChatActivity.class);
        activity.startActivity(intent);
    }

    public void removeFooter() {
        if (items.isEmpty()) {
            return;
        }
        final MessageListItem lastItem = android.support.v4.media.session.b_2.g(items, -1);
        // Only a trailing footer row (type -1001) is removed. An empty list, or any other last
        // row, leaves the list as it is.
        if (lastItem.type != -1001) {
            return;
        }
        final int position = items.size() - 1;
        items.remove(position);
        // Notifying a single removal lets RecyclerView animate just that row instead of rebinding
        // the whole list.
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The item's raw type doubles as the view type, so onCreateViewHolder receives values such
        // as -1000 and -1001 directly.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        final MessageViewHolder holder = (MessageViewHolder) viewHolder;
        final MessageListItem item = items.get(position);
        // This decides whether the conversation branch shows the VIP badge.
        final boolean isPositiveNumber = VipFloating.isPositiveNumber(item.conversationId);

        // Types 4 and -1001 have no branch here, so gap and footer rows are shown exactly as
        // inflated, with nothing bound.
        switch (item.type) {
            case 0 -> {
                // Null or empty banners hide the carousel. Otherwise a new BannerAdapter2 is set
                // on each bind, slides advance every 5200 ms, and the activity observer ties the
                // banner to the activity's lifecycle.
                final boolean isHasBanner = item.banners != null && item.banners.size() > 0;
                holder.bannerContainer.setVisibility(isHasBanner ? View.VISIBLE : View.GONE);
                if (isHasBanner) {
                    final BannerAdapter2 bannerAdapter = new BannerAdapter2(this, item.banners);
                    holder.banner.setAdapter(bannerAdapter)
                            .setLoopTime(5200)
                            .addBannerLifecycleObserver(activity)
                            .setIndicator(new CircleIndicator(activity));
                }
            }
            case 2 -> {
                // The closed-friend row opens the closed-friend page (the no-reply row below opens
                // the long-no-reply one).
                holder.itemView.setOnClickListener(new ActionClickListener(this, 10));
            }
            case -1000 -> {
                holder.nameText.getPaint().setFakeBoldText(true);
                // The name colour comes from VipFloating.badgeColor for this conversation, and the
                // name is drawn fake-bold.
                final int color = VipFloating.badgeColor(item.conversationId);
                holder.nameText.setTextColor(color);
                holder.nameText.setText(item.avatarUrl);
                holder.contentText.setText(item.name);
                holder.timeText.setText(item.userId);

                // A ranking above zero is used as a colour resource id for the preview text. Zero,
                // a negative value or missing custom data fall back to title_light.
                final int textColor;
                final SLCustomData customData = item.customData;
                if (customData != null && customData.ranking > 0) {
                    textColor = customData.ranking;
                } else {
                    textColor = R.color.title_light;
                }
                holder.contentText.setTextColor(activity.getColor(textColor));

                if (isPositiveNumber) {
                    holder.vipIcon.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView)
                            .load(VipFloating.getBadgeName(item.conversationId))
                            .into(holder.vipIcon);
                } else {
                    holder.vipIcon.setVisibility(View.GONE);
                    // Clearing the drawable stops a recycled holder from showing a badge left over
                    // from another row.
                    holder.vipIcon.setImageDrawable(null);
                }
                holder.dotContainer.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
                // The dot shows only for a positive count, and counts above 99 are capped: 42
                // shows as "42" and 150 shows as "99+".
                holder.unreadCountText.setText(item.count > 99 ? "99+" : item.count + "");

                // The avatar loads only when remark is set; otherwise this view is left untouched.
                if (item.remark != null) {
                    ((RequestBuilder) Glide.with(holder.itemView).load(item.remark).centerCrop())
                            .into(holder.avatarImage);
                }

                // Listeners are recreated on every bind so they carry this row's current item and
                // position.
                holder.itemView.setOnClickListener(new ActionClickListener2(this, item, position, 0));

                // isPinned, which MessageActionCallback clears, shades the row with
                // line_color_light instead of white.
                final int backgroundColor = item.isPinned ? R.color.line_color_light : R.color.white;
                holder.itemView.setBackgroundResource(backgroundColor);

                holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, item, position));
                holder.onlineCard.setVisibility(item.isRecalled ? View.VISIBLE : View.GONE);
                holder.intimateContainer.setVisibility(item.isFlagged ? View.VISIBLE : View.GONE);
                // sourceId gets a degree suffix, so 37 becomes "37°C".
                holder.degreeText.setText(String.format("%s°C", item.sourceId));
                // overdue and isVip together choose what shows. isVip shows only the hongbao
                // container, overdue without isVip shows only the moment container, and only when
                // neither is set is the preview text visible. INVISIBLE keeps the text's space in
                // the layout.
                holder.contentText.setVisibility((item.overdue || item.isVip) ? View.INVISIBLE : View.VISIBLE);
                holder.momentContainer.setVisibility((item.overdue && !item.isVip) ? View.VISIBLE : View.GONE);
                holder.hongbaoContainer.setVisibility(item.isVip ? View.VISIBLE : View.GONE);
                // role must not be null, since equals is called on it. Only the exact string
                // administrator shows the system badge.
                final boolean isSystem = item.role.equals("administrator");
                holder.systemBadge.setVisibility(isSystem ? View.VISIBLE : View.GONE);
            }
            case 3 -> {
                // Title and subtitle change wording depending on the User singleton's isMale flag.
                holder.nameText.setText(String.format("%s", User.getInstance().isMale ? "长时间未回复" : "长时间未回复我"));
                holder.contentText.setText(String.format("%s", User.getInstance().isMale ? "查看长时间您未回复的消息" : "查看长时间未回复我的消息"));
                holder.dotContainer.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
                holder.unreadCountText.setText(item.count > 99 ? "99+" : item.count + "");
                holder.itemView.setOnClickListener(new ClickDispatcher(this, 10));
            }
            case 1 -> {
                holder.nameText.setText(item.avatarUrl);
                holder.contentText.setText(item.name);
                holder.dotContainer.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
                holder.unreadCountText.setText(item.count > 99 ? "99+" : item.count + "");
                holder.itemView.setOnClickListener(new MultiClickListener(this, item, position, 0));
            }
            case 5 -> {
                holder.nameText.getPaint().setFakeBoldText(true);
                holder.contentText.setText(item.name);
                if (item.remark != null) {
                    if (item.isTop) {
                        // Once isTop is set, the avatar loads straight into the view. Until then,
                        // AvatarBlurListener does the display and blurs the avatar when the item
                        // is muted.
                        Glide.with(activity).load(item.remark).into(holder.avatarImage);
                    } else {
                        Glide.with(activity).load(item.remark)
                                .addListener(new AvatarBlurListener(this, item, holder))
                                .into(holder.avatarImage);
                    }
                }
                holder.dotContainer.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
                holder.unreadCountText.setText(item.count > 99 ? "99+" : item.count + "");

                // The watch-me row's listener gets the position, mode 1 and this adapter.
                holder.itemView.setOnClickListener(new MultiActionClickListener2(position, 1, this));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = switch (viewType) {
            case 2 -> inflater.inflate(R.layout.recyclerview_item_message_banner_closed_friend, parent, false);
            case 0 -> inflater.inflate(R.layout.recyclerview_item_message_banner, parent, false);
            case 1 -> inflater.inflate(R.layout.recyclerview_item_message_banner_system, parent, false);
            case 3 -> inflater.inflate(R.layout.recyclerview_item_message_banner_no_reply, parent, false);
            case 5 -> inflater.inflate(R.layout.recyclerview_item_message_banner_watch_me, parent, false);
            case 4 -> inflater.inflate(R.layout.recyclerview_item_message_banner_gray_gap, parent, false);
            // Type -1000, the conversation type, falls to the default conversation layout, as does
            // any unlisted type.
            case -1001 -> inflater.inflate(R.layout.recyclerview_footer, parent, false);
            default -> inflater.inflate(R.layout.recyclerview_item_message_list, parent, false);
        };
        return new MessageViewHolder(view);
    }

    public interface MessageListCallback {

    }
}
