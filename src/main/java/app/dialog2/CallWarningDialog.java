/*
 * Warning dialog with a check control and a confirm button. onViewCreated dims the window and
 * clears its default background so the layout's own shape shows. It then looks up both controls
 * and hands their clicks to a ClickRouter with code 14 and an ActionClickListener with code 11.
 * checked starts false, and listener holds a ConfirmListener.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;

import app.click.ActionClickListener;
import app.ui.listener.ClickRouter;

public class CallWarningDialog extends DialogFragment {
    public boolean checked = false;
    public Button confirmButton;
    public ImageView checkButton;
    public ConfirmListener listener;

    public CallWarningDialog() {
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_call_warning, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置背景变暗
        params.dimAmount = 0.3f;
        // 消除dialog 的默认背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        // These lookups go through getDialog() rather than the view passed in, so they search the
        // dialog's window.
        confirmButton = getDialog().findViewById(R.id.btn_confirm);
        checkButton = getDialog().findViewById(R.id.btn_check);
        confirmButton.setOnClickListener(new ClickRouter(this, 14));
        checkButton.setOnClickListener(new ActionClickListener(this, 11));
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
