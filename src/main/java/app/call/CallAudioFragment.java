/*
 * Shows an audio call screen whose data comes from the CallController singleton. onViewCreated
 * binds every view, copies the engine and call detail from the controller, fills the profile
 * header, chooses the incoming or outgoing button set and registers a CallRefreshListener as the
 * controller's status listener. onStart closes the activity when there is no call detail, switches
 * to the connected layout if the controller already reports a connection, and may accept on its
 * own once. Small listener classes hold this fragment and call back into its public fields,
 * accept, showConnectedView and updateBlinkView.
 */
package app.call;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.call2.CallController;
import app.chat3.ChatStreamOps;
import app.click2.LoginGuardedClickListener;
import app.callback.ListenerAdapter;
import inputmethod.CallbackDispatcher;
import app.image.GlideRequestListener;
import app.media.AvatarTransformation;
import app.permission.dialog.PermissionHelper;
import app.res.DrawableUtils;
import app.ui.listener.ClickRouter;
import app.user.info.CallHelper;
import app.user.model.UserDetail;
import app.evaluate.CommonUtils;
import chat.GiftSender;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.mmin18.widget.RealtimeBlurView;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import java.lang.ref.WeakReference;

/**
 * Audio call fragment driven by TUICallEngine.
 */
public class CallAudioFragment extends Fragment {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public boolean ready = false;

    // Audio routing
    public boolean speakerOn = true;

    // State flags
    public boolean started = false;
    /**
     * Set by showConnectedView so that the before/after layout swap runs only the first time.
     * Nothing in this class resets it.
     */
    public boolean connected;
    public boolean paused = false;
    /**
     * Holds the last value passed to updateBlinkView, but it is only updated when the current user
     * id matches callInfo.address.
     */
    public boolean blinking = false;
    /**
     * Seconds left until the next whole minute of the call. It starts at 59 and is recomputed by
     * updateBlinkView.
     */
    public int countdownSeconds = 59;

    // Call info
    public UserDetail callInfo;
    /**
     * Both callEngine and callInfo are copied from CallController in onViewCreated, so they are
     * null until the view exists. The click listeners use them without null checks.
     */
    public TUICallEngine callEngine;

    // Layouts
    public ConstraintLayout actionBeforeLayout;
    public ConstraintLayout userBeforeLayout;
    public ConstraintLayout actionAfterLayout;
    public ConstraintLayout userAfterLayout;
    public ConstraintLayout continueLayout;

    // Buttons
    public ImageView refuseButton;
    public ImageView cancelButton;
    public SVGAImageView acceptButton;
    public View acceptView;
    public View muteView;
    public ImageView muteButton;
    public View speakerView;
    public ImageView speakerButton;
    public View giftView;
    public ImageView giftButton;
    public ImageView zoomButton;

    // Text views
    public TextView refuseText;
    public TextView statusText;
    public TextView nameBeforeText;
    public TextView nameAfterText;
    public TextView acceptText;
    public TextView emotionText;
    public TextView heightText;
    public TextView timeCountText;
    public TextView costEarnBeforeText;
    public TextView costEarnText;
    public TextView ageBeforeText;
    public TextView ageAfterText;

    // Misc views
    public View blinkView;
    public ImageView bgImage;
    public ImageView avatar;
    public ImageView identifyIcon;
    public ImageView genderBeforeIcon;
    public ImageView genderAfterIcon;
    public RealtimeBlurView blurView;

    // Cleared when an engine request fails
    public boolean callPending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_call_audio, container, false);
    }

    /**
     * The status listener is cleared only when no floating window is shown. While the window is
     * up, the CallRefreshListener set in onViewCreated stays registered, and it checks by itself
     * whether the fragment is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (!CallController.getInstance().floatWindowShown) {
            CallController.getInstance().statusListener = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onViewCreated runs before onStart, so a null here means the controller held no call
        // detail when the view was built. With nothing to display, the host activity is closed.
        if (callInfo == null) {
            requireActivity().finish();
            return;
        }
        // A connection already recorded by the controller switches straight to the connected
        // layout. Repeated starts are harmless because showConnectedView returns early after the
        // first call.
        if (CallController.getInstance().connected) {
            showConnectedView();
        } else if (!started && callInfo.isMuted && callInfo.isBlocked) {
            // Auto-accept runs at most once per fragment instance. Once started is true, later
            // onStart calls skip it even if the call is still unconnected.
            started = true;
            accept();
        }
        // An ended flag on the controller turns the blinking indicator on at every start.
        if (CallController.getInstance().ended) {
            updateBlinkView(true);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        actionBeforeLayout = view.findViewById(R.id.action_before);
        bgImage = view.findViewById(R.id.image_bg);
        blurView = view.findViewById(R.id.realtimeBlurView);
        refuseButton = view.findViewById(R.id.btn_refuse);
        cancelButton = view.findViewById(R.id.btn_cancel);
        acceptButton = view.findViewById(R.id.btn_accept);
        acceptView = view.findViewById(R.id.v_accept);
        refuseText = view.findViewById(R.id.text_btn_refuse);
        acceptText = (TextView) CommonUtils.boldAndFind(refuseText, true, view, R.id.text_btn_accept);
        userBeforeLayout = (ConstraintLayout) CommonUtils.boldAndFind(acceptText, true, view, R.id.user_before);
        avatar = view.findViewById(R.id.avatar);
        identifyIcon = view.findViewById(R.id.identify_before);
        nameBeforeText = view.findViewById(R.id.name_before);
        statusText = (TextView) CommonUtils.boldAndFind(nameBeforeText, true, view, R.id.status_desc);
        ageBeforeText = view.findViewById(R.id.age_before);
        genderBeforeIcon = view.findViewById(R.id.gender_before);
        heightText = view.findViewById(R.id.height_before);
        emotionText = view.findViewById(R.id.emotion_before);
        costEarnText = view.findViewById(R.id.text_cost_earn);
        costEarnBeforeText = view.findViewById(R.id.text_cost_earn_before);
        userAfterLayout = (ConstraintLayout) CommonUtils.boldAndFind(costEarnBeforeText, true, view, R.id.user_after);
        giftView = view.findViewById(R.id.view_gift);
        zoomButton = view.findViewById(R.id.btn_zoom);
        nameAfterText = view.findViewById(R.id.name_after);
        ageAfterText = view.findViewById(R.id.age_after);
        genderAfterIcon = view.findViewById(R.id.gender_after);
        actionAfterLayout = view.findViewById(R.id.action_after);
        muteButton = view.findViewById(R.id.btn_mute);
        speakerButton = view.findViewById(R.id.btn_speaker);
        muteView = view.findViewById(R.id.view_mute);
        giftButton = view.findViewById(R.id.btn_gift);
        speakerView = view.findViewById(R.id.view_speaker);
        blinkView = view.findViewById(R.id.blink_view);
        continueLayout = view.findViewById(R.id.btn_continue);
        timeCountText = view.findViewById(R.id.time_count);

        // The engine and call detail are read from the controller singleton, not from fragment
        // arguments, so this fragment shows whatever call the controller holds now.
        callEngine = CallController.getInstance().callEngine;
        callInfo = CallController.getInstance().callDetail;
        if (callInfo != null) {
            // isCurrentUser decides which UserDetail fields feed the header. This branch uses
            // company, industry, wechat, visitCount, isVerified, location and attrValuePrimary.
            // The other branch uses introduction, title, qq, likeCount, isVip, hometown and
            // attrValueSecondary, shows the per-minute cost, and loads its background through a
            // CallStateListener.
            if (callInfo.isCurrentUser()) {
                ((RequestBuilder) Glide.with(this).load(callInfo.company).centerCrop())
                        .addListener(new GlideRequestListener(new ListenerAdapter(this, 8)))
                        .into(bgImage);
                ((RequestBuilder) Glide.with(this).load(callInfo.company).transform(new AvatarTransformation())).into(avatar);
                nameBeforeText.setText(callInfo.industry);
                nameAfterText.setText(callInfo.industry);
                boolean identified;
                // The badge shows only when the field parses to an integer above 1. For example,
                // "2" shows it and "1" hides it, while null or "abc" throw and fall through to
                // hidden.
                try {
                    identified = Integer.parseInt(callInfo.wechat) > 1;
                } catch (Exception e) {
                    identified = false;
                }
                identifyIcon.setVisibility(identified ? View.VISIBLE : View.GONE);
                ageBeforeText.setText(String.format("%s", callInfo.visitCount));
                ageAfterText.setText(String.format("%s", callInfo.visitCount));
                // Text color and gender icon both follow isVerified here (isVip in the other
                // branch): true picks the male resources, false the female ones.
                ageBeforeText.setTextColor(requireContext().getColor(callInfo.isVerified ? R.color.male_color : R.color.female_color));
                ageAfterText.setTextColor(requireContext().getColor(callInfo.isVerified ? R.color.male_color : R.color.female_color));
                genderBeforeIcon.setBackground(DrawableUtils.getDrawable(requireContext(),
                        callInfo.isVerified ? R.drawable.ic_online_male : R.drawable.ic_online_female));
                genderAfterIcon.setBackground(DrawableUtils.getDrawable(requireContext(),
                        callInfo.isVerified ? R.drawable.ic_online_male : R.drawable.ic_online_female));
                // The height line is hidden for null, empty or "0". Otherwise a value such as
                // "170" is shown as 身高:170cm.
                if (TextUtils.isEmpty(callInfo.location) || "0".equals(callInfo.location)) {
                    heightText.setVisibility(View.GONE);
                } else {
                    heightText.setText(String.format("身高:%scm", callInfo.location));
                    heightText.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(callInfo.attrValuePrimary)) {
                    emotionText.setText(callInfo.attrValuePrimary);
                    emotionText.setVisibility(View.VISIBLE);
                } else {
                    emotionText.setVisibility(View.GONE);
                }
                // No per-minute cost line is shown when the call detail belongs to the current
                // user.
                costEarnBeforeText.setVisibility(View.GONE);
            } else {
                ((RequestBuilder) Glide.with(this).load(callInfo.introduction).centerCrop())
                        .addListener(new GlideRequestListener(new CallStateListener(this)))
                        .into(bgImage);
                ((RequestBuilder) Glide.with(this).load(callInfo.introduction).transform(new AvatarTransformation())).into(avatar);
                nameBeforeText.setText(callInfo.title);
                nameAfterText.setText(callInfo.title);
                boolean identified;
                try {
                    identified = Integer.parseInt(callInfo.qq) > 1;
                } catch (Exception e) {
                    identified = false;
                }
                identifyIcon.setVisibility(identified ? View.VISIBLE : View.GONE);
                ageBeforeText.setText(String.format("%s", callInfo.likeCount));
                ageAfterText.setText(String.format("%s", callInfo.likeCount));
                ageBeforeText.setTextColor(requireContext().getColor(callInfo.isVip ? R.color.male_color : R.color.female_color));
                ageAfterText.setTextColor(requireContext().getColor(callInfo.isVip ? R.color.male_color : R.color.female_color));
                genderBeforeIcon.setBackground(DrawableUtils.getDrawable(requireContext(),
                        callInfo.isVip ? R.drawable.ic_online_male : R.drawable.ic_online_female));
                genderAfterIcon.setBackground(DrawableUtils.getDrawable(requireContext(),
                        callInfo.isVip ? R.drawable.ic_online_male : R.drawable.ic_online_female));
                // The same height rule as the other branch, fed from hometown instead of location.
                if (TextUtils.isEmpty(callInfo.hometown) || "0".equals(callInfo.hometown)) {
                    heightText.setVisibility(View.GONE);
                } else {
                    heightText.setText(String.format("身高:%scm", callInfo.hometown));
                    heightText.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(callInfo.attrValueSecondary)) {
                    emotionText.setText(callInfo.attrValueSecondary);
                    emotionText.setVisibility(View.VISIBLE);
                } else {
                    emotionText.setVisibility(View.GONE);
                }
                // A signature of "1" shows the free label. Otherwise the rate is built from height
                // and the coin unit string.
                if ("1".equals(callInfo.signature)) {
                    // A signature of exactly "1" shows the free label. Otherwise, for example,
                    // height 30 becomes "30" followed by the coinM string and "/分钟". The appended
                    // part gets a fixed color span, and SPAN_EXCLUSIVE_EXCLUSIVE keeps later
                    // appended text from taking that color.
                    costEarnBeforeText.setText(new SpannableStringBuilder("通话：")
                            .append("免费", new ForegroundColorSpan(-217217), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                } else {
                    costEarnBeforeText.setText(new SpannableStringBuilder("通话：")
                            .append(String.format("%s%s/分钟", callInfo.height, getString(R.string.coinM)), new ForegroundColorSpan(-217217), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                }
                costEarnBeforeText.setMovementMethod(LinkMovementMethod.getInstance());
                costEarnBeforeText.setVisibility(View.VISIBLE);
            }
        }
        // The listener is registered after the header is filled. It is the listener that onDestroy
        // may leave in place while a floating window is shown.
        CallController.getInstance().statusListener = new CallRefreshListener(this);
        Glide.with(this).asGif().load(R.drawable.gif_gift).into(giftButton);
        // Below API 26 the zoom button is hidden with INVISIBLE, so it keeps its place in the
        // layout. Its click listener is still attached below.
        if (Build.VERSION.SDK_INT < 26) {
            zoomButton.setVisibility(View.INVISIBLE);
        }
        // Click wiring: refuse and gift use codes 0 and 1 of CallActionClickListener (reject, gift
        // list). Cancel and speaker use codes 0 and 1 of CallControlClickListener. Accept and
        // continue use codes 0 and 1 of CallButtonClickListener.
        refuseButton.setOnClickListener(new CallActionClickListener(this, 0));
        cancelButton.setOnClickListener(new CallControlClickListener(this, 0));
        acceptButton.setOnClickListener(new CallButtonClickListener(this, 0));
        giftView.setOnClickListener(new PageClickDispatcher(this, 4));
        zoomButton.setOnClickListener(new LoginGuardedClickListener(new DialogClickDispatcher(this, 3)));
        muteView.setOnClickListener(new ClickRouter(this, 3));
        giftButton.setOnClickListener(new CallActionClickListener(this, 1));
        speakerView.setOnClickListener(new CallControlClickListener(this, 1));
        if (callInfo != null) {
            // isBlocked selects the waiting layout, which shows only the cancel button. Otherwise
            // the invitation layout shows refuse and accept. onStart also requires isBlocked,
            // together with isMuted, before it accepts on its own.
            if (callInfo.isBlocked) {
                statusText.setText("等待接通…");
                refuseButton.setVisibility(View.GONE);
                refuseText.setVisibility(View.GONE);
                acceptButton.setVisibility(View.GONE);
                acceptView.setVisibility(View.GONE);
                acceptText.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                statusText.setText("对方邀请你语音通话…");
                cancelButton.setVisibility(View.GONE);
                refuseButton.setVisibility(View.VISIBLE);
                refuseText.setVisibility(View.VISIBLE);
                acceptView.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                acceptText.setVisibility(View.VISIBLE);
            }
        }
        // The continue button's visibility is driven by updateBlinkView: it is shown only while
        // blinking for the user whose id matches callInfo.address.
        continueLayout.setOnClickListener(new CallButtonClickListener(this, 1));
    }

    /**
     * Called from onStart and from CallEngineCallback.onSuccess. The connected flag lets the swap
     * run only once: it hides the caller info and action rows and shows the in-call rows plus the
     * gift button.
     */
    public final void showConnectedView() {
        if (connected) {
            return;
        }
        connected = true;
        userBeforeLayout.setVisibility(View.GONE);
        actionBeforeLayout.setVisibility(View.GONE);
        userAfterLayout.setVisibility(View.VISIBLE);
        actionAfterLayout.setVisibility(View.VISIBLE);
        giftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Stream operation 50 is sent on every call. If callInfo.age is not 1, a type 3 coin dialog
     * opens with the height as the rate string, and nothing else happens. A paid choice makes
     * CallStateListener set age to 1, so the next accept goes on to the microphone request handled
     * by CallbackDispatcher code 5. callInfo must be non-null.
     */
    public final void accept() {
        ChatStreamOps.sendStreamOperate(50, callInfo.email);
        if (1 != callInfo.age) {
            CallHelper.showCoinDialog((AppCompatActivity) requireActivity(), 3,
                    String.valueOf(callInfo.height),
                    new CallStateListener(this));
            return;
        }
        PermissionHelper.requestMicrophone((AppCompatActivity) getActivity(),
                new CallbackDispatcher(this, 5));
    }

    /**
     * Comparing with the current visibility keeps the looping fade from restarting when the view
     * is already shown, and clears the animation only when hiding a visible view. A view that is
     * GONE becomes visible without the animation.
     */
    public final void updateBlinkView(boolean visible) {
        int current = blinkView.getVisibility();
        if (visible) {
            if (current == View.INVISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_fade_loop);
                blinkView.startAnimation(anim);
            }
        } else if (current == View.VISIBLE) {
            blinkView.clearAnimation();
        }
        blinkView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // The countdown, cost text and continue button are touched only when the current user id
        // equals callInfo.address. For anyone else only the blink view changes. userId must be
        // non-null here.
        if (User.getInstance().userId.equals(callInfo.address)) {
            // Example: at 125 seconds, mins is 2 and the countdown becomes 3*60-125 = 55. At
            // exactly 120 seconds it is 60, so for non-negative durations it stays within 1 to 60.
            int dur = CallController.getInstance().callDuration;
            int mins = dur / 60;
            blinking = visible;
            // Seconds left until the next full minute of the call
            countdownSeconds = (mins + 1) * 60 - dur;
            // While blinking, the cost text is hidden and the continue button is shown. When not
            // blinking it is the reverse, and the button is GONE rather than INVISIBLE.
            costEarnText.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            continueLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // -------------------------------------------------------------------------
    // Inner listeners
    // -------------------------------------------------------------------------

    /**
     * Callback for the gift panel.
     */
    public static final class FragmentDialogCallback implements GiftSender.GiftSendCallback {
        public final WeakReference<CallAudioFragment> fragmentRef;

        public FragmentDialogCallback(CallAudioFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onSent() {
        }

        @Override
        public final void onResult5(boolean success, boolean flag, String message) {
            // Only a successful result with a registered sink does anything, and the sink receives
            // null. The flag and message are not read.
            if (success && CallController.getInstance().messageSink != null) {
                CallController.getInstance().messageSink.accept(null);
            }
        }
    }

    /**
     * Completion callback for TUICallEngine requests.
     */
    public static final class CallEngineCallback implements TUICommonDefine.Callback {
        /**
         * A weak reference, so a pending engine request does not keep the fragment alive. Once it
         * is collected, get() returns null, and the catch blocks swallow the resulting exception,
         * so the callback has no effect.
         */
        public final WeakReference<CallAudioFragment> fragmentRef;

        public CallEngineCallback(CallAudioFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * A failed request only clears callPending and leaves the layout as it is.
         */
        @Override
        public final void onError(int code, String message) {
            try {
                fragmentRef.get().callPending = false;
            } catch (Exception e) {
            }
        }

        /**
         * Success switches to the connected layout. A repeated success does nothing more, thanks
         * to showConnectedView's own guard.
         */
        @Override
        public final void onSuccess() {
            try {
                CallAudioFragment fragment = fragmentRef.get();
                fragment.showConnectedView();
            } catch (Exception e) {
            }
        }
    }
}
