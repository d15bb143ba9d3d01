/*
 * Shows the `dialog_reply_tips` layout as a full-width, non-cancelable dialog over a 0.3 dim on a
 * transparent window background, with `btn_confirm` as the only control it wires up.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.base2.PageClickDispatcher;

import com.belneza.sunshine.R;

public class ReplyTipsDialog extends DialogFragment {

    public static final int DEFAULT_FLAGS = 0;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 加载布局
        View view = inflater.inflate(R.layout.dialog_reply_tips, container, false);
         return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Runs after `onCreateView`, once `requireDialog()` has a window. `setCancelable(false)` stops
     * back presses and outside taps from closing the dialog, leaving the confirm button's
     * `PageClickDispatcher`, built with this fragment and code 16, as the wired control.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 设置对话框不可取消
        requireDialog().setCancelable(false);

        // 获取窗口及其布局参数并设置
        Window window = requireDialog().getWindow();
        // Changes to these attributes apply to the window only once they are passed to
        // `setAttributes` below.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.3f; // 设置背景透明度
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置弹窗宽度为与屏幕匹配

        // 设置窗口背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);

        // 设置确认按钮点击事件
        ((Button) view.findViewById(R.id.btn_confirm)).setOnClickListener(new PageClickDispatcher(this , 16));

    }

}
