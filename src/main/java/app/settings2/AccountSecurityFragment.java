/*
 * Shows the account security page. createBinding inflates the layout and checks its required
 * children, and loadData attaches click listeners to the root, the phone button and the destroy
 * button. initListeners calls refreshPhone to show a masked number taken from the User singleton;
 * the phone text keeps its layout value when the stored string is null or too short.
 */
package app.settings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import app.base2.BindingFragment;
import app.ui.binding.AccountSecurityBinding;
import app.ui.binding.StatusBarBinding;
import app.entrance.ActivityClickListener;
import app.dialog3.DialogClickListener;
import util.ViewFinder;

public class AccountSecurityFragment extends BindingFragment<AccountSecurityBinding> {
    public static final int defaultValue = 0;

    @Override
    public String getTitle() {
        return getString(R.string.account_security);
    }

    @Override
    public AccountSecurityBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Each lookup below first records its id in id. When a required child is missing, the
        // nested ifs fall through and the exception below names that first missing view. Views
        // checked only for presence, such as the arrow and the titles, are not kept in the
        // binding.
        View view = inflater.inflate(R.layout.fragment_security, container, false);
        int id = R.id.arrow_phone;
        if (ViewFinder.findChildViewById(R.id.arrow_phone, view) != null) {
            id = R.id.btn_destroy;
            View destroyView = ViewFinder.findChildViewById(R.id.btn_destroy, view);
            if (destroyView != null) {
                id = R.id.btn_phone;
                View phoneView = ViewFinder.findChildViewById(R.id.btn_phone, view);
                if (phoneView != null) {
                    id = R.id.fragment_container;
                    if (ViewFinder.findChildViewById(R.id.fragment_container, view) != null) {
                        id = R.id.nav;
                        View navView = ViewFinder.findChildViewById(R.id.nav, view);
                        if (navView != null) {
                            // The status bar binding is built only for its check, and its result
                            // is not kept.
                            StatusBarBinding.bind(navView);
                            id = R.id.phone;
                            TextView phoneText = (TextView) ViewFinder.findChildViewById(R.id.phone, view);
                            if (phoneText != null) {
                                id = R.id.title_destroy;
                                if (ViewFinder.findChildViewById(R.id.title_destroy, view) != null) {
                                    id = R.id.title_phone;
                                    if (ViewFinder.findChildViewById(R.id.title_phone, view) != null) {
                                        return new AccountSecurityBinding((ConstraintLayout) view, destroyView, phoneView, phoneText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so id still holds the id of that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        binding.rootLayout.setOnClickListener(new ClickDispatcher(3));
        binding.phoneButton.setOnClickListener(new ActivityClickListener(this, 14));
        binding.destroyButton.setOnClickListener(new DialogClickListener(this, 14));
    }

    @Override
    public void initListeners() {
        refreshPhone();
    }

    public void refreshPhone() {
        final User instance = User.getInstance();
        String phone = instance.inviteCode;
        // A string of 9 characters or fewer is neither masked nor shown, which also keeps
        // substring(7) within range.
        if (phone == null || phone.length() <= 9) {
            return;
        }

        // Keeps the first three characters, puts four asterisks in place of characters 3 to 6 and
        // keeps the rest; for example "13812345678" becomes "138****5678".
        phone = phone.substring(0, 3) + "****" + phone.substring(7);
        binding.phoneText.setText(phone);
    }
}
