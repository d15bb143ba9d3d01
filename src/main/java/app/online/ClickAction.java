/*
 * Dispatches a tap to one of eleven actions chosen by kind. The object in target and the payload
 * are cast to types fixed by that kind. target is an adapter, activity or view holder, and payload
 * is usually the tapped row's model. Most actions leave this screen: they open a user page or chat
 * rules, show a banner, start a dial check, wait to launch a repay dialog, or open a photo preview
 * of report images.
 */
package app.online;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.DismissDialogFragment;
import app.chat.BannerAdapter2;
import app.chat3.ReferenceGate;
import app.image.ImageHelper;
import app.moment.ui.MomentAdapter;
import app.permission.dialog.PermissionHelper;
import app.entity.RepayItem;
import user.report.model.ReportItem;
import app.task5.DataCallback;
import app.ui.adapter.RepayListAdapter;
import app.ui2.UiHelper;
import app.user.info.CallHelper;
import app.user.info.UserUtils;
import wd.UserState;
import app.video.VideoCarouselAdapter;
import app.video.VideoPageAdapter;
import app.video.VideoPagerAdapter;
import app.withdraw.RepayDialogFragment;
import app.withdraw.RepayDialogLauncher;

import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserBannerData;
import com.belneza.sunshine.videos.model.VideosData;

import user.report.adapter.ReportHistoryAdapter;
import user.report.model.ReportInfo;
import user.report.ui2.ReportListAdapter;

/**
 * Click listener shared by several screens; {@code kind} selects the action.
 */
public final class ClickAction implements View.OnClickListener {

    /**
     * A value of 10, or any value outside 0 to 9, takes the default report-history branch.
     */
    public final int kind;
    /**
     * An adapter for most kinds, an activity for kinds 3 and 4, and a view holder for kind 9 and
     * the default; any other object throws ClassCastException on the tap.
     */
    public final Object target;
    /**
     * For kind 3 this is a user id string and for kind 4 a Context; otherwise it is the row's
     * model object.
     */
    public final Object payload;

    public ClickAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        Object item = this.payload;
        switch (kind) {
            case 0:
                UserListAdapter adapter = (UserListAdapter) target;
                UserState state = (UserState) item;
                // The user page opens only when acquire returns true; otherwise the tap is dropped
                // without feedback.
                if (ReferenceGate.getInstance().acquire()) {
                    UserUtils.loadUserData(0, adapter.activity, state.text, false);
                }
                break;
            case 1:
                BannerAdapter2 bannerAdapter = (BannerAdapter2) target;
                UserBannerData bannerData = (UserBannerData) item;
                AppCompatActivity bannerActivity = bannerAdapter.owner.activity;
                ImageHelper.openBanner(bannerActivity, bannerActivity, bannerData);
                break;
            case 2:
                MomentAdapter momentAdapter = (MomentAdapter) target;
                MomentData momentData = (MomentData) item;
                // Unlike kinds 0 and 3, which pass false, this passes the moment's own pinned flag
                // as the last argument.
                boolean pinned = momentData.pinned;
                String userId = momentData.userId;
                UserUtils.loadUserData(0, momentAdapter.activity, userId, pinned);
                break;
            case 3:
                UserUtils.loadUserData(0, (AppCompatActivity) target, (String) item, false);
                break;
            case 4:
                UserEditActivity userEditActivity = (UserEditActivity) target;
                Context context = (Context) item;
                // The location result is handled by DataCallback variant 6, which is given both
                // the activity and the context from payload.
                PermissionHelper.requestLocation(userEditActivity, new DataCallback(6, userEditActivity, context));
                break;
            case 5:
                RepayListAdapter repayListAdapter = (RepayListAdapter) target;
                RepayItem repayItem = (RepayItem) item;
                String repayId = repayItem.repayId;
                double debtMoney = repayItem.debtMoney;
                int defaultValue = RepayDialogFragment.DEFAULT_VALUE;
                Fragment fragment = repayListAdapter.fragment;
                // The repay dialog is not built here: a RepayDialogLauncher carrying the fragment,
                // repay id and debt amount goes to DismissDialogFragment.observe for that
                // fragment.
                DismissDialogFragment.observe(fragment, new RepayDialogLauncher(fragment, repayId, debtMoney));
                break;
            case 6:
                VideoCarouselAdapter videoCarouselAdapter = (VideoCarouselAdapter) target;
                VideosData carouselVideo = (VideosData) item;
                AppCompatActivity carouselActivity = videoCarouselAdapter.activity;
                // Kinds 6 and 8 pass the same trailing arguments (2, true, 1, null) and the video
                // title as the third argument. This carousel passes its activity twice, while the
                // pager passes its activity and its context.
                CallHelper.checkDialCooldown(carouselActivity, carouselActivity, carouselVideo.title, 2, true, 1, null);
                break;
            case 7:
                VideoPageAdapter videoPageAdapter = (VideoPageAdapter) target;
                VideosData pageVideo = (VideosData) item;
                String title = pageVideo.title;
                // Unlike kinds 6 and 8, this video tap does not dial; it calls loadChatRules with
                // the title and 0, as AdapterClickListener does for a selected user.
                UserUtils.loadChatRules(videoPageAdapter.activity, title, 0);
                break;
            case 8:
                VideoPagerAdapter videoPagerAdapter = (VideoPagerAdapter) target;
                VideosData pagerVideo = (VideosData) item;
                CallHelper.checkDialCooldown(videoPagerAdapter.activity, videoPagerAdapter.context, pagerVideo.title, 2, true, 1, null);
                break;
            case 9:
                // Only itemView is used, but the cast still requires this exact holder class.
                RecyclerView.ViewHolder reportHolder = (ReportListAdapter.ReportItemHolder) target;
                ReportInfo reportInfo = (ReportInfo) item;
                // This branch and the default one differ only in the source of the images and in
                // the last argument, 1 here and 2 for the history list.
                UiHelper.openPhotoPreview(reportHolder.itemView.getContext(), reportInfo.images, 1);
                break;
            default:
                RecyclerView.ViewHolder historyHolder = (ReportHistoryAdapter.HistoryHolder) target;
                ReportItem reportItem = (ReportItem) item;
                UiHelper.openPhotoPreview(historyHolder.itemView.getContext(), reportItem.images, 2);
                break;
        }
    }
}
