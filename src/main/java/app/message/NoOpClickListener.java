/*
 * Consumes clicks without any action, whatever kind it was built with.
 */
package app.message;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {
            case 0:
                // 空点击
                break;
            default:
                break;
        }
    }
}
