package app.message;

import android.view.View;
import android.widget.PopupWindow;

import app.profile.model.FilterCondition;
import app.ui.adapter.RepayListAdapter;
import app.chat.ChatMessageAdapter;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.videos.model.VideosData;
import chat.EasyHelloGuide;
import chat.GiftSender;
import app.permission.dialog.NewMessagePopup;
import app.ui2.UiHelper;
import app.user.adapter.UserRelationAdapter;
import app.user.adapter.VisitListAdapter;
import app.entity.RepayItem;
import user.report.ui2.ReportListAdapter;
import app.user.info.CallHelper;
import app.user.info.UserUtils;
import app.video.ListStatusListener;
import app.video.PagerStatusListener;
import app.video.VideoCarouselAdapter;
import app.video.VideoPageAdapter;
import app.video.VideoPagerAdapter;

import java.util.ArrayList;

import user.report.adapter.ReportHistoryAdapter;
import user.report.model.ReportInfo;

/**
 * One click handler shared by many views. The kind picks the action and fixes the runtime types of
 * target and data, so a wrong pairing fails with ClassCastException only when the view is clicked.
 */
public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public TaggedClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 0 to 11 falls into the default branch, which expects a
        // HistoryViewHolder target and an ArrayList of strings.
        switch (this.kind) {
            case 0: {
                IMChatActivity activity = (IMChatActivity) this.target;
                String text = (String) this.data;
                activity.sendText(text, true);
                break;
            }
            case 1: {
                User user = (User) this.target;
                ChatMessageAdapter.MessageViewHolder holder = (ChatMessageAdapter.MessageViewHolder) this.data;
                user.isFirstLaunch = true;
                // The flag is set on the user object first, then the tip in this
                // holder is hidden.
                holder.tipCard.setVisibility(View.GONE);
                break;
            }
            case 2: {
                View view2 = (View) this.target;
                EasyHelloGuide.GuideDismissListener listener = (EasyHelloGuide.GuideDismissListener) this.data;
                view2.setVisibility(View.GONE);
                // A static flag records that the guide was shown. The listener may be null, so it
                // is checked before the callback.
                EasyHelloGuide.shownDestinyGuide = true;
                if (listener != null) {
                    listener.onDismiss();
                }
                break;
            }
            case 3: {
                NewMessagePopup.slideUpAndDismiss((View) this.target, (PopupWindow) this.data);
                break;
            }
            case 4:
                UserUtils.loadChatRules((androidx.appcompat.app.AppCompatActivity) this.target, (String) this.data, 0);
                break;
            case 5: {
                UserRelationAdapter adapter = (UserRelationAdapter) this.target;
                FilterCondition relationDataBean = (FilterCondition) this.data;
                UserUtils.loadUserData(0, adapter.activity, relationDataBean.name, false);
                break;
            }
            case 6: {
                VisitListAdapter visitListAdapter = (VisitListAdapter) this.target;
                FilterCondition visitDataBean = (FilterCondition) this.data;
                UserUtils.loadUserData(0, visitListAdapter.activity, visitDataBean.name, false);
                break;
            }
            case 7: {
                RepayItem repayItem = (RepayItem) this.target;
                RepayListAdapter.RepayViewHolder repayViewHolder = (RepayListAdapter.RepayViewHolder) this.data;
                // The expanded state lives on the item rather than the holder, and visibility is
                // derived from it.
                boolean z = !repayItem.expanded;
                repayItem.expanded = z;
                repayViewHolder.extraGroup.setVisibility(z ? View.VISIBLE : View.GONE);
                break;
            }
            case 8: {
                VideoCarouselAdapter videoCarouselAdapter = (VideoCarouselAdapter) this.target;
                VideosData videosData = (VideosData) this.data;
                // The activity is passed as both of the first two arguments, while the pager
                // variant passes its context and its activity.
                GiftSender.fetchImGiftList(videoCarouselAdapter.activity, videoCarouselAdapter.activity, new ListStatusListener(videoCarouselAdapter), videosData.title, videosData.nickname);
                break;
            }
            case 9: {
                VideoPageAdapter videoPageAdapter = (VideoPageAdapter) this.target;
                VideosData videosData2 = (VideosData) this.data;
                CallHelper.startChat(videoPageAdapter.activity, videoPageAdapter.context, videosData2.title, 2, true, 1, null);
                break;
            }
            case 10: {
                VideoPagerAdapter videoPagerAdapter = (VideoPagerAdapter) this.target;
                VideosData videosData3 = (VideosData) this.data;
                GiftSender.fetchImGiftList(videoPagerAdapter.context, videoPagerAdapter.activity, new PagerStatusListener(videoPagerAdapter), videosData3.title, videosData3.nickname);
                break;
            }
            case 11: {
                ReportListAdapter.ReportItemHolder itemHolder = (ReportListAdapter.ReportItemHolder) this.target;
                ReportInfo reportInfo = (ReportInfo) this.data;
                UiHelper.openPhotoPreview(itemHolder.itemView.getContext(), reportInfo.images, 2);
                break;
            }
            default:
                ReportHistoryAdapter.HistoryHolder historyHolder = (ReportHistoryAdapter.HistoryHolder) this.target;
                ArrayList<String> arrayList = (ArrayList) this.data;
                UiHelper.openPhotoPreview(historyHolder.itemView.getContext(), arrayList, 0);
                break;
        }
    }
}
