/*
 * Clamps one repayment field of RepayDialogFragment to the balance chosen by limitType and to two
 * decimal places, then asks the dialog to recompute its total. When it rewrites the text, setText
 * fires afterTextChanged again, and that second pass, now within limits, is the one that reaches
 * updateTotal.
 */
package app.withdraw;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.belneza.sunshine.singleton.User;

import java.util.Locale;

import app.ui2.UiHelper;

/**
 * 还款输入框监听器，负责限制输入值不超过余额，并触发总额更新。
 */
public final class AmountLimitWatcher implements TextWatcher {

    public final RepayDialogFragment dialog;
    public final int limitType;
    public final EditText editText;

    public AmountLimitWatcher(RepayDialogFragment dialog, AppCompatEditText editText, int limitType) {
        this.dialog = dialog;
        this.editText = editText;
        this.limitType = limitType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText editText = this.editText;
        String text = editText.getText().toString();
        double currentValue = UiHelper.parseInput((EditText) editText);
        User currentUser = User.getInstance();
        double maxLimit;
        // Type 0 caps at priceVideo, 1 at priceCall, 2 at priceRecord, 3 at priceGift and 4 at
        // coinBalance; any other value caps at 0, so every positive entry becomes 0.00.
        switch (limitType) {
            case 0:
                maxLimit = currentUser.priceVideo;
                break;
            case 1:
                maxLimit = currentUser.priceCall;
                break;
            case 2:
                maxLimit = currentUser.priceRecord;
                break;
            case 3:
                maxLimit = currentUser.priceGift;
                break;
            case 4:
                maxLimit = currentUser.coinBalance;
                break;
            default:
                maxLimit = 0.0;
                break;
        }

        // 如果当前输入的值超过了对应的总余额限制，则强制设置为最大值
        if (currentValue > maxLimit) {
            editText.setText(String.format(Locale.getDefault(), "%.2f", maxLimit));
            // Moving the cursor to the end keeps typing after the rewritten text; for example,
            // input 20 with a balance of 12.5 becomes 12.50 with the cursor after it.
            editText.setSelection(editText.getText().length());
        } else {
            // 检查小数点后是否超过两位
            if (text.contains(".") && !text.endsWith(".") &&
                    text.substring(text.indexOf(".") + 1).length() > 2) {
                // Keeps the dot and the two characters after it, so 3.14159 becomes 3.14. A
                // trailing dot is let through so the user can still type the decimals.
                editText.setText(text.substring(0, text.indexOf(".") + 3));
                editText.setSelection(editText.getText().length());
            } else {
                // 只有验证通过后，才更新总额UI
                final int ignored = RepayDialogFragment.DEFAULT_VALUE;
                this.dialog.updateTotal();
            }
        }
    }
}
