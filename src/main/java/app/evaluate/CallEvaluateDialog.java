/*
 * Shows a dialog at the bottom of the screen that offers three evaluation choices and posts the
 * chosen score for a chat. inflateBinding checks the dialog_call_evaluate layout and builds a
 * CardInfoBinding holding the close button, the three choice layouts and four texts; initViews,
 * setupListeners and loadData then work through that binding. onEvaluate marks the chosen layout,
 * dismisses the dialog and calls submitEvaluation, which sends nothing unless chatId is set.
 * chatId and nickname are public fields, so callers have to assign them before the dialog loads
 * its data.
 */
package app.evaluate;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;

import java.util.HashMap;

import util.ViewFinder;

import app.ui.binding.CardInfoBinding;
import app.base2.BaseBindingDialogFragment;
import app.base2.PageClickDispatcher;
import app.base2.DialogClickDispatcher;
import app.click.ClickHandler;
import app.click2.LoginGuardedClickListener;
import app.ui.listener.ClickRouter;
import app.call2.Downloader;
import androidx.viewbinding.ViewBinding;

public class CallEvaluateDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Identifies the chat being evaluated. When it is null or empty, submitEvaluation returns
     * without sending a request.
     */
    public String chatId;

    /**
     * loadData formats this into the call_evaluate_title string; a null value is formatted as the
     * text "null".
     */
    public String nickname;

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * getDialog() can be null when the fragment is not shown as a dialog, hence the check. Turning
     * off cancel and outside-touch cancel stops the back key and taps outside from closing it, so
     * only the dialog's own controls can close it.
     */
    @Override
    public final void initViews(View view) {
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        ((CardInfoBinding) this.binding).actionText.getPaint().setFakeBoldText(true);
        ((CardInfoBinding) this.binding).titleText.getPaint().setFakeBoldText(true);
        ((CardInfoBinding) this.binding).subtitleText.getPaint().setFakeBoldText(true);
        ((CardInfoBinding) this.binding).valueText.getPaint().setFakeBoldText(true);
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.dialog_call_evaluate, viewGroup, false);
        // i tracks the ID under check, so the final throw names the first missing view. Views the
        // binding needs are kept in locals; the rest (the three icons, top_bg and top_space) only
        // have to exist.
        int i = R.id.close_btn;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.close_btn, view);
        if (appCompatImageView != null) {
            i = R.id.evaluate1;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.evaluate1, view);
            if (constraintLayout != null) {
                i = R.id.evaluate2;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.evaluate2, view);
                if (constraintLayout2 != null) {
                    i = R.id.evaluate3;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.evaluate3, view);
                    if (constraintLayout3 != null) {
                        i = R.id.evaluate_icon1;
                        if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.evaluate_icon1, view)) != null) {
                            i = R.id.evaluate_icon2;
                            if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.evaluate_icon2, view)) != null) {
                                i = R.id.evaluate_icon3;
                                if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.evaluate_icon3, view)) != null) {
                                    i = R.id.evaluate_text1;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(R.id.evaluate_text1, view);
                                    if (appCompatTextView != null) {
                                        i = R.id.evaluate_text2;
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.evaluate_text2, view);
                                        if (appCompatTextView2 != null) {
                                            i = R.id.evaluate_text3;
                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.evaluate_text3, view);
                                            if (appCompatTextView3 != null) {
                                                i = R.id.title_tv;
                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findChildViewById(R.id.title_tv, view);
                                                if (appCompatTextView4 != null) {
                                                    i = R.id.top_bg;
                                                    if (ViewFinder.findChildViewById(R.id.top_bg, view) != null) {
                                                        i = R.id.top_space;
                                                        if (ViewFinder.findChildViewById(R.id.top_space, view) != null) {
                                                            // CardInfoBinding takes the root, the close button,
                                                            // the three choice layouts and the four texts in
                                                            // this fixed order. Swapping two arguments of the
                                                            // same type would still compile but would wire the
                                                            // wrong views.
                                                            return new CardInfoBinding(
                                                                    (ConstraintLayout) view,
                                                                    appCompatImageView,
                                                                    constraintLayout,
                                                                    constraintLayout2,
                                                                    constraintLayout3,
                                                                    appCompatTextView,
                                                                    appCompatTextView2,
                                                                    appCompatTextView3,
                                                                    appCompatTextView4
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown with the full resource name of the first missing ID, for example one ending in
        // id/title_tv if that text view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Each choice layout wraps its own handler in LoginGuardedClickListener: the first uses code 1
     * and the other two use code 2 on different classes. The close button uses ClickRouter
     * directly, without that wrapper.
     */
    @Override
    public final void setupListeners() {
        ((CardInfoBinding) this.binding).evaluateLayout1.setOnClickListener(new LoginGuardedClickListener(new ClickHandler(this, 1)));
        ((CardInfoBinding) this.binding).evaluateLayout2.setOnClickListener(new LoginGuardedClickListener(new PageClickDispatcher(this, 2)));
        ((CardInfoBinding) this.binding).evaluateLayout3.setOnClickListener(new LoginGuardedClickListener(new DialogClickDispatcher(this, 2)));
        ((CardInfoBinding) this.binding).closeButton.setOnClickListener(new ClickRouter(this, 2));
    }

    /**
     * Sets the prompt text from nickname, so nickname has to be assigned before this runs.
     */
    @Override
    public final void loadData() {
        ((CardInfoBinding) this.binding).actionText.setText(getString(R.string.call_evaluate_title, nickname));
    }

    /**
     * Choice 2 selects the second layout and 3 selects the third; every other value, including 1,
     * selects the first. submitEvaluation is always called with evaluated true here, so the
     * server's reply is shown.
     */
    public final void onEvaluate(int i) {
        if (i != 2) {
            if (i != 3) {
                ((CardInfoBinding) this.binding).evaluateLayout1.setSelected(true);
            } else {
                ((CardInfoBinding) this.binding).evaluateLayout3.setSelected(true);
            }
        } else {
            ((CardInfoBinding) this.binding).evaluateLayout2.setSelected(true);
        }
        // The dialog is dismissed before the request is sent. The request runs asynchronously
        // through a callback that holds no reference to this dialog.
        dismiss();
        submitEvaluation(i, true);
    }

    public final void submitEvaluation(int i, boolean evaluated) {
        // Without a chat ID this returns silently, with no request and no callback.
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        HashMap map = new HashMap<>();
        // Without an evaluation the score is sent as "-1"
        map.put("eval", evaluated ? i != 2 ? i != 3 ? "9" : "3" : "6" : "-1");
        map.put("chat_id", chatId);
        // Type 0 sends the reply to ResultCallback's message branch, and evaluated becomes its
        // notify flag, so a reply is shown only for a real evaluation.
        Downloader.postAsync("chat/im-stream-eval", map, new ResultCallback(evaluated, 0));
    }

}
