/*
 * Handles only the search action and returns false for any other action, so the editor's default
 * handling runs for those.
 */
package listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belneza.sunshine.destiny.search.UserSearchActivity;

/**
 * The keyboard's search key searches the typed text and keeps it in the history.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final UserSearchActivity activity;

    public SearchEditorActionListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String keyword = view.getText().toString();
        // Empty text still consumes the key by returning true but starts no search; true marks a
        // typed search, where a history click passes false.
        if (keyword.length() > 0) {
            activity.search(keyword, true);
        }
        return true;
    }
}
