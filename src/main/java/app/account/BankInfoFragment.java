/*
 * Shows a WithdrawAccount's bank values (holder name, ID card, card number, phone, address,
 * remark) in six editable inputs and attaches click listeners to the back and confirm buttons.
 * bankInfo must be assigned before the fragment starts, because onStart copies its fields into the
 * inputs. The inputs are bound in onViewCreated, which the lifecycle runs before onStart.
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

import app.dialog3.DispatchClickListener;
import app.entrance.ActionClickListener;
import app.wallet.WithdrawAccount;

public class BankInfoFragment extends Fragment {
    public static final int INITIAL_VALUE = 0;

    /**
     * Holds the bank fields shown in the inputs; it is read without a null check, so it must be
     * set before onStart.
     */
    public WithdrawAccount bankInfo;

    // 控件
    public ImageView backButton;
    public EditText nameInput, idCardInput, bankInput, phoneInput, addressInput, markInput;
    public Button confirmButton;

    public BankInfoFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bank_info, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this fragment puts bankInfo's values back into all
        // six inputs.
        nameInput.setText(bankInfo.bankHolderName);
        idCardInput.setText(bankInfo.bankIdCard);
        bankInput.setText(bankInfo.bankCardNo);
        phoneInput.setText(bankInfo.bankPhone);
        addressInput.setText(bankInfo.bankAddress);
        markInput.setText(bankInfo.bankRemark);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 绑定控件
        backButton = view.findViewById(R.id.back);
        nameInput = view.findViewById(R.id.input_name);
        idCardInput = view.findViewById(R.id.input_idcard);
        bankInput = view.findViewById(R.id.input_bank);
        phoneInput = view.findViewById(R.id.input_phone);
        addressInput = view.findViewById(R.id.input_address);
        markInput = view.findViewById(R.id.input_mark);
        confirmButton = view.findViewById(R.id.btn_confirm);

        // 设置点击事件
        backButton.setOnClickListener(new DispatchClickListener(this, 14));
        confirmButton.setOnClickListener(new ActionClickListener(this, 12));
    }
}
