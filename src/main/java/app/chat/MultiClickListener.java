/*
 * Click handler whose type picks the action. Type 0 opens the chat for a MessageListItem, 1
 * toggles the like on a moment at the stored position, and any other type posts the sign-in
 * request for a SignWeekAdapter row. The adapter and value are cast at click time, so they must
 * match the type or a ClassCastException is thrown.
 */
package app.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.moment.ui.MomentAdapter;
import app.online.RequestCallback;
import app.reward.RewardInfo;
import app.sign.SignWeekAdapter;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.square.model.MomentData;

import java.util.List;
import java.util.TreeMap;

public final class MultiClickListener implements View.OnClickListener {
    public final int position;
    public final RecyclerView.Adapter adapter;
    public final Object value;
    public final int type;

    public MultiClickListener(RecyclerView.Adapter adapter, Object value, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.value = value;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                ((MessageListAdapter) adapter).openChat((MessageListItem) value);
                return;
            case 1:
                ((MomentAdapter) adapter).toggleLike((MomentData) value, position);
                return;
            default:
                SignWeekAdapter signAdapter = (SignWeekAdapter) adapter;
                RewardInfo item = (RewardInfo) value;
                List<String> list = SignWeekAdapter.dayTitles;
                // The TreeMap keeps parameters ordered by key, and this request carries only the
                // fixed flag. RequestCallback receives the adapter, the RewardInfo item and the
                // position to handle the reply.
                TreeMap params = new TreeMap<>();
                params.put("zing", "yes");
                Downloader.postAsync("user-signin/start-signin", params, new RequestCallback(signAdapter, item, position));
                return;
        }
    }
}
