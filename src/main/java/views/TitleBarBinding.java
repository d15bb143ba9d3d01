/*
 * Binds the title bar's views by id under a given root: bind looks up the back view and then the
 * title TextView. Only when both exist does it build a binding that hands them out as fields, with
 * getRoot returning the root; otherwise it throws a NullPointerException naming the missing id.
 */
package views;

import android.view.View;
import android.widget.TextView;

import com.belneza.sunshine.R;

import androidx.viewbinding.ViewBinding;
import util.ViewFinder;

/**
 * The included title bar: a back button and a title.
 */
public final class TitleBarBinding implements ViewBinding {
    public final View rootView;
    public final View back;
    public final TextView title;

    public TitleBarBinding(View rootView, View back, TextView title) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static TitleBarBinding bind(View rootView) {
        // missingId is moved forward before each lookup, so the message names the first id not
        // found; with back present and title absent it reports R.id.title.
        int missingId = R.id.back;
        View back = ViewFinder.findChildViewById(R.id.back, rootView);
        if (back != null) {
            missingId = R.id.title;
            TextView title = (TextView) ViewFinder.findChildViewById(R.id.title, rootView);
            if (title != null) {
                return new TitleBarBinding(rootView, back, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
