/*
 * Finds a view by id under a root, cast to the caller's type, and returns null for a null root.
 */
package util;

import android.view.View;

/**
 * Looks up the views that a binding needs under its root.
 */
public class ViewFinder {

    /**
     * Returns the view with the given id under root, or null when root has none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        if (root == null) {
            return null;
        }
        // The cast is unchecked, so a wrong expected type fails where the result is used, not
        // here.
        return (T) root.findViewById(id);
    }
}
