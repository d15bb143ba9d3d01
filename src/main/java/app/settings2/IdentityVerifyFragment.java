/*
 * Runs an identity check form with name and ID inputs and a confirm button. newInstance stores a
 * boolean argument under "params_forget", onCreate copies it into forgetMode, and initListeners
 * then swaps the description text when that mode is on. loadData hands confirm clicks to a
 * DispatchClickListener that holds this fragment. createBinding throws a NullPointerException
 * naming the first required view missing from the layout.
 */
package app.settings2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;

import app.base2.BindingFragment;
import app.ui.binding.IdentityVerifyBinding;
import app.dialog3.DispatchClickListener;
import util.ViewFinder;

//实名认证页
public class IdentityVerifyFragment extends BindingFragment<IdentityVerifyBinding> {
    public static final int defaultValue = 0;
    /**
     * Set from the fragment arguments in onCreate, and false when the fragment is created without
     * newInstance or without arguments.
     */
    public boolean forgetMode = false;

    /**
     * Use this instead of the constructor so the flag survives re-creation: the framework keeps
     * the arguments Bundle, and onCreate reads it again.
     */
    public static IdentityVerifyFragment newInstance(boolean target) {
        IdentityVerifyFragment fragment = new IdentityVerifyFragment();

        Bundle args = new Bundle();
        args.putBoolean("params_forget", target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IdentityVerifyBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_yong_guard, container, false);
        // The lookups run in order and id is advanced before each one, so the message thrown below
        // names the view that was not found. The desc, line and title views are only checked; the
        // binding keeps the button, the description text and both inputs.
        int id = R.id.btn_confirm;
        Button confirmButton = (Button) ViewFinder.findChildViewById(R.id.btn_confirm, view);
        if (confirmButton != null) {
            id = R.id.desc;
            if (ViewFinder.findChildViewById(R.id.desc, view) != null) {
                id = R.id.desc_content;
                TextView descContent = (TextView) ViewFinder.findChildViewById(R.id.desc_content, view);
                if (descContent != null) {
                    id = R.id.input_id;
                    EditText idInput = (EditText) ViewFinder.findChildViewById(R.id.input_id, view);
                    if (idInput != null) {
                        id = R.id.input_name;
                        EditText nameInput = (EditText) ViewFinder.findChildViewById(R.id.input_name, view);
                        if (nameInput != null) {
                            id = R.id.line_bottom;
                            if (ViewFinder.findChildViewById(R.id.line_bottom, view) != null) {
                                id = R.id.line_id;
                                if (ViewFinder.findChildViewById(R.id.line_id, view) != null) {
                                    id = R.id.line_name;
                                    if (ViewFinder.findChildViewById(R.id.line_name, view) != null) {
                                        id = R.id.title_id;
                                        if (ViewFinder.findChildViewById(R.id.title_id, view) != null) {
                                            id = R.id.title_name;
                                            if (ViewFinder.findChildViewById(R.id.title_name, view) != null) {
                                                return new IdentityVerifyBinding((ConstraintLayout) view, confirmButton,
                                                        descContent, idInput, nameInput);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        binding.confirmButton.setOnClickListener(new DispatchClickListener(this, 18));
    }

    @Override
    public void initListeners() {
        if (forgetMode) {
            // Shown text: after a successful check the password will be reset.
            binding.descText.setText("验证成功后将会重置密码");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null when no Bundle was set, and forgetMode then keeps its false
        // default.
        if (getArguments() != null) {
            forgetMode = getArguments().getBoolean("params_forget");
        }
    }
}
