/*
 * A Fragment holding a view model, with an overridable no-op change hook.
 */
package app.base2;

import androidx.fragment.app.Fragment;

public class ObserverFragment extends Fragment {

    public ObservableViewModel viewModel;

    public void onValueChanged(Object obj) {
    }
}
