/*
 * Holds the long-press menu's views, supplied by the caller, and returns the root layout from
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_message_long_click: the pin, remark, delete and bottom options, and the line
 * above delete.
 */
public final class MessageLongClickBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * lineDelete is a separate view from textDelete, so changing the delete option's visibility
     * does not change the line with it.
     */
    public final View lineDelete;
    public final TextView textBottom;
    public final TextView textDelete;
    public final TextView textRemark;
    public final TextView textTop;

    /**
     * After the line, the texts arrive in alphabetical order: bottom, delete, remark, top. All are
     * TextView, so order mistakes still compile.
     */
    public MessageLongClickBinding(ConstraintLayout rootLayout, View lineDelete, TextView textBottom, TextView textDelete, TextView textRemark, TextView textTop) {
        this.rootLayout = rootLayout;
        this.lineDelete = lineDelete;
        this.textBottom = textBottom;
        this.textDelete = textDelete;
        this.textRemark = textRemark;
        this.textTop = textTop;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
