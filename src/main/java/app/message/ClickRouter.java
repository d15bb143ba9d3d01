/*
 * Sends a view click to one of twelve actions, picked by the type given at construction: values 0
 * to 10 each have their own branch, and any other value takes the report-history preview. Target
 * and payload are untyped, so each branch casts them to the classes it expects, and a type paired
 * with the wrong objects fails with a ClassCastException only when the click happens. Branches
 * open dialogs, activities or photo previews, hide a popup, or start gift and user lookups, and
 * each one returns without falling through.
 */
package app.message;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import chat.EasyHelloGuide;
import chat.GiftSender;
import chat.ImMessageHelper;
import app.chat.ChatMessageAdapter;
import app.chat.GreetEditAdapter;
import app.data.ChatMessageInfo;
import app.data.RecordInfo;

import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.videos.model.VideosData;

import app.ui.binding.DetailPageBinding;
import app.dialog3.SecondConfirmDialog;
import app.greet.GreetData;
import app.greet.GreetListAdapter;
import app.square.moment.MomentAdapter;
import app.permission.dialog.PopupDismisser;
import user.report.ui2.ReportListAdapter;
import user.report.model.ReportItem;
import app.ui2.UiHelper;
import app.user.info.UserUtils;
import app.video.VideoCarouselAdapter;
import app.video.VideoPageAdapter;
import app.video.VideoPagerAdapter;

import java.util.ArrayList;

import user.report.adapter.ReportHistoryAdapter;
import user.report.model.ReportInfo;

/**
 * Click listener shared by several screens; the type passed at construction selects the action.
 */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Picks the branch in onClick; values outside 0 to 10 go to the default branch.
     */
    public final int type;

    /**
     * The object the action works on, such as an activity, adapter, view or view holder; its class
     * must match the cast in the branch that type selects.
     */
    public final Object target;

    /**
     * Branch-specific data such as a record, message, popup or listener; branch 3 accepts null,
     * while most other branches read its fields directly.
     */
    public final Object payload;

    public ClickRouter(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object payload = this.payload;
        Object target = this.target;
        switch (type) {
            case 0: {
                IMChatActivity chatActivity = (IMChatActivity) target;
                Activity hostActivity = (Activity) payload;
                // Focus is requested before the optional reload, so the input field gets focus
                // whether or not chat is enabled.
                IMChatActivity.focusInput(hostActivity, chatActivity.binding.inputField);
                if (chatActivity.chatEnabled) {
                    chatActivity.reloadChat();
                }
                return;
            }
            case 1: {
                GreetEditAdapter greetEditAdapter = (GreetEditAdapter) target;
                RecordInfo recordInfo = (RecordInfo) payload;
                // The dialog appears only for a non-empty detail; length() needs detail to be
                // non-null, unlike branch 4, where TextUtils.isEmpty also skips null.
                if (recordInfo.detail.length() > 0) {
                    SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
                    secondConfirmDialog.mode = 2;
                    secondConfirmDialog.message = recordInfo.detail;
                    secondConfirmDialog.show(greetEditAdapter.activity.getSupportFragmentManager(), "greet_warning");
                }
                return;
            }
            case 2: {
                ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) target;
                ChatMessageInfo chatMessageInfo = (ChatMessageInfo) payload;
                // The current user's isSelf flag picks the path: true opens the gift dialog for
                // the message's nameText; false fetches the gift list for the chat partner, but
                // only when the adapter's host is an IMChatActivity, and does nothing otherwise.
                boolean isSelf = User.getInstance().isSelf;
                AppCompatActivity activity = chatMessageAdapter.activity;
                if (isSelf) {
                    ImMessageHelper.showGiftDialog(activity, chatMessageInfo.nameText);
                } else if (activity instanceof IMChatActivity) {
                    IMChatActivity imChatActivity = (IMChatActivity) activity;
                    IMTargetData targetData = imChatActivity.targetData;
                    String userId = targetData.userId;
                    String userNickname = targetData.name;
                    GiftSender.fetchImGiftList(imChatActivity, imChatActivity, new ChatSendCallback(imChatActivity), userId, userNickname);
                }
                return;
            }
            case 3: {
                View guideView = (View) target;
                EasyHelloGuide.GuideDismissListener guideDismissListener = (EasyHelloGuide.GuideDismissListener) payload;
                // The static flag is set before the listener runs, and a null
                // listener is allowed.
                guideView.setVisibility(View.GONE);
                EasyHelloGuide.shownMomentGuide = true;
                if (guideDismissListener != null) {
                    guideDismissListener.onDismiss();
                }
                return;
            }
            case 4: {
                GreetListAdapter greetListAdapter = (GreetListAdapter) target;
                GreetData greetData = (GreetData) payload;
                // TextUtils.isEmpty counts both null and "" as empty, so neither one opens the
                // dialog.
                if (!TextUtils.isEmpty(greetData.warning)) {
                    SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
                    secondConfirmDialog.mode = 2;
                    secondConfirmDialog.message = greetData.warning;
                    secondConfirmDialog.show(greetListAdapter.hostContext.getSupportFragmentManager(), "greet_various_warning");
                }
                return;
            }
            case 5:
                PopupDismisser.hidePopup((View) target, (PopupWindow) payload);
                return;
            case 6: {
                MomentAdapter momentAdapter = (MomentAdapter) target;
                MomentData momentData = (MomentData) payload;
                String tagName = momentData.avatarUrl;
                String coverUrl = momentData.coverUrl;
                // A single preview entry of kind 2 is built from the moment's avatarUrl and
                // coverUrl, and PhotoActivity opens on it at index 0.
                ArrayList arrayList = new ArrayList<>();
                PhotoPreviewData photoPreviewData = new PhotoPreviewData();
                photoPreviewData.kind = 2;
                photoPreviewData.name = tagName;
                photoPreviewData.caption = coverUrl;
                arrayList.add(photoPreviewData);
                Intent intent = new Intent(momentAdapter.activity, PhotoActivity.class);
                intent.putParcelableArrayListExtra("PARAM_DATA", arrayList);
                intent.putExtra("PARAM_SELECT_INDEX", 0);
                AppCompatActivity hostActivity = momentAdapter.activity;
                hostActivity.startActivity(intent);
                // overridePendingTransition must run after startActivity for the fade to apply to
                // this launch.
                hostActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            case 7: {
                VideoCarouselAdapter videoCarouselAdapter = (VideoCarouselAdapter) target;
                VideosData videosData = (VideosData) payload;
                // Branches 7 and 9 pass the video's title as the user id to loadChatRules with 0;
                // branch 8 passes the same value to loadUserData instead.
                String chatUserId = videosData.title;
                UserUtils.loadChatRules(videoCarouselAdapter.activity, chatUserId, 0);
                return;
            }
            case 8: {
                VideoPageAdapter videoPageAdapter = (VideoPageAdapter) target;
                VideosData videosData = (VideosData) payload;
                String chatUserId = videosData.title;
                UserUtils.loadUserData(0, videoPageAdapter.activity, chatUserId, false);
                return;
            }
            case 9: {
                VideoPagerAdapter videoPagerAdapter = (VideoPagerAdapter) target;
                VideosData videosData = (VideosData) payload;
                String chatUserId = videosData.title;
                UserUtils.loadChatRules(videoPagerAdapter.activity, chatUserId, 0);
                return;
            }
            case 10: {
                RecyclerView.ViewHolder holder = (ReportListAdapter.ReportItemHolder) target;
                ReportInfo reportInfo = (ReportInfo) payload;
                // This preview starts at index 0 and the default branch starts at index 1; both
                // take the context from the holder's item view.
                UiHelper.openPhotoPreview(holder.itemView.getContext(), reportInfo.images, 0);
                return;
            }
            default: {
                RecyclerView.ViewHolder holder = (ReportHistoryAdapter.HistoryHolder) target;
                ReportItem reportItem = (ReportItem) payload;
                UiHelper.openPhotoPreview(holder.itemView.getContext(), reportItem.images, 1);
                return;
            }
        }
    }
}
