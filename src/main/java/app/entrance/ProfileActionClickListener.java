/*
 * Routes a click on a profile page action by the type fixed at construction: 0 opens recharge, 1
 * opens the share page, 2 opens the report history, and any other value opens the relation list on
 * its right tab. The report case reads, then clears, the unread marker held in the fragment's
 * binding. Later clicks therefore open the page at index 0 without the dot until the marker is
 * shown again.
 */
package app.entrance;

import android.os.Bundle;
import android.view.View;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import app.ui.binding.HomePageBinding;
import app.util.AppHelper;
import util.EventBusHelper;
import holder.UnreadCountEvent;
import app.message.ClearUnreadCallback;

// 个人页操作项点击监听（充值 / 分享 / 举报记录（清除未读红点）/ 关系列表）。
public final class ProfileActionClickListener implements View.OnClickListener {

    /**
     * Set once per listener and read only by the switch in onClick, so one instance always opens
     * the same destination.
     */
    public final int type;
    public final UserStandardFragment fragment;

    public ProfileActionClickListener(
            UserStandardFragment fragment,
            int type
    ) {

        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (type) {
            // Recharge is started with a null extras bundle, unlike the share and relation pages,
            // which pass a page key.
            case 0: AppHelper.startActivityWithExtras(fragment.requireContext(), com.belneza.sunshine.user.wallet.RechargeActivity.class, null); break;
            case 1: {
                Bundle b1 = new Bundle();
                b1.putString("page", "share");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b1);
                break;
            }
            case 2: {
                Bundle intentBundle = new Bundle();
                // A visible dividerSix marks unread reports. In that case the
                // page opens at index 1 with its dot shown.
                intentBundle.putInt("selectIndex", ((HomePageBinding) fragment.binding).dividerSix.getVisibility() == View.VISIBLE ? 1 : 0);
                intentBundle.putBoolean("showDot", ((HomePageBinding) fragment.binding).dividerSix.getVisibility() == View.VISIBLE);
                StaticContentActivity.startPage(fragment.getActivity(), "my_report", intentBundle);
                // Clear the marker only after launching, so the extras above still reflect it.
                // Hide it, post visible=false and zero the administrator conversation's unread
                // count.
                if (((HomePageBinding) fragment.binding).dividerSix.getVisibility() == View.VISIBLE) {
                    ((HomePageBinding) fragment.binding).dividerSix.setVisibility(View.GONE);
                    // The event carries visible=false, so the marker's off state is posted beyond
                    // this fragment through EventBusHelper.
                    UnreadCountEvent unreadEvent = new UnreadCountEvent();
                    unreadEvent.visible = false;
                    EventBusHelper.post(unreadEvent);
                    // The conversation id is built by String.format as c2c_ plus administrator,
                    // and the outcome of the call goes to ClearUnreadCallback.
                    V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(String.format("c2c_%s", "administrator"), 0L, 0L, new ClearUnreadCallback());
                }
                break;
            }
            // Any type other than 0 to 2 lands here and opens user_relation with position right;
            // the menu listener opens the same page with left.
            default: {
                Bundle b3 = new Bundle();
                b3.putString("page", "user_relation");
                b3.putString("position", "right");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, b3);
                break;
            }
        }
    }
}
