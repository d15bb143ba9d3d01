/*
 * Click handler for rows of several adapters, keyed by type. Type 0 moves the single highlight in
 * the gift-bag list, 1 toggles audio playback in the chat list, and 2 opens an administrator chat
 * or loads chat rules. Type 3 shows earn tips in the cost detail list, and any other type moves
 * the selection in the recharge list. The stored position is the row index from bind time and is
 * used to index the adapter's items.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ValidityInfo;
import app.ui.adapter.CostDetailAdapter;
import app.ui.adapter.RepayRechargeAdapter;
import app.recharge.GoldOption;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import app.user.info.UserUtils;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final RecyclerView.Adapter adapter;
    public final int type;

    public ItemClickListener(RecyclerView.Adapter adapter, int index, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        int type = this.type;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        // type must match the adapter class cast in its case, or the cast throws
        // ClassCastException.
        switch (type) {
            case 0: {
                GiftBagAdapter giftAdapter = (GiftBagAdapter) adapter;
                int index = -1;
                int i = 0;
                List<ValidityInfo> list;
                // Finds the last flagged item
                while (true) {
                    list = giftAdapter.items;
                    if (i >= list.size()) {
                        break;
                    }
                    if (list.get(i).expired) {
                        index = i;
                    }
                    i++;
                }
                // Tapping the highlighted row changes nothing. Otherwise the old flag is cleared,
                // the tapped row is flagged, and both rows are notified so they rebind; with row 2
                // flagged and a tap on row 5, rows 2 and 5 redraw. If several rows were flagged,
                // only the last one is cleared.
                if (index != position) {
                    if (index != -1) {
                        list.get(index).expired = false;
                        giftAdapter.notifyItemChanged(index);
                    }
                    list.get(position).expired = true;
                    giftAdapter.notifyItemChanged(position);
                }
                return;
            }
            case 1: {
                ChatMessageAdapter chatAdapter = (ChatMessageAdapter) adapter;
                // Tapping a row other than the one playing stops the current audio before starting
                // this row's audio, so only one plays at a time. Tapping the playing row only
                // stops it.
                if (chatAdapter.playingPosition != position) {
                    chatAdapter.stopAudio();
                    chatAdapter.playAudio(position);
                    return;
                } else {
                    chatAdapter.stopAudio();
                    return;
                }
            }
            case 2: {
                MessageListAdapter2 listAdapter = (MessageListAdapter2) adapter;
                MessageListItem item = listAdapter.items.get(position);
                AppCompatActivity activity = listAdapter.activity;
                if (item.role.equals("administrator")) {
                    IMTargetData imTargetData = new IMTargetData();
                    // The target fields are filled from the item as written: userId from role,
                    // name from avatarUrl and avatar from remark. The target is stored on the User
                    // singleton before IMChatActivity starts, so the activity can read it there.
                    imTargetData.userId = item.role;
                    imTargetData.name = item.avatarUrl;
                    imTargetData.avatar = item.remark;
                    imTargetData.messageItem = item;
                    User.getInstance().imTarget = imTargetData;
                    Intent intent = new Intent(activity, IMChatActivity.class);
                    activity.startActivity(intent);
                    return;
                } else {
                    // Hidden items also notify the listener, if one is set. After that, the chat
                    // rules load for every non-administrator item with a count of 0.
                    if (item.hidden) {
                        MessageListAdapter2.MessageActionListener onclick = listAdapter.listener;
                        if (onclick != null) {
                            onclick.onItemTertiaryAction(item, position);
                        }
                    }
                    UserUtils.loadChatRules(activity, item.role, 0);
                    return;
                }
            }
            case 3: {
                ((CostDetailAdapter) adapter).showEarnTips(position);
                return;
            }
            default: {
                RepayRechargeAdapter rechargeAdapter = (RepayRechargeAdapter) adapter;
                int i = 0;
                List<GoldOption> list;
                // Finds the first selected option
                while (true) {
                    list = rechargeAdapter.items;
                    if (i >= list.size()) {
                        // -1 marks that no option is selected.
                        i = -1;
                        break;
                    }
                    if (list.get(i).selected) {
                        break;
                    }
                    i++;
                }
                // Works like case 0 but with the first selected option. Tapping the selected
                // option does nothing; otherwise that option is unselected, the tapped option is
                // selected, and both rows are notified.
                if (i != position) {
                    if (i != -1) {
                        list.get(i).selected = false;
                        rechargeAdapter.notifyItemChanged(i);
                    }
                    list.get(position).selected = true;
                    rechargeAdapter.notifyItemChanged(position);
                }
            }
        }
    }
}
