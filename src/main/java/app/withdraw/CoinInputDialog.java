/*
 * Asks for a coin count as digits and shows the typed length against maxCount. onViewCreated
 * styles the window, looks up the views and wires the two buttons and a CoinInputWatcher. onStart
 * runs later and applies title and maxCount to the title, the counter and the length filter, so
 * both fields must be set before the dialog starts. The watcher then keeps the counter current and
 * may request a conversion.
 */
package app.withdraw;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;

import app.dialog3.DispatchClickListener;
import app.dialog5.DialogClickListener;

/**
 * 通用积分数量输入弹窗
 */
public class CoinInputDialog extends DialogFragment {

    public TextView titleText;
    public String hint;
    public String title;
    /**
     * Caps the input length and serves as the counter's denominator; with 8, at most 99999999 can
     * be typed.
     */
    public int maxCount = 8;
    public Listener listener;
    public Button confirmButton;
    public EditText amountInput;
    public Button cancelButton;
    public TextView countText;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edittext, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        titleText.setText(title);
        // Passes maxCount rather than the typed length, so with the default the counter reads 8/8
        // until the first edit.
        updateCount(maxCount);
        // setFilters replaces any filters already on the field with this single length cap.
        amountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window window = requireDialog().getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.dimAmount = 0.3f;
        window.setAttributes(params);

        amountInput = (EditText) requireDialog().findViewById(R.id.edit);
        titleText = (TextView) view.findViewById(R.id.title);
        countText = (TextView) view.findViewById(R.id.edit_num);
        confirmButton = (Button) view.findViewById(R.id.button_confim);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);

        // Digits only, with no sign or decimal point. The
        // watcher's parseDouble relies on this.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        amountInput.setHint("点击输入积分数量");
        confirmButton.setOnClickListener(new DialogClickListener(this, 16));
        cancelButton.setOnClickListener(new DispatchClickListener(this, 12));
        amountInput.addTextChangedListener(new CoinInputWatcher(this));
    }

    /**
     * Writes count/maxCount into countText, so 3 typed digits with maxCount 8 give 3/8. It needs
     * countText from onViewCreated, so it can't run earlier.
     */
    public final void updateCount(int count) {
        final String countString = String.format("%s/%s", count, maxCount);
        countText.setText(countString);
    }

    public interface Listener {

    }

    public static final int DEFAULT_VALUE = 0;
}
