/*
 * Holds one TaskItem in a final field set at construction.
 */
package holder;

import app.reward.TaskItem;

public final class DialogHolder {
    public final TaskItem dialog;

    public DialogHolder(TaskItem dialogBase) {
        this.dialog = dialogBase;
    }
}
