/*
 * Builds the account deletion screen. createBinding checks that the layout holds every required
 * child view and returns a ButtonTextBinding of the root, the confirm button and the rule_3_1
 * text. loadData gives the root an ActionClickListener and the confirm button a
 * DialogClickListener, and initListeners fills the waiting period in days into the rule_3_1
 * message.
 */
package app.settings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.base2.BindingFragment;
import chat.ActionClickListener;
import app.dialog3.DialogClickListener;
import app.ui.binding.ButtonTextBinding;
import app.ui.binding.StatusBarBinding;
import util.ViewFinder;

/**
 * 注销账号
 */
public class AccountDestroyFragment
  extends BindingFragment{

    public static final int initialIndex;

    static {
        initialIndex = 0;
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_account_destroy, parent, false);
        // missingId is updated before each lookup so that, if a view is absent, it names the one
        // that failed; views such as content_desc or the rule titles are only checked for
        // presence, not kept.
        int missingId = R.id.btn_confirm;
        Button confirmButton = (Button) ViewFinder.findChildViewById(R.id.btn_confirm, view);
        if (confirmButton != null) {
            missingId = R.id.content_desc;
            if (ViewFinder.findChildViewById(R.id.content_desc, view) != null) {
                missingId = R.id.content_title;
                if (ViewFinder.findChildViewById(R.id.content_title, view) != null) {
                    missingId = R.id.nav;
                    View nav = ViewFinder.findChildViewById(R.id.nav, view);
                    if (nav != null) {
                        // The nav view is bound with StatusBarBinding, but only confirmButton,
                        // messageText and the root go into the returned binding.
                        StatusBarBinding.bind(nav);
                        missingId = R.id.rule_1_1;
                        if (ViewFinder.findChildViewById(R.id.rule_1_1, view) != null) {
                            missingId = R.id.rule_2_1;
                            if (ViewFinder.findChildViewById(R.id.rule_2_1, view) != null) {
                                missingId = R.id.rule_3_1;
                                TextView messageText = (TextView) ViewFinder.findChildViewById(R.id.rule_3_1, view);
                                if (messageText != null) {
                                    missingId = R.id.rule_3_2;
                                    if (ViewFinder.findChildViewById(R.id.rule_3_2, view) != null) {
                                        missingId = R.id.title_rule_1;
                                        if (ViewFinder.findChildViewById(R.id.title_rule_1, view) != null) {
                                            missingId = R.id.title_rule_2;
                                            if (ViewFinder.findChildViewById(R.id.title_rule_2, view) != null) {
                                                missingId = R.id.title_rule_3;
                                                if (ViewFinder.findChildViewById(R.id.title_rule_3, view) != null) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // layout's top element must be one.
                                                    return new ButtonTextBinding((ConstraintLayout) view, confirmButton, messageText);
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final String getTitle() {
        return getString(R.string.account_destroy);
    }

    @Override
    public final void loadData() {
        ((ButtonTextBinding) binding).rootLayout.setOnClickListener(new ActionClickListener(2));
        ((ButtonTextBinding) binding).confirmButton.setOnClickListener(new DialogClickListener(this, 10));
    }

    @Override
    public final void initListeners() {
        User user = User.getInstance();
        // Treats deleteWaitTime as seconds and divides by the 86400 seconds in a day with integer
        // division: 604800 gives 7, 100000 gives 1, and anything under 86400 gives 0.
        int days = user.deleteWaitTime / 86400;
        // replaceAll swaps every #days# placeholder in the destroy_3_1 string for the day count;
        // the pattern has no regex metacharacters, so it matches literally.
        String message = requireContext()
          .getString(R.string.destroy_3_1)
          .replaceAll("#days#", String.format("%s", days));
        ((ButtonTextBinding) binding).messageText.setText(message);
    }
}
