/*
 * Shows a full-width dialog that can't be cancelled, with a spinning image and a confirm button.
 * onViewCreated styles the window, finds the views and wires the button, and onStart starts the
 * rotation. onDestroy stops it; when the dialog is being removed and a callback is set, it also
 * records the preference and starts the exchange on the callback's owner. The callback must
 * therefore be assigned before the dialog is dismissed.
 */
package app.withdraw;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;

import app.dialog3.ClickDispatcher;
import app.ui.adapter.ExchangeParams;

/**
 * 不再提示弹窗
 */
public class NoDelayDialog extends DialogFragment {

    public ImageView arrowImage;
    public View confirmButton;

    /**
     * Set by the caller; when it is null, the dialog only stops its animation on destroy.
     */
    public Callback callback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_no_delay_always, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除动画
        arrowImage.clearAnimation();

        //按需记录提示状态，并通知回调
        // Only a dismiss by the confirm button removes the dialog; a screen that is rebuilt or
        // closed destroys it without removing it, and runs nothing.
        if (callback != null && isRemoving()) {
            // Only ExchangeParams is handled here; any other Callback implementation throws
            // ClassCastException.
            ExchangeParams noDelayCallback = (ExchangeParams) callback;
            // The preference is written before the action runs, so the action already sees it.
            if (!noDelayCallback.user.noDelayAlways) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background; the flag is written only while the user's noDelayAlways is false.
                noDelayCallback.sp.edit().putBoolean("WITHDRAW_NO_DELAY_ALWAYS_SHOW", true).apply();
            }
            // Runs the owner's exchange for the row position stored in the callback.
            noDelayCallback.owner.onExchangeClicked(noDelayCallback.position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开启旋转动画
        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the rotation at constant speed, with no easing at each turn.
        animation.setInterpolator(linearInterpolator);
        arrowImage.setAnimation(animation);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Back presses and outside taps can't close it, which leaves the confirm button as the way
        // out.
        requireDialog().setCancelable(false);

        Window window = requireDialog().getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.dimAmount = 0.5f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        confirmButton = view.findViewById(R.id.btn_confirm);
        arrowImage = view.findViewById(R.id.light);

        confirmButton.setOnClickListener(new ClickDispatcher(this, 13));
    }

    public interface Callback {

    }

    public static final int DEFAULT_VALUE = 0;
}
