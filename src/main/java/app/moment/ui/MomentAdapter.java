/*
 * Feeds a RecyclerView of moments and uses each MomentData's type twice: as the row's view type
 * and as a marker. Type -1001 is a footer row that addFooter and removeFooter manage at the list's
 * end, and only type 1 rows get bound. Binding sizes and loads the media, then sets the like,
 * gift, delete, more and say-hi controls. Each control gets a listener object built with this
 * adapter, the moment and often the row position. The list is the caller's and is changed in
 * place, and each change here is reported through a notify call. The following and accosting flags
 * are shared with those listener objects.
 */
package app.moment.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.m_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.model.UserMedia;

import app.call2.Downloader;
import app.chat.RequestCallback;
import app.click2.LoginGuardedClickListener;
import app.dialog3.SecondConfirmDialog;
import app.evaluate.CommonUtils;
import app.online.AdapterClickListener;
import app.online.ClickAction;
import app.task.TaskRunner;
import app.ui.GreetHelper;
import app.user.info.UserUtils;
import app.vip.VipFloating;
import chat.GiftResponseCallback;
import chat.ImMessageHelper;
import history.HistoryItemClickListener;
import app.res.DrawableUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class MomentAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final LayoutInflater inflater;
    public final List<MomentData> moments;
    /**
     * Starts false and this adapter never assigns it. MomentActionListener reads it to choose
     * unfollow over follow.
     */
    public boolean following = false;
    /**
     * onAccostClick sets this true just before a poke greet is sent. From then on, accost taps by
     * a non-male user do nothing, because this adapter never clears it.
     */
    public boolean accosting = false;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public MomentAdapter(FragmentActivity host, Context context, List<MomentData> moments) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.moments = moments;
        this.context = context;
        // The cast throws ClassCastException at construction when the host is not an
        // AppCompatActivity. That type is needed for getSupportFragmentManager and for
        // PhotoMediaAdapter.
        this.activity = (androidx.appcompat.app.AppCompatActivity) host;
    }

    /**
     * Appends an empty MomentData of type -1001, which onCreateViewHolder inflates as the footer
     * layout, and reports the insert at index size-1 (10 moments give an insert at 10). It returns
     * early with no insert when the list is non-empty and the b_2.g(moments, -1) entry already has
     * type -1001.
     */
    public void addFooter() {
        if (moments.size() > 0) {
            if (android.support.v4.media.session.b_2.g(moments, -1).type == -1001) {
                return;
            }
        }
        MomentData data = new MomentData();
        data.type = -1001;
        moments.add(data);
        notifyItemInserted(moments.size() - 1);
    }

    public void removeFooter() {
        if (moments.size() == 0 || android.support.v4.media.session.b_2.g(moments, -1).type != -1001) {
            return;
        }
        // The index is taken before remove() shrinks the list, so notifyItemRemoved gets the
        // removed row's old slot. With 11 rows that slot is 10.
        int pos = moments.size() - 1;
        moments.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it belongs to a slot, not to a moment. After an insert
        // or removal, the same id can name a different moment.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1001 gets the footer layout in onCreateViewHolder; every other value gets the
        // moment item layout.
        return moments.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MomentViewHolder h = (MomentViewHolder) holder;
        final MomentData data = moments.get(position);
        // Only type 1 rows are filled. Footer rows also use MomentViewHolder, and this early
        // return keeps them out of all the code below.
        if (data.type != 1) {
            return;
        }
        // The avatar image is loaded from data.content.
        com.bumptech.glide.Glide.with(h.itemView)
                .load(data.content)
                .into(h.avatar);
        final String name = data.userName;
        h.nameView.setText(name);
        h.nameView.getPaint().setFakeBoldText(true);
        // The name color is whatever VipFloating.badgeColor returns for data.topic.
        int nameColor = VipFloating.badgeColor(data.topic);
        h.nameView.setTextColor(nameColor);
        final String time = data.createTime;
        h.timeView.setText(time);
        // The content line shows the location only when it is non-null and non-empty. Otherwise it
        // is GONE, so the row collapses instead of keeping a blank line.
        if (data.location != null && data.location.length() > 0) {
            h.contentView.setText(data.location);
            h.contentView.setVisibility(View.VISIBLE);
        } else {
            h.contentView.setVisibility(View.GONE);
        }
        h.likeCountView.setText(String.format("%s", data.likeCount));
        // Every branch sets all three media views (single image, multi-image list, overlay icon)
        // because holders are recycled. Without that, a row last bound as a video would keep its
        // play icon when rebound as a photo.
        switch (data.mediaType) {
            case 1: {
                // 照片
                if (data.imageUrls == null) {
                    h.image.setVisibility(View.GONE);
                    h.mediaList.setVisibility(View.GONE);
                    h.actionIcon.setVisibility(View.GONE);
                    break;
                }
                if (data.imageUrls.size() == 1) { // 图片
                    h.image.setVisibility(View.VISIBLE);
                    h.actionIcon.setVisibility(View.GONE);
                    h.mediaList.setVisibility(View.GONE);
                    String url = data.imageUrls.get(0);
                    // thumb is the full URL itself, so no smaller image is requested.
                    String thumb = url;
                    // 加载图片
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) h.image.getLayoutParams();
                    // The box uses the value m_2.e returns for 160 and a partner from scaleSize
                    // with ratio 1.8, based on the Point returned for the URL. When x < y (say
                    // 600×900), the fixed value goes to the layout width and the scaled value to
                    // the height. Otherwise (900×600 or square), the fixed value goes to the
                    // height instead.
                    Point point = ImMessageHelper.parsePointFromUrl(thumb);
                    int height = m_2.e(context, 160.0F);
                    int width = ImMessageHelper.scaleSize(point, height, 1.8F);
                    if (point.x < point.y) {
                        layoutParams.width = height;
                        layoutParams.height = width;
                    } else {
                        layoutParams.width = width;
                        layoutParams.height = height;

                    }
                    h.image.setLayoutParams(layoutParams);
                    CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(context).load(thumb), true)
                            .into(h.image);
                    // Each bind installs a fresh HistoryItemClickListener for this moment,
                    // replacing whatever the recycled holder carried.
                    h.image.setOnClickListener(new HistoryItemClickListener(2, this, data));
                } else {  // 多张图片
                    h.image.setVisibility(View.GONE);
                    h.actionIcon.setVisibility(View.GONE);
                    h.mediaList.setVisibility(View.VISIBLE);
                    // Each URL becomes a UserMedia of type 1. PhotoMediaAdapter therefore binds it
                    // as a photo, and its openPreview passes it on as preview kind 1.
                    ArrayList<UserMedia> photos = new ArrayList<>();
                    for (int i2 = 0; i2 < data.imageUrls.size(); i2++) {
                        UserMedia photo = new UserMedia();
                        photo.type = 1;
                        photo.url = data.imageUrls.get(i2);
                        photos.add(photo);
                    }
                    // A new child adapter is created on every bind over a fresh list of UserMedia,
                    // so the child never holds data.imageUrls itself.
                    h.mediaList.setAdapter(new PhotoMediaAdapter(activity, photos));
                }
                break;
            }
            case 3: { // 视频
                h.actionIcon.setVisibility(View.VISIBLE);
                h.image.setVisibility(View.VISIBLE);
                h.mediaList.setVisibility(View.GONE);
                // 加载图片
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) h.image.getLayoutParams();
                // Sizing follows the single-photo rule but uses the cover URL, the value for 140
                // and ratio 1.6. The play_white drawable then goes into the overlay icon.
                Point point = ImMessageHelper.parsePointFromUrl(data.coverUrl);
                int height = m_2.e(context, 140.0F);
                int width = ImMessageHelper.scaleSize(point, height, 1.6F);
                if (point.x < point.y) {
                    layoutParams.width = height;
                    layoutParams.height = width;
                } else {
                    layoutParams.width = width;
                    layoutParams.height = height;
                }
                h.image.setLayoutParams(layoutParams);
                h.actionIcon.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.play_white));
                CommonUtils.submitLoad(6, com.bumptech.glide.Glide.with(context).load(data.coverUrl), true)
                        .into(h.image);
                // Video taps use MomentClickListener with 0; the more button below uses the same
                // class with 1.
                h.image.setOnClickListener(new MomentClickListener(this, data, 0));
            }
            break;
            default: {
                h.image.setVisibility(View.GONE);
                h.mediaList.setVisibility(View.GONE);
                h.actionIcon.setVisibility(View.GONE);
            }
            break;
        }
        // Avatar taps go to ClickAction with code 2 and this moment.
        h.avatar.setOnClickListener(new ClickAction(2, this, data));
        Drawable drawable;
        // data.followed is the like state. It picks moment_like_on or moment_like_off here, and
        // toggleLike negates it to choose its request.
        if (data.followed) {
            drawable = DrawableUtils.getDrawable(context, R.drawable.moment_like_on);
        } else {
            drawable = DrawableUtils.getDrawable(context, R.drawable.moment_like_off);
        }
        h.likeIcon.setBackground(drawable);
        // The icon and the count get different listener classes. Both hold the position fixed at
        // bind time, so a row that shifts without being rebound keeps its old position.
        h.likeIcon.setOnClickListener(new ActionClickListener(this, data, position, 0));
        h.likeCountView.setOnClickListener(new app.chat.MultiClickListener(this, data, position, 1));
        // pinned swaps the gift group for the delete group, and also hides the more group and the
        // say-hi button below. INVISIBLE rather than GONE keeps their slots, so the row layout
        // does not move.
        h.giftGroup.setVisibility(data.pinned ? View.INVISIBLE : View.VISIBLE);
        h.deleteGroup.setVisibility(data.pinned ? View.VISIBLE : View.INVISIBLE);
        View.OnClickListener onClickListener = new MultiClickListener(0, this, data);
        h.giftButton.setOnClickListener(onClickListener);
        // The delete tap carries only the position, not the moment, with code 3.
        View.OnClickListener deleteListener = new app.chat.ActionClickListener(this, position, 3);
        h.deleteButton.setOnClickListener(deleteListener);
        h.moreGroup.setVisibility(data.pinned ? View.INVISIBLE : View.VISIBLE);
        h.moreButton.setOnClickListener(new MomentClickListener(this, data, 1));
        // The animation is hidden first because a recycled holder may still show it from an
        // earlier row. Only the deleted branch turns it back on.
        h.sayHiAnim.setVisibility(View.GONE);
        if (data.pinned) {
            h.sayHiButton.setVisibility(View.INVISIBLE);
        } else {
            // deleted works as a one-shot trigger: it is cleared on this bind, so the animation
            // plays once. While it plays, the hidden button is preset to frame 29, and
            // TaskRunner(h, 13) is posted 2400 ms later. On later binds, frame 29 shows only if
            // anonymous is set.
            if (data.deleted) {
                data.deleted = false;
                h.sayHiButton.setVisibility(View.INVISIBLE);
                h.sayHiButton.setImageResource(R.drawable.anim_say_hi_29);
                h.sayHiAnim.setVisibility(View.VISIBLE);
                // The cast needs the sayHiAnim drawable from the layout to be an
                // AnimationDrawable; anything else throws ClassCastException.
                AnimationDrawable drawable1 = (AnimationDrawable) h.sayHiAnim.getDrawable();
                drawable1.start();
                h.sayHiAnim.postDelayed(new TaskRunner(h, 13), 2400);
            } else if (data.anonymous) {
                h.sayHiButton.setImageResource(R.drawable.anim_say_hi_29);
                h.sayHiButton.setVisibility(View.VISIBLE);
            } else {
                h.sayHiButton.setImageResource(R.drawable.anim_say_hi_00);
                h.sayHiButton.setVisibility(View.VISIBLE);
            }
        }
        // One login-guarded listener serves both the button and the animation. A tap on either
        // goes through the same path with this position and code 3.
        View.OnClickListener sayHiListener = new LoginGuardedClickListener(new AdapterClickListener(this, position, 3));
        h.sayHiButton.setOnClickListener(sayHiListener);
        h.sayHiAnim.setOnClickListener(sayHiListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // A -1001 view type inflates the footer layout and anything else the moment item. Both are
        // wrapped in MomentViewHolder.
        if (viewType == -1001) {
            view = inflater.inflate(R.layout.recyclerview_footer, parent, false);
        } else {
            view = inflater.inflate(R.layout.recyclerview_item_moment_list, parent, false);
        }
        return new MomentViewHolder(view);
    }


    /**
     * The order of the checks decides the action. A pinned moment opens a delete confirmation, and
     * an anonymous one loads chat rules. Otherwise a male current user posts an accost gift, and
     * any other user sends a poke greet only while accosting is false.
     */
    public void onAccostClick(final int position) {
        final MomentData data = moments.get(position);
        if (data.pinned) {
            SecondConfirmDialog dialog = new SecondConfirmDialog();
            dialog.callback = new ConfirmListener(this, data, position);
            dialog.showNow(activity.getSupportFragmentManager(),
                    "moment_delete");
            // The dialog asks whether to delete this moment, with cancel on the left and confirm
            // on the right. It is shown under the tag moment_delete.
            dialog.setTitleText("确认删除此条动态？");
            dialog.setLeftRightText("取消", "确认");
            return;
        }
        if (data.anonymous) {
            UserUtils.loadChatRules(activity, data.userId, 0);
            return;
        }
        if (User.getInstance().isMale) {
            String userId = data.userId;
            app.base.CallbackAdapter onSendListener = new app.base.CallbackAdapter(position, this, data);
            // The male path has no accosting guard, so each tap posts gift/send-accost-gift again.
            // The reply goes to GiftResponseCallback, which wraps a CallbackAdapter holding the
            // position and the moment.
            GiftResponseCallback myResponseListener = new GiftResponseCallback(context, activity, onSendListener, userId);
            Downloader.postAsync("gift/send-accost-gift", androidx.activity.result.c_2.n("to_user_id", userId), myResponseListener);
        } else if (!accosting) {
            accosting = true;
            String userId = data.userId;
            GreetHelper.sendPokeGreet(context, activity, new GreetResponseListener(this, data, position, 0), userId);
        }
    }

    /**
     * Takes the opposite of data.followed as the wanted state and posts the moment id as did. For
     * example, false leads to likes-dynamic and true to dislike-dynamic. data.followed is not
     * changed here; StringResponseListener gets the target state and the position along with the
     * reply.
     */
    public void toggleLike(final MomentData data, final int position) {
        final boolean followed = !data.followed;
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("did", data.momentId);
        final String path;
        if (followed) {
            path = "user-dynamic/likes-dynamic";
        } else {
            path = "user-dynamic/dislike-dynamic";
        }
        Downloader.postAsync(path, params,
                new StringResponseListener(this, data, followed, position, 0));
    }


    /**
     * Confirms deleting an own moment; RequestCallback gets it back with the reply and removes the
     * row from adapter.
     */
    public static final class ConfirmListener implements SecondConfirmDialog.ConfirmCallback {
        public final MomentAdapter adapter;
        public final MomentData data;
        /**
         * The position is the one from when the dialog opened and is not rechecked against the
         * list at confirm time.
         */
        public final int position;

        public ConfirmListener(MomentAdapter adapter, MomentData data, int position) {
            this.adapter = adapter;
            this.data = data;
            this.position = position;
        }

        /**
         * Cancel sends nothing, so the moment stays in the list.
         */
        @Override
        public void onCancel() {
        }

        /**
         * Posts the moment id as did to user-dynamic/delete-dynamic. The RequestCallback is built
         * with the saved position, code 2 and this listener.
         */
        @Override
        public void onConfirm() {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("did", data.momentId);
            final String path = "user-dynamic/delete-dynamic";
            Downloader.postAsync(path, params,
                    new RequestCallback(position, 2, this));
        }
    }

    /**
     * Built for both the moment layout and the footer. findViewById returns null for any id the
     * inflated layout lacks, and footer holders never reach the binding code.
     */
    public static final class MomentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;
        public final ImageView image;
        // 多图片列表展示
        public final RecyclerView mediaList;
        public final ImageView actionIcon;
        // 点赞
        public final ImageView likeIcon;
        public final TextView likeCountView;
        // 打招呼
        public final ImageView sayHiButton;
        public final ImageView sayHiAnim;
        // 礼物
        public final View giftButton;
        public final Group giftGroup;
        // 删除
        public final View deleteButton;
        public final Group deleteGroup;
        // 举报或者取关
        public final View moreButton;
        public final Group moreGroup;

        public MomentViewHolder(final View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            timeView = itemView.findViewById(R.id.time);
            contentView = itemView.findViewById(R.id.content);
            ImageView image2 = itemView.findViewById(R.id.card_1);
            ImageView image3 = itemView.findViewById(R.id.card_2);
            ImageView image4 = itemView.findViewById(R.id.card_3);
            likeIcon = itemView.findViewById(R.id.icon_like);
            likeCountView = itemView.findViewById(R.id.text_like);
            giftButton = itemView.findViewById(R.id.btn_gift);
            giftGroup = itemView.findViewById(R.id.view_gift);
            deleteButton = itemView.findViewById(R.id.btn_delete);
            deleteGroup = itemView.findViewById(R.id.view_delete);
            moreButton = itemView.findViewById(R.id.btn_more);
            moreGroup = itemView.findViewById(R.id.view_more);
            image = itemView.findViewById(R.id.image);
            actionIcon = itemView.findViewById(R.id.icon_action);
            mediaList = itemView.findViewById(R.id.recycler_image);
            sayHiButton = itemView.findViewById(R.id.btn_im);
            sayHiAnim = itemView.findViewById(R.id.img_say_to_go);
        }

    }
}
