/*
 * Keeps an integer type fixed at construction. onClick switches on it, and every case (0, 1 or any
 * other value) ends without touching the view.
 */
package app.moment.ui;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public final int type;

    public IndexedClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                break;
            case 1: {
                break;
            }
            default: {
                return;
            }
        }
    }
}
