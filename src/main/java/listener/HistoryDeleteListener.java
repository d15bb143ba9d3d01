/*
 * Removes one entry from the activity's history list, saves the list as a JSON array and redraws
 * every row. The redraw empties the container and historyItems before renderHistory fills them
 * again, then shows each new row's thumbnail and divider so the rows stay in edit mode.
 */
package listener;

import android.view.View;

import org.json.JSONArray;

import app.holder.PopupViews;
import com.belneza.sunshine.destiny.search.UserSearchActivity;

/**
 * Deletes one search history entry (shown in edit mode), saves the rest and shows them again,
 * still in edit mode.
 */
public final class HistoryDeleteListener implements View.OnClickListener {
    public final UserSearchActivity activity;
    public final PopupViews item;
    public final int index;

    public HistoryDeleteListener(UserSearchActivity activity, PopupViews item, int index) {
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // A stale index, from a row tapped after the list has shrunk, is ignored.
        if (index >= activity.history.size()) {
            return;
        }
        activity.history.remove(index);
        activity.preferences.edit().putString("USER_SEARCH_HISTORY", new JSONArray(activity.history).toString()).apply();
        // Rebuilt so every row's listener holds its new index.
        activity.historyContainer.removeAllViews();
        activity.historyItems.clear();
        activity.renderHistory();
        for (PopupViews row : activity.historyItems) {
            row.thumbnailView.setVisibility(View.VISIBLE);
            row.divider.setVisibility(View.VISIBLE);
        }
    }
}
