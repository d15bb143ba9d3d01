/*
 * Renders a one-to-one chat as a RecyclerView list where each message's priority is both its view
 * type and the key for its layout and binding branch. onCreateViewHolder inflates a layout per
 * type into one MessageViewHolder whose absent views stay null, and onBindViewHolder fills it,
 * with bindBubble shared by the text-like types. Voice playback is shared state: playAudio marks a
 * message read, records playingPosition and runs AudioPlayTask on a thread pool, while stopAudio
 * releases the player, cancels the AudioCountDownTimer and resets the row. That timer calls back
 * into both, and click listener classes receive this adapter.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Point;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import util.EventBusHelper;
import app.callback.ListenerAdapter;
import app.click.ClickHandler;
import app.click2.LoginGuardedClickListener;
import app.data.ChatMessageInfo;
import display.DisplayUtils;
import app.evaluate.CommonUtils;
import holder.UnreadCountEvent;
import chat.ImMessageHelper;
import chat.EmptyTimCallback;
import app.message.TaggedClickListener;
import app.message.ClickRouter;
import ninepatch.NinePatchChunk;
import app.user.info.UserUtils;
import app.res.DrawableUtils;
import app.call2.ThreadPoolManager;
import app.ui.GreetHelper;
import app.util.AppHelper;
import app.vip.VipFloating;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.SLCustomData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Because getItemViewType returns message.priority, every priority handled in onCreateViewHolder
 * needs a matching branch in onBindViewHolder. A priority with no layout of its own gets the
 * unknown layout and falls into the final text branch; 21 and 9000 have layouts but nothing is
 * bound to them.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter {

    /**
     * Row index of the voice message now playing, or -1 when none. playAudio sets it; stopAudio
     * uses it to restore that row's badge and playing flag, then resets it to -1.
     */
    public int playingPosition = -1;
    public final LayoutInflater inflater;
    /**
     * Kept by reference from the caller, not copied, so changes the caller makes to the list are
     * what getItemCount and the bind code see. The adapter also writes into its items (badge,
     * playing, visible), and AudioCountDownTimer walks it to find the next voice message.
     */
    public final List<ChatMessageInfo> messages;
    public final Context context;
    public final String targetUserId;
    public final AppCompatActivity activity;
    /**
     * Null while idle. stopAudio stops it if still playing, releases it and sets it back to null.
     */
    public MediaPlayer player;
    /**
     * Countdown for the message that is playing; stopAudio cancels it and clears the field so a
     * later stop does not cancel it twice.
     */
    public AudioCountDownTimer audioTimer;
    public ActionListener listener;
    public Timer timer;
    /**
     * Only picks the color of the date label in onBindViewHolder: title_light when true,
     * im_gift_bg otherwise.
     */
    public boolean isDarkTheme = false;
    public int retryCount = 0;
    /**
     * Holds the position of the most recently bound release-time row (priority 501); it is written
     * only in that branch of onBindViewHolder.
     */
    public int lastBoundPosition = -1;
    // Seconds counted by the match countdown (DelayedUiTask) since it started.
    public int elapsedSeconds;

    /**
     * Of the target data only userId is kept, so data must not be null. The inflater is built once
     * from context and reused for every row in onCreateViewHolder.
     */
    public ChatMessageAdapter(
            AppCompatActivity activity,
            Context context, List<ChatMessageInfo> messages,
            IMTargetData data) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
        this.activity = activity;
        this.targetUserId = data.userId;
    }

    /**
     * Builds the background from the nine-patch chunk stored inside the bitmap, with padding taken
     * from the parsed chunk. A bitmap without a valid chunk, a null parse result, or any exception
     * (for example a null bitmap) leaves the view's background unchanged.
     */
    public static void setNinePatchBackground(Context context, ImageView view, Bitmap bitmap) {
        try {
            byte[] chunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk)) {
                NinePatchChunk parsed = NinePatchChunk.parse(chunk);
                if (parsed != null) {
                    view.setBackground(new NinePatchDrawable(context.getResources(), bitmap, chunk,
                            parsed.padding, null));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Binds row i by branching on message.priority, the same value that chose its layout. After
     * the branch, the earn tag, the poke footer and the root click listener are applied to every
     * row whose layout has those views. Branches set visibility on both the own and the other side
     * because holders are recycled between rows. Listeners capture i, so they act on whatever sits
     * at that index when tapped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") int i) {
        // Find the message.
        MessageViewHolder holder = (MessageViewHolder) holder1;
        ChatMessageInfo message = this.messages.get(i);
        // Avatar of either side.
        if (holder.avatar != null && message.sender != null) {
            // INVISIBLE rather than GONE keeps the hidden avatar's space, so both sides keep the
            // same layout width; the picture loads into the side that owns the message.
            holder.avatarContainer.setVisibility(message.isSelf ? View.VISIBLE : View.INVISIBLE);
            holder.avatarTargetContainer.setVisibility(message.isSelf ? View.INVISIBLE : View.VISIBLE);
            ((RequestBuilder) Glide.with(holder.itemView).load(message.sender).centerCrop())
                    .into(message.isSelf ? holder.avatar : holder.avatarTarget);
            // Own and other-side avatar containers get different listener classes, both with tag
            // 0; the call-record branch reuses ItemClickListener2 with tag 1 for the other side's
            // text.
            holder.avatarContainer.setOnClickListener(new ActionClickListener3(this, message, 0));
            holder.avatarTargetContainer.setOnClickListener(new ItemClickListener2(this, message, 0));
        }
        // Show time label.
        if (message.tagText != null && message.tagText.length() > 0) {
            // Only the else path null-checks dateLayout, so any layout whose message can carry
            // tagText must contain the date and time views.
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.timeText.setText(message.tagText);
            holder.timeText.setTextColor(
                    context.getColor(this.isDarkTheme ? R.color.title_light : R.color.im_gift_bg));
        } else {
            if (holder.dateLayout != null) {
                holder.dateLayout.setVisibility(View.GONE);
            }
        }
        // View holder with different priority.
        if (message.priority == 1) {
            // Text message; the match tips follow the last one of a run.
            bindBubble(holder, message);
            // The tip appears only under the last showTips message of a run, and only for the
            // other side. With rows 4 and 5 both showTips, row 4 sees row 5 and hides its tip,
            // while row 5 shows it; the size check lets the last row of the list count as the end
            // of a run.
            boolean lastTips = message.showTips
                    && (messages.size() <= i + 1 || !messages.get(i + 1).showTips);
            holder.tipsContainer.setVisibility(lastTips && !message.isSelf ? View.VISIBLE : View.GONE);
            holder.tips.setText(context.getString(R.string.match_tips_for_male));
            holder.itemView.setOnLongClickListener(
                    new FeedLongClickListener(this, message, holder, i));
        } else if (message.priority == 2) {
            // Voice message.
            String durationText;
            // badge holds the length in seconds as text. A null badge shows the fixed zero text; a
            // badge that is not an integer falls back to 0 seconds before going to m_2.f.
            if (message.badge == null) {
                durationText = "00:00";
            } else {
                int seconds = 0;
                try {
                    seconds = Integer.parseInt(message.badge);
                } catch (Exception ignored) {
                }
                durationText = androidx.fragment.app.m_2.f(seconds, true);
            }
            if (message.isSelf) {
                holder.audioSelf.setVisibility(View.VISIBLE);
                holder.audioTarget.setVisibility(View.INVISIBLE);
                // The sending icon is shown only while uploading, and only then does it get the
                // loading drawable.
                holder.sendingIcon.setVisibility(message.uploading ? View.VISIBLE : View.GONE);
                holder.duration.setText(durationText);
                holder.audioSelf.setOnClickListener(new ItemClickListener(this, i, 1));
                if (message.uploading) {
                    Glide.with(holder.itemView)
                            .load(DrawableUtils.getDrawable(context, R.drawable.loading))
                            .into(holder.sendingIcon);
                }
                // While playing, the animated wave plays; otherwise the Glide request is cleared
                // so a recycled row does not keep animating. The static wave and play button take
                // the opposite visibility of the animated one.
                if (message.playing) {
                    Glide.with(holder.itemView).asGif().load(R.drawable.audio_wave_white)
                            .into(holder.audioWavePlay);
                } else {
                    Glide.with(holder.itemView).clear(holder.audioWavePlay);
                }
                holder.audioWavePlay.setVisibility(message.playing ? View.VISIBLE : View.INVISIBLE);
                holder.audioWave.setVisibility(message.playing ? View.INVISIBLE : View.VISIBLE);
                holder.btnPlay.setVisibility(message.playing ? View.INVISIBLE : View.VISIBLE);
                // Long press is wired only for own voice messages; the other side's voice rows get
                // a click listener but no long press.
                holder.audioSelf.setOnLongClickListener(new LongPressRemoveListener(this, holder, i));
            } else {
                holder.durationTarget.setText(durationText);
                holder.audioSelf.setVisibility(View.INVISIBLE);
                holder.audioTarget.setVisibility(View.VISIBLE);
                // The other side uses ClickDispatcher tag 2 where own rows use ItemClickListener
                // tag 1.
                holder.audioTarget.setOnClickListener(new ClickDispatcher(this, i, 2));
                holder.sendingIcon.setVisibility(View.GONE);
                if (message.playing) {
                    Glide.with(holder.itemView).asGif().load(R.drawable.audio_wave_purple)
                            .into(holder.audioWaveTargetPlay);
                } else {
                    Glide.with(holder.itemView).clear(holder.audioWaveTargetPlay);
                }
                holder.audioWaveTargetPlay.setVisibility(message.playing ? View.VISIBLE : View.INVISIBLE);
                holder.audioWaveTarget.setVisibility(message.playing ? View.INVISIBLE : View.VISIBLE);
                holder.btnPlayTarget.setVisibility(message.playing ? View.INVISIBLE : View.VISIBLE);
            }
            // visible acts as the played flag for voice rows: the dot shows until playAudio sets
            // it to true.
            holder.readDot.setVisibility(message.visible ? View.GONE : View.VISIBLE);
        } else if (message.priority == 3) {
            // Show image with url.
            Point point = ImMessageHelper.parsePointFromUrl(message.url);
            // One side of the image box is baseSize and the other comes from
            // ImMessageHelper.scaleSize with the point parsed from the url and a factor of 2.4.
            // point.x >= point.y counts as landscape, so a square image gets the wide box: width
            // scaledSize, height baseSize.
            int baseSize = androidx.fragment.app.m_2.e(context, 100.0F);
            int scaledSize = ImMessageHelper.scaleSize(point, baseSize, 2.4F);
            if (message.isSelf) {
                holder.imageSelf.setVisibility(View.VISIBLE);
                holder.imageTarget.setVisibility(View.INVISIBLE);
                boolean landscape = point.x >= point.y;
                holder.imageSelf.getLayoutParams().width = landscape ? scaledSize : baseSize;
                holder.imageSelf.getLayoutParams().height = landscape ? baseSize : scaledSize;
                ((RequestBuilder) CommonUtils.submitLoad(6,
                        Glide.with(holder.itemView).load(message.url), true))
                        .into(holder.imageSelf);
                // Own images get both a click and a multi-purpose long press; the other side's
                // images only get a click.
                holder.imageSelf.setOnClickListener(new ActionClickListener(this, i, 2));
                holder.imageSelf.setOnLongClickListener(
                        new MultiLongPressListener(this, holder, i, 0));
            } else {
                holder.imageSelf.setVisibility(View.INVISIBLE);
                holder.imageTarget.setVisibility(View.VISIBLE);
                boolean landscape = point.x >= point.y;
                holder.imageTarget.getLayoutParams().width = landscape ? scaledSize : baseSize;
                holder.imageTarget.getLayoutParams().height = landscape ? baseSize : scaledSize;
                ((RequestBuilder) CommonUtils.submitLoad(6,
                        Glide.with(holder.itemView).load(message.url), true))
                        .into(holder.imageTarget);
                holder.imageTarget.setOnClickListener(new GreetClickListener(this, i, 0));
            }
        } else if (message.priority == 11 || message.priority == 12) {
            // Call record, with the duration when the call was connected.
            StringBuilder sb = new StringBuilder().append(message.label);
            if (message.sending) {
                sb.append("  ").append(androidx.fragment.app.m_2.h(message.index));
            }
            // Text and image views are swapped per side on each bind because the holder may have
            // shown a message from the other side before.
            if (message.isSelf) {
                holder.selfText.setVisibility(View.VISIBLE);
                holder.targetText.setVisibility(View.INVISIBLE);
                holder.imageSelf.setVisibility(View.VISIBLE);
                holder.imageTarget.setVisibility(View.INVISIBLE);
                holder.selfText.setText(sb.toString());
                holder.selfText.setOnClickListener(
                        new ItemActionClickListener(this, message, 1));
                // count 2 picks the video icon; any other count picks the audio icon.
                holder.imageSelf.setBackground(DrawableUtils.getDrawable(context,
                        message.count == 2 ?
                                R.drawable.im_video_self :
                                R.drawable.im_audio_self));
            } else {
                holder.selfText.setVisibility(View.INVISIBLE);
                holder.targetText.setVisibility(View.VISIBLE);
                holder.imageSelf.setVisibility(View.INVISIBLE);
                holder.imageTarget.setVisibility(View.VISIBLE);
                holder.targetText.setText(sb.toString());
                holder.targetText.setOnClickListener(
                        new ItemClickListener2(this, message, 1));
                holder.imageTarget.setBackground(DrawableUtils.getDrawable(context,
                        message.count == 2 ?
                                R.drawable.im_video_target :
                                R.drawable.im_audio_target));
            }
        } else if (message.priority == 20) {
            // Gift sent or received.
            if (message.isSelf) {
                // The text is a fixed prefix followed by color, an x and level; e.g. color A and
                // level 3 give prefix + "Ax3". The other side uses a different prefix with the
                // same layout.
                String text = "送出了" + message.color + "x" + message.level;
                holder.giftTargetContainer.setVisibility(View.INVISIBLE);
                holder.giftSelfContainer.setVisibility(View.VISIBLE);
                holder.selfText.setText(text);
                ((RequestBuilder) Glide.with(holder.itemView).load(message.uid).centerInside())
                        .into(holder.imageSelf);
                // Both sides route image taps through ClickRouter with tag 2 and the message.
                holder.imageSelf.setOnClickListener(new ClickRouter(2, this, message));
            } else {
                String text = "收到了" + message.color + "x" + message.level;
                holder.giftTargetContainer.setVisibility(View.VISIBLE);
                holder.giftSelfContainer.setVisibility(View.INVISIBLE);
                holder.targetText.setText(text);
                ((RequestBuilder) Glide.with(holder.itemView).load(message.uid).centerInside())
                        .into(holder.imageTarget);
                holder.imageTarget.setOnClickListener(new ClickRouter(2, this, message));
            }
        } else if (message.priority == 21 || message.priority == 9000) {
            // These layouts need no binding.
        } else if (message.priority == 30) {
            // Profile card of the target, with an optional tip card.
            User user = User.getInstance();
            // && binds tighter than ||, so the card shows only when this is not the first launch
            // and lastSeenIndex or lastSeenSequence equals 1; e.g. index 1 with sequence 5 shows
            // it, index 2 with sequence 5 hides it.
            if (user.isFirstLaunch || user.lastSeenIndex != 1 && user.lastSeenSequence != 1) {
                holder.tipCard.setVisibility(View.GONE);
            } else {
                // The card copy differs by User.isMale.
                String text = User.getInstance().isMale ? "完善资料，被关注的概率可提升65%" : "完善资料可提升人气哦~";
                holder.tipCardContent.setText(text);
                holder.tipCard.setVisibility(View.VISIBLE);
                holder.tipCardBtn.setOnClickListener(
                        new LoginGuardedClickListener(new ActionClickListener4(this, 0)));
                // The close button gets the user and this holder, so its handler can work on both
                // the stored state and this row's views.
                holder.tipCardClose.setOnClickListener(
                        new TaggedClickListener(1, user, holder));
            }
            // Age comes first, then the profile tag, height and weight, each after a full-width
            // bar. Height and weight starting with "0" are left out, e.g. "0" or "075" add
            // nothing, while "170" adds "｜170cm".
            StringBuilder ageInfo = new StringBuilder(message.age);
            if (!TextUtils.isEmpty(message.profileTag)) {
                ageInfo.append(String.format(Locale.getDefault(), "｜%s", message.profileTag));
            }
            if (!TextUtils.isEmpty(message.height) && !message.height.startsWith("0")) {
                ageInfo.append(String.format(Locale.getDefault(), "｜%scm", message.height));
            }
            if (!TextUtils.isEmpty(message.weight) && !message.weight.startsWith("0")) {
                ageInfo.append(String.format(Locale.getDefault(), "｜%skg", message.weight));
            }
            holder.ageText.setText(ageInfo);
            if (!TextUtils.isEmpty(message.location)) {
                holder.locationText.setText(message.location);
                holder.locationGroup.setVisibility(View.VISIBLE);
            } else {
                holder.locationGroup.setVisibility(View.GONE);
            }
            boolean realPeople = message.isFlagOne();
            boolean realName = message.hasMultipleCount();
            holder.iconRealPeople.setVisibility(realPeople ? View.VISIBLE : View.GONE);
            holder.iconRealname.setVisibility(realName ? View.VISIBLE : View.GONE);
            // The safety row hides only when both badges are hidden; one verified badge is enough
            // to show it.
            holder.safeContainer.setVisibility(!realPeople && !realName ? View.GONE : View.VISIBLE);
            // A non-empty image means the card carries a voice clip; it shares ItemClickListener
            // tag 1 with own voice rows, and badge gives the seconds, shown as "0s" when empty.
            if (!TextUtils.isEmpty(message.image)) {
                holder.audioContainer.setVisibility(View.VISIBLE);
                holder.audioContainer.setOnClickListener(new ItemClickListener(this, i, 1));
                String audioText = TextUtils.isEmpty(message.badge) ? "0s"
                        : message.badge + "s";
                holder.audioTime.setText(audioText);
                // While playing, the raw resource runs as a GIF with the pause icon; otherwise the
                // same resource is loaded as a still bitmap with the play icon.
                if (message.playing) {
                    Glide.with(holder.itemView).asGif()
                            .load(R.raw.im_card_audio_playing).into(holder.audioPlay);
                    holder.iconAudio.setImageResource(R.drawable.icon_im_card_audio_pause);
                } else {
                    Glide.with(holder.itemView).asBitmap()
                            .load(R.raw.im_card_audio_playing).into(holder.audioPlay);
                    holder.iconAudio.setImageResource(R.drawable.icon_im_card_audio_play);
                }
            } else {
                holder.audioContainer.setVisibility(View.GONE);
            }
            // photos must not be null here. Images past the fourth reach the continue and are not
            // loaded.
            if (message.photos.size() == 0) {
                holder.photosContainer.setVisibility(View.GONE);
            } else {
                holder.photosContainer.setVisibility(View.VISIBLE);
                // At most four photos are shown.
                for (int index = 0; index < message.photos.size(); index++) {
                    ImageView photoView;
                    if (index == 0) {
                        photoView = holder.image1;
                    } else if (index == 1) {
                        photoView = holder.image2;
                    } else if (index == 2) {
                        photoView = holder.image3;
                    } else if (index == 3) {
                        photoView = holder.image4;
                    } else {
                        continue;
                    }
                    ((RequestBuilder) Glide.with(holder.itemView)
                            .load(message.photos.get(index))
                            .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUtils.cardPhotoRadius()))).into(photoView);
                }
            }
            // The whole card opens through ActionClickListener3 with tag 1; the own avatar uses
            // the same class with tag 0.
            holder.cardContainer.setOnClickListener(new ActionClickListener3(this, message, 1));
        } else if (message.priority == 40) {
            // Notice.
            holder.selfText.setOnClickListener(new WarningClickListener(this, 0));
        } else if (message.priority == 201) {
            // Show accost, with target message.
            bindBubble(holder, message);
            String t = context.getString(message.isSelf ?
                    R.string.match_tips_for_male : R.string.match_tips_for_female);
            // The tip text depends on the side, but the container shows only for the other side's
            // messages and only when the current user isMale.
            holder.tipsContainer.setVisibility(message.isSelf || !User.getInstance().isMale ?
                    View.GONE : View.VISIBLE);
            holder.tips.setText(t);
        } else if (message.priority == 203) {
            // Accost with the price and reward of each message.
            bindBubble(holder, message);
            SLCustomData data = message.customData;
            // customData must be non-null here. The two placeholders take the coin price and
            // then the point reward (likeCount, commentCount), in that order. Own messages get
            // this text; the other side's get the match tip.
            String text = String.format("\u5bf9\u65b9\u7ed9\u4f60\u53d1\u6d88\u606f\u4f1a\u652f\u4ed8%s\u91d1\u5e01/\u6761(\u81f3\u591a)\uff0c\u56de\u590d\u5bf9\u65b9\u53ef\u5f97%s\u79ef\u5206\u5956\u52b1/\u6761(\u81f3\u591a)\uff0c\u4e92\u76f8\u5173\u6ce8\u540e\u5bf9\u65b9\u53d1\u6d88\u606f\u514d\u8d39\uff0c\u795d\u798f\u6709\u7f18\u4eba\u3002",
                    data.likeCount, data.commentCount);
            // The formatted text is built on every bind, so customData must not be null even for
            // the other side's rows, which show the match tip instead.
            holder.tips.setText(!message.isSelf
                    ? context.getString(R.string.match_tips_for_male)
                    : text);
        } else if (message.priority == 205) {
            // Show cancel limit calling video ad.
            String from = message.customData != null ? message.customData.fromUserId : null;
            // With null customData both texts are set to null, which a TextView shows as empty.
            holder.cancelLimitVideoTitle.setText(from);
            CharSequence desc = message.customData != null ? message.customData.chatType : null;
            holder.cancelLimitVideoContent.setText(desc);
            // Male users see the male button and trigger a coupon bag load that gets this holder
            // through ListenerAdapter tag 16. Others hide that button and the free-call view and
            // play a GIF on the female button.
            if (User.getInstance().isMale) {
                holder.btnCancelCallFemale.setVisibility(View.GONE);
                holder.btnCancelCallMale.setVisibility(View.VISIBLE);
                GreetHelper.loadCouponBag(this.activity, new ListenerAdapter(holder, 16));
            } else {
                holder.btnCancelCallMale.setVisibility(View.GONE);
                holder.cancelLimitVideoCallFree.setVisibility(View.GONE);
                holder.btnCancelCallFemale.setVisibility(View.VISIBLE);
                Glide.with(this.activity).asGif()
                        .load(R.raw.im_cancel_limit_call_video)
                        .into(holder.btnCancelCallFemale);
            }
            // One login-guarded listener serves both buttons; whichever is visible handles the
            // tap.
            View.OnClickListener authListener = new LoginGuardedClickListener(
                    new WarningClickListener(this, 1));
            holder.btnCancelCallFemale.setOnClickListener(authListener);
            holder.btnCancelCallMale.setOnClickListener(authListener);
        } else if (message.priority == 300) {
            // Show chat actions.
            ClickHandler clickHandler = new ClickHandler(this, 13);
            // The right button uses ActionClickListener4 tag 1, the same class that handles the
            // profile tip card (tag 0) and every row's root click (tag 2).
            holder.btnLeft.setOnClickListener(clickHandler);
            ActionClickListener4 rightListener = new ActionClickListener4(this, 1);
            holder.btnRight.setOnClickListener(rightListener);
        } else if (message.priority == 301) {
            // Revoke message.
            holder.selfText.setText(String.format("%s撤回了一条消息", message.isSelf ? "我" : "对方"));
        } else if (message.priority == 401) {
            // Text with an optional link to the report page.
            CharSequence sequence = null;
            // iconUrl holds the message text here, as in bindBubble and the final branch. When it
            // is null the text views keep whatever they showed before.
            if (message.iconUrl != null) {
                sequence = new SpannableStringBuilder(message.iconUrl);
                SLCustomData data = message.customData;
                // The link is added only when customData has isReadOnly or isCompressed. Only
                // isReadOnly goes to the span, so a message with just isCompressed opens the page
                // at index 0 and posts no event.
                if (data != null && (data.isReadOnly || data.isCompressed)) {
                    SpannableStringBuilder sb = (SpannableStringBuilder) sequence;
                    sb.append("\n\n");
                    sb.append("查看详情", new ReportLinkSpan(message.customData.isReadOnly),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (message.isSelf) {
                holder.selfText.setVisibility(View.VISIBLE);
                holder.targetText.setVisibility(View.INVISIBLE);
                if (sequence != null) {
                    holder.selfText.setText(sequence);
                    // LinkMovementMethod makes the span respond to taps; the transparent highlight
                    // hides the pressed-link color.
                    holder.selfText.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.selfText.setHighlightColor(Color.TRANSPARENT);
                }
            } else {
                holder.selfText.setVisibility(View.INVISIBLE);
                holder.targetText.setVisibility(View.VISIBLE);
                if (sequence != null) {
                    holder.targetText.setText(sequence);
                    holder.targetText.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.targetText.setHighlightColor(Color.TRANSPARENT);
                }
            }
            // This listener goes on targetText for every 401 row, whichever side is visible.
            holder.targetText.setOnClickListener(
                    new MultiActionClickListener2(i, 0, this));
        } else if (message.priority == 500) {
            // Cost warning.
            holder.tips.setText(message.content);
        } else if (message.priority == 501) {
            // Release time.
            this.lastBoundPosition = i;
            // Both texts come from the message's targetId and targetName fields.
            holder.releaseContent.setText(message.targetId);
            holder.releaseTime.setText(message.targetName);
        } else if (message.priority == 600) {
            // Moment shared into the chat.
            ItemActionClickListener momentListener = new ItemActionClickListener(this, message, 0);
            holder.momentContainer.setOnClickListener(momentListener);
            holder.momentContent.setText(message.groupName);
            // groupName must not be null; an empty one hides the content view.
            holder.momentContent.setVisibility(message.groupName.length() > 0 ? View.VISIBLE : View.GONE);
            // unreadCount selects the media kind: 1 means pictures from tagList, 3 a video cover
            // from summary, and any other value hides all media views.
            int type = message.unreadCount;
            if (type == 1) {
                // Pictures: up to three, then a count of the rest.
                holder.momentPlayIcon.setVisibility(View.GONE);
                holder.momentImageCount.setVisibility(View.GONE);
                // Three or more pictures load the first three, and a count shows only past three;
                // e.g. 5 pictures show "+2". The count view is hidden first, so a recycled row
                // with three or fewer pictures does not keep an old count.
                int size = message.tagList.size();
                if (size == 0) {
                    holder.momentImage1.setVisibility(View.GONE);
                    holder.momentImage2.setVisibility(View.GONE);
                    holder.momentImage3.setVisibility(View.GONE);
                } else if (size == 1) {
                    ((RequestBuilder) CommonUtils.submitLoad(4,
                            Glide.with(context).load(message.tagList.get(0)), true))
                            .into(holder.momentImage1);
                    holder.momentImage1.setVisibility(View.VISIBLE);
                    holder.momentImage2.setVisibility(View.GONE);
                    holder.momentImage3.setVisibility(View.GONE);
                } else if (size == 2) {
                    ((RequestBuilder) CommonUtils.submitLoad(4,
                            Glide.with(context).load(message.tagList.get(0)), true))
                            .into(holder.momentImage1);
                    ((RequestBuilder) CommonUtils.submitLoad(4,
                            Glide.with(context).load(message.tagList.get(1)), true))
                            .into(holder.momentImage2);
                    holder.momentImage1.setVisibility(View.VISIBLE);
                    holder.momentImage2.setVisibility(View.VISIBLE);
                    holder.momentImage3.setVisibility(View.GONE);
                } else {
                    ((RequestBuilder) CommonUtils.submitLoad(4,
                            Glide.with(context).load(message.tagList.get(0)), true))
                            .into(holder.momentImage1);
                    ((RequestBuilder) CommonUtils.submitLoad(4,
                            Glide.with(context).load(message.tagList.get(1)), true))
                            .into(holder.momentImage2);
                    ((RequestBuilder) CommonUtils.submitLoad(4,
                            Glide.with(context).load(message.tagList.get(2)), true))
                            .into(holder.momentImage3);
                    holder.momentImage1.setVisibility(View.VISIBLE);
                    holder.momentImage2.setVisibility(View.VISIBLE);
                    holder.momentImage3.setVisibility(View.VISIBLE);
                    if (size > 3) {
                        String tip = String.format("+%s", Integer.valueOf(size - 3));
                        holder.momentImageCount.setText(tip);
                        holder.momentImageCount.setVisibility(View.VISIBLE);
                    }
                }
            } else if (type == 3) {
                // Video: the cover with a play icon.
                holder.momentPlayIcon.setVisibility(View.VISIBLE);
                // A video uses only the first image view for its cover and never shows the picture
                // count.
                holder.momentImageCount.setVisibility(View.GONE);
                ((RequestBuilder) CommonUtils.submitLoad(4,
                        Glide.with(context).load(message.summary), true))
                        .into(holder.momentImage1);
                holder.momentImage1.setVisibility(View.VISIBLE);
                holder.momentImage2.setVisibility(View.GONE);
                holder.momentImage3.setVisibility(View.GONE);
            } else {
                holder.momentPlayIcon.setVisibility(View.GONE);
                holder.momentImageCount.setVisibility(View.GONE);
                holder.momentImage1.setVisibility(View.GONE);
                holder.momentImage2.setVisibility(View.GONE);
                holder.momentImage3.setVisibility(View.GONE);
            }
        } else {
            // Any other type shows its text.
            if (message.isSelf) {
                // Types without a branch of their own show iconUrl on the owning side; a null
                // iconUrl leaves the old text.
                holder.selfText.setVisibility(View.VISIBLE);
                holder.targetText.setVisibility(View.INVISIBLE);
                if (message.iconUrl != null) {
                    holder.selfText.setText(message.iconUrl);
                }
            } else {
                holder.selfText.setVisibility(View.INVISIBLE);
                holder.targetText.setVisibility(View.VISIBLE);
                if (message.iconUrl != null) {
                    holder.targetText.setText(message.iconUrl);
                }
            }
        }
        // Show earn number.
        if (holder.earnNum != null) {
            // The tag shows for call records from either side, or for any other type from the
            // other side, when type parses above 0; e.g. "0.5" shows it, "0" hides it. A type that
            // is not numeric throws NumberFormatException here, which is not caught.
            boolean visible = (message.priority == 11 || message.priority == 12 || !message.isSelf)
                    && message.type != null && Float.parseFloat(message.type) > 0;
            holder.pointPrefix.setVisibility(visible ? View.VISIBLE : View.GONE);
            holder.earnNum.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The text is set even when the tag is hidden, so type may be null here and is then
            // formatted as "null".
            String formatter = String.format("+%s%s↑",
                    message.type, AppHelper.getCoinName(message.sortIndex, context));
            holder.earnNum.setText(formatter);
            // For call records the point icon is anchored to the visible text view: content for
            // own messages, content_t for the other side's.
            if (message.priority == 11 || message.priority == 12) {
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) holder.pointPrefix.getLayoutParams();
                layoutParams.leftToLeft = message.isSelf ? R.id.content : R.id.content_t;
                holder.pointPrefix.setLayoutParams(layoutParams);
            }
        }
        // Show poke message under the last one of a run.
        if (message.customData != null && message.customData.hasFooter && holder.pokeContainer != null) {
            // isFinal holds for the last row of the list or when the next row has no footer; e.g.
            // with rows 7 and 8 both carrying hasFooter, only row 8 shows the poke.
            boolean isFinal = i + 1 > messages.size() - 1 || !(messages.get(i + 1).customData != null && messages.get(i + 1).customData.hasFooter);
            if (isFinal) {
                holder.pokeContainer.setVisibility(View.VISIBLE);
                holder.pokeText.setText(message.isSelf ? "你戳了一下对方" : "对方戳了一下你");
            } else {
                holder.pokeContainer.setVisibility(View.GONE);
            }
        } else if (holder.pokeContainer != null) {
            holder.pokeContainer.setVisibility(View.GONE);
        }
        // Click listener for root view.
        holder.itemView.setOnClickListener(new ActionClickListener4(this, 2));
    }

    /**
     * Shared by the text-like types (1, 201 and 203). It sets the message text, chooses between a
     * downloaded nine-patch bubble and the plain background, and, where the layout has them, sets
     * the red-packet images. An own message uses the bubble when unreadNoticeCount is not 1 and
     * vipId is positive by VipFloating; the other side's depends only on the chat target's vipId.
     */
    public void bindBubble(MessageViewHolder holder, ChatMessageInfo message) {
        // Use the noble chat bubble when one is set, else the plain background.
        if (message.isSelf) {
            boolean useBubble = User.getInstance().unreadNoticeCount != 1 &&
                    VipFloating.isPositiveNumber(User.getInstance().vipId);
            holder.selfText.setBackgroundResource(useBubble ? 0 : R.drawable.im_text_bg_self);
            holder.selfBg.setVisibility(useBubble ? View.VISIBLE : View.INVISIBLE);
            if (useBubble) {
                // Any failure looking up the bubble url, such as no nobleMap entry for the id,
                // leaves url empty.
                String url = "";
                String specialId = User.getInstance().vipId;
                try {
                    url = User.getInstance().nobleMap.get(specialId).bubbleUrl;
                } catch (Exception ignored) {
                }
                // The bubble is loaded as a file rather than a drawable so it can be decoded with
                // BitmapFactory and its nine-patch chunk read by setNinePatchBackground.
                RequestBuilder<File> builder = Glide.with(context).asFile().load(url);
                builder.into(new com.bumptech.glide.request.target.ImageViewTarget(holder.selfBg) {
                    @Override
                    public void setResource(Object resource) {
                        File file = (File) resource;
                        try {
                            if (file == null || !file.exists() ||
                                    file.length() <= 0L) {
                                holder.selfText.setBackgroundResource(R.drawable.im_text_bg_self);
                                holder.selfBg.setVisibility(View.INVISIBLE);
                            } else {
                                holder.selfText.setBackgroundResource(0);
                                holder.selfBg.setVisibility(View.VISIBLE);
                                String path = file.getAbsolutePath();
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                setNinePatchBackground(context, holder.selfBg, bitmap);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
            holder.targetBg.setVisibility(View.INVISIBLE);
            holder.selfText.setVisibility(View.VISIBLE);
            holder.targetText.setVisibility(View.INVISIBLE);
            holder.selfText.setText(message.iconUrl);
            // Only some layouts have red-packet views; a null hongbaoImage skips them, and then
            // hongbaoImageTarget and hongbaoTips are not touched.
            if (holder.hongbaoImage != null) {
                holder.hongbaoImageTarget.setVisibility(View.GONE);
                // Own messages never show the tip text; pinned decides whether the packet image
                // shows at all.
                holder.hongbaoImage.setVisibility(message.pinned ? View.VISIBLE : View.GONE);
                holder.hongbaoTips.setVisibility(View.GONE);
                // timestamp is in seconds. Once it has passed, or the message is muted, the gray
                // image is shown; otherwise a packet plays its animation, as on the other side.
                if (System.currentTimeMillis() / 1000 > message.timestamp || message.muted) {
                    Glide.with(holder.itemView)
                            .load(R.drawable.hongbao_gray).into(holder.hongbaoImage);
                } else if (message.pinned) {
                    Glide.with(holder.itemView)
                            .asGif().load(R.raw.red_packet).into(holder.hongbaoImage);
                }
            }
        } else {
            boolean useBubble = VipFloating.isPositiveNumber(User.getInstance().imTarget.vipId);
            holder.targetText.setBackgroundResource(
                    useBubble ? 0 : R.drawable.im_text_bg_target);
            // White text over a bubble, dark gray on the plain background; setResource sets both
            // again once the file arrives.
            int textColor = useBubble ? 0xffffffff : 0xff333333;
            holder.targetText.setTextColor(textColor);
            holder.targetBg.setVisibility(useBubble ? View.VISIBLE : View.INVISIBLE);
            if (useBubble) {
                String url = "";
                String specId = User.getInstance().imTarget.vipId;
                try {
                    url = User.getInstance().nobleMap.get(specId).bubbleUrlTarget;
                } catch (Exception ignored) {
                }
                RequestBuilder<File> builder = Glide.with(context).asFile().load(url);
                builder.into(new com.bumptech.glide.request.target.ImageViewTarget(holder.targetBg) {
                    @Override
                    public void setResource(Object resource) {
                        File file = (File) resource;
                        try {
                            if (file == null || !file.exists() ||
                                    file.length() <= 0L) {
                                holder.targetText.setBackgroundResource(R.drawable.im_text_bg_target);
                                holder.targetText.setTextColor(0xff333333);
                                holder.targetBg.setVisibility(View.INVISIBLE);
                            } else {
                                holder.targetText.setBackgroundResource(0);
                                holder.targetText.setTextColor(0xffffffff);
                                holder.targetBg.setVisibility(View.VISIBLE);
                                String path = file.getAbsolutePath();
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                setNinePatchBackground(context, holder.targetBg, bitmap);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
            holder.selfBg.setVisibility(View.INVISIBLE);
            holder.selfText.setVisibility(View.INVISIBLE);
            holder.targetText.setVisibility(View.VISIBLE);
            holder.targetText.setText(message.iconUrl);
            // The other side's packet shows only when pinned. muted is checked before expiry, so a
            // muted packet past its timestamp shows the claimed text, not the expired one; both
            // gray states show their tip in title_bbb.
            if (holder.hongbaoImage != null) {
                holder.hongbaoImage.setVisibility(View.GONE);
                holder.hongbaoImageTarget.setVisibility(message.pinned ? View.VISIBLE : View.GONE);
                holder.hongbaoTips.setVisibility(View.GONE);
                if (message.pinned) {
                    if (message.muted) {
                        holder.hongbaoTips.setText("已领取");
                        holder.hongbaoTips.setVisibility(View.VISIBLE);
                        holder.hongbaoTips.setTextColor(
                                context.getColor(R.color.title_bbb));
                        Glide.with(holder.itemView)
                                .load(R.drawable.hongbao_gray).into(holder.hongbaoImageTarget);
                    } else if (System.currentTimeMillis() / 1000 > message.timestamp) {
                        holder.hongbaoTips.setText("已过期");
                        holder.hongbaoTips.setTextColor(
                                context.getColor(R.color.title_bbb));
                        holder.hongbaoTips.setVisibility(View.VISIBLE);
                        Glide.with(holder.itemView)
                                .load(R.drawable.hongbao_gray).into(holder.hongbaoImageTarget);
                    } else {
                        Glide.with(holder.itemView)
                                .asGif().load(R.raw.red_packet).into(holder.hongbaoImageTarget);
                    }
                }
            }
        }
    }

    /**
     * Tears down playback: stops and releases the player, cancels the timer, then resets the
     * playing row. A second call finds everything null and playingPosition -1 and does nothing.
     * AudioCountDownTimer.onFinish calls it before it may start the next message.
     */
    public void stopAudio() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
        // Restore the full duration of the message that was playing.
        if (messages.size() != 0 && messages.size() > playingPosition && playingPosition >= 0) {
            // extra keeps the full length while the timer overwrites badge with the time left, so
            // copying it back restores the label. The bounds check skips this when playingPosition
            // is -1 or the list has shrunk below it.
            messages.get(playingPosition).badge = messages.get(playingPosition).extra;
            messages.get(playingPosition).playing = false;
            notifyItemChanged(playingPosition);
        }
        playingPosition = -1;
    }

    /**
     * The row whose text is "administrator" opens nothing; any other text goes to
     * UserUtils.loadUserData with the position and side.
     */
    public void openProfile(ChatMessageInfo message, int i) {
        if ("administrator".equals(message.text)) {
            return;
        }
        UserUtils.loadUserData(i, activity, message.text, message.isSelf);
    }

    /**
     * Shows a popup with copy and revoke above the view. A null copyText hides copy, and revoke is
     * offered only for own messages sent less than 60 seconds ago; with neither action available
     * nothing is shown.
     */
    public void showMessageMenu(View view, String copyText, int i) {
        ChatMessageInfo message = messages.get(i);
        // Own messages can be revoked within a minute.
        boolean canRevoke;
        try {
            // getTimestamp is in seconds, so the clock millis are divided by 1000; e.g. sent at
            // 1000 s and now 1045000 ms gives 45, still revocable. A null rawMessage throws here
            // and turns revoke off.
            long elapsed = System.currentTimeMillis() / 1000L - message.rawMessage.getTimestamp();
            canRevoke = message.isSelf && elapsed < 60L;
        } catch (Exception e) {
            canRevoke = false;
        }
        if (!canRevoke && copyText == null) {
            return;
        }
        View menu = LayoutInflater.from(context).inflate(R.layout.popwindow_imchat, null);
        PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View btnCopy = menu.findViewById(R.id.btn_copy);
        View btnRevoke = menu.findViewById(R.id.btn_revoke);
        btnCopy.setOnClickListener(new PopupClickListener(this, copyText, window));
        // The revoke listener gets the message itself rather than a position, and both listeners
        // receive the window.
        btnRevoke.setOnClickListener(new MultiActionClickListener(this, message, window, 0));
        if (copyText == null) {
            btnCopy.setVisibility(View.GONE);
        }
        if (!canRevoke) {
            btnRevoke.setVisibility(View.GONE);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.getHeight();
        int width = view.getWidth();
        int heightPixels = view.getContext().getResources().getDisplayMetrics().heightPixels;
        int widthPixels = view.getContext().getResources().getDisplayMetrics().widthPixels;
        // A measure spec of 0 is UNSPECIFIED in both directions, which gives the menu's natural
        // size before it is shown.
        menu.measure(0, 0);
        int measuredHeight = menu.getMeasuredHeight();
        // x centers the menu over the view: a view at x 100 with width 300 and a menu 120 wide
        // gives 100 + 150 - 60 = 190. y is the view's top minus the menu height.
        int measuredWidth = menu.getMeasuredWidth();
        // Centered above the message.
        window.showAtLocation(view, Gravity.TOP | Gravity.START,
                width / 2 + location[0] - measuredWidth / 2, location[1] - measuredHeight);
    }

    /**
     * Starts playback of row position. It records playingPosition, marks an unplayed message read
     * both on the row and in the IM SDK's local storage, then parses badge as seconds (0 if not an
     * integer) and runs AudioPlayTask on the thread pool. wasRead keeps the state from before this
     * call. A null image calls m_2.F with a fixed text instead of starting a task.
     */
    public void playAudio(int position) {
        ChatMessageInfo message = messages.get(position);
        this.playingPosition = position;
        boolean wasRead = message.visible;
        if (!message.visible) {
            message.visible = true;
            notifyItemChanged(position);
            // Unplayed messages must carry a rawMessage; local custom int 1 is written back
            // through modifyMessage so the flag is kept with the stored message.
            V2TIMMessage timMessage = message.rawMessage;
            timMessage.setLocalCustomInt(1);
            V2TIMManager.getMessageManager().modifyMessage(timMessage, new EmptyTimCallback());
        }
        int seconds = 0;
        try {
            seconds = Integer.parseInt(message.badge);
        } catch (Exception ignored) {
        }
        if (message.image != null) {
            ThreadPoolManager.getInstance().execute(
                    new AudioPlayTask(this, message, position, seconds, wasRead));
        } else {
            androidx.fragment.app.m_2.F("音频资源未准备好!");
        }
    }

    /**
     * Gathers every image row (priority 3) in list order and opens PhotoActivity at the clicked
     * one. selectIndex is the position in the gathered list of the last entry whose url equals the
     * clicked row's; e.g. with images at rows 2, 5 and 9 and row 5 clicked, it is 1. If no url
     * matches, it stays 0.
     */
    public void openPhotoPreview(int i) {
        ArrayList<PhotoPreviewData> list = new ArrayList<>();
        ChatMessageInfo selected = messages.get(i);
        int selectIndex = 0;
        for (ChatMessageInfo item : messages) {
            PhotoPreviewData data = new PhotoPreviewData();
            if (item.priority == 3) {
                data.kind = 1;
                data.path = item.url;
                list.add(data);
                if (selected != null) {
                    String url = selected.url;
                    if (url != null && url.equals(item.url)) {
                        selectIndex = list.size() - 1;
                    }
                }
            }
        }
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putParcelableArrayListExtra("PARAM_DATA", list);
        intent.putExtra("PARAM_SELECT_INDEX", selectIndex);
        context.startActivity(intent);
        // Replaces the default activity transition with the photo fade animations.
        activity.overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int i) {
        return messages.get(i).priority;
    }

    @Override
    public long getItemId(int i) {
        // Returns the position itself, so a message's id changes when rows are inserted above it.
        return i;
    }

    /**
     * Types 201 and 203 share the accost layout and 11 and 12 the call layout; any type not listed
     * gets the unknown layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = this.inflater;
        View itemView;
        if (i == 1) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_words, viewGroup, false);
        } else if (i == 2) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_audio, viewGroup, false);
        } else if (i == 3) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_image, viewGroup, false);
        } else if (i == 11 || i == 12) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_call, viewGroup, false);
        } else if (i == 20) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_gift, viewGroup, false);
        } else if (i == 21) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_gift_accost, viewGroup, false);
        } else if (i == 30) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_card, viewGroup, false);
        } else if (i == 40) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_notice, viewGroup, false);
        } else if (i == 201 || i == 203) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_accost, viewGroup, false);
        } else if (i == 500) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_cost_wraning, viewGroup, false);
        } else if (i == 501) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_relase_time, viewGroup, false);
        } else if (i == 9000) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_bottom, viewGroup, false);
        } else if (i == 205) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_cancel_limit_call_video, viewGroup, false);
        } else if (i == 600) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_moment, viewGroup, false);
        } else if (i == 300) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_no_money, viewGroup, false);
        } else if (i == 301) {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_revoke, viewGroup, false);
        } else {
            itemView = inflater.inflate(R.layout.recyclerview_item_im_unknown, viewGroup, false);
        }
        return new MessageViewHolder(itemView);
    }

    // Views of one message row; those missing from its layout are null.
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatar;
        public final ImageView avatarTarget;
        public final CardView avatarContainer;
        public final CardView avatarTargetContainer;
        public final FrameLayout dateLayout;
        public final TextView timeText;
        public final AppCompatImageView hongbaoImage;
        public final AppCompatImageView hongbaoImageTarget;
        public final TextView hongbaoTips;
        public final TextView selfText;
        public final TextView targetText;
        public final ImageView selfBg;
        public final ImageView targetBg;
        public final TextView earnNum;
        public final ImageView pointPrefix;
        public final ImageView imageSelf;
        public final ImageView imageTarget;
        public final ConstraintLayout giftSelfContainer;
        public final ConstraintLayout giftTargetContainer;
        public final TextView duration;
        public final TextView durationTarget;
        public final ImageView sendingIcon;
        public final ConstraintLayout audioSelf;
        public final ConstraintLayout audioTarget;
        public final View readDot;
        public final ImageView audioWavePlay;
        public final ImageView audioWaveTargetPlay;
        public final View btnPlay;
        public final View btnPlayTarget;
        public final View audioWave;
        public final View audioWaveTarget;
        public final CardView tipCard;
        public final TextView tipCardContent;
        public final TextView tipCardBtn;
        public final ImageView tipCardClose;
        public final CardView cardContainer;
        public final TextView ageText;
        public final TextView locationText;
        public final Group locationGroup;
        public final ConstraintLayout safeContainer;
        public final ImageView iconRealPeople;
        public final ImageView iconRealname;
        public final ConstraintLayout photosContainer;
        public final ImageView image1;
        public final ImageView image2;
        public final ImageView image3;
        public final ImageView image4;
        public final ConstraintLayout audioContainer;
        public final ImageView iconAudio;
        public final ImageView audioPlay;
        public final TextView audioTime;
        public final ConstraintLayout tipsContainer;
        public final TextView tips;
        public final View btnLeft;
        public final View btnRight;
        public final ConstraintLayout pokeContainer;
        public final TextView pokeText;
        public final ConstraintLayout momentContainer;
        public final TextView momentContent;
        public final ImageView momentImage1;
        public final ImageView momentImage2;
        public final ImageView momentImage3;
        public final TextView momentImageCount;
        public final ImageView momentPlayIcon;
        public final TextView releaseContent;
        public final TextView releaseTime;
        public final TextView cancelLimitVideoTitle;
        public final TextView cancelLimitVideoContent;
        public final ImageView btnCancelCallFemale;
        public final ImageView btnCancelCallMale;
        public final View cancelLimitVideoCallFree;

        /**
         * Every lookup may return null because one holder class serves all layouts. Titles present
         * in a layout are made fake bold once here instead of on each bind.
         */
        public MessageViewHolder(View v) {
            super(v);
            this.avatar = v.findViewById(R.id.avatar);
            this.avatarTarget = v.findViewById(R.id.avatar_t);
            this.avatarContainer = v.findViewById(R.id.avatar_container);
            this.avatarTargetContainer = v.findViewById(R.id.avatar_target);
            this.dateLayout = v.findViewById(R.id.date);
            this.timeText = v.findViewById(R.id.time);
            this.hongbaoImage = v.findViewById(R.id.image_hongbao);
            this.hongbaoImageTarget = v.findViewById(R.id.image_hongbao_t);
            this.hongbaoTips = v.findViewById(R.id.tips_hongbao_t);
            this.selfText = v.findViewById(R.id.content);
            this.selfBg = v.findViewById(R.id.bg_self_content);
            this.targetText = v.findViewById(R.id.content_t);
            this.targetBg = v.findViewById(R.id.bg_self_content_t);
            this.earnNum = v.findViewById(R.id.earn_num);
            this.pointPrefix = v.findViewById(R.id.icon_point_prefix);
            this.imageSelf = v.findViewById(R.id.image_self);
            this.imageTarget = v.findViewById(R.id.image_target);
            this.giftSelfContainer = v.findViewById(R.id.container_gift_self);
            this.giftTargetContainer = v.findViewById(R.id.container_gift_target);
            this.duration = v.findViewById(R.id.duration);
            this.durationTarget = v.findViewById(R.id.duration_t);
            this.sendingIcon = v.findViewById(R.id.sending);
            this.audioSelf = v.findViewById(R.id.audio_view);
            this.audioTarget = v.findViewById(R.id.audio_view_t);
            this.readDot = v.findViewById(R.id.read_dot);
            this.audioWavePlay = v.findViewById(R.id.audio_wave_play);
            this.audioWaveTargetPlay = v.findViewById(R.id.audio_wave_t_play);
            this.btnPlay = v.findViewById(R.id.btn_play);
            this.btnPlayTarget = v.findViewById(R.id.btn_play_t);
            this.audioWave = v.findViewById(R.id.audio_wave);
            this.audioWaveTarget = v.findViewById(R.id.audio_wave_t);
            this.tipCard = v.findViewById(R.id.tip_card);
            TextView tipCardTitle = v.findViewById(R.id.tip_card_title);
            if (tipCardTitle != null) {
                tipCardTitle.getPaint().setFakeBoldText(true);
            }
            this.tipCardContent = v.findViewById(R.id.tip_card_content);
            this.tipCardBtn = v.findViewById(R.id.tip_card_btn);
            if (this.tipCardBtn != null) {
                this.tipCardBtn.getPaint().setFakeBoldText(true);
            }
            this.tipCardClose = v.findViewById(R.id.tip_card_close);
            this.cardContainer = v.findViewById(R.id.card_container);
            TextView titleAge = v.findViewById(R.id.title_age);
            if (titleAge != null) {
                titleAge.getPaint().setFakeBoldText(true);
            }
            this.ageText = v.findViewById(R.id.age);
            TextView titleLocation = v.findViewById(R.id.title_location);
            if (titleLocation != null) {
                titleLocation.getPaint().setFakeBoldText(true);
            }
            this.locationText = v.findViewById(R.id.location);
            this.locationGroup = v.findViewById(R.id.group_location);
            this.safeContainer = v.findViewById(R.id.container_safe);
            TextView titleSafe = v.findViewById(R.id.title_safe);
            if (titleSafe != null) {
                titleSafe.getPaint().setFakeBoldText(true);
            }
            this.iconRealPeople = v.findViewById(R.id.icon_real_people);
            this.iconRealname = v.findViewById(R.id.icon_realname);
            this.photosContainer = v.findViewById(R.id.photos);
            TextView titlePhoto = v.findViewById(R.id.title_photo);
            if (titlePhoto != null) {
                titlePhoto.getPaint().setFakeBoldText(true);
            }
            this.image1 = v.findViewById(R.id.image_1);
            this.image2 = v.findViewById(R.id.image_2);
            this.image3 = v.findViewById(R.id.image_3);
            this.image4 = v.findViewById(R.id.image_4);
            this.audioContainer = v.findViewById(R.id.container_audio);
            this.iconAudio = v.findViewById(R.id.icon_audio);
            this.audioPlay = v.findViewById(R.id.audio_play);
            this.audioTime = v.findViewById(R.id.audio_time);
            this.tipsContainer = v.findViewById(R.id.container_tips);
            this.tips = v.findViewById(R.id.tips);
            this.btnLeft = v.findViewById(R.id.btn_left);
            this.btnRight = v.findViewById(R.id.btn_right);
            this.pokeContainer = v.findViewById(R.id.container_one_poke);
            this.pokeText = v.findViewById(R.id.text_one_poke);
            this.momentContainer = v.findViewById(R.id.container);
            this.momentContent = v.findViewById(R.id.moment_content);
            this.momentImage1 = v.findViewById(R.id.moment_image_1);
            this.momentImage2 = v.findViewById(R.id.moment_image_2);
            this.momentImage3 = v.findViewById(R.id.moment_image_3);
            this.momentImageCount = v.findViewById(R.id.moment_image_count);
            this.momentPlayIcon = v.findViewById(R.id.moment_play_icon);
            this.releaseContent = v.findViewById(R.id.release_content);
            this.releaseTime = v.findViewById(R.id.release_time);
            this.cancelLimitVideoTitle = v.findViewById(R.id.cancel_limit_video_title);
            if (this.cancelLimitVideoTitle != null) {
                this.cancelLimitVideoTitle.getPaint().setFakeBoldText(true);
            }
            this.cancelLimitVideoContent = v.findViewById(R.id.cancel_limit_video_content);
            if (this.cancelLimitVideoContent != null) {
                this.cancelLimitVideoContent.getPaint().setFakeBoldText(true);
            }
            this.btnCancelCallFemale = v.findViewById(R.id.btn_cancel_limit_video_call_female);
            this.btnCancelCallMale = v.findViewById(R.id.btn_cancel_limit_video_call_male);
            this.cancelLimitVideoCallFree = v.findViewById(R.id.cancel_limit_video_call_free);
        }
    }

    public interface ActionListener {
    }

    /**
     * Link to the "my_report" page. With showDot set, it opens index 1 and posts an
     * UnreadCountEvent that hides the report marker.
     */
    public static final class ReportLinkSpan extends ClickableSpan {
        public final boolean showDot;

        public ReportLinkSpan(boolean showDot) {
            this.showDot = showDot;
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", showDot ? 1 : 0);
            bundle.putBoolean("showDot", showDot);
            // The cast requires the text view's context to be an Activity.
            StaticContentActivity.startPage((Activity) widget.getContext(), "my_report", bundle);
            if (showDot) {
                UnreadCountEvent event = new UnreadCountEvent();
                event.visible = false;
                EventBusHelper.post(event);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            // linkColor is set before super, which uses it as the text color; fake bold is applied
            // as well.
            ds.linkColor = 0xFF7678FF;
            super.updateDrawState(ds);
        }
    }

}
