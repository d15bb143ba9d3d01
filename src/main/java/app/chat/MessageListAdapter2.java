package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.vip.VipFloating;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.message.model.SLCustomData;

import java.util.List;

/**
 * Conversation list adapter; each item's type is also its view type, with -1001 as the footer row.
 */
public final class MessageListAdapter2 extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<MessageListItem> items;
    public final AppCompatActivity activity;
    public final Fragment fragment;
    public MessageActionListener listener;

    public MessageListAdapter2(AppCompatActivity activity, Fragment fragment, List<MessageListItem> items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Removes a trailing footer row; does nothing on an empty list or when the last item is not a
     * footer.
     */
    public void removeFooter() {
        if (items.size() == 0) return;
        // last item of the list
        MessageListItem item = android.support.v4.media.session.b_2.g(items, -1);
        if (item.type != -1001) return;
        // The index is read before removal so notifyItemRemoved gets the old position, e.g. 5
        // items gives 4.
        int position = items.size() - 1;
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A -1001 value here makes onCreateViewHolder inflate the footer layout.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        // Every holder is cast, the footer included.
        MessageViewHolder holder = (MessageViewHolder) holder0;
        MessageListItem item = items.get(position);
        // The badge uses conversationId; item.isVip instead drives hongbaoContainer below.
        boolean isVip = VipFloating.isPositiveNumber(item.conversationId);
        // Only -1000 rows are filled in; other types, such as the footer, stay as inflated.
        if (item.type == -1000) {
            holder.nameText.getPaint().setFakeBoldText(true);
            int color = VipFloating.badgeColor(item.conversationId);
            holder.nameText.setTextColor(color);
            holder.nameText.setText(item.avatarUrl);
            holder.contentText.setText(item.name);
            holder.timeText.setText(item.userId);
            int color2;
            SLCustomData data = item.customData;
            // A positive ranking is used as a color resource id; otherwise the light title color
            // applies.
            if (data != null && data.ranking > 0) {
                color2 = data.ranking;
            } else {
                color2 = R.color.title_light;
            }
            holder.contentText.setTextColor(activity.getColor(color2));
            // 是否显示VIP标识
            if (isVip) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(
                        holder.itemView
                ).load(
                        VipFloating.getBadgeName(item.conversationId)
                ).into(
                        holder.vipIcon
                );
            } else {
                // Holders are recycled, so the drawable is cleared to drop a badge left by an
                // earlier VIP row.
                holder.vipIcon.setVisibility(View.GONE);
                holder.vipIcon.setImageDrawable(null);
            }
            // 显示未读消息数量
            holder.dotContainer.setVisibility(
                    item.count > 0 ? View.VISIBLE : View.GONE
            );
            // Caps the badge text, e.g. 150 shows "99+" and 99 shows "99"; zero still sets "0"
            // while the dot is hidden.
            String countStr = item.count > 99 ? "99+" : "" + item.count;
            holder.unreadCount.setText(countStr);
            // When remark is null the avatar view is not touched.
            if (item.remark != null) {
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(
                        holder.itemView
                ).load(
                        item.remark
                ).centerCrop(
                )).into(
                        holder.avatarImage
                );
            }
            // 单击事件
            holder.itemView.setOnClickListener(
                    new ItemClickListener(this, position, 2)
            );
            // Both states are set on every bind so a recycled row never keeps the highlight.
            holder.itemView.setBackgroundResource(
                    item.isPinned ? R.color.line_color_light : R.color.white
            );
            // 长按事件
            holder.itemView.setOnLongClickListener(
                    new MessageItemLongClickListener(this, item, position)
            );
            holder.cardOnline.setVisibility(
                    item.isRecalled ? View.VISIBLE : View.GONE
            );
            holder.intimateContainer.setVisibility(
                    item.isFlagged ? View.VISIBLE : View.GONE
            );
            // sourceId gets a "°C" suffix, e.g. "36" shows "36°C".
            holder.degreeText.setText(
                    String.format("%s°C", item.sourceId)
            );
            // INVISIBLE keeps the text's space while the moment or hongbao container shows
            // instead.
            holder.contentText.setVisibility(
                    !item.overdue && !item.isVip ? View.VISIBLE : View.INVISIBLE
            );
            holder.hongbaoContainer.setVisibility(
                    item.isVip ? View.VISIBLE : View.GONE
            );
            holder.momentContainer.setVisibility(
                    item.overdue ? View.VISIBLE : View.GONE
            );
            int systemVisibility;
            // role must be non-null; the match is exact and case-sensitive.
            if (item.role.equals("administrator")) {
                systemVisibility = View.VISIBLE;
            } else {
                systemVisibility = View.GONE;
            }
            holder.systemBadge.setVisibility(systemVisibility);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only the footer type gets its own layout; every other type shares the message row.
        if (viewType == -1001) {
            itemView = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.recyclerview_item_message_list, parent, false);
        }
        return new MessageViewHolder(itemView);
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView contentText;
        public final TextView timeText;
        public final ImageView avatarImage;
        public final ImageView vipIcon;
        public final TextView unreadCount;
        public final ConstraintLayout hongbaoContainer;
        public final ConstraintLayout intimateContainer;
        public final ConstraintLayout momentContainer;
        public final CardView dotContainer;
        public final TextView degreeText;
        public final View cardOnline;
        public final ImageView systemBadge;

        /**
         * In the footer layout, lookups for ids it lacks return null; these fields are read only
         * for -1000 rows.
         */
        public MessageViewHolder(View itemView2) {
            super(itemView2);
            nameText = itemView2.findViewById(R.id.name);
            contentText = itemView2.findViewById(R.id.content);
            timeText = itemView2.findViewById(R.id.time);
            avatarImage = itemView2.findViewById(R.id.avatar);
            hongbaoContainer = itemView2.findViewById(R.id.container_hongbao);
            dotContainer = itemView2.findViewById(R.id.container_dot);
            unreadCount = itemView2.findViewById(R.id.unread_count);
            ImageView pinned = itemView2.findViewById(R.id.pinned);
            cardOnline = itemView2.findViewById(R.id.card_online);
            degreeText = itemView2.findViewById(R.id.degree);
            ImageView locateIcon = itemView2.findViewById(R.id.icon_intimate);
            intimateContainer = itemView2.findViewById(R.id.container_intimate);
            momentContainer = itemView2.findViewById(R.id.container_moment);
            systemBadge = itemView2.findViewById(R.id.system_badge);
            vipIcon = itemView2.findViewById(R.id.vip_icon);
        }
    }

    /**
     * MessageActionCallback2 maps remark to primary, top to secondary and delete to quaternary.
     */
    public interface MessageActionListener {
        void onItemPrimaryAction(MessageListItem param, int position);
        void onItemSecondaryAction(MessageListItem param, int position);
        void onItemTertiaryAction(MessageListItem param, int position);
        void onItemQuaternaryAction(MessageListItem param, int position);
    }
}
