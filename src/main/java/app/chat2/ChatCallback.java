/*
 * One callback class whose behavior is chosen by the type code given at construction, serving both
 * as a download result handler and as a database step. onResult4 acts on the result string for
 * types 4, 5, 6 and 8 and ignores the rest, while apply runs a join query for type 1 and otherwise
 * reports whether a cursor has rows. Callers must pass the object kind that the chosen type
 * expects, or the cast fails.
 */
package app.chat2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.fragment.app.m_2;

import app.adapters.CursorHelper;
import app.adapters.MultiCallback;
import app.call2.Downloader;
import util.EventBusHelper;
import app.model.TagState;
import app.schedule.CursorMapper;
import app.user.info.UserUtils;
import app.withdraw.RepayDialogFragment;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.tool.model.MessageMatchData;

import java.util.List;

import org.json.JSONObject;

public final class ChatCallback implements CursorHelper.EventDaoListener, Downloader.ResultCallback {
    /**
     * Fixed at construction; both methods switch on it, so one instance works in only one mode.
     */
    public final int type;

    public ChatCallback(int i) {
        this.type = i;
    }

    @Override // app.call2.Downloader.ResultCallback
    public final void onResult4(String str) {
        switch (type) {
            case 3:
                return;
            case 4:
                // Only the exact string "true" passes the fixed text to m_2.D; null or any other
                // text does nothing.
                if ("true".equals(str)) {
                    m_2.D("已重新推荐");
                    return;
                }
                return;
            case 5:
                TagState tagState = new TagState("stealth");
                // Any result other than exactly "true", including null, posts the tag as not
                // visible.
                tagState.visible = "true".equals(str);
                EventBusHelper.post(tagState);
                return;
            case 6:
                try {
                    // Bad JSON or a missing login_after_minute key is swallowed by the catch; if
                    // it fails before bonus is set, matchData is left untouched.
                    JSONObject json = new JSONObject(str);
                    MessageMatchData matchData = User.getInstance().matchData;
                    int minutes = json.getInt("login_after_minute");
                    matchData.bonus = minutes;
                    if (minutes > 0) {
                        matchData.cursor = 0;
                        // Minutes become seconds, e.g. 5 gives 300; a zero or negative value only
                        // sets bonus and leaves cursor, weight and isVip as they were.
                        matchData.weight = minutes * 60;
                        matchData.isVip = true;
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 7:
                return;
            case 8:
                int repayState = RepayDialogFragment.DEFAULT_VALUE;
                // A null or empty result ends here; any other text passes the fixed text to m_2.D
                // and reloads finance data.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                m_2.D("还款成功");
                UserUtils.loadFinance(new MultiCallback(4));
                return;
            default:
                return;
        }
    }

    @Override // app.adapters.CursorHelper.EventDaoListener
    public final Object apply(Object obj) {
        switch (this.type) {
            case 1:
                // Expects a SQLiteDatabase; DISTINCT keeps each transport context once even when
                // several events reference it.
                return (List) CursorHelper.mapCursor(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CursorMapper(0));
            default:
                // Every other type expects a Cursor and returns a boxed Boolean, true when the
                // cursor holds at least one row.
                return ((Cursor) obj).getCount() > 0;
        }
    }
}
