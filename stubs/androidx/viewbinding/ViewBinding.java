// Stand-in for androidx.viewbinding:viewbinding, which no reachable registry serves: its one interface.
package androidx.viewbinding;

import android.view.View;

/**
 * A class that holds the views of one inflated layout.
 */
public interface ViewBinding {
    View getRoot();
}
