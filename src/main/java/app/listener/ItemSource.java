/*
 * Exposes items as raw ArrayLists, with refresh and clear operations for implementers.
 */
package app.listener;

import java.util.ArrayList;

public interface ItemSource {

    ArrayList getItems();

    ArrayList getItem(int i);

    void refresh();

    void clear();
}
