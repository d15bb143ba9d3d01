/*
 * Routes a row click to one of several behaviours, chosen by the action code given at
 * construction, and casts the target to the adapter that code expects. The codes cover: confirming
 * a greeting delete, single selection in a gift list, toggling audio playback in chat, three
 * preview or tip actions handed to their adapters, and, for any other code, showing the rejection
 * reason of a withdraw record. Each action reads the position captured at bind time.
 */
package app.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.SecondConfirmDialog;
import app.data.ValidityInfo;
import app.moment.ui.PhotoMediaAdapter;
import app.profile.ui.UserDetailFragment;
import app.entity.WithdrawDetailItem;
import app.ui.adapter.CostDetailAdapter;
import app.ui.adapter.WithdrawDetailAdapter;

import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * 执行操作类型
     * 0-确认删除招呼语
     * 1-单选礼物
     * 2-播放或停止音频
     * 3~5-交给对应适配器处理
     * 其他-提现记录：被拒绝的理由提醒
     */
    public final int action;

    public final RecyclerView.Adapter target;

    public final int position;

    /**
     * The arguments come in the order adapter, index, action code. All three stay fixed for the
     * life of the listener.
     */
    public ClickDispatcher(RecyclerView.Adapter adapter, int index, int action) {
        this.action = action;
        this.target = adapter;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {
        final int index = position;
        switch (action) {
            case 0: {
                final GreetEditAdapter adapter = (GreetEditAdapter) target;
                SecondConfirmDialog dialog = new SecondConfirmDialog();
                // The delete itself is left to TopicDeleteCallback, which holds the adapter and
                // index. Nothing is removed before the user answers the dialog.
                dialog.callback = new TopicDeleteCallback(adapter, index);
                dialog.showNow(adapter.activity.getSupportFragmentManager(), "before_greet_del");
                dialog.setTitleText("\u662f\u5426\u786e\u5b9a\u5220\u9664\u6b64\u6761\u62db\u547c\u8bed\uff1f");
                dialog.setLeftRightText("\u53d6\u6d88", "\u786e\u5b9a");
                break;
            }
            case 1: {
                final GiftListAdapter adapter = (GiftListAdapter) target;
                // The expired flag serves as the selection mark here. The loop has no break, so
                // preIndex ends at the last flagged item. For example, with flags at 1 and 4,
                // preIndex is 4 and only item 4 is cleared.
                int preIndex = -1;
                List<ValidityInfo> items = adapter.items;
                for (int i = 0, l = items.size(); i < l; i++) {
                    if (items.get(i).expired) {
                        preIndex = i;
                    }
                }
                // Clicking the item that is already marked does nothing.
                if (preIndex != index) {
                    if (preIndex != -1) {
                        items.get(preIndex).expired = false;
                        adapter.notifyItemChanged(preIndex);
                    }
                    items.get(index).expired = true;
                    adapter.notifyItemChanged(index);
                }
                break;
            }
            case 2: {
                final ChatMessageAdapter adapter = (ChatMessageAdapter) target;
                // Clicking a different row stops the current audio before playing the new one.
                // Clicking the row that is playing only stops it.
                if (adapter.playingPosition != index) {
                    adapter.stopAudio();
                    adapter.playAudio(index);
                } else {
                    adapter.stopAudio();
                }
                break;
            }
            case 3: {
                ((PhotoMediaAdapter) target).openPreview(index);
                break;
            }
            case 4: {
                final UserDetailFragment.BannerPhotoAdapter adapter = (UserDetailFragment.BannerPhotoAdapter) target;
                UserDetailFragment.BannerPhotoAdapter.openPhotoPreview(adapter, index);
                break;
            }
            case 5: {
                final CostDetailAdapter adapter = (CostDetailAdapter) target;
                adapter.showEarnTips(index);
                break;
            }
            default: {
                final WithdrawDetailAdapter adapter = (WithdrawDetailAdapter) target;
                final WithdrawDetailItem item = adapter.items.get(index);
                // A dialog appears only for records with status 3 whose doubt text is non-null and
                // non-empty. Clicks on any other record do nothing.
                if (item.status == 3) {
                    final String message = item.doubt;
                    if (message != null && message.length() > 0) {
                        SecondConfirmDialog dialog = new SecondConfirmDialog();
                        // The dialog runs in mode 2 with no callback set, and its title is set to
                        // the reason after showNow.
                        dialog.mode = 2;
                        dialog.showNow(adapter.fragmentActivity.getSupportFragmentManager(), "denied_reason");
                        dialog.setTitleText(item.doubt);
                    }
                }
                break;
            }
        }
    }
}
