/*
 * Dialog fragment with one text field, a title, a length counter and confirm and cancel buttons.
 * onViewCreated styles the window and wires the views and listeners; onStart then applies
 * initialText to the title and maxLength to the counter and to the field's length filter, so
 * callers set those fields before the dialog starts. Typing reaches updateCounter through
 * CounterWatcher. checkFriend2 is a static helper that asks the IM friendship manager about one
 * user ID.
 */
package app.textinput;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.click.ActionClickListener;
import inputmethod.CallbackDispatcher;
import app.ui.listener.ClickRouter;

import com.belneza.sunshine.R;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;

public class InputDialog extends DialogFragment {

    public String initialText;
    public Button cancelButton;
    public Button confirmButton;
    public TextView titleView;
    /**
     * Defaults to 8 and is read in onStart, so a change after the dialog has started does not
     * reach the filter.
     */
    public int maxLength = 8;
    public InputCallback listener;
    public TextView counterView;
    public EditText input;

    public static final int ZERO_VALUE = 0;


    /**
     * Needs input, which onViewCreated assigns; it moves the cursor to the end of the new text.
     */
    public final void setInputText(String str) {
        this.input.setText(str);
        EditText editText = this.input;
        editText.setSelection(editText.length());
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_edittext, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Dims what lies behind the dialog to 0.3 and replaces the window background with a fully
        // transparent color.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        final float dimAmount = 0.3f;
        wlp.dimAmount = dimAmount;
        final int transparentColor = 0;
        window.setBackgroundDrawable(new ColorDrawable(transparentColor));
        window.setAttributes(wlp);

        // The field is looked up on the dialog rather than on the view that was passed in.
        this.input = (EditText) getDialog().findViewById(R.id.edit);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.counterView = (TextView) view.findViewById(R.id.edit_num);
        this.confirmButton = (Button) view.findViewById(R.id.button_confim);
        this.cancelButton = (Button) view.findViewById(R.id.button_cancel);

        // Confirm and cancel go through dispatchers with action codes 5 and 4, which do the
        // handling.
        confirmButton.setOnClickListener(new ClickRouter(this,5));

        cancelButton.setOnClickListener(new ActionClickListener(this, 4));

        this.input.addTextChangedListener(new CounterWatcher(this));

    }

    @Override
    public final void onStart() {
        super.onStart();

        // initialText fills the title, not the field; setInputText fills the field.
        this.titleView.setText(initialText);

        updateCounter(this.maxLength);

        // The length filter caps input at maxLength characters, so the counter cannot pass, for
        // example, 8/8.
        this.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});

    }

    public interface InputCallback {
        void onConfirm(String text);
        void onCancel();
    }


    /**
     * Formats count and limit as count/max, e.g. 3 typed characters with a limit of 8 gives 3/8.
     */
    public final void updateCounter(int i_2) {
        String text = String.format("%s/%s", i_2, this.maxLength);
        TextView tv = this.counterView;
        tv.setText(text);
    }


    /**
     * Wraps the ID in a one-element list and checks it with check type 1; the result goes to a
     * dispatcher holding the ID and code 7.
     */
    public static void checkFriend2(String userId) {
        ArrayList<String> list = new ArrayList();
        list.add(userId);
        V2TIMManager.getFriendshipManager().checkFriend(list, 1,
                new CallbackDispatcher(userId, 7));
    }

}
