/*
 * Shows a WithdrawAccount's alipay* values (name, ID card, account, phone) in four editable inputs
 * and attaches click listeners to the back and confirm buttons. The caller must assign accountInfo
 * before the fragment starts, because onStart copies its fields into the inputs. The inputs are
 * looked up in onViewCreated, which the fragment lifecycle always runs before onStart, so they are
 * bound by the time they are filled.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belneza.sunshine.R;

import app.dialog3.DialogClickListener;
import app.entrance.ActivityClickListener;
import app.wallet.WithdrawAccount;

public class AlipayInfoFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;

    /**
     * Source of the values shown in the inputs; it must be non-null by onStart, since its fields
     * are read there without a check.
     */
    public WithdrawAccount accountInfo;

    // 控件
    public ImageView backButton;
    public EditText nameInput, idCardInput, aliInput, phoneInput;
    public Button confirmButton;

    public AlipayInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alipay_info, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so each time the fragment becomes visible again
        // the inputs are reset to accountInfo's current values.
        nameInput.setText(accountInfo.alipayName);
        idCardInput.setText(accountInfo.alipayIdCard);
        aliInput.setText(accountInfo.alipayAccount);
        phoneInput.setText(accountInfo.alipayPhone);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 绑定控件
        backButton = view.findViewById(R.id.back);
        nameInput = view.findViewById(R.id.input_name);
        idCardInput = view.findViewById(R.id.input_idcard);
        aliInput = view.findViewById(R.id.input_ali);
        phoneInput = view.findViewById(R.id.input_phone);
        confirmButton = view.findViewById(R.id.btn_confirm);

        // 设置点击事件
        backButton.setOnClickListener(new ActivityClickListener(this, 11));
        confirmButton.setOnClickListener(new DialogClickListener(this, 7));
    }
}
