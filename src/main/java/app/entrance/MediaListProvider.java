/*
 * Supplies option lists to the user edit page from its activity. The full list is the user's
 * purposeAttributes, and a per-position list comes from getValidAttributes.
 */
package app.entrance;

import app.listener.ItemSource;
import com.belneza.sunshine.user.UserEditActivity;

import java.util.ArrayList;

// 信息编辑页：选项列表来源（默认列表 + 按位置取）。
public final class MediaListProvider implements ItemSource {

    public final UserEditActivity activity;

    public MediaListProvider(UserEditActivity activity) { this.activity = activity; }

    @Override
    public ArrayList getItems() {

        return activity.user.purposeAttributes;
    }

    @Override
    public ArrayList getItem(int position) {

        return activity.getValidAttributes(position);
    }

    /**
     * refresh and clear do nothing, so every read goes straight to the activity's current data.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void clear() {

    }
}
