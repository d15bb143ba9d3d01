/*
 * Wraps another click listener and consults the shared ReferenceGate instance on every click, so
 * the wrapped listener runs only when acquire() returns true.
 */
package app.click2;

import android.view.View;

import app.chat3.ReferenceGate;

public final class LoginGuardedClickListener implements View.OnClickListener {
    public final View.OnClickListener clickListener;

    public LoginGuardedClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(android.view.View v) {
        // Forwards the click only when the gate lets it through.
        if (ReferenceGate.getInstance().acquire()) {
            // A null wrapped listener makes the click a no-op, even when the gate opens.
            if (clickListener != null) clickListener.onClick(v);
        }
    }
}
