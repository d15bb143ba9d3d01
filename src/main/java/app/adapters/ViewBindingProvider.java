/*
 * Serves two unrelated roles through five generic fields. As a view binding, it holds a title
 * bar's root, back, back icon and title views. As a Provider, its get builds a CursorHelper by
 * calling get on four of the fields as providers and passing the fifth through. The field names
 * fit only the binding role. Which role an instance can play depends on what the constructor
 * received, and calling the other role's method fails with a ClassCastException.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;

import util.ViewFinder;
import androidx.viewbinding.ViewBinding;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/**
 * Binding for a title bar layout; also used as a provider that builds a {@link CursorHelper} from its suppliers.
 */
public final class ViewBindingProvider implements Provider, ViewBinding {
    public final Object backIconView;
    public final Object backView;
    public final Object contentLayout;
    public final Object rootLayout;
    public final Object titleView;

    public ViewBindingProvider(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.rootLayout = first;
        this.backView = second;
        this.backIconView = third;
        this.contentLayout = fourth;
        this.titleView = fifth;
    }

    /**
     * Looks up back, back_icon and title in that order and stops at the first one missing, leaving
     * viewId naming that view for the exception. The root is passed twice, as both the root and
     * the content layout.
     */
    public static ViewBindingProvider bind(View view) {
        int viewId = R.id.back;
        ImageView backImage = (ImageView) ViewFinder.findChildViewById(viewId, view);
        if (backImage != null) {
            viewId = R.id.back_icon;
            ImageView backIconImage = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (backIconImage != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                viewId = R.id.title;
                TextView titleText = (TextView) ViewFinder.findChildViewById(viewId, view);
                if (titleText != null) {
                    return new ViewBindingProvider(root, backImage, backIconImage, root, titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final Object get() {
        // Four suppliers are resolved here, in the order two Clocks, the config, then the
        // database; the fifth is passed to CursorHelper as an unresolved Provider.
        return new CursorHelper((Clock) ((Provider) this.rootLayout).get(), (Clock) ((Provider) this.backView).get(), (BaseEventStoreConfig) ((Provider) this.backIconView).get(), (EventStoreDatabase) ((Provider) this.contentLayout).get(), (Provider) this.titleView);
    }

    @Override
    public final View getRoot() {
        return (ConstraintLayout) this.rootLayout;
    }
}
