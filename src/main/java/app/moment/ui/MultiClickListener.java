/*
 * Routes clicks for four unrelated screens through one listener class: gift sending on a moment
 * row, opening a chat from a message list entry, a banner slot that does nothing, and cancelling a
 * report. The type picks the branch and decides how the untyped first and second fields must be
 * cast, so the constructor caller has to pair them correctly.
 */
package app.moment.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.CallbackDispatcher2;
import app.chat3.ReferenceGate;
import app.dialog3.SecondConfirmDialog;
import app.user.info.UserUtils;

import chat.GiftSender;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.model.MomentData;
import com.youth.banner.adapter.BannerAdapter;

import user.report.model.ReportInfo;
import user.report.ui2.ReportListAdapter;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * 0 means MomentAdapter and MomentData, 1 means MessageListItem and an activity, 2 does
     * nothing, and any other value means a report holder and ReportInfo.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public MultiClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                MomentAdapter adapter = (MomentAdapter) this.first;
                MomentData post = (MomentData) this.second;
                // Pinned posts are refused with a message instead of loading the gift list.
                if (post.pinned) {
                    m_2.E(adapter.context, "无法给自己送礼");
                } else {
                    String userId = post.userId;
                    String nickname = post.userName;
                    // A CallbackDispatcher2 of kind 16 bound to the adapter receives the gift
                    // list, and userId and userName identify the recipient.
                    CallbackDispatcher2 listener = new CallbackDispatcher2(adapter, 16);
                    GiftSender.fetchImGiftList(adapter.context, adapter.activity, listener, userId, nickname);
                }
                break;
            case 1:
                MessageListItem message = (MessageListItem) this.first;
                AppCompatActivity act = (AppCompatActivity) this.second;
                // The Intent carries no extras, so the chat target is stored on the User singleton
                // before IMChatActivity starts.
                if (message.isAdministrator()) {
                    IMTargetData im = new IMTargetData();
                    im.userId = message.role;
                    im.name = message.avatarUrl;
                    im.avatar = message.remark;
                    im.messageItem = message;
                    User.getInstance().imTarget = im;
                    act.startActivity(new Intent(act, IMChatActivity.class));
                } else {
                    // Other senders go through UserUtils.loadChatRules with the role value and
                    // mode 0.
                    UserUtils.loadChatRules(act, message.role, 0);
                }
                break;
            case 2:
                // BannerAdapter item click: the served Banner library keeps this listener inside BannerAdapter.
                break;
            default:
                ReportListAdapter.ReportItemHolder report = (ReportListAdapter.ReportItemHolder) this.first;
                ReportInfo item = (ReportInfo) this.second;
                // The dialog only opens when ReferenceGate.acquire returns true; otherwise the
                // click is dropped.
                if (ReferenceGate.getInstance().acquire()) {
                    SecondConfirmDialog dialog = new SecondConfirmDialog();
                    // DeleteReportCallback receives the dialog's buttons for this holder and
                    // report.
                    dialog.callback = new ReportListAdapter.DeleteReportCallback(report, item);
                    // The host comes from the holder's itemView context, which must be a
                    // FragmentActivity. showNow runs before the texts are set, so that leftText
                    // and rightText exist.
                    dialog.showNow(((FragmentActivity) report.itemView.getContext()).getSupportFragmentManager(), null);
                    dialog.leftText.setText(R.string.l_confirm);
                    dialog.rightText.setText(R.string.l_cancel);
                    dialog.setTitleText(report.itemView.getResources().getString(R.string.my_report_cancel_second));
                }
                break;
        }
    }
}
