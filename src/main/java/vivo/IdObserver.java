/*
 * A content observer that, on any change notice, reads the identifier of its type again through
 * VivoIdManager.query.
 */
package vivo;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Reads the id of its type again when Vivo's id provider says it changed.
 */
public final class IdObserver extends ContentObserver {
    public final int type;

    public IdObserver(Handler handler, int type) {
        super(handler);
        this.type = type;
    }

    @Override
    public void onChange(boolean selfChange) {
        VivoIdManager.query(type, null);
    }
}
