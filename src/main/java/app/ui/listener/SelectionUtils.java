/*
 * Refreshes the two rows touched by a selection change by notifying the adapter of each one.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Redraws the row that loses the selection and the one that gets it.
 */
public final class SelectionUtils {
    public static void refreshSelection(RecyclerView.Adapter<?> adapter, int oldPosition, int newPosition) {
        // A negative position, such as -1 for no earlier selection, is skipped, so the first
        // selection notifies only the new row. Equal old and new positions notify that row twice.
        if (oldPosition >= 0) {
            adapter.notifyItemChanged(oldPosition);
        }
        if (newPosition >= 0) {
            adapter.notifyItemChanged(newPosition);
        }
    }
}
