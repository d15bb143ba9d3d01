/*
 * Base fragment that inflates its layout through createBinding, keeps the binding only while the
 * view exists, and wires up optional back and title views. After the view is created it calls
 * bindViews, loadData and initListeners in that order, so loadData already sees the bound views
 * and the title.
 */
package app.base2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.R;

/**
 * Base of the fragments built on a ViewBinding. A view with id back goes back (DialogClickDispatcher
 * action 0), a view with id title shows getTitle(); either may be missing from the layout.
 */
public abstract class BindingFragment<VB extends ViewBinding> extends ObserverFragment {
    public static final int DEFAULT_MODE = 0;

    public VB binding;
    public View navigationBar;
    public View statusBar;
    public TextView titleView;

    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    public String getTitle() {
        return "";
    }

    public void bindViews(View view) {
        navigationBar = view.findViewById(R.id.navigation);
        statusBar = view.findViewById(R.id.status_bar);
        View back = view.findViewById(R.id.back);
        if (back != null) {
            // Wired only when the layout has a back view; the listener gets this fragment and
            // action 0.
            back.setOnClickListener(new DialogClickDispatcher(this, 0));
        }
        titleView = view.findViewById(R.id.title);
        if (titleView != null) {
            // Fake bold thickens the text through its paint without needing a bold font.
            titleView.getPaint().setFakeBoldText(true);
            titleView.setText(getTitle());
        }
    }

    /**
     * Shows the text in the title view, when the layout has one.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            // Before bindViews runs, or in a layout without a title view, the text is silently
            // dropped.
            titleView.setText(title);
        }
    }

    public void loadData() {
    }

    public void initListeners() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        // The binding's root becomes the fragment's view, so createBinding must not return null.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadData();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the old views be freed; code that runs after this must check
        // binding for null, as onListLoaded in BaseListFragment does.
        binding = null;
    }
}
