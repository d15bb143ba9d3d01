/*
 * Presents a notice that a noble rank has changed. UpdateObserver is created with a fragment
 * manager, a NobleUpdateBean and a callback. On any change, it finds the dialog tagged
 * "NobleUpdateDialog", or creates one and shows it synchronously, then writes two styled texts
 * built from the bean's names and day counts into the binding. The dialog itself only checks and
 * binds five views and attaches the two button listeners, so all of its text comes from the
 * observer. Exceptions while writing that text are swallowed.
 */
package ui.noble;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.click2.LoginGuardedClickListener;

import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.noble.model.NobleUpdateBean;

import common.subclass.MidFontForegroundColorSpan;
import common.subclass.NormalFontForegroundColorSpan;

import java.lang.ref.WeakReference;

import util.ViewFinder;

import app.ui.binding.NobleUpdateBinding;

import androidx.viewbinding.ViewBinding;

import app.base2.BaseBindingDialogFragment;

import app.task5.EventHandler;

import app.callback2.ResultCallback;

public class NobleUpdateDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    // Shows the dialog if it is not shown yet and fills in the upgrade texts.
    public static final class UpdateObserver implements Observer<Object> {
        /**
         * Only a weak reference to the manager is kept; get() returns null once the manager has
         * been collected.
         */
        public final WeakReference<FragmentManager> managerRef;
        public final NobleUpdateBean bean;
        /**
         * Given to the dialog only when onChanged creates it; a dialog that is already shown keeps
         * its own listener.
         */
        public final ResultCallback callback;

        public UpdateObserver(FragmentManager manager, NobleUpdateBean bean, EventHandler callback) {
            this.managerRef = new WeakReference<>(manager);
            this.bean = bean;
            this.callback = callback;
        }

        @Override
        public void onChanged(Object o) {
            FragmentManager manager = managerRef.get();
            // The fixed tag lets repeated changes reuse the dialog already shown instead of adding
            // another; showNow below uses the same tag.
            NobleUpdateDialog dialog = (NobleUpdateDialog) manager.findFragmentByTag("NobleUpdateDialog");
            if (dialog == null) {
                dialog = new NobleUpdateDialog();
                dialog.listener = callback;
                // showNow commits the transaction immediately rather than scheduling it, which the
                // text writes below rely on.
                dialog.showNow(manager, "NobleUpdateDialog");
            }
            final NobleUpdateBean bean = this.bean;
            // nobleDaysTv gets days0, the current name, days1 and the current day count.
            // nobleContent alternates content0 to content5 with, in order, the new name, the
            // current name twice, the new name twice and finally the new day count. Names and
            // counts use MidFontForegroundColorSpan; the fixed strings use
            // NormalFontForegroundColorSpan with 0xFFFFFFFF in the first text and 0xFF333333 in
            // the second. Any exception leaves the dialog showing with its previous text.
            try {
                ((NobleUpdateBinding) dialog.binding).nobleDaysTv.setText(
                        new SpannableStringBuilder(dialog.getString(R.string.noble_update_dialog_current_days0))
                                .append(bean.currentNobleName, new MidFontForegroundColorSpan(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(dialog.getString(R.string.noble_update_dialog_current_days1), new NormalFontForegroundColorSpan(0xFFFFFFFF), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(dialog.getString(R.string.noble_update_dialog_day, bean.currentDays), new MidFontForegroundColorSpan(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                );
                ((NobleUpdateBinding) dialog.binding).nobleDaysTv.setMovementMethod(LinkMovementMethod.getInstance());
                ((NobleUpdateBinding) dialog.binding).nobleContent.setText(
                        new SpannableStringBuilder(dialog.getString(R.string.noble_update_dialog_content0))
                                .append(bean.newNobleName, new MidFontForegroundColorSpan(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(
                                        dialog.getString(R.string.noble_update_dialog_content1), new NormalFontForegroundColorSpan(0xFF333333),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(bean.currentNobleName, new MidFontForegroundColorSpan(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(dialog.getString(R.string.noble_update_dialog_content2), new NormalFontForegroundColorSpan(0xFF333333),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(bean.currentNobleName, new MidFontForegroundColorSpan(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(dialog.getString(R.string.noble_update_dialog_content3), new NormalFontForegroundColorSpan(0xFF333333),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(bean.newNobleName, new MidFontForegroundColorSpan(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(dialog.getString(R.string.noble_update_dialog_content4), new NormalFontForegroundColorSpan(0xFF333333),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(bean.newNobleName, new MidFontForegroundColorSpan(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(
                                        dialog.getString(R.string.noble_update_dialog_content5), new NormalFontForegroundColorSpan(0xFF333333),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                .append(dialog.getString(R.string.noble_update_dialog_day, bean.newDays), new MidFontForegroundColorSpan(),
                                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                );
                ((NobleUpdateBinding) dialog.binding).nobleContent.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public final void setupListeners() {
        ((NobleUpdateBinding) binding).nobleUpdateBtn.setOnClickListener(new LoginGuardedClickListener(new ActionClickListener(this, 7)));
        ((NobleUpdateBinding) binding).nobleCloseBtn.setOnClickListener(new LoginGuardedClickListener(new ActivityClickListener(this, 7)));
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the root must be a ConstraintLayout for the cast below.
        View root = inflater.inflate(R.layout.dialog_noble_update, container, false);
        // Each required child is checked in turn; the first missing one is reported.
        int missingId = R.id.nobleCloseBtn;
        AppCompatImageView closeBtn = (AppCompatImageView) ViewFinder.findChildViewById(R.id.nobleCloseBtn, root);
        if (closeBtn != null) {
            missingId = R.id.nobleContent;
            AppCompatTextView content = (AppCompatTextView) ViewFinder.findChildViewById(R.id.nobleContent, root);
            if (content != null) {
                missingId = R.id.nobleDaysTv;
                AppCompatTextView daysTv = (AppCompatTextView) ViewFinder.findChildViewById(R.id.nobleDaysTv, root);
                if (daysTv != null) {
                    missingId = R.id.nobleIv;
                    // nobleIv is only checked for presence and is not passed into the binding.
                    if (ViewFinder.findChildViewById(R.id.nobleIv, root) != null) {
                        missingId = R.id.nobleUpdateBtn;
                        AppCompatTextView updateBtn = (AppCompatTextView) ViewFinder.findChildViewById(R.id.nobleUpdateBtn, root);
                        if (updateBtn != null) {
                            // Reached only when all five lookups succeed; four of the views are
                            // handed to the binding.
                            return new NobleUpdateBinding((ConstraintLayout) root, closeBtn, content, daysTv, updateBtn);
                        }
                    }
                }
            }
        }
        // missingId holds the last id tried, so the message names the first absent view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
