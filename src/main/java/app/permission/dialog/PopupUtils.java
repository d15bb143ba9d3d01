/*
 * Two separate helpers: one signs the current user in to Tencent IM, the other plays an SVGA
 * animation in a full-screen popup. loginIm acts only when a token exists and the IM SDK reports
 * logged out, and it creates the call engine before logging in. showSvgaPopup picks URL or asset
 * loading by the string's scheme. It closes the popup when playback finishes or loading fails.
 */
package app.permission.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;

import app.call2.ActiveStatusCallback;
import app.call2.CallController;
import svga.SvgaCallback;
import svga.SvgaDrawable;
import svga.SvgaLoader;
import svga.SvgaVideoItem;

import java.net.URL;

public final class PopupUtils {

    // Tencent IM SDKAppIDs, the same pair HomeFragment logs in with
    private static final int IM_SDK_APP_ID_PRIMARY = 1400771817;
    private static final int IM_SDK_APP_ID_SECONDARY = 1400808157;

    // Logs in to IM when the user has a token and is logged out
    public static void loginIm(Context ctx) {
        if (TextUtils.isEmpty(User.getInstance().token)) {
            return;
        }
        // Any status other than logged out skips the call, so repeated calls don't start a second
        // login.
        if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            return;
        }
        CallController callController = CallController.getInstance();
        String userId = User.getInstance().userId;
        String userSig = User.getInstance().tlsSig;
        // The call engine is created on the shared CallController before the login starts.
        callController.callEngine = TUICallEngine.createInstance(ctx);
        // isSelf selects which of the two app IDs is used.
        int sdkAppId = User.getInstance().isSelf ? IM_SDK_APP_ID_PRIMARY : IM_SDK_APP_ID_SECONDARY;
        TUILogin.login(ctx, sdkAppId, userId, userSig, new ActiveStatusCallback());
    }

    public static void showSvgaPopup(AppCompatActivity act, String url) {
        if (act == null) {
            return;
        }
        View view = LayoutInflater.from(act).inflate(R.layout.popwindow_svga, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Not touchable, so touches pass through the full-screen window to the activity beneath
        // while the animation plays.
        popupWindow.setTouchable(false);
        SvgaLoader svgaLoader = new SvgaLoader(act);
        SVGAImageView svgaImageView = view.findViewById(R.id.svga_view);
        svgaImageView.setOnClickListener(new DismissClickListener(popupWindow, 0));
        SvgaCallback callback = new SvgaCallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                popupWindow.dismiss();
            }

            @Override
            public void onRepeat() {
            }
        };
        svgaImageView.setCallback(callback);
        // Errors while starting a load, such as a malformed URL or a null url, are swallowed, and
        // the popup is still shown below.
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                svgaLoader.loadFromUrl(new URL(url), new SvgaLoader.LoadCallback() {
                    @Override
                    public void onLoaded(SvgaVideoItem videoItem) {
                        Drawable drawable2 = new SvgaDrawable(videoItem);
                        svgaImageView.setImageDrawable(drawable2);
                        svgaImageView.d();
                    }

                    @Override
                    public void onLoadFailed() {
                        // Dismisses through the view's message queue instead of directly inside
                        // the loader callback.
                        svgaImageView.post(popupWindow::dismiss);
                    }
                }, null);
            } else {
                svgaLoader.loadFromAssets(url, new SvgaLoader.LoadCallback() {
                    @Override
                    public void onLoaded(SvgaVideoItem videoItem) {
                        Drawable drawable2 = new SvgaDrawable(videoItem);
                        svgaImageView.setImageDrawable(drawable2);
                        svgaImageView.d();
                    }

                    @Override
                    public void onLoadFailed() {
                        svgaImageView.post(popupWindow::dismiss);
                    }
                }, null);
            }
        } catch (Exception ignored) {
        }
        // The window is built and loading starts even for a non-resumed activity, but the window
        // is shown only when the activity is resumed.
        if (act.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        popupWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
