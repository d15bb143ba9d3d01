/*
 * Builds and fills a user-center screen. createBinding inflates fragment_user_standard, checks
 * that a long list of child views exists and wraps them in a HomePageBinding, which the other
 * methods read. loadData attaches click listeners. initListeners and bindUser set texts, images
 * and visibility from the User singleton, with a separate set of entries for male and non-male
 * users and a VIP entry picked from a badge code. The Android lifecycle drives the refreshes:
 * onViewCreated registers for EventBus events and starts the sign-in config and banner requests,
 * onStart rebinds the user, and onResume reloads user-center and finance data and adjusts the
 * layout. Two runnables queued on iconFive and the EventBus registration are shared state, which
 * bindUser and onDestroyView clear again.
 */
package app.entrance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.base2.BindingFragment;
import app.base2.CallbackDispatcher;
import app.call2.Downloader;
import app.click2.LoginGuardedClickListener;
import app.ui.binding.HomePageBinding;
import app.user.adapter.UserTinyCheckAdapter;
import app.user.info.UserUtils;
import app.util.AppHelper;
import app.vip.VipFloating;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belneza.sunshine.R;
import com.belneza.sunshine.common.view.CircleBlurView;
import com.belneza.sunshine.singleton.User;
import com.youth.banner.Banner;

import util.EventBusHelper;
import util.ViewFinder;

import holder.UnreadCountEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.res.DrawableUtils;

/**
 * Every method here reaches its views by casting the inherited binding field to HomePageBinding,
 * so all of them depend on binding holding the object that createBinding returns; with any other
 * type in that field the first cast fails with ClassCastException. The class also keeps state of
 * its own: two raw lists, a public load counter, and two runnables that are posted on iconFive and
 * must be removed before the view goes away.
 */
public class UserStandardFragment extends BindingFragment {
    /**
     * Raw list that bindViews replaces with a new, empty ArrayList each time it runs, so nothing
     * held in it survives a rebuild of the view; because the type is raw, any object can be added
     * without a compile-time check.
     */
    public ArrayList items;
    public UserTinyCheckAdapter adapter;
    /**
     * Raw list that initListeners replaces with a new, empty list on each call; like items, its
     * contents do not carry over from one call to the next.
     */
    public ArrayList menuItems;

    /**
     * The value loadCount is set back to; onViewCreated and onResume both write it just before
     * they send the sign-in config request.
     */
    public static final int NONE = 0;
    /**
     * Public counter that starts at NONE, that is 0, and is reset to NONE in onViewCreated and
     * again on every onResume, each time right before user-signin/signin-config is requested, so
     * any count kept in it begins from zero for each request round; being public, it can also be
     * written from other classes.
     */
    public int loadCount = NONE;

    /**
     * Runnable created once per fragment instance from this and the value 19; View.post accepts
     * it, which is how bindUser queues it on iconFive. bindUser and onDestroyView both pass this
     * same object to removeCallbacks, and that works only because the reference is kept in a final
     * field: removeCallbacks matches by reference, so a freshly created runnable would never match
     * the one already queued.
     */
    public final androidx.emoji2.text.m_2 updateRunnable = new androidx.emoji2.text.m_2(this, 19);

    /**
     * Second runnable, created from this and the value 16, that bindUser queues on iconFive with a
     * 4000 ms delay. Keeping it in a final field lets bindUser cancel a pending run before it
     * posts again and lets onDestroyView cancel it, so a run still waiting out its delay does not
     * fire after the view is gone.
     */
    public final com.google.firebase.messaging.x_2 delayedRunnable = new com.google.firebase.messaging.x_2(this, 16);

    /**
     * Runs the base binding step, then resets items and styles the header title; it casts binding
     * to HomePageBinding, so binding must already hold the object from createBinding when this is
     * called.
     */
    @Override
    public final void bindViews(final View view) {
        super.bindViews(view);
        // Replacing items instead of clearing it gives each bound view a new list object; anything
        // still holding the old list keeps the old contents. setFakeBoldText on the header's Paint
        // makes the text look bold by thickening its strokes at draw time, which works even when
        // the font has no bold face and leaves the TextView's typeface unchanged.
        items = new ArrayList();
        ((HomePageBinding) binding).headerText.getPaint().setFakeBoldText(true);
    }

    /**
     * Inflates fragment_user_standard and returns a HomePageBinding only once every id in the
     * chain resolves. The chain walks its ids in a fixed order and stops at the first one that
     * comes back null, so a layout missing several views reports only the earliest of them in this
     * order. Some ids are looked up only to prove they exist and their views are dropped; the rest
     * are kept in locals and handed to the binding constructor.
     */
    @Override
    public final ViewBinding createBinding(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // attachToRoot is false, so the inflated view gets layout parameters computed from
        // viewGroup but is not added to it; placing the returned root into a parent is left to
        // whoever receives the binding.
        View inflate = layoutInflater.inflate(R.layout.fragment_user_standard, viewGroup, false);
        // Each required view is looked up in turn; the id left in i names the one that is missing.
        int i = R.id.age;
        // The age TextView is the first lookup; when present it becomes the first child argument
        // of the binding, right after the root.
        TextView textView = (TextView) ViewFinder.findChildViewById(i, inflate);
        if (textView != null) {
            // The ten ids from arrow to arrow_vip are presence checks only: each result is cast,
            // compared with null and dropped. The layout must therefore contain all of them even
            // though this constructor never receives them, and removing any one from the layout
            // makes createBinding throw with that id in the message.
            i = R.id.arrow;
            if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                i = R.id.arrow_bans;
                if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                    i = R.id.arrow_beauty;
                    if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                        i = R.id.arrow_dalletra;
                        if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                            i = R.id.arrow_coupon;
                            if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                i = R.id.arrow_help;
                                if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                    i = R.id.arrow_quick_hello;
                                    if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                        i = R.id.arrow_report;
                                        if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                            i = R.id.arrow_set;
                                            if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                i = R.id.arrow_vip;
                                                if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                    i = R.id.avatar;
                                                    // The avatar ImageView is kept and becomes the
                                                    // second child argument of the binding; avatar_card,
                                                    // checked right after it, is only tested for
                                                    // presence.
                                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(i, inflate);
                                                    if (imageView != null) {
                                                        i = R.id.avatar_card;
                                                        if (((CardView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                            // badge_browse and badge_profit are kept as
                                                            // AppCompatTextView, while badge_recharge, the next
                                                            // id, is only checked for presence and then
                                                            // discarded.
                                                            i = R.id.badge_browse;
                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(i, inflate);
                                                            if (appCompatTextView != null) {
                                                                i = R.id.badge_profit;
                                                                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(i, inflate);
                                                                if (appCompatTextView2 != null) {
                                                                    i = R.id.badge_recharge;
                                                                    if (((AppCompatTextView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                        // The Banner widget comes from the com.youth.banner
                                                                        // library and is kept for the binding; a view with
                                                                        // this id of any other type fails the cast with
                                                                        // ClassCastException before the null test is
                                                                        // reached, so a type mismatch never produces the
                                                                        // missing-view message.
                                                                        i = R.id.banner;
                                                                        Banner banner = (Banner) ViewFinder.findChildViewById(i, inflate);
                                                                        if (banner != null) {
                                                                            // btn_bans is taken as a plain View with no cast, so
                                                                            // any widget type is accepted for this id. btn_faq,
                                                                            // btn_report, invitation_dot, report_dot and
                                                                            // line_dalletra are handled the same way, while
                                                                            // every other kept view must match the type it is
                                                                            // cast to.
                                                                            i = R.id.btn_bans;
                                                                            View bansView = ViewFinder.findChildViewById(i, inflate);
                                                                            if (bansView != null) {
                                                                                i = R.id.btn_dalletra;
                                                                                // From here most kept entries are ConstraintLayout
                                                                                // containers, numbered in the order they are found,
                                                                                // and that numbering is also their order among the
                                                                                // binding constructor's arguments; a new lookup has
                                                                                // to be placed at the matching position in the
                                                                                // constructor call.
                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                if (constraintLayout != null) {
                                                                                    i = R.id.btn_browse;
                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                    if (constraintLayout2 != null) {
                                                                                        i = R.id.btn_certify;
                                                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                        if (constraintLayout3 != null) {
                                                                                            i = R.id.btn_fans;
                                                                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                            if (constraintLayout4 != null) {
                                                                                                i = R.id.btn_faq;
                                                                                                View faqView = ViewFinder.findChildViewById(i, inflate);
                                                                                                if (faqView != null) {
                                                                                                    i = R.id.btn_follow;
                                                                                                    ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                    if (constraintLayout5 != null) {
                                                                                                        i = R.id.btn_guard;
                                                                                                        ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                        if (constraintLayout6 != null) {
                                                                                                            i = R.id.btn_intimate;
                                                                                                            ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                            if (constraintLayout7 != null) {
                                                                                                                i = R.id.btn_me;
                                                                                                                // btn_me is the one LinearLayout among the button
                                                                                                                // entries; if its element in the layout becomes
                                                                                                                // another container type, this cast throws
                                                                                                                // ClassCastException instead of producing the
                                                                                                                // missing-view message.
                                                                                                                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                if (linearLayout != null) {
                                                                                                                    i = R.id.btn_moment;
                                                                                                                    ConstraintLayout constraintLayout8 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                    if (constraintLayout8 != null) {
                                                                                                                        i = R.id.btn_profit;
                                                                                                                        ConstraintLayout constraintLayout9 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                        if (constraintLayout9 != null) {
                                                                                                                            i = R.id.btn_recharge;
                                                                                                                            ConstraintLayout constraintLayout10 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                            if (constraintLayout10 != null) {
                                                                                                                                i = R.id.btn_report;
                                                                                                                                View reportView = ViewFinder.findChildViewById(i, inflate);
                                                                                                                                if (reportView != null) {
                                                                                                                                    i = R.id.btn_share;
                                                                                                                                    ConstraintLayout constraintLayout11 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                    if (constraintLayout11 != null) {
                                                                                                                                        i = R.id.btn_vip;
                                                                                                                                        // btn_vip is kept as an ImageView, unlike the btn_
                                                                                                                                        // entries around it, which are containers.
                                                                                                                                        ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                        if (imageView2 != null) {
                                                                                                                                            i = R.id.btn_visit;
                                                                                                                                            ConstraintLayout constraintLayout12 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                            if (constraintLayout12 != null) {
                                                                                                                                                i = R.id.btn_wallet;
                                                                                                                                                ConstraintLayout constraintLayout13 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                if (constraintLayout13 != null) {
                                                                                                                                                    i = R.id.card_online;
                                                                                                                                                    // card_online is kept as a CardView; avatar_card,
                                                                                                                                                    // the other CardView id, was only checked for
                                                                                                                                                    // presence.
                                                                                                                                                    CardView cardView = (CardView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                    if (cardView != null) {
                                                                                                                                                        i = R.id.container_beauty;
                                                                                                                                                        ConstraintLayout constraintLayout14 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                        if (constraintLayout14 != null) {
                                                                                                                                                            i = R.id.container_check;
                                                                                                                                                            ConstraintLayout constraintLayout15 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                            if (constraintLayout15 != null) {
                                                                                                                                                                i = R.id.container_coin;
                                                                                                                                                                // container_coin, container_fan, container_help,
                                                                                                                                                                // container_share and container_top are presence
                                                                                                                                                                // checks only; the other container_ ids are kept and
                                                                                                                                                                // passed on.
                                                                                                                                                                if (((ConstraintLayout) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                    i = R.id.container_coupon;
                                                                                                                                                                    ConstraintLayout constraintLayout16 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                    if (constraintLayout16 != null) {
                                                                                                                                                                        i = R.id.container_fan;
                                                                                                                                                                        if (((ConstraintLayout) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                            i = R.id.container_help;
                                                                                                                                                                            if (((ConstraintLayout) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                i = R.id.container_quick_hello;
                                                                                                                                                                                ConstraintLayout constraintLayout17 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                if (constraintLayout17 != null) {
                                                                                                                                                                                    i = R.id.container_set;
                                                                                                                                                                                    ConstraintLayout constraintLayout18 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                    if (constraintLayout18 != null) {
                                                                                                                                                                                        i = R.id.container_share;
                                                                                                                                                                                        if (((ConstraintLayout) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                            i = R.id.container_top;
                                                                                                                                                                                            if (((ConstraintLayout) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                i = R.id.container_vip;
                                                                                                                                                                                                ConstraintLayout constraintLayout19 = (ConstraintLayout) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                if (constraintLayout19 != null) {
                                                                                                                                                                                                    i = R.id.copy;
                                                                                                                                                                                                    // copy, desc_check, desc_vip and gender are all
                                                                                                                                                                                                    // kept, and their order here matches their order
                                                                                                                                                                                                    // among the constructor arguments.
                                                                                                                                                                                                    ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                    if (imageView3 != null) {
                                                                                                                                                                                                        i = R.id.desc_check;
                                                                                                                                                                                                        TextView textView2 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                        if (textView2 != null) {
                                                                                                                                                                                                            i = R.id.desc_vip;
                                                                                                                                                                                                            TextView textView3 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                            if (textView3 != null) {
                                                                                                                                                                                                                i = R.id.gender;
                                                                                                                                                                                                                ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                if (imageView4 != null) {
                                                                                                                                                                                                                    // Of the sixteen icon_ ids only icon_browse is kept;
                                                                                                                                                                                                                    // the other fifteen, from icon_bans to icon_wallet,
                                                                                                                                                                                                                    // must exist but are not handed to the binding.
                                                                                                                                                                                                                    i = R.id.icon_bans;
                                                                                                                                                                                                                    if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                        i = R.id.icon_beauty;
                                                                                                                                                                                                                        if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                            i = R.id.icon_boon;
                                                                                                                                                                                                                            if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                i = R.id.icon_browse;
                                                                                                                                                                                                                                ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                if (imageView5 != null) {
                                                                                                                                                                                                                                    i = R.id.icon_certify;
                                                                                                                                                                                                                                    if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                        i = R.id.icon_coupon;
                                                                                                                                                                                                                                        if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                            i = R.id.icon_help;
                                                                                                                                                                                                                                            if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                i = R.id.icon_moment;
                                                                                                                                                                                                                                                if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                    i = R.id.icon_profit;
                                                                                                                                                                                                                                                    if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                        i = R.id.icon_quick_hello;
                                                                                                                                                                                                                                                        if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                            i = R.id.icon_recharge;
                                                                                                                                                                                                                                                            if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                i = R.id.icon_report;
                                                                                                                                                                                                                                                                if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                    i = R.id.icon_set;
                                                                                                                                                                                                                                                                    if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                        i = R.id.icon_share;
                                                                                                                                                                                                                                                                        if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                            i = R.id.icon_vip;
                                                                                                                                                                                                                                                                            if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                i = R.id.icon_wallet;
                                                                                                                                                                                                                                                                                if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                    // The TextView whose id is literally id is kept and
                                                                                                                                                                                                                                                                                    // follows icon_browse's ImageView among the
                                                                                                                                                                                                                                                                                    // constructor arguments.
                                                                                                                                                                                                                                                                                    i = R.id.id;
                                                                                                                                                                                                                                                                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                    if (textView4 != null) {
                                                                                                                                                                                                                                                                                        // image_browse_avatar is kept as an
                                                                                                                                                                                                                                                                                        // AppCompatImageView and placed right after the id
                                                                                                                                                                                                                                                                                        // TextView in the constructor call.
                                                                                                                                                                                                                                                                                        i = R.id.image_browse_avatar;
                                                                                                                                                                                                                                                                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                        if (appCompatImageView != null) {
                                                                                                                                                                                                                                                                                            // invitation_dot is kept as a plain View, while
                                                                                                                                                                                                                                                                                            // invitation_hb right after it is only checked, as
                                                                                                                                                                                                                                                                                            // an ImageView.
                                                                                                                                                                                                                                                                                            i = R.id.invitation_dot;
                                                                                                                                                                                                                                                                                            View invitationDot = ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                            if (invitationDot != null) {
                                                                                                                                                                                                                                                                                                i = R.id.invitation_hb;
                                                                                                                                                                                                                                                                                                if (((ImageView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                                    // Of the six line_ ids only line_dalletra is kept;
                                                                                                                                                                                                                                                                                                    // line_bans, line_browse, line_profit, line_recharge
                                                                                                                                                                                                                                                                                                    // and line_report are compared with null without any
                                                                                                                                                                                                                                                                                                    // cast, so they may be views of any type.
                                                                                                                                                                                                                                                                                                    i = R.id.line_bans;
                                                                                                                                                                                                                                                                                                    if (ViewFinder.findChildViewById(i, inflate) != null) {
                                                                                                                                                                                                                                                                                                        i = R.id.line_dalletra;
                                                                                                                                                                                                                                                                                                        View lineDalletra = ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                        if (lineDalletra != null) {
                                                                                                                                                                                                                                                                                                            i = R.id.line_browse;
                                                                                                                                                                                                                                                                                                            if (ViewFinder.findChildViewById(i, inflate) != null) {
                                                                                                                                                                                                                                                                                                                i = R.id.line_profit;
                                                                                                                                                                                                                                                                                                                if (ViewFinder.findChildViewById(i, inflate) != null) {
                                                                                                                                                                                                                                                                                                                    i = R.id.line_recharge;
                                                                                                                                                                                                                                                                                                                    if (ViewFinder.findChildViewById(i, inflate) != null) {
                                                                                                                                                                                                                                                                                                                        i = R.id.line_report;
                                                                                                                                                                                                                                                                                                                        if (ViewFinder.findChildViewById(i, inflate) != null) {
                                                                                                                                                                                                                                                                                                                            i = R.id.name;
                                                                                                                                                                                                                                                                                                                            TextView textView5 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                            if (textView5 != null) {
                                                                                                                                                                                                                                                                                                                                i = R.id.realtime_blur_browse;
                                                                                                                                                                                                                                                                                                                                // The realtime_blur_browse view must be the app's
                                                                                                                                                                                                                                                                                                                                // CircleBlurView type; it is kept and passed on.
                                                                                                                                                                                                                                                                                                                                CircleBlurView circleBlurView = (CircleBlurView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                if (circleBlurView != null) {
                                                                                                                                                                                                                                                                                                                                    i = R.id.recycler_check;
                                                                                                                                                                                                                                                                                                                                    // recycler_check must be a RecyclerView; this method
                                                                                                                                                                                                                                                                                                                                    // only finds it and sets neither an adapter nor a
                                                                                                                                                                                                                                                                                                                                    // layout manager.
                                                                                                                                                                                                                                                                                                                                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                    if (recyclerView != null) {
                                                                                                                                                                                                                                                                                                                                        i = R.id.red_packet_image;
                                                                                                                                                                                                                                                                                                                                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                        if (appCompatImageView2 != null) {
                                                                                                                                                                                                                                                                                                                                            i = R.id.report_dot;
                                                                                                                                                                                                                                                                                                                                            // report_dot is another plain View kept without a
                                                                                                                                                                                                                                                                                                                                            // cast.
                                                                                                                                                                                                                                                                                                                                            View reportDot = ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                            if (reportDot != null) {
                                                                                                                                                                                                                                                                                                                                                i = R.id.text_me;
                                                                                                                                                                                                                                                                                                                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                                if (textView6 != null) {
                                                                                                                                                                                                                                                                                                                                                    // text_right, title, title_browse, title_guard and
                                                                                                                                                                                                                                                                                                                                                    // title_profit are TextView ids checked and dropped;
                                                                                                                                                                                                                                                                                                                                                    // title_fans, title_follow, title_intimate and
                                                                                                                                                                                                                                                                                                                                                    // title_visit are kept.
                                                                                                                                                                                                                                                                                                                                                    i = R.id.text_right;
                                                                                                                                                                                                                                                                                                                                                    if (((TextView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                                                                                        i = R.id.title;
                                                                                                                                                                                                                                                                                                                                                        if (((TextView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                                                                                            i = R.id.title_browse;
                                                                                                                                                                                                                                                                                                                                                            if (((TextView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                                                                                                i = R.id.title_fans;
                                                                                                                                                                                                                                                                                                                                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                                                if (textView7 != null) {
                                                                                                                                                                                                                                                                                                                                                                    i = R.id.title_follow;
                                                                                                                                                                                                                                                                                                                                                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                                                    if (textView8 != null) {
                                                                                                                                                                                                                                                                                                                                                                        i = R.id.title_guard;
                                                                                                                                                                                                                                                                                                                                                                        if (((TextView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                                                                                                            i = R.id.title_intimate;
                                                                                                                                                                                                                                                                                                                                                                            TextView textView9 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                                                            if (textView9 != null) {
                                                                                                                                                                                                                                                                                                                                                                                i = R.id.title_profit;
                                                                                                                                                                                                                                                                                                                                                                                if (((TextView) ViewFinder.findChildViewById(i, inflate)) != null) {
                                                                                                                                                                                                                                                                                                                                                                                    i = R.id.title_visit;
                                                                                                                                                                                                                                                                                                                                                                                    // title_visit is the last id in the chain; once it
                                                                                                                                                                                                                                                                                                                                                                                    // resolves, every required view has been found and
                                                                                                                                                                                                                                                                                                                                                                                    // the method returns without reaching the throw.
                                                                                                                                                                                                                                                                                                                                                                                    TextView textView10 = (TextView) ViewFinder.findChildViewById(i, inflate);
                                                                                                                                                                                                                                                                                                                                                                                    if (textView10 != null) {
                                                                                                                                                                                                                                                                                                                                                                                        // Arguments are positional: the root, cast to
                                                                                                                                                                                                                                                                                                                                                                                        // ScrollView so the layout's top element must be a
                                                                                                                                                                                                                                                                                                                                                                                        // ScrollView, followed by 49 child views in the
                                                                                                                                                                                                                                                                                                                                                                                        // exact order of HomePageBinding's constructor
                                                                                                                                                                                                                                                                                                                                                                                        // parameters. Since many parameters share a type,
                                                                                                                                                                                                                                                                                                                                                                                        // swapping two ConstraintLayout or TextView locals
                                                                                                                                                                                                                                                                                                                                                                                        // still compiles but binds the wrong views, so the
                                                                                                                                                                                                                                                                                                                                                                                        // order here has to be kept in step with the
                                                                                                                                                                                                                                                                                                                                                                                        // constructor.
                                                                                                                                                                                                                                                                                                                                                                                        return new HomePageBinding((ScrollView) inflate, textView, imageView, appCompatTextView, appCompatTextView2, banner, bansView, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, faqView, constraintLayout5, constraintLayout6, constraintLayout7, linearLayout, constraintLayout8, constraintLayout9, constraintLayout10, reportView, constraintLayout11, imageView2, constraintLayout12, constraintLayout13, cardView, constraintLayout14, constraintLayout15, constraintLayout16, constraintLayout17, constraintLayout18, constraintLayout19, imageView3, textView2, textView3, imageView4, imageView5, textView4, appCompatImageView, invitationDot, lineDalletra, textView5, circleBlurView, recyclerView, appCompatImageView2, reportDot, textView6, textView7, textView8, textView9, textView10);
                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i still holding that lookup's id.
        // getResourceName gives the full package:type/entry name, so a missing banner view yields
        // a message ending in :id/banner; an id unknown to the resources would instead make
        // getResourceName throw Resources.NotFoundException first.
        String resourceName = inflate.getResources().getResourceName(i);
        // Throwing here means no caller ever receives a binding with some views absent; concat
        // appends the resource name to the fixed prefix to form the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This method only attaches click listeners, 25 in all, one per bound view. Six listener
     * classes are used, each built from this and a small integer, and no class-and-integer pair
     * repeats, so each pair belongs to exactly one entry; WalletMenuClickListener, for instance,
     * takes 0 to 3 and ProfileMenuClickListener2 takes 0 to 4. The listeners on tabRow, bannerIcon
     * and dividerThree are wrapped in LoginGuardedClickListener, which is handed the inner
     * listener; the rest are set directly. Calling it again replaces each listener, since a view
     * holds only one OnClickListener.
     */
    @Override
    public final void loadData() {
        ((HomePageBinding) binding).tabRow.setOnClickListener(new LoginGuardedClickListener(new ProfileMenuClickListener2(this, 0)));
        ((HomePageBinding) binding).bannerIcon.setOnClickListener(new LoginGuardedClickListener(new WalletMenuClickListener(this, 1)));
        ((HomePageBinding) binding).iconOne.setOnClickListener(new WalletMenuClickListener(this, 2));
        ((HomePageBinding) binding).sectionOne.setOnClickListener(new ProfileMenuClickListener2(this, 3));
        ((HomePageBinding) binding).menuEntryFour.setOnClickListener(new ProfileActionClickListener(this, 3));
        ((HomePageBinding) binding).sectionEight.setOnClickListener(new ProfileShortcutClickListener(this, 3));
        ((HomePageBinding) binding).sectionThree.setOnClickListener(new ProfileMenuClickListener(this, 3));
        ((HomePageBinding) binding).avatarImage.setOnClickListener(new SettingsMenuClickListener(this, 3));
        ((HomePageBinding) binding).sectionFive.setOnClickListener(new WalletMenuClickListener(this, 3));
        ((HomePageBinding) binding).menuEntryTwo.setOnClickListener(new ProfileMenuClickListener2(this, 4));
        ((HomePageBinding) binding).sectionSix.setOnClickListener(new ProfileActionClickListener(this, 0));
        ((HomePageBinding) binding).sectionFour.setOnClickListener(new ProfileShortcutClickListener(this, 0));
        ((HomePageBinding) binding).menuEntryThree.setOnClickListener(new ProfileMenuClickListener(this, 0));
        ((HomePageBinding) binding).sectionFourteen.setOnClickListener(new SettingsMenuClickListener(this, 0));
        ((HomePageBinding) binding).sectionEleven.setOnClickListener(new WalletMenuClickListener(this, 0));
        ((HomePageBinding) binding).sectionNine.setOnClickListener(new ProfileMenuClickListener2(this, 1));
        ((HomePageBinding) binding).sectionSeven.setOnClickListener(new ProfileActionClickListener(this, 1));
        ((HomePageBinding) binding).menuEntryOne.setOnClickListener(new ProfileShortcutClickListener(this, 1));
        ((HomePageBinding) binding).sectionFifteen.setOnClickListener(new ProfileMenuClickListener(this, 1));
        ((HomePageBinding) binding).sectionTen.setOnClickListener(new SettingsMenuClickListener(this, 1));
        ((HomePageBinding) binding).dividerTwo.setOnClickListener(new ProfileMenuClickListener2(this, 2));
        ((HomePageBinding) binding).dividerThree.setOnClickListener(new LoginGuardedClickListener(new ProfileActionClickListener(this, 2)));
        ((HomePageBinding) binding).separator.setOnClickListener(new ProfileShortcutClickListener(this, 2));
        ((HomePageBinding) binding).sectionTwelve.setOnClickListener(new ProfileMenuClickListener(this, 2));
        ((HomePageBinding) binding).sectionThirteen.setOnClickListener(new SettingsMenuClickListener(this, 2));
    }

    /**
     * Touches two things only: the menuItems list and the visibility of sectionThirteen.
     */
    @Override
    public final void initListeners() {
        // sectionThirteen becomes VISIBLE only when the User singleton reports isVipIdentity true
        // and isMale false, and GONE otherwise so it takes no space; a male VIP user, for example,
        // gets GONE. This class sets that visibility nowhere else, so a change to those flags
        // shows up only when initListeners runs again, not on the rebinds that onStart triggers.
        menuItems = new ArrayList<>();
        ((HomePageBinding) binding).sectionThirteen.setVisibility(User.getInstance().isVipIdentity()
                && !User.getInstance().isMale ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the current User singleton onto the screen: identity texts, avatar, counters, a
     * gender-specific set of visible entries, the VIP entry image and text, and the scheduling of
     * the two iconFive runnables. onStart calls it on every start, so it is built to be repeated:
     * each view it touches is set again on every pass and the runnables are removed before being
     * posted again.
     */
    public final void bindUser() {
        // A null binding means there are no views to fill, so the whole screen update is skipped;
        // the finance request at the end still goes out.
        if (null != binding) {
            // The singleton is read once into a local; the next lines then show, for example,
            // userNumber 12345 as ID：12345, the age that User.calculateAge derives from the
            // birthday, that age text in the male or female color, and the matching online icon as
            // iconTwo's background.
            final User user = User.getInstance();
            ((HomePageBinding) binding).labelThree.setText(String.format("%s%s", "ID：", user.userNumber));
            ((HomePageBinding) binding).labelFour.setText(user.userName);
            ((HomePageBinding) binding).titleText.setText(User.calculateAge(user.userBirthday));
            ((HomePageBinding) binding).titleText.setTextColor(user.isMale ? requireContext().getColor(R.color.male_color) : requireContext().getColor(R.color.female_color));
            ((HomePageBinding) binding).iconTwo.setBackground(DrawableUtils.getDrawable(requireContext(), user.isMale ? R.drawable.ic_online_male : R.drawable.ic_online_female));
            // The avatar goes into bannerIcon through Glide.with(requireContext()), which ties the
            // request to the context rather than to this fragment, unlike the circle-cropped load
            // further down that uses Glide.with(this). requireContext throws IllegalStateException
            // when the fragment is not attached.
            Glide.with(requireContext()).load(user.userAvatar).into(((HomePageBinding) binding).bannerIcon);
            ((HomePageBinding) binding).labelSeven.setText(user.followerCount);
            ((HomePageBinding) binding).labelSix.setText(user.fansCount);
            // The two branches mirror each other: non-male users see sectionEight and sectionFive,
            // male users see sectionThree, menuEntryTwo, sectionNine and walletLine. Entries
            // switched off with INVISIBLE keep their space so neighbouring entries do not shift,
            // while sectionNine and walletLine use GONE for non-male users and collapse.
            if (!user.isMale) {
                ((HomePageBinding) binding).labelFive.setText(user.likeCount);
                ((HomePageBinding) binding).sectionThree.setVisibility(View.INVISIBLE);
                ((HomePageBinding) binding).sectionEight.setVisibility(View.VISIBLE);
                // builder stays null unless the coin condition passes; a null builder makes
                // subtitleText INVISIBLE, and TextView.setText(null) shows no text, so an old
                // subtitle does not linger.
                StringBuilder builder = null;
                // All three must hold: coinCount is not empty, coinCount is not the exact string
                // 0, and visitCount is not empty, since visitCount is the key passed to
                // getCoinNameByKey. A coinCount of 00 still passes, because only the exact string
                // 0 is excluded.
                if (!EventBusHelper.isEmpty(user.coinCount) && !"0".equals(user.coinCount)
                        && !EventBusHelper.isEmpty(user.visitCount)) {
                    // A plus sign is added only when the value has no leading minus: coinCount 15
                    // becomes +15 followed by the name getCoinNameByKey returns for visitCount,
                    // while -3 gets no added sign and reads -3 followed by that name.
                    builder = new StringBuilder(user.coinCount.startsWith("-") ? "" : "+").append(user.coinCount)
                            .append(AppHelper.getCoinNameByKey(getActivity(), user.visitCount));
                }
                ((HomePageBinding) binding).subtitleText.setVisibility(EventBusHelper.isEmpty(builder) ? View.INVISIBLE : View.VISIBLE);
                ((HomePageBinding) binding).subtitleText.setText(builder);
                ((HomePageBinding) binding).menuEntryTwo.setVisibility(View.INVISIBLE);
                ((HomePageBinding) binding).sectionFive.setVisibility(View.VISIBLE);
                ((HomePageBinding) binding).sectionNine.setVisibility(View.GONE);
                ((HomePageBinding) binding).walletLine.setVisibility(View.GONE);
                // getBadgeCode maps vipId to a code: 10 and 20 select two different entry images
                // that share a label, 30 selects a third image and label, and every other code
                // falls back to the non-male default entry image and its own label.
                int vipLevel = VipFloating.getBadgeCode(user.vipId);
                if (vipLevel == 10 || vipLevel == 20) {
                    // The inner test only picks the image; codes 10 and 20 share the label that is
                    // set right after it.
                    if (vipLevel == 10) {
                        ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_qishi);
                    } else {
                        ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_zijue);
                    }
                    ((HomePageBinding) binding).labelTwo.setText("升级贵族享12项特权");
                } else if (vipLevel == 30) {
                    ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_bojue);
                    ((HomePageBinding) binding).labelTwo.setText("查看我的贵族特权");
                } else {
                    ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_female);
                    ((HomePageBinding) binding).labelTwo.setText("开通贵族享12项特权");
                }
            } else {
                ((HomePageBinding) binding).labelEight.setText(user.giftCount);
                ((HomePageBinding) binding).sectionEight.setVisibility(View.INVISIBLE);
                ((HomePageBinding) binding).sectionThree.setVisibility(View.VISIBLE);
                // showLike requires likeCount to be non-empty and not exactly 0, and it controls
                // both nameText's visibility and whether the circle-cropped image may load.
                // nameText receives likeCount even when hidden, so its text is current whenever it
                // becomes visible.
                boolean showLike = !EventBusHelper.isEmpty(user.likeCount) && !"0".equals(user.likeCount);
                ((HomePageBinding) binding).nameText.setVisibility(showLike ? View.VISIBLE : View.INVISIBLE);
                ((HomePageBinding) binding).nameText.setText(user.likeCount);
                // The fallback state, with iconThree visible, iconFour cleared and blurAvatar
                // GONE, is used when there is nothing to show or nothing to load: likeCount 0 with
                // any extraText, or likeCount 5 with an empty extraText. onLoadFailed repeats the
                // same three steps, so a failed load ends in this same state.
                if (!showLike || EventBusHelper.isEmpty(user.extraText)) {
                    ((HomePageBinding) binding).iconThree.setVisibility(View.VISIBLE);
                    ((HomePageBinding) binding).iconFour.setImageDrawable(null);
                    ((HomePageBinding) binding).blurAvatar.setVisibility(View.GONE);
                } else {
                    ((HomePageBinding) binding).iconThree.setVisibility(View.INVISIBLE);
                    // extraText is passed to Glide as the model, cropped to a circle and delivered
                    // to iconFour. Glide.with(this) binds the request to the fragment's lifecycle,
                    // so Glide pauses or clears it along with the fragment. iconThree is hidden
                    // before the load starts, and the listener sets the end state.
                    Glide.with(this).load(user.extraText).circleCrop().addListener(new RequestListener() {
                        // On failure the fallback state is restored, making iconThree visible
                        // again after it was hidden for the load.
                        @Override
                        public boolean onLoadFailed(GlideException exception, final Object model, final Target target, boolean isFirstResource) {
                            // Glide callbacks can arrive later than the call that started them;
                            // the binding check keeps a late callback from writing into views
                            // through a null binding.
                            if (null != binding) {
                                ((HomePageBinding) binding).iconThree.setVisibility(View.VISIBLE);
                                ((HomePageBinding) binding).iconFour.setImageDrawable(null);
                                ((HomePageBinding) binding).blurAvatar.setVisibility(View.GONE);
                            }
                            // Returning false tells Glide the failure was not consumed, so Glide
                            // goes on with its own failure handling for the iconFour target.
                            return false;
                        }

                        // On success the listener applies the drawable itself instead of leaving
                        // that to Glide.
                        @Override
                        public boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, boolean isFirstResource) {
                            // The cast holds because the request was built from
                            // Glide.with(...).load(...), which produces Drawable resources.
                            Drawable drawable = (Drawable) resource;
                            // Same guard as in onLoadFailed; if binding is gone by now, the
                            // drawable is simply not shown.
                            if (null != binding) {
                                ((HomePageBinding) binding).iconFour.setImageDrawable(drawable);
                                ((HomePageBinding) binding).blurAvatar.setVisibility(View.VISIBLE);
                            }
                            // Returning true tells Glide the resource was handled, so Glide does
                            // not set it on the iconFour target a second time; blurAvatar is made
                            // VISIBLE only here, after a successful load.
                            return true;
                        }
                    }).into(((HomePageBinding) binding).iconFour);
                }
                ((HomePageBinding) binding).sectionFive.setVisibility(View.INVISIBLE);
                ((HomePageBinding) binding).menuEntryTwo.setVisibility(View.VISIBLE);
                ((HomePageBinding) binding).sectionNine.setVisibility(View.VISIBLE);
                ((HomePageBinding) binding).walletLine.setVisibility(View.VISIBLE);
                // Male users get the same code lookup: 10 and 20 select the same images and label
                // as for non-male users, 30 selects the shared third image with a text of its own,
                // and any other code shows the male default entry image.
                int vipLevel = VipFloating.getBadgeCode(user.vipId);
                if (vipLevel == 10 || vipLevel == 20) {
                    if (vipLevel == 10) {
                        ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_qishi);
                    } else {
                        ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_zijue);
                    }
                    ((HomePageBinding) binding).labelTwo.setText("升级贵族享12项特权");
                } else if (vipLevel == 30) {
                    ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_bojue);
                    ((HomePageBinding) binding).labelTwo.setText("领取我的贵族权益");
                } else {
                    ((HomePageBinding) binding).avatarImage.setImageResource(R.drawable.user_vip_entrance_male);
                }
            }
            // Both runnables are removed before any new post, so repeated bindUser calls from
            // onStart leave at most one queued copy of each; without this, a screen started
            // several times would run them once per start. removeCallbacks does nothing when none
            // is queued.
            if (null != binding) {
                ((HomePageBinding) binding).iconFive.removeCallbacks(delayedRunnable);
                ((HomePageBinding) binding).iconFive.removeCallbacks(updateRunnable);
            }
            // A vipTitle equal to the string 2 hides iconFive and posts nothing. Any other value,
            // null included since the comparison is made on the literal, shows iconFive, runs
            // updateRunnable on the next pass of the main message queue and delayedRunnable at
            // least 4000 ms later.
            if ("2".equals(user.vipTitle)) {
                ((HomePageBinding) binding).iconFive.setVisibility(View.GONE);
            } else {
                ((HomePageBinding) binding).iconFive.setVisibility(View.VISIBLE);
                ((HomePageBinding) binding).iconFive.post(updateRunnable);
                ((HomePageBinding) binding).iconFive.postDelayed(delayedRunnable, 4000);
            }
        }
        // This finance request sits outside the binding check, so it goes out even when binding is
        // null; it passes null as its argument, and onResume makes the same call.
        UserUtils.loadFinance(null);
    }

    /**
     * Tears down the state that would otherwise outlive the view, the EventBus subscription and
     * the runnables queued on iconFive, then hands over to the base class.
     */
    @Override
    public final void onDestroyView() {
        // Unregistering first stops UnreadCountEvent deliveries to updateUiAfterPageEvent, which
        // reads binding without a null check; registration happens in onViewCreated, so the two
        // calls pair up per view.
        EventBusHelper.unregister(this);
        // Pending runnables are cancelled while iconFive is still reachable through binding; a
        // runnable left in the queue would otherwise run after the view was destroyed.
        if (null != binding) {
            ((HomePageBinding) binding).iconFive.removeCallbacks(delayedRunnable);
            ((HomePageBinding) binding).iconFive.removeCallbacks(updateRunnable);
        }
        // The base class runs last, after this class has finished reading binding.
        super.onDestroyView();
    }

    /**
     * Runs on every resume: starts the user-center and finance loads, repeats the sign-in config
     * request and adjusts entries that depend on User flags. Unlike bindUser, it casts binding
     * without a null check, so it needs binding to be set whenever the fragment resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        getContext();
        // The user-center load reports back through a DelayedUiCallback built from this fragment;
        // bindUser has already run in onStart with the User data held before this load.
        UserUtils.loadUserCenter(new DelayedUiCallback(this));
        UserUtils.loadFinance(null);
        // loadCount goes back to NONE before the sign-in config request, in the same order as in
        // onViewCreated, so on first display the reset and the request each happen twice, once
        // there and once here.
        loadCount = NONE;
        // Same request and the same dispatcher code 17 as in onViewCreated, sent again on each
        // resume.
        Downloader.fetchUrl("user-signin/signin-config", new CallbackDispatcher(this, 17));
        ((HomePageBinding) binding).sectionSeven.setVisibility(User.getInstance().isVipHidden ? View.GONE : View.VISIBLE);
        // isOnline hides sectionTwo and narrows three entries; isVipHidden, on the statement
        // before, decides sectionSeven independently of it.
        if (User.getInstance().isOnline) {
            // With sectionTwo hidden, the three remaining entries are resized to share the row.
            ((HomePageBinding) binding).sectionTwo.setVisibility(View.GONE);
            // The cast to ConstraintLayout.LayoutParams holds only while sectionOne sits directly
            // in a ConstraintLayout; under another parent type it would throw ClassCastException.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((HomePageBinding) binding).sectionOne.getLayoutParams();
            // matchConstraintPercentWidth takes effect only when the view's width is a
            // match-constraint width in percent mode; three entries at 0.33 fill 0.99 of the
            // parent width, leaving 1% spare. Passing the params back through setLayoutParams
            // requests a new layout pass so the change shows.
            layoutParams.matchConstraintPercentWidth = 0.33f;
            ((HomePageBinding) binding).sectionOne.setLayoutParams(layoutParams);
            // sectionEight gets the same share even for male users, where bindUser made it
            // INVISIBLE, because an invisible view still keeps its space.
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) ((HomePageBinding) binding).sectionEight.getLayoutParams();
            layoutParams2.matchConstraintPercentWidth = 0.33f;
            ((HomePageBinding) binding).sectionEight.setLayoutParams(layoutParams2);
            ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) ((HomePageBinding) binding).menuEntryFour.getLayoutParams();
            layoutParams3.matchConstraintPercentWidth = 0.33f;
            ((HomePageBinding) binding).menuEntryFour.setLayoutParams(layoutParams3);
        }
        // dividerFour is VISIBLE when the user has at least one id in seenNoticeIds and GONE for
        // an empty list.
        User user = User.getInstance();
        ((HomePageBinding) binding).dividerFour.setVisibility(user.seenNoticeIds.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the screen from the User singleton each time the fragment starts, which in the
     * Android lifecycle comes before onResume.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // bindUser does its own binding check, so if binding is null only its finance request
        // runs.
        bindUser();
    }

    /**
     * Runs once per created view: registers for EventBus events, resets loadCount and starts the
     * sign-in config and banner requests.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Registration here pairs with the unregister in onDestroyView; from this point EventBus
        // delivers UnreadCountEvent to updateUiAfterPageEvent.
        EventBusHelper.register(this);
        // Reset before the request, in the same order onResume uses.
        loadCount = NONE;
        Downloader.fetchUrl("user-signin/signin-config", new CallbackDispatcher(this, 17));
        // The banner request goes through inputmethod.CallbackDispatcher, a different class from
        // the imported CallbackDispatcher and named here by its package, with code 18.
        Downloader.fetchUrl("main/banner-center", new inputmethod.CallbackDispatcher(this, 18));
    }

    /**
     * EventBus calls this on the main thread because of ThreadMode.MAIN, which view changes
     * require; dividerSix follows the event's visible flag, VISIBLE for true and GONE for false.
     * Events arrive only while registered, between onViewCreated and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUiAfterPageEvent(UnreadCountEvent unreadCountEvent) {
        ((HomePageBinding) binding).dividerSix.setVisibility(unreadCountEvent.visible ? View.VISIBLE : View.GONE);
    }
}
