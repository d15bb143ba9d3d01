/*
 * A DialogFragment whose dismiss() goes through an ObservableViewModel. While the view model
 * exists, dismiss() only posts null to it, for the observer registered in onCreate.
 * dismissOnResult calls the framework dismiss directly. A dialog recreated from saved state
 * dismisses itself at once.
 */
package app.base2;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.AppDialog;
import inputmethod.CallbackDispatcher;

public class DismissDialogFragment extends DialogFragment {

    public ObservableViewModel viewModel;

    /**
     * Registers storeParam on the fragment's AppDialog view model, then posts null so the observer
     * fires.
     */
    public static void observe(Fragment fragment, Observer<Object> storeParam) {
        if (fragment == null)
            return;
        ObservableViewModel target = (AppDialog) new ViewModelProvider(fragment).get(AppDialog.class);
        target.observe(fragment, storeParam);
        target.postValue(null);
    }

    public final void dismissOnResult(Object obj) {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        if (this.viewModel != null)
            this.viewModel.postValue(null);
        else
            super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        viewModel = new ViewModelProvider(this).get(ObservableViewModel.class);
        viewModel.observe(this, new CallbackDispatcher(this, 1));
        if (savedInstance != null)
            this.dismiss();
    }
}
