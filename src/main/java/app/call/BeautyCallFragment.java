/*
 * Runs the video call screen: loadData reads the peer, engine and ids from the shared
 * CallController and builds the incoming or outgoing layout, initListeners wires the buttons to
 * small listener classes picked by mode, and onStart either jumps to the in-call layout or
 * auto-accepts. accept leads through the coin dialog or the permission request to
 * CallConnectionListener, and the engine's accept result arrives in AcceptCallback, which calls
 * handleCallBegin. From then on CallStateListener2 is the controller's status listener, and the
 * layout and device methods push the video containers, camera, microphone and audio route to
 * TUICallEngine.
 */
package app.call;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.faceunity.nama.control.FaceBeautyControlView;
import com.github.mmin18.widget.RealtimeBlurView;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.TUIVideoView;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import java.lang.ref.WeakReference;

import app.base2.BindingFragment;
import app.call2.CallController;
import app.chat3.ChatStreamOps;
import app.image.GlideRequestListener;
import app.media.AvatarTransformation;
import app.permission.dialog.PermissionHelper;
import app.ui.binding.CallVideoBinding;
import app.user.info.CallHelper;
import app.user.model.UserDetail;
import chat.GiftSender;

/**
 * Video call screen driven by TUICallEngine, with the beauty panel. Until the call connects the
 * local camera fills the screen; then the peer fills it and the local camera sits in the small
 * window, and a tap on the small window swaps the two.
 */
public class BeautyCallFragment extends BindingFragment<CallVideoBinding> {

    public static final int STATIC_INIT;
    public static final int DEFAULT_VALUE;

    static {
        STATIC_INIT = 0;
        DEFAULT_VALUE = 0;
    }

    /** Per-call camera preference; the camera is reopened on connect only while it is enabled. */
    public static final class CallSettings {
        public boolean cameraEnabled = true;
    }

    // Call info, from the shared CallController
    public UserDetail peerDetail;
    /**
     * Null when the controller has none; the engine calls below check for that and then do
     * nothing.
     */
    public TUICallEngine callEngine;
    /**
     * Id of the peer whose remote view updateLayout stops and restarts.
     */
    public String peerId;
    public final CallSettings callSettings = new CallSettings();

    // Devices
    public boolean cameraOff;
    /**
     * Picks the Front or Back camera whenever the camera is reopened; loadData always opens the
     * front one.
     */
    public boolean frontCamera = true;
    /**
     * refreshDevices closes the microphone while this is set and opens it otherwise.
     */
    public boolean microphoneOff;
    /** True when the next speaker tap picks the speakerphone, so the earpiece is in use now. */
    public boolean speakerphoneOn;

    // Layout: which container holds the local camera, and whether the user swapped them
    public boolean localInSmall;
    public boolean localSwapped;
    /**
     * Tracks whether the user moved away from the default in-call layout; resetLayout reads it to
     * swap back.
     */
    public boolean layoutSwapped;

    // State flags
    public boolean started;
    public boolean connecting;
    /**
     * Cleared by AcceptCallback when accept fails, so the user can try again.
     */
    public boolean acceptPending;
    /**
     * Guards handleCallBegin so it runs once even when both onStart and AcceptCallback call it.
     */
    public boolean callBegun;
    public boolean beautyPanelShown;
    public boolean switchChecked;
    /**
     * Set by updateBlinkView; while true, every updateTime tick refreshes the countdown.
     */
    public boolean blinking;
    /** Seconds until the next full call minute; recomputed in updateBlinkView. */
    public int countdownSeconds = 59;

    // Views
    public TUIVideoView largeContainer;
    public TUIVideoView smallContainer;
    /** The container the local camera renders into. */
    public TUIVideoView localVideoView;
    /** Cover shown over a video container while it is added there. */
    public View localView;
    public ImageView bgImage;
    public ImageView avatar;
    public RealtimeBlurView nameView;
    public TextView nameBeforeText;
    public TextView nameAfterText;
    public TextView statusText;
    public TextView costEarnBeforeText;
    public TextView timeCountText;
    public TextView blinkView;
    public ConstraintLayout userBeforeLayout;
    public ConstraintLayout actionBeforeLayout;
    public ConstraintLayout actionAfterLayout;
    public View continueLayout;
    public View refuseButton;
    public View acceptButton;
    public View cancelButton;
    public View hangupButton;
    public View switchCameraButton;
    public View giftButton;
    public View zoomButton;
    public View beautyButton;
    public View cameraButton;
    public View microphoneButton;
    public View speakerButton;

    @Override
    public final CallVideoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // The beauty control is looked up in the inflated root and handed to the binding together
        // with it.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.fragment_call_video, container, false);
        FaceBeautyControlView control = root.findViewById(R.id.face_beauty_control);
        return new CallVideoBinding(root, control);
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        largeContainer = view.findViewById(R.id.large_container);
        smallContainer = view.findViewById(R.id.small_container);
        bgImage = view.findViewById(R.id.image_bg);
        nameView = view.findViewById(R.id.realtimeBlurView);
        avatar = view.findViewById(R.id.avatar);
        nameBeforeText = view.findViewById(R.id.name_before);
        nameAfterText = view.findViewById(R.id.name_after);
        statusText = view.findViewById(R.id.status_desc);
        costEarnBeforeText = view.findViewById(R.id.text_cost_earn_before);
        timeCountText = view.findViewById(R.id.time_count);
        blinkView = view.findViewById(R.id.blink_view);
        userBeforeLayout = view.findViewById(R.id.user_before);
        actionBeforeLayout = view.findViewById(R.id.action_before);
        actionAfterLayout = view.findViewById(R.id.action_after);
        continueLayout = view.findViewById(R.id.btn_continue);
        refuseButton = view.findViewById(R.id.btn_refuse);
        acceptButton = view.findViewById(R.id.btn_accept);
        cancelButton = view.findViewById(R.id.btn_cancel);
        hangupButton = view.findViewById(R.id.btn_hangup);
        switchCameraButton = view.findViewById(R.id.btn_switch_camera);
        giftButton = view.findViewById(R.id.btn_gift);
        zoomButton = view.findViewById(R.id.btn_zoom);
        beautyButton = view.findViewById(R.id.btn_beauty);
        cameraButton = view.findViewById(R.id.btn_camera);
        microphoneButton = view.findViewById(R.id.btn_mute);
        speakerButton = view.findViewById(R.id.btn_speaker);
        // The cover view is built in code as an opaque black view, not inflated from the layout.
        localView = new View(requireContext());
        localView.setBackgroundColor(0xFF000000);
        // The local camera starts in the large container until loadData or updateLayout picks
        // again.
        localVideoView = largeContainer;
    }

    /**
     * Fills the header from the call info; without one, onStart closes the screen. The local
     * preview opens full screen.
     */
    @Override
    public final void loadData() {
        CallController controller = CallController.getInstance();
        callEngine = controller.callEngine;
        peerDetail = controller.callDetail;
        peerId = controller.peerUserId;
        binding.faceBeautyControl.e = controller.sessionStore;
        // Without call info the header stays empty and no camera opens; onStart then finishes the
        // activity.
        if (peerDetail == null) {
            return;
        }
        // As on the audio screen, the current user (the callee) sees user_info, the other side
        // to_user_info, and only the paying side sees the rate.
        boolean callee = peerDetail.isCurrentUser();
        String picture = callee ? peerDetail.company : peerDetail.introduction;
        String name = callee ? peerDetail.industry : peerDetail.title;
        ((RequestBuilder) Glide.with(this).load(picture).centerCrop())
                .addListener(new GlideRequestListener(new CallStateListener2(this)))
                .into(bgImage);
        ((RequestBuilder) Glide.with(this).load(picture).transform(new AvatarTransformation())).into(avatar);
        nameBeforeText.setText(name);
        nameAfterText.setText(name);
        if (callee) {
            costEarnBeforeText.setVisibility(View.GONE);
        } else {
            // signature 1 shows the free text; any other value shows height, the coin unit and a
            // per-minute suffix, so a height of 30 reads as 30 coins per minute.
            String rate = "1".equals(peerDetail.signature) ? "免费"
                    : String.format("%s%s/分钟", peerDetail.height, getString(R.string.coinM));
            costEarnBeforeText.setText(new SpannableStringBuilder("通话：")
                    .append(rate, new ForegroundColorSpan(-217217), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
            costEarnBeforeText.setVisibility(View.VISIBLE);
        }
        // isBlocked picks the outgoing layout, with only cancel and a waiting status; otherwise
        // refuse and accept show with the invitation text.
        if (peerDetail.isBlocked) {
            statusText.setText("等待接通…");
            refuseButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            statusText.setText("对方邀请你视频通话…");
            cancelButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.VISIBLE);
            acceptButton.setVisibility(View.VISIBLE);
        }
        // The preview is reset to full screen on every load, and the camera opens only when it is
        // not switched off and an engine exists.
        localInSmall = false;
        localVideoView = largeContainer;
        if (!cameraOff && callEngine != null) {
            callEngine.openCamera(TUICommonDefine.Camera.Front, largeContainer, null);
        }
    }

    /**
     * Listener modes: CallActionClickListener2 0 rejects, 1 switches camera, 2 hangs up;
     * MicrophoneClickListener 0 toggles the microphone, 1 is the caller's cancel, 2 swaps the
     * windows; CameraPermissionClickListener 0 toggles the camera before the call connects, 1
     * minimises, 2 continues a low balance; CameraToggleClickListener 1 opens the gifts.
     */
    @Override
    public final void initListeners() {
        refuseButton.setOnClickListener(new CallActionClickListener2(this, 0));
        switchCameraButton.setOnClickListener(new CallActionClickListener2(this, 1));
        hangupButton.setOnClickListener(new CallActionClickListener2(this, 2));
        acceptButton.setOnClickListener(v -> accept());
        cancelButton.setOnClickListener(new MicrophoneClickListener(this, 1));
        microphoneButton.setOnClickListener(new MicrophoneClickListener(this, 0));
        smallContainer.setOnClickListener(new MicrophoneClickListener(this, 2));
        largeContainer.setOnClickListener(new VideoLayoutClickListener(this, 2));
        speakerButton.setOnClickListener(new SpeakerClickListener(this, 0));
        // This pre-call mode is replaced by CameraToggleClickListener mode 0 in handleCallBegin,
        // so the same button acts differently once the call connects.
        cameraButton.setOnClickListener(new CameraPermissionClickListener(this, 0));
        zoomButton.setOnClickListener(new CameraPermissionClickListener(this, 1));
        continueLayout.setOnClickListener(new CameraPermissionClickListener(this, 2));
        giftButton.setOnClickListener(new CameraToggleClickListener(this, 1));
        // The beauty button toggles the panel from its current beautyPanelShown state.
        beautyButton.setOnClickListener(v -> showBeautyPanel(!beautyPanelShown));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (peerDetail == null) {
            requireActivity().finish();
            return;
        }
        // A connected call (back from the floating window) goes straight to the in-call layout; a
        // matched call this user dialled is accepted once, without a tap.
        CallController controller = CallController.getInstance();
        // connected is read first, so a call already in progress never triggers the auto-accept;
        // auto-accept needs both isMuted and isBlocked and runs once per fragment.
        if (controller.connected) {
            handleCallBegin();
        } else if (!started && peerDetail.isMuted && peerDetail.isBlocked) {
            started = true;
            accept();
        }
        // A call marked ended shows the low-balance prompt straight away, whichever branch ran
        // above.
        if (controller.ended) {
            updateBlinkView(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The status listener stays while the floating window is shown; otherwise it is cleared so
        // the controller stops calling into this destroyed screen.
        if (!CallController.getInstance().floatWindowShown) {
            CallController.getInstance().statusListener = null;
        }
    }

    /**
     * Stream operation 50 goes out on every attempt. Unless the caller can pay (age 1), the coin
     * dialog opens; otherwise camera and microphone are asked for, and CallConnectionListener
     * accepts.
     */
    public final void accept() {
        ChatStreamOps.sendStreamOperate(50, peerDetail.email);
        // The same CallConnectionListener class answers both the coin dialog and the permission
        // request; with an age other than 1 no permission request is made here.
        if (1 != peerDetail.age) {
            CallHelper.showCoinDialog((AppCompatActivity) requireActivity(), 5,
                    String.valueOf(peerDetail.height), new CallConnectionListener(this));
            return;
        }
        PermissionHelper.requestCameraAndMicrophone((AppCompatActivity) requireActivity(),
                new CallConnectionListener(this));
    }

    /**
     * Switches to the in-call layout once: the peer fills the screen, the local camera moves to
     * the small window and the per-second status starts arriving here.
     */
    public final void handleCallBegin() {
        if (callBegun) {
            return;
        }
        callBegun = true;
        userBeforeLayout.setVisibility(View.GONE);
        actionBeforeLayout.setVisibility(View.GONE);
        bgImage.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        actionAfterLayout.setVisibility(View.VISIBLE);
        // Rebinding the camera button switches it from the pre-call mode to the in-call toggle.
        cameraButton.setOnClickListener(new CameraToggleClickListener(this, 0));
        localInSmall = true;
        layoutSwapped = false;
        updateLayout();
        // The status listener is installed last, so status updates arrive only after the views
        // have switched to the in-call layout.
        CallController.getInstance().statusListener = new CallStateListener2(this);
    }

    /** Exchanges the local and the remote container. */
    public final void swapViews() {
        // Only the flags change; updateLayout must be called afterwards to move the video. Two
        // swaps restore the start, so layoutSwapped true means an odd number of swaps.
        localInSmall = !localInSmall;
        layoutSwapped = !layoutSwapped;
    }

    /** Back to the peer full screen and the local camera small. */
    public final void resetLayout() {
        if (layoutSwapped) {
            swapViews();
        }
        // updateLayout runs even when nothing was swapped, so this also re-renders the default
        // layout.
        updateLayout();
    }

    /**
     * Renders the local camera and, once connected, the peer into the containers localInSmall
     * picks; the small window stays on top.
     */
    public final void updateLayout() {
        // With localInSmall true the camera goes to smallContainer and the peer to largeContainer;
        // false reverses both.
        localVideoView = localInSmall ? smallContainer : largeContainer;
        TUIVideoView remote = localInSmall ? largeContainer : smallContainer;
        if (callEngine != null) {
            if (callBegun) {
                // The remote view is stopped and started again in the chosen container, and only
                // once the call has begun.
                callEngine.stopRemoteView(peerId);
                callEngine.startRemoteView(peerId, remote, null);
            }
            if (!cameraOff) {
                callEngine.openCamera(frontCamera ? TUICommonDefine.Camera.Front : TUICommonDefine.Camera.Back,
                        localVideoView, null);
            }
        }
        // The small window is raised after every re-render so it is drawn over the large one.
        smallContainer.bringToFront();
    }

    /** Applies camera, microphone and audio route to the engine again. */
    public final void refreshDevices() {
        if (callEngine == null) {
            return;
        }
        if (cameraOff) {
            callEngine.closeCamera();
        } else {
            // The camera goes to the container localInSmall selects, matching updateLayout.
            callEngine.openCamera(frontCamera ? TUICommonDefine.Camera.Front : TUICommonDefine.Camera.Back,
                    localInSmall ? smallContainer : largeContainer, null);
        }
        if (microphoneOff) {
            callEngine.closeMicrophone();
        } else {
            callEngine.openMicrophone(null);
        }
        // Following the field's meaning, speakerphoneOn false routes sound to the speakerphone and
        // true to the earpiece.
        callEngine.selectAudioPlaybackDevice(speakerphoneOn ? TUICommonDefine.AudioPlaybackDevice.Earpiece
                : TUICommonDefine.AudioPlaybackDevice.Speakerphone);
    }

    /** Opens or closes the beauty panel; back closes it too (CallMainActivity). */
    public final void showBeautyPanel(boolean show) {
        beautyPanelShown = show;
        FaceBeautyControlView control = binding.faceBeautyControl;
        control.setVisibility(show ? View.VISIBLE : View.GONE);
        control.p.b(show ? R.id.beauty_radio_skin_beauty : -1);
    }

    /** Shows the call time, and the low-balance countdown while blinking. */
    public final void updateTime(int seconds) {
        timeCountText.setText(androidx.fragment.app.m_2.h(seconds));
        // While blinking, each tick recomputes the seconds left, so the countdown text follows the
        // call time.
        if (blinking) {
            updateBlinkView(true);
        }
    }

    /**
     * The low-balance prompt, as on the audio screen: it blinks while the balance does not cover
     * the next minute; the paying side also sees the seconds left and the continue button.
     */
    public final void updateBlinkView(boolean visible) {
        int current = blinkView.getVisibility();
        // The animation starts only on the change from INVISIBLE to visible and stops only on the
        // change from VISIBLE to hidden, so calls every second do not restart it.
        if (visible && current == View.INVISIBLE) {
            blinkView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.alpha_fade_loop));
        } else if (!visible && current == View.VISIBLE) {
            blinkView.clearAnimation();
        }
        blinkView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        blinking = visible;
        // The paying side is the one whose user id equals peerDetail.address; only that side gets
        // the countdown and the continue button.
        if (peerDetail != null && User.getInstance().userId.equals(peerDetail.address)) {
            int dur = CallController.getInstance().callDuration;
            // Seconds to the next full minute: at 75 seconds, (75 / 60 + 1) * 60 - 75 = 45; at
            // exactly 120 seconds the result is 60, a whole minute.
            countdownSeconds = (dur / 60 + 1) * 60 - dur;
            blinkView.setText(String.format("余额不足，%s秒后通话将结束", countdownSeconds));
            continueLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            blinkView.setText("对方余额不足");
        }
    }

    // -------------------------------------------------------------------------
    // Inner callbacks
    // -------------------------------------------------------------------------

    /**
     * Result of TUICallEngine.accept. Success switches to the in-call layout; an error lets the
     * user try again.
     */
    public static final class AcceptCallback implements TUICommonDefine.Callback {
        /**
         * Held weakly so a late engine callback does not keep a closed screen alive.
         */
        public final WeakReference<BeautyCallFragment> fragmentRef;

        public AcceptCallback(BeautyCallFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onSuccess() {
            BeautyCallFragment fragment = fragmentRef.get();
            // The layout switch is skipped when the fragment is gone or its view has been
            // destroyed.
            if (fragment != null && fragment.getView() != null) {
                fragment.handleCallBegin();
            }
        }

        @Override
        public final void onError(int code, String message) {
            BeautyCallFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.acceptPending = false;
            }
        }
    }

    /**
     * Gift panel callback: a sent gift goes to the chat's message sink.
     */
    public static final class CallEndCallback implements GiftSender.GiftSendCallback {
        /**
         * Weak reference as in AcceptCallback; onResult5 here reads only CallController, not the
         * fragment.
         */
        public final WeakReference<BeautyCallFragment> fragmentRef;

        public CallEndCallback(BeautyCallFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onSent() {
        }

        @Override
        public final void onResult5(boolean success, boolean denied, String svgaUrl) {
            // Only a successful send reaches messageSink, and only when one is set; it is called
            // with null.
            if (success && CallController.getInstance().messageSink != null) {
                CallController.getInstance().messageSink.accept(null);
            }
        }
    }

    /**
     * Target of UiTaskRunnable kind 2, which shows the server's notice and ends the call.
     */
    public static final class CallSender {
    }
}
