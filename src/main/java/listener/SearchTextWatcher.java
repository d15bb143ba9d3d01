/*
 * Keeps the activity's inSearch flag and its button label in step with whether the search box
 * holds any text; only afterTextChanged does anything.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.belneza.sunshine.destiny.search.UserSearchActivity;

/**
 * Typed text turns the button into "搜索" (inSearch); an empty box turns it back into "取消".
 */
public final class SearchTextWatcher implements TextWatcher {
    public final UserSearchActivity activity;

    public SearchTextWatcher(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Checked after every edit, so emptying the box by any means, even deleting the last
        // remaining character, flips the label back.
        activity.inSearch = s.length() > 0;
        activity.searchButton.setText(activity.inSearch ? "搜索" : "取消");
    }
}
