/*
 * Turns the greet result code into row state: it always frees the adapter for the next greet, then
 * updates the row or offers the greeting-text dialog.
 */
package app.poke;

import app.online.UserListAdapter;
import app.online.ViewUpdater;
import app.ui.GreetHelper;
import wd.UserState;

/**
 * Result of a female user's poke greet from a user row: 1 marks the row greeted (the say-to-go
 * animation plays once), 10 means no greeting text is set yet, which offers to set one.
 */
public final class PokeGreetCallback implements GreetHelper.CodeCallback {
    public final int position;
    public final UserListAdapter adapter;
    public final UserState state;

    public PokeGreetCallback(int position, UserListAdapter adapter, UserState state) {
        this.position = position;
        this.adapter = adapter;
        this.state = state;
    }

    @Override
    public final void onCode(int code) {
        // Set by the click that sent the greet; the next row may greet now.
        adapter.isLoading = false;
        if (code == 1) {
            // ViewUpdater kind 0 runs on the UI thread to mark this state's row greeted.
            adapter.activity.runOnUiThread(new ViewUpdater(adapter, state, position, 0));
        } else if (code == 10) {
            // The dialog's answer is ignored; any code other than 1 or 10 only clears the loading
            // flag.
            GreetHelper.showNotCompleteDialog(adapter.activity, ignored -> {
            });
        }
    }
}
