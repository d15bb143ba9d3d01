/*
 * PIN screen for the six-digit exchange password: a single EditText takes the input, and six
 * TextViews show a mask star for each typed character through PasswordTextWatcher. An
 * isResetPassword argument switches the title to the reset wording, and the confirm button gets a
 * listener that holds this fragment.
 */
package app.account;

import android.os.Bundle;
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

public class PasswordFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;

    /**
     * Read from the arguments in onCreate; it stays false when there are no arguments or the key
     * is missing.
     */
    public boolean isResetPassword = false;
    public String unusedText;

    // 控件
    public TextView titleText, digit1, digit2, digit3, digit4, digit5, digit6, descText;
    public EditText pinInput;
    public Button confirmButton;

    public PasswordFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so the flag is ready when the title is chosen.
        if (getArguments() != null) {
            isResetPassword = getArguments().getBoolean("isResetPassword", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 绑定控件
        digit1 = view.findViewById(R.id.num_1);
        digit2 = view.findViewById(R.id.num_2);
        digit3 = view.findViewById(R.id.num_3);
        digit4 = view.findViewById(R.id.num_4);
        digit5 = view.findViewById(R.id.num_5);
        digit6 = view.findViewById(R.id.num_6);
        pinInput = view.findViewById(R.id.input);
        confirmButton = view.findViewById(R.id.btn_confirm);
        titleText = view.findViewById(R.id.title_content);
        // Only reset mode changes the title; otherwise the title from the layout stays.
        if (isResetPassword) {
            titleText.setText("重新设置您的兑换密码");
        }
        descText = view.findViewById(R.id.desc);

        // 设置点击事件
        confirmButton.setOnClickListener(new ClickDispatcher(this, 15));

        // 监听输入框变化
        pinInput.addTextChangedListener(new PasswordTextWatcher(this));
    }
}
