/*
 * Holds the views of a progress dialog as given to the constructor: the avatar, the close button,
 * six Groups, and the step marks and titles, with a second layout in viewProgress. getRoot returns
 * rootLayout, not viewProgress.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_user_edit_progress4: avatar, close button, and the step row (groups progress1
 * to 6, step marks, step titles) inside view_progress.
 */
public final class UserEditProgressBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView avatar;
    public final AppCompatImageView closeBtn;
    /**
     * ConstraintLayout Groups: setting one's visibility changes every view it references at once,
     * so a step can be shown or hidden as a whole.
     */
    public final Group progress1;
    public final Group progress2;
    public final Group progress3;
    public final Group progress4;
    public final Group progress5;
    public final Group progress6;
    /**
     * Only three marks are bound, numbered 1 to 3, while there are six groups. Code that walks the
     * steps by number has to stop at three for these.
     */
    public final AppCompatTextView progressImage1;
    public final AppCompatTextView progressImage2;
    public final AppCompatTextView progressImage3;
    public final AppCompatTextView progressTitle1;
    public final AppCompatTextView progressTitle2;
    public final AppCompatTextView progressTitle3;
    /**
     * Titles are bound for steps 1, 2, 3 and 5 only; there is no progressTitle4 or progressTitle6
     * field.
     */
    public final AppCompatTextView progressTitle5;
    /**
     * A second ConstraintLayout, separate from rootLayout.
     */
    public final ConstraintLayout viewProgress;

    public UserEditProgressBinding(ConstraintLayout rootLayout, AppCompatImageView avatar, AppCompatImageView closeBtn,
            Group progress1, Group progress2, Group progress3, Group progress4, Group progress5, Group progress6,
            AppCompatTextView progressImage1, AppCompatTextView progressImage2, AppCompatTextView progressImage3,
            AppCompatTextView progressTitle1, AppCompatTextView progressTitle2, AppCompatTextView progressTitle3,
            AppCompatTextView progressTitle5, ConstraintLayout viewProgress) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.closeBtn = closeBtn;
        this.progress1 = progress1;
        this.progress2 = progress2;
        this.progress3 = progress3;
        this.progress4 = progress4;
        this.progress5 = progress5;
        this.progress6 = progress6;
        this.progressImage1 = progressImage1;
        this.progressImage2 = progressImage2;
        this.progressImage3 = progressImage3;
        this.progressTitle1 = progressTitle1;
        this.progressTitle2 = progressTitle2;
        this.progressTitle3 = progressTitle3;
        this.progressTitle5 = progressTitle5;
        this.viewProgress = viewProgress;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
