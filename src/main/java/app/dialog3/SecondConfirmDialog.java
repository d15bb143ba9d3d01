/*
 * Shows a confirmation dialog whose layout depends on mode: 1 shows left and right buttons with a
 * divider, and 2 shows a single middle button. The static helpers reuse a dialog already
 * registered under the given tag, or create one and show it at once, then set its texts.
 * onViewCreated binds the views and click handlers, and onStart applies the mode's visibility each
 * time the dialog starts. The right button goes to DispatchClickListener code 1, which dismisses
 * the dialog and then notifies callback and resultCallback.
 */
package app.dialog3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belneza.sunshine.R;

import app.entrance.ActionClickListener;
import app.base2.DismissDialogFragment;
import app.dialog5.DialogClickListener;
import app.callback2.ResultCallback;

public class SecondConfirmDialog extends DismissDialogFragment {
    public View dividerView;
    public View leftButton;
    public TextView leftText;
    public String message;
    /**
     * 1 selects the two-button layout and 2 the single middle button. Any other value leaves
     * visibility as the layout file sets it.
     */
    public int mode = 1;
    public View middleButton;
    public TextView middleText;
    public View rightButton;
    public TextView rightText;
    public TextView titleText;
    public ConfirmCallback callback;
    /**
     * The static helpers set this only when they create a new dialog. The right button passes it 2
     * with null data.
     */
    public ResultCallback resultCallback;
    public static final int DEFAULT_VALUE = 0;

    public static void showConfirmOnFragment(Fragment fragment, String tag, String message, int type, String leftText, String midText, String rightText, ResultCallback callback) {
        // Defers the show to DismissDialogFragment.observe, passing a ConfirmRunnable that carries
        // every argument.
        DismissDialogFragment.observe(fragment, new ConfirmRunnable(fragment, tag, message, type, leftText, midText, rightText, callback));
    }

    public static void showConfirmDialog(FragmentManager fragmentManager, String tag, String message, int type, String leftText, String midText, String rightText, ResultCallback callback) {
        // Every exception is caught and dropped, including a ClassCastException when the fragment
        // under the tag is not a SecondConfirmDialog.
        try {
            SecondConfirmDialog dialog = (SecondConfirmDialog) fragmentManager.findFragmentByTag(tag);
            // Mode and callback are set only on a new dialog, so an existing dialog under the tag
            // keeps its own and only gets new texts. showNow commits synchronously, which the text
            // calls below rely on to find bound views.
            if (dialog == null) {
                dialog = new SecondConfirmDialog();
                dialog.mode = type;
                dialog.resultCallback = callback;
                dialog.showNow(fragmentManager, tag);
            }
            // Type 2 fills only the middle text. Every other type sets the left and right texts.
            if (type == 2) {
                dialog.middleText.setText(midText);
            } else {
                dialog.setLeftRightText(leftText, rightText);
            }
            dialog.setTitleText(message);
        } catch (Exception ignored) {
        }
    }

    public static void showTextDialog(FragmentManager fragmentManager, String tag, String message, int type, ResultCallback callback) {
        try {
            SecondConfirmDialog dialog = (SecondConfirmDialog) fragmentManager.findFragmentByTag(tag);
            if (dialog == null) {
                dialog = new SecondConfirmDialog();
                dialog.mode = type;
                dialog.resultCallback = callback;
                dialog.showNow(fragmentManager, tag);
            }
            dialog.setTitleText(message);
        } catch (Exception ignored) {
        }
    }

    public final void setLeftRightText(String leftT, String rightT) {
        this.leftText.setText(leftT);
        this.rightText.setText(rightT);
    }

    public final void setTitleText(String text) {
        this.titleText.setText(text);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_second_confirm, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A preset message replaces the title text each time the dialog starts.
        String message = this.message;
        if (message != null) {
            this.titleText.setText(message);
        }
        int mode = this.mode;
        if (mode != 1) {
            if (mode == 2) {
                // INVISIBLE keeps the space taken, while GONE removes it.
                this.leftText.setVisibility(View.INVISIBLE);
                this.rightText.setVisibility(View.INVISIBLE);
                this.dividerView.setVisibility(View.INVISIBLE);
                this.middleText.setVisibility(View.VISIBLE);
                this.middleButton.setVisibility(View.VISIBLE);
                return;
            }
            // Any mode other than 1 or 2 keeps the visibility defined in the layout.
            return;
        }
        // Mode 1 shows both side texts and the divider, and removes the middle views with GONE so
        // they take no space.
        this.leftText.setVisibility(View.VISIBLE);
        this.rightText.setVisibility(View.VISIBLE);
        this.middleText.setVisibility(View.GONE);
        this.middleButton.setVisibility(View.GONE);
        this.dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // getDialog is used without a null check, so the fragment must be shown as a dialog. The
        // window keeps its default gravity, with a 30% dim and a transparent background.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.3f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(layoutParams);
        this.titleText = (TextView) view.findViewById(R.id.text);
        this.leftText = (TextView) view.findViewById(R.id.text_left);
        this.rightText = (TextView) view.findViewById(R.id.text_right);
        this.middleText = (TextView) view.findViewById(R.id.text_middle);
        this.leftButton = view.findViewById(R.id.btn_left);
        this.rightButton = view.findViewById(R.id.btn_right);
        this.middleButton = view.findViewById(R.id.btn_middle);
        this.dividerView = view.findViewById(R.id.line_v);
        // Each listener holds this dialog: left goes to app.dialog5.DialogClickListener code 5,
        // right to DispatchClickListener code 1, and middle to ActionClickListener code 2.
        this.leftButton.setOnClickListener(new DialogClickListener(this, 5));
        this.rightButton.setOnClickListener(new DispatchClickListener(this, 1));
        this.middleButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    /**
     * The right button calls onConfirm after the dialog has been dismissed.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
