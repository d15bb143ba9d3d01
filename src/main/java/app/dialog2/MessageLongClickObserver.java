/*
 * Lifecycle Observer that, on each change, makes sure the long-click menu is showing in the
 * fragment's child fragment manager under the tag messageLongClick. It then configures the menu
 * from the values captured at construction and ignores the changed value itself.
 */
package app.dialog2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.ui.binding.MessageLongClickBinding;

import androidx.viewbinding.ViewBinding;

public final class MessageLongClickObserver implements Observer {
    public final Fragment fragment;
    public final MessageLongClickDialog.Listener listener;
    public final boolean top;
    public final int type;

    @Override
    public final void onChanged(Object obj) {
        Fragment fragment = this.fragment;
        MessageLongClickDialog messageLongClickDialog = (MessageLongClickDialog) fragment.getChildFragmentManager().findFragmentByTag("messageLongClick");
        // Reusing an existing menu found by tag keeps repeated changes from stacking dialogs.
        // Otherwise showNow commits synchronously, so the new dialog is attached before the lines
        // below run.
        if (messageLongClickDialog == null) {
            messageLongClickDialog = new MessageLongClickDialog();
            messageLongClickDialog.showNow(fragment.getChildFragmentManager(), "messageLongClick");
        }
        messageLongClickDialog.listener2 = listener;
        ViewBinding binding = messageLongClickDialog.binding;
        // If the binding isn't there yet, only listener2 is updated and the rows keep their layout
        // state.
        if (binding != null) {
            // Type 1 hides the delete option and its divider; any other type shows them.
            if (type == 1) {
                ((MessageLongClickBinding) binding).textDelete.setVisibility(View.GONE);
                ((MessageLongClickBinding) messageLongClickDialog.binding).lineDelete.setVisibility(View.GONE);
            } else {
                ((MessageLongClickBinding) binding).textDelete.setVisibility(View.VISIBLE);
                ((MessageLongClickBinding) messageLongClickDialog.binding).lineDelete.setVisibility(View.VISIBLE);
            }
            TextView textView = ((MessageLongClickBinding) messageLongClickDialog.binding).textTop;
            boolean pinned = top;
            String label = "置顶";
            // top true labels the pin row 取消置顶 (unpin); otherwise it reads 置顶 (pin).
            if (pinned) {
                label = "取消置顶";
            }
            textView.setText(label);
        }
    }

    public MessageLongClickObserver(int i, Fragment fragment, MessageLongClickDialog.Listener listener, boolean z) {
        this.fragment = fragment;
        this.listener = listener;
        this.type = i;
        this.top = z;
    }
}
