/*
 * Announces that a user has come online. Scene 1 uses a popup window with optional vibration;
 * every other scene uses a banner that slides across the current activity, with an SVGA animation
 * chosen by the user's noble level. showDelayed queues announcements through the static
 * lastShowTime, so each one gets its full duration before the next starts. FloatingViewRemover
 * removes the banner once its animation ends. The remaining helpers look up name, icon and level
 * in User's nobleMap, falling back to empty or zero, and send vip-rights requests.
 */
package app.vip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import app.call2.ApiClient;
import app.call2.Downloader;
import app.message.ClickRouter;
import app.message.TaggedClickListener;
import app.online.ClickAction;
import app.permission.dialog.DragToDismissListener;
import app.permission.dialog.PopupDismisser;
import app.schedule.SwitchRunnable;
import svga.SvgaLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import myView.MySVGAImageView;

public final class VipFloating {
    //贵族相关接口
    public static void showFloating(String badgeCode, String userName, String uid, int scene, long duration, String avatar) {
        if(scene==1){//scene : 1 关注主播上线
            final AppCompatActivity activity = MainApplication.currentActivity;
            // PopupDismisser.dismissing is set just before a popup is posted, so later scene-1
            // calls show nothing while it stays set.
            if(activity != null && !activity.isFinishing() && !PopupDismisser.dismissing){
                final View contentView = LayoutInflater.from(activity)
                        .inflate(R.layout.popwindow_subscribe_login, null);
                PopupWindow mask = new PopupWindow(contentView, -1, -2, false);
                mask.setClippingEnabled(false);
                ImageView avatar_iv = contentView.findViewById(R.id.avatar);
                TextView name_tv = contentView.findViewById(R.id.name);
                ((RequestBuilder) Glide.with(activity)
                        .load(avatar).circleCrop()).into(avatar_iv);
                name_tv.setText(String.format("%s上线了", userName));
                Button button = contentView.findViewById(R.id.btn_confirm);
                PopupDismisser.touching = false;
                User user = User.getInstance();
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if(user.newMessageVibrate && !user.isSetupFlag){
                    vibrator.vibrate(200);
                }
                contentView.setOnTouchListener(new DragToDismissListener(contentView, mask));
                contentView.setOnClickListener(new ClickRouter(5, contentView, mask));
                avatar_iv.setOnClickListener(new ClickAction(3,activity,uid));
                button.setOnClickListener(new TaggedClickListener(4, activity, uid));
                Lifecycle lifecycle = activity.getLifecycle();
                // 确保 Activity 已经准备好显示弹窗
                if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    // The flag is set only when the popup is actually posted. If the activity is
                    // not yet resumed, the built popup is dropped and the flag stays clear.
                    PopupDismisser.dismissing = true;
                    View decorView = activity.getWindow().getDecorView();
                    decorView.post(new SwitchRunnable(mask, activity, contentView, 2));
                }
            }
        }else{//其他 scene : 贵族
            // getBadgeCode returns the noble level. Only levels 20 and 30 have an animation; any
            // other level, including the 0 fallback for an unknown badge, ends the call with
            // nothing shown.
            int code = getBadgeCode(badgeCode);
            String animKey = "";
            if(code == 20){
                animKey = "broadcast_noble_zijue.svga";
            }else if(code == 30){
                animKey = "broadcast_noble_bojue.svga";
            }else return;
            final AppCompatActivity activity = MainApplication.currentActivity;
            if(
                    activity instanceof MatchMainActivity ||
                    activity instanceof CallMainActivity ||
                    activity instanceof IMChatActivity ||
                    activity instanceof RechargeActivity
            ) return;
            if(activity == null || activity.isFinishing()) return;
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            if (rootView == null) return;
            // 获取屏幕宽度
            int screenWidth = androidx.fragment.app.m_2.i(activity);
            View contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_vip_floating, rootView, false);
            MySVGAImageView svgaImageView = contentView.findViewById(R.id.svga_view);
            TextView content = contentView.findViewById(R.id.content);
            //非 http(s) 地址按本地资源加载
            try {
                MySVGAImageView.WeakViewCallback callback = new MySVGAImageView.WeakViewCallback(svgaImageView);
                SvgaLoader loader = new SvgaLoader(svgaImageView.getContext());
                if (!animKey.startsWith("http://") && !animKey.startsWith("https://")) {
                    loader.loadFromAssets(animKey, callback, null);
                } else {
                    loader.loadFromUrl(new URL(animKey), callback, null);
                }
            } catch (Exception ignore) {}
            //按屏幕宽度比例设置文字左边距
            ViewGroup.MarginLayoutParams settings = (ConstraintLayout.LayoutParams) content.getLayoutParams();
            // Scales a 102 margin from a 375-wide design, times 0.8: at screenWidth 1080, 1080 *
            // 102 * 0.8 / 375 = 235.008, so leftMargin is 235.
            settings.leftMargin = (int) (screenWidth * 102 * 0.8f / 375.0f);
            content.setLayoutParams(settings);
            String vipName = "";
            try {
                vipName = User.getInstance().nobleMap.get(badgeCode).name;
            }catch (Exception ignore){}
            content.setText(String.format("尊敬的%s“%s”上线了！", vipName, userName));
            // The view is moved one screen width to the right before it is added, so it starts
            // off-screen instead of appearing at its resting place.
            contentView.setTranslationX(screenWidth);
            rootView.addView(contentView);
            float textWidth = content.getPaint().measureText(content.getText().toString());
            // The width is the text plus its margin, but never under 80% of the screen. At 1080
            // with 600 of text this gives max(835, 864) = 864, and destination is (1080 - 864) / 2
            // = 108.
            float containerWidth = Math.max(textWidth + settings.leftMargin, 0.8f * screenWidth);
            float destination = (screenWidth - containerWidth) / 2;
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(contentView, "translationX", screenWidth, destination);
            // With duration over 500 the phases take 300, duration - 500 and 200 ms, summing to
            // duration (5000 gives 300 + 4500 + 200). At 500 or less all three take 0, so the
            // banner is removed at once.
            animator1.setDuration(duration > 500 ? 300 : 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(contentView, "translationX", destination, 0);
            animator2.setDuration(duration > 500 ? duration - 500 : 0);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(contentView, "translationX", 0, -containerWidth);
            animator3.setDuration(duration > 500 ? 200 : 0);
            // The listener is attached to the last phase only, so removal happens once, after the
            // whole sequence or on cancel.
            animator3.addListener(new FloatingViewRemover(rootView, contentView));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator1, animator2, animator3);
            animatorSet.start();
        }
    }

    /**
     * Holds the views weakly, so a closed screen can be collected even if this listener outlives
     * it. Removal is skipped once either reference is cleared.
     */
    public static final class FloatingViewRemover extends AnimatorListenerAdapter {
        public final WeakReference<ViewGroup> parentRef;
        public final WeakReference<View> viewRef;

        public FloatingViewRemover(ViewGroup parent, View view) {
            this.parentRef = new WeakReference<>(parent);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (parentRef.get() != null && viewRef.get() != null) {
                parentRef.get().removeView(viewRef.get());
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            if (parentRef.get() != null && viewRef.get() != null) {
                parentRef.get().removeView(viewRef.get());
            }
        }
    }

    //点进去查看贵族权益
    public static void requestVipRights(String code, Downloader.ResultCallback callback){
        // Sends code as the only parameter to vip/get-vip-rights and hands the reply to the
        // callback; fetchVipRightsSync builds the same URL but returns ApiClient's result
        // directly.
        Map<String,Object> request = new HashMap<>();
        request.put("code", code);
        String params = androidx.fragment.app.m_2.k(request);
        String url = "vip/get-vip-rights" + params;
        Downloader.fetchUrl(url, callback);
    }

    public static String fetchVipRightsSync(String code){
        Map<String,Object> request = new HashMap<>();
        request.put("code", code);
        String params = androidx.fragment.app.m_2.k(request);
        String url = "vip/get-vip-rights" + params;
        return ApiClient.getRequest(url);
    }

    //显示颜色
    public static int badgeColor(String badgeCode){
        // Codes accepted by isPositiveNumber get the first opaque colour; all others, including
        // null and empty, get the second.
        return isPositiveNumber(badgeCode) ? 0xffff5252 : 0xff333333;
    }

    //贵族名称
    public static String getBadgeName(String badgeCode){
        // Any failure, such as a null map or a code with no entry, yields the empty string.
        try {
            return User.getInstance().nobleMap.get(badgeCode).name;
        }catch (Exception e){
            return "";
        }
    }

    //贵族icon
    public static String getBadgeIcon(String badgeCode){
        try {
            return User.getInstance().nobleMap.get(badgeCode).iconUrl;
        }catch (Exception e){
            return "";
        }
    }

    //贵族等级
    public static int getBadgeCode(String badgeCode){
        try {
            return User.getInstance().nobleMap.get(badgeCode).level;
        }catch (Exception e){
            return 0;
        }
    }

    //贵族部分
    public static boolean isPositiveNumber(String code) {
        // Compares strings, not numbers: "20" and "5" pass because they sort after "0", while "0",
        // "-1", "" and null do not.
        return !TextUtils.isEmpty(code) && code.compareTo("0") > 0;
    }

    //按时长排队，延时显示
    public static long lastShowTime = 0;
    public static void showDelayed(String badgeCode, String userName, String uid, int scene, long duration, String bgPicUrl) {
        long currentTime = System.currentTimeMillis();
        // Example: a call at t=1000 with duration 5000 shows at once and sets the time to 6000. A
        // call at t=2000 with duration 3000 is posted 4000 ms later and moves the time to 9000, so
        // calls play back to back in arrival order.
        if (currentTime < lastShowTime) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Delayed calls run on the main looper; the immediate branch runs on whichever thread
            // called showDelayed.
            handler.postDelayed(() -> showFloating(badgeCode, userName, uid, scene, duration, bgPicUrl), lastShowTime - currentTime);
            // The time is extended from the old value, not from now, because this announcement
            // starts when the previous one ends.
            lastShowTime += duration; // 更新下一次显示时间
        } else {
            lastShowTime = currentTime + duration; // 更新下一次显示时间
            showFloating(badgeCode, userName, uid, scene, duration, bgPicUrl);
        }
    }
}
