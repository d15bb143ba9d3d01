/*
 * Popup menu of text options built on view binding with a light dim. inflateBinding checks the
 * required rows, and setupListeners gives the bottom, delete, remark and top texts to separate
 * dispatchers that hold this dialog. onDestroyView reports the close to listener2.
 * MessageLongClickObserver shows or reuses this dialog, sets listener2 and adjusts the rows.
 */
package app.dialog2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base2.BaseBindingDialogFragment;
import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.click.ClickHandler;
import app.ui.binding.MessageLongClickBinding;
import app.ui.listener.ClickRouter;

import com.belneza.sunshine.R;

import util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public class MessageLongClickDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public Listener listener2;

    @Override
    public final float getDimAmount() {
        return 0.1f;
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.dialog_message_long_click, viewGroup, false);
        // id tracks the view being looked up, so the exception names the first absent one;
        // line_remark and line_top must exist but aren't kept in the binding.
        int id = R.id.line_delete;
        View lineDelete = ViewFinder.findChildViewById(R.id.line_delete, view);
        if (lineDelete != null) {
            id = R.id.line_remark;
            if (ViewFinder.findChildViewById(R.id.line_remark, view) != null) {
                id = R.id.line_top;
                if (ViewFinder.findChildViewById(R.id.line_top, view) != null) {
                    id = R.id.text_bottom;
                    TextView textBottom = (TextView) ViewFinder.findChildViewById(R.id.text_bottom, view);
                    if (textBottom != null) {
                        id = R.id.text_delete;
                        TextView textDelete = (TextView) ViewFinder.findChildViewById(R.id.text_delete, view);
                        if (textDelete != null) {
                            id = R.id.text_remark;
                            TextView textRemark = (TextView) ViewFinder.findChildViewById(R.id.text_remark, view);
                            if (textRemark != null) {
                                id = R.id.text_top;
                                TextView textTop = (TextView) ViewFinder.findChildViewById(R.id.text_top, view);
                                if (textTop != null) {
                                    return new MessageLongClickBinding((ConstraintLayout) view, lineDelete, textBottom, textDelete, textRemark, textTop);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void setupListeners() {
        ((MessageLongClickBinding) binding).textBottom.setOnClickListener(new ClickHandler(this, 17));
        ((MessageLongClickBinding) binding).textDelete.setOnClickListener(new PageClickDispatcher(this, 15));
        ((MessageLongClickBinding) binding).textRemark.setOnClickListener(new ClickRouter(this, 18));
        ((MessageLongClickBinding) binding).textTop.setOnClickListener(new DialogClickDispatcher(this, 17));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Listener listener = this.listener2;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * onDelete, onRemark and onTopClick are declared for the options; only onCancel is called in
     * this class, from onDestroyView.
     */
    public interface Listener {
        void onDelete();

        void onRemark();

        void onTopClick();

        void onCancel();
    }
}
