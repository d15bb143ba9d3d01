/*
 * Phone and verification-code screen for recovering a password, with a send-code button and a
 * confirm button. isCounting, secondsLeft and countDownTimer are shared with CodeCountDownTimer,
 * which counts secondsLeft down on sendCodeButton and resets all three when it finishes. onDestroy
 * cancels a timer that is still running.
 */
package app.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;

import app.dialog3.ClickDispatcher;
import app.dialog5.DialogClickListener;

public class ForgetPasswordFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;

    // 控制按钮状态（60s 倒计时）
    public boolean isCounting = false;
    /**
     * Value shown on the send-code button; each tick lowers it by one, and onFinish sets it back
     * to 60.
     */
    public int secondsLeft = 60;
    /**
     * Null whenever no countdown is running; the timer clears it when it finishes.
     */
    public CountDownTimer countDownTimer;

    // 控件
    public TextView titleText;
    public EditText phoneInput, codeInput;
    public Button sendCodeButton, confirmButton;

    public ForgetPasswordFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_password_forget, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick or onFinish calls from writing to this fragment's button
        // after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 绑定控件
        titleText = view.findViewById(R.id.title);
        phoneInput = view.findViewById(R.id.edit_phone);
        codeInput = view.findViewById(R.id.edit_code);
        sendCodeButton = view.findViewById(R.id.btn_code);
        confirmButton = view.findViewById(R.id.btn_confirm);

        String title = "找回密码";
        titleText.setText(title);

        // 设置点击事件
        sendCodeButton.setOnClickListener(new ClickDispatcher(this, 14));
        confirmButton.setOnClickListener(new DialogClickListener(this, 18));
    }
}
