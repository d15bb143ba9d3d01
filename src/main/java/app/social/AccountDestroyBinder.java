/*
 * Inflates the fragment_im_account_destroy layout and wraps it in a ToolbarView. It looks up
 * content, icon, navigation and title in that order, each lookup nested inside the previous one's
 * success, and throws as soon as one of them is missing.
 */
package app.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;

import app.adapters.ViewBindingProvider;
import app.base2.BindingFragment;
import app.ui.binding.ToolbarView;
import util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public class AccountDestroyBinder extends BindingFragment {

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.fragment_im_account_destroy, container, false);
        // viewId always holds the id currently being looked up, so the exception names the first
        // missing view. For example, if content and icon are found but navigation is not, the
        // message reports R.id.navigation.
        int viewId = R.id.content;
        TextView content  = (TextView) ViewFinder.findChildViewById(R.id.content, layout);
        ViewBindingProvider layout_my_level = null;
        if (content != null) {
            viewId = R.id.icon;
            ImageView icon  = (ImageView) ViewFinder.findChildViewById(R.id.icon, layout);
            if (icon != null) {
                viewId = R.id.navigation;
                View nav = ViewFinder.findChildViewById(R.id.navigation, layout);
                if (nav != null) {
                    // The navigation child is wrapped through ViewBindingProvider.bind before
                    // title is checked, so a missing title still leaves layout_my_level set, but
                    // it is discarded by the throw.
                    layout_my_level = ViewBindingProvider.bind(nav);
                    viewId = R.id.title;
                    TextView title  = (TextView) ViewFinder.findChildViewById(R.id.title, layout);
                    if (title != null) {
                        // The cast requires the inflated root to be a ConstraintLayout, otherwise
                        // a ClassCastException is thrown here instead of the missing-view error.
                        ToolbarView binding = new ToolbarView((ConstraintLayout) layout, content, icon, layout_my_level, title, 1);
                        return binding;

                    }
                }


            }
        }
        // Reached only when one of the four lookups returned null.
        String missingId = layout.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
