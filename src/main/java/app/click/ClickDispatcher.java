/*
 * Routes one View click to one of many screen actions: each instance pairs a target object with an
 * integer action id, and onClick switches on the id, casts the target to the type that branch
 * expects, and then starts an activity, shows a dialog, changes fields on the target or posts a
 * request through app.call2.Downloader with a callback for the reply. The dispatcher keeps no
 * mutable state of its own. Everything read or changed lives on the target or on singletons such
 * as User, ReferenceGate and CallController. Some branches ask ReferenceGate.acquire() first and
 * do nothing when it returns false.
 */
package app.click;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.call.floatwindow.FloatVideoService;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.entrance.LoginFragment;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.entrance.LoginPhoneActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.singleton.model.LoveGradeData;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.CertifyActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.model.UserMedia;

import app.evaluate.CallEndDialog;

import app.call.CallEndFragment;
import app.call.ResponseHandler;

import app.dialog2.CoinEmptyDialog;
import app.dialog2.EasyHelloDialog;
import app.dialog2.LoveGradeRelationDialog;
import app.dialog2.MediaNeededDialog;

import app.social.TargetMoreSettingsFragment;

import app.dialog3.SecondConfirmDialog;

import app.util.AppHelper;

import app.message.BackgroundTaskRunner;
import app.message.MessageHomeFragment;

import app.chat.MessageListAdapter;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Pattern;

import app.greet.GreetTextImageAddFragment;

import app.call2.ThreadPoolManager;

import app.ui.binding.ListRootBinding;
import app.ui.binding.MessageListBinding;

import app.destiny.DestinyFragment;

import app.adapters.CallbackDispatcher;

import app.user.info.RechargeHelper;

import app.recharge.GoldOption;

import app.dialog5.SignInDialog;

/**
 * One class serves every button whose behaviour is listed in the switch below, so adding a new
 * action means adding a case with its own cast rather than a new listener class.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Chooses the switch branch in onClick; it is fixed at construction, so one instance always
     * performs the same action.
     */
    public final int actionId;
    /**
     * Receiver of the action. It is declared as Object, so a wrong type only shows up as a
     * ClassCastException when the view is clicked.
     */
    public final Object target;

    /**
     * The target must be the type that the branch for actionId casts to; any id without its own
     * case, including negative ones, falls to the DalletraActivity branch.
     */
    public ClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.actionId;
        // Stays -1 unless case 0 finds a scroll position to pass on; BackgroundTaskRunner receives
        // -1 when the list is already showing its last item or has no layout manager.
        int position = -1;
        // Case 0 uses this as a flag for the old message list, and case 23 uses it as a loop
        // index; each click runs only one branch, so case 23 always starts it at 0.
        int counter = 0;
        Object obj = this.target;
        switch (action) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) obj;
                int currentTab = homeFragment.currentTab;
                // Read before selectTab changes the current tab, so it records whether tab 3 was
                // already showing when the tap arrived.
                boolean wasSelected = currentTab == 3;
                homeFragment.selectTab(3, false);
                if (wasSelected) {
                    app.chat3.ReferenceGate referenceGate = app.chat3.ReferenceGate.getInstance();
                    // The click count is kept on the shared singleton, so taps on any view counted
                    // through this gate add to the same number.
                    int clicks = referenceGate.count + 1;
                    referenceGate.count = clicks;
                    // A second tap on the already selected tab within the gate window
                    boolean doubleClicked = clicks == 2;
                    // Posts a task to the gate's handler 200 ms later on every counted tap,
                    // whatever the count.
                    referenceGate.handler.postDelayed(new x_2(referenceGate, 10), 200L);
                    if (doubleClicked) {
                        // Only a value of exactly 1 selects the old message list path; any other
                        // value takes the fallback fragment branch.
                        if (User.getInstance().useOldMessageList == 1) {
                            counter = 1;
                        }
                        if (counter != 0) {
                            MessageHomeFragment messageHomeFragment = homeFragment.feedFragment;
                            if (messageHomeFragment != null) {
                                app.base2.BindingFragment listFragment = messageHomeFragment.notificationTab;
                                if (listFragment != null) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) ((ListRootBinding) listFragment.binding).recyclerView.getLayoutManager();
                                    // Scrolls only when the last item is not fully visible. For
                                    // example, with 20 items and item 19 fully shown, position
                                    // stays -1; with item 12 last fully shown, position becomes
                                    // the first visible index.
                                    if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.getItemCount() - 1) {
                                        position = layoutManager.findFirstVisibleItemPosition();
                                    }
                                    // The list fragment is handed to a pool thread with mode 1;
                                    // mode 2 below marks the fallback list, so each runner knows
                                    // which binding it came from.
                                    ThreadPoolManager.getInstance().execute(new BackgroundTaskRunner(position, 1, listFragment));
                                }
                            }
                        }
                        else {
                            app.base2.BindingFragment fallbackFragment = homeFragment.fallbackFragment;
                            if (fallbackFragment != null) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) ((MessageListBinding) fallbackFragment.binding).recycler.getLayoutManager();
                                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() != layoutManager.getItemCount() - 1) {
                                    position = layoutManager.findFirstVisibleItemPosition();
                                }
                                ThreadPoolManager.getInstance().execute(new BackgroundTaskRunner(position, 2, fallbackFragment));
                            }
                        }
                    }
                }

                return;
            case 1:
                CallEndDialog callEndDialog = (CallEndDialog) obj;

                // When acquire() returns false, the dialog stays open and the listener is not
                // called.
                if (app.chat3.ReferenceGate.getInstance().acquire()) {
                    callEndDialog.dismiss();
                    app.callback2.ResultCallback resultCallback = callEndDialog.listener;
                    if (resultCallback != null) {
                        // Reports result code 2 with no payload after the dialog is already
                        // dismissed.
                        resultCallback.onResult3(2, null);
                        return;
                    }

                }
                return;
            case 2:
                FloatVideoService floatVideoService = (FloatVideoService) obj;
                // The service stops itself first and then brings the full call screen forward with
                // its application context.
                floatVideoService.stopSelf();
                Intent intent = new Intent(floatVideoService.getApplicationContext(), CallMainActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when a Service starts an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                floatVideoService.startActivity(intent);
                return;
            case 3:
                CallEndFragment callEndFragment = (CallEndFragment) obj;
                // Inverts the current state: a user who is followed gets the cancel request, and
                // one who is not gets the follow request. The handler receives the new state.
                boolean follow = !callEndFragment.following;
                // The peer comes from the call singleton rather than the fragment, so it refers to
                // whichever call CallController holds when the tap happens.
                String peerUserId = app.call2.CallController.getInstance().peerUserId;
                TreeMap params = new TreeMap();
                params.put("friend_user_id", peerUserId);
                callEndFragment.getContext();

                app.call2.Downloader.postAsync(follow ? "friend/follow-friend" : "friend/cancel-follow", params, new ResponseHandler(0, callEndFragment, follow));
                return;
            case 4:
                DestinyFragment destinyFragment = (DestinyFragment) obj;
                destinyFragment.startActivity(new Intent(destinyFragment.getContext(), DalletraActivity.class));
                return;
            case 5:
                app.match.AudioMatchFragment audioMatchFragment = (app.match.AudioMatchFragment) obj;
                // Matching is toggled only when the gate grants the tap; otherwise the click is
                // ignored.
                if (app.chat3.ReferenceGate.getInstance().acquire()) {
                    audioMatchFragment.toggleMatching();
                    return;
                }
                return;
            case 6:
                LoginFragment loginFragment = (LoginFragment) obj;
                // The argument 1 is passed through to the login flow as is.
                loginFragment.checkPrivacyThenLogin(1);
                return;
            case 7:
                LoginGenderActivity loginGenderActivity = (LoginGenderActivity) obj;
                // Passes false to the nickname configuration request.
                loginGenderActivity.requestNicknameConfig(false);
                return;
            case 8:
                LoginPhoneActivity loginPhoneActivity = (LoginPhoneActivity) obj;
                long currentTimeMillis = System.currentTimeMillis();
                // Rapid repeated taps open the hidden settings page
                if (currentTimeMillis - loginPhoneActivity.lastSendTime < 1000) {
                    // The elapsedSeconds field is used here as a tap counter. The first tap sets
                    // it to 1, and each later tap within 1000 ms of the previous one adds one.
                    int clickCount = loginPhoneActivity.elapsedSeconds + 1;
                    loginPhoneActivity.elapsedSeconds = clickCount;
                    loginPhoneActivity.lastSendTime = currentTimeMillis;

                    // The seventh quick tap pushes the count to 7 and passes this check. Resetting
                    // lastSendTime to 0 makes the next tap fall to the else branch, so the count
                    // starts again at 1.
                    if (clickCount > 6) {
                        loginPhoneActivity.lastSendTime = 0L;
                        Bundle bundle = new Bundle();
                        bundle.putString("page", "hidden_setting");
                        AppHelper.startActivityWithExtras(loginPhoneActivity, StaticContentActivity.class, bundle);
                    }
                }
                else {
                    loginPhoneActivity.elapsedSeconds = 1;
                    loginPhoneActivity.lastSendTime = currentTimeMillis;
                }
                return;
            case 9:
                IMChatActivity imChatActivity = (IMChatActivity) obj;

                // The dialog's target is the chat's current partner, and its grade fields are
                // filled from the user's grade table before it is shown.
                LoveGradeRelationDialog gradeDialog = new LoveGradeRelationDialog();
                gradeDialog.target = imChatActivity.targetData;

                User user = User.getInstance();

                if (user.loveGrades != null) {
                    int level = gradeDialog.target.intimateLevel;
                    int gradeIndex = -1;
                    // The loop does not stop at a match, so if several grades share the partner's
                    // level the last one wins.
                    for (int i = 0; i < user.loveGrades.size(); i++) {
                        LoveGradeData gradeData = (LoveGradeData) user.loveGrades.get(i);
                        if (gradeData.level == level) {
                            gradeIndex = i;
                        }
                    }
                    if (gradeIndex != -1) {
                        gradeDialog.gradeNow = (LoveGradeData) user.loveGrades.get(gradeIndex);
                        // At the top grade the next grade is the same entry. For example, with 5
                        // grades and a match at index 4, both gradeNow and gradeNext are index 4;
                        // a match at index 2 gives gradeNext index 3.
                        int nextIndex = gradeIndex != user.loveGrades.size() - 1 ? gradeIndex + 1 : gradeIndex;
                        gradeDialog.gradeNext = (LoveGradeData) user.loveGrades.get(nextIndex);
                    }
                }

                // If no grade matches, or the user has no grade list, the dialog is still shown,
                // with gradeNow and gradeNext left as they were.
                gradeDialog.showNow(imChatActivity.getSupportFragmentManager(), "love_grade_relation");

                return;

            case 10:
                MessageListAdapter messageListAdapter = (MessageListAdapter) obj;
                Bundle noReplyBundle = new Bundle();
                noReplyBundle.putString("page", "long_no_reply");
                // Opens the static content page keyed "long_no_reply", using the adapter's
                // context.
                AppHelper.startActivityWithExtras(messageListAdapter.context, StaticContentActivity.class, noReplyBundle);
                return;
            case 11:
                CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog) obj;
                int selectedIndex = -1;
                int optionIndex = 0;
                ArrayList options;
                // Scans every option and keeps the last one flagged selected; -1 means the user
                // has not picked any amount.
                while (true) {
                    options = coinEmptyDialog.items;
                    if (optionIndex >= options.size()) {
                        break;
                    }
                    if (((GoldOption) options.get(optionIndex)).selected) {
                        selectedIndex = optionIndex;
                    }
                    optionIndex++;
                }
                if (selectedIndex == -1) {
                    // With nothing selected, a prompt to choose an amount is shown and no recharge
                    // starts.
                    m_2.E(coinEmptyDialog.getContext(), "请选择需要充值的档位");
                    return;
                }
                GoldOption option = (GoldOption) options.get(selectedIndex);
                int payType = coinEmptyDialog.payType;
                // Passes the chosen option's id, the dialog's pay type and mode, and a
                // CallbackDispatcher with id 9 that receives the recharge result on this dialog.
                RechargeHelper.startRecharge(coinEmptyDialog.getActivity(), option.id, payType, coinEmptyDialog.mode, new app.base2.CallbackDispatcher(coinEmptyDialog, 9));
                return;
            case 12:
                ((EasyHelloDialog) obj).openEditPage();
                return;
            case 13:
                LoveGradeRelationDialog relationDialog = (LoveGradeRelationDialog) obj;
                Bundle ruleBundle = new Bundle();
                ruleBundle.putString("page", "love_grade_rule");
                // Passes the partner's level, value and avatar together with the current grade
                // label. gradeNow must be non-null here, and case 9 sets it only when the
                // partner's level matched a grade.
                ruleBundle.putInt("gradeLv", relationDialog.target.intimateLevel);
                ruleBundle.putInt("gradeValue", relationDialog.target.intimateValue);
                ruleBundle.putString("gradeName", relationDialog.gradeNow.label);
                ruleBundle.putString("avatarT", relationDialog.target.avatar);
                AppHelper.startActivityWithExtras(relationDialog.requireContext(), StaticContentActivity.class, ruleBundle);
                return;
            case 14:
                MediaNeededDialog mediaNeededDialog = (MediaNeededDialog) obj;
                // The dialog closes before the basic data screen is opened from its activity.
                mediaNeededDialog.dismiss();
                app.ui2.UiHelper.loadBasicData(mediaNeededDialog.getActivity());
                return;
            case 15:
                app.social.TopicListFragment topicListFragment = (app.social.TopicListFragment) obj;
                app.textinput.InputDialog inputDialog = new app.textinput.InputDialog();
                // Limits the input to 35 characters, and the dialog reports its result to the
                // fragment through CallbackDispatcher id 11.
                inputDialog.maxLength = 35;
                inputDialog.initialText = "请编辑相关内容";
                inputDialog.listener = new app.base2.CallbackDispatcher(topicListFragment, 11);
                // showNow adds the dialog at once under the tag "greet_add" in the fragment's
                // child manager.
                inputDialog.showNow(topicListFragment.getChildFragmentManager(), "greet_add");
                return;
            case 16:
                com.belneza.sunshine.message.view.IMForbiddenFragment forbiddenFragment = (com.belneza.sunshine.message.view.IMForbiddenFragment) obj;
                // Closes the whole host activity, not just the fragment.
                forbiddenFragment.requireActivity().finish();
                return;
            case 17:
                TargetMoreSettingsFragment settingsFragment = (TargetMoreSettingsFragment) obj;

                // When the option is not yet checked and the user's broadcast VIP value is 1, only
                // a permission prompt is shown and the setting is not changed.
                if (!settingsFragment.onlineNotifyChecked && User.getInstance().loginBroadcastVipValue == 1) {
                    SecondConfirmDialog.showConfirmDialog(settingsFragment.getChildFragmentManager(), "onlineNotify", "您还没有此权限，是否开通相关贵族？", 1, "是", "", "否", new app.social.MessageModifyCallback());
                    return;
                }

                // The request sets the opposite of the current state: enabled becomes off, and
                // disabled becomes on.
                boolean enable = !settingsFragment.onlineNotifyEnabled;

                String targetUserId = settingsFragment.targetUser.userId;
                // Nothing changes here. The StealthRemindCallback carries the target id, type 1
                // and the new state, and the wording of the dialog matches whether the reminder is
                // being set or removed.
                SecondConfirmDialog.showConfirmDialog(settingsFragment.getChildFragmentManager(), "online_notify_second_confirm", enable ? "确定要对Ta设置上线提醒？" : "是否对Ta取消上线提醒？", 1, enable ? "确定" : "是", "", enable ? "取消" : "否", new app.social.StealthRemindCallback(targetUserId, 1, enable));
                return;
            case 18:
                app.greet.AddImageAudioFragment addImageAudioFragment = (app.greet.AddImageAudioFragment) obj;
                Bundle audioBundle = new Bundle();
                // Opens the "greet_audio_add" content page from the fragment's context.
                audioBundle.putString("page", "greet_audio_add");
                AppHelper.startActivityWithExtras(addImageAudioFragment.requireContext(), StaticContentActivity.class, audioBundle);
                return;

            case 19:
                app.greet.AddTextAudioFragment addTextAudioFragment = (app.greet.AddTextAudioFragment) obj;
                // Closes the host activity of the fragment.
                addTextAudioFragment.requireActivity().finish();
                return;
            case 20:
                app.greet.AddTextImageAudioFragment addTextImageAudioFragment = (app.greet.AddTextImageAudioFragment) obj;
                String inputText = addTextImageAudioFragment.inputEdit.getText().toString();
                // The pattern removes every whitespace character, inner ones included. For
                // example, " hi there\n" becomes "hithere", and that stripped text is what gets
                // checked and sent.
                String words = Pattern.compile("\\s*|\t|\r|\n").matcher(inputText).replaceAll("");
                // Checks run in a fixed order: text, then audio, then image, then an unchanged
                // edit. Each failure shows one message and sends nothing.
                if (words.length() < 1) {
                    m_2.E(addTextImageAudioFragment.requireContext(), "请先输入内容！");
                    return;
                } else if (addTextImageAudioFragment.audioUrl == null) {
                    m_2.E(addTextImageAudioFragment.requireContext(), "请先录入语音！");
                    return;
                } else if (addTextImageAudioFragment.imageUrl == null) {
                    m_2.E(addTextImageAudioFragment.requireContext(), "请先上传图片！");
                    return;
                } else if (addTextImageAudioFragment.isEditing && !addTextImageAudioFragment.hasAudio) {
                    m_2.F("请修改相关内容后再提交！");
                    return;
                } else {
                    TreeMap greetParams = new TreeMap();
                    // Type 6 is sent for this greeting form, along with the stripped words, the
                    // audio URL and duration, and the image URL.
                    greetParams.put("type", 6);
                    greetParams.put("words", words);
                    greetParams.put("audio", addTextImageAudioFragment.audioUrl);
                    greetParams.put("duration", addTextImageAudioFragment.audioDuration);
                    greetParams.put("image", addTextImageAudioFragment.imageUrl);
                    // Edits add the existing greeting id and go to "user/greet-up"; new entries go
                    // to "user/greet-add". CallbackDispatcher id 16 handles the reply.
                    if (addTextImageAudioFragment.isEditing) {
                        greetParams.put("id", addTextImageAudioFragment.greetId);
                    }
                    addTextImageAudioFragment.requireContext();
                    app.call2.Downloader.postAsync(addTextImageAudioFragment.isEditing ? "user/greet-up" : "user/greet-add", greetParams, new CallbackDispatcher(addTextImageAudioFragment, 16));
                    return;
                }

            case 21:
                app.greet.GreetListFragment greetListFragment = (app.greet.GreetListFragment) obj;
                // Opens the "greet_text_image_add" page through the list fragment.
                greetListFragment.openPage("greet_text_image_add");
                return;
            case 22:
                GreetTextImageAddFragment greetTextImageAddFragment = (GreetTextImageAddFragment) obj;
                // Closes the host activity of the fragment.
                greetTextImageAddFragment.requireActivity().finish();
                return;
            case 23:
                MomentPostActivity momentPostActivity = (MomentPostActivity) obj;
                // In video mode (selectedCount 2), publishing waits while the first media item is
                // still uploading.
                if (momentPostActivity.selectedCount == 2 && momentPostActivity.mediaItems.get(0).loading) {
                    m_2.E(momentPostActivity, "视频还在上传中，请稍等...");
                    return;
                } else {
                    String contentText = momentPostActivity.contentEditText.getText().toString();
                    // Strips all whitespace the same way as case 20, so spaces between words are
                    // removed from the posted content.
                    String content = Pattern.compile("\\s*|\t|\r|\n").matcher(contentText).replaceAll("");
                    // Empty text with only one media item of type 11 returns without any message
                    // and sends nothing.
                    if (content.length() == 0 && momentPostActivity.mediaItems.size() == 1 && momentPostActivity.mediaItems.get(0).type == 11) {
                        return;
                    }
                    TreeMap postParams = new TreeMap();
                    // The "content" key is added only when stripped text remains, so a media-only
                    // post omits it.
                    if (content.length() > 0) {
                        postParams.put("content", content);
                    }
                    int mediaType = momentPostActivity.selectedCount;
                    // Mode 1 sends image URLs under "pic", mode 2 sends video entries under
                    // "video", and any other mode sends neither key.
                    if (mediaType != 1) {
                        if (mediaType == 2) {
                            ArrayList videoList = new ArrayList();
                            while (counter < momentPostActivity.mediaItems.size()) {
                                UserMedia userMedia = momentPostActivity.mediaItems.get(counter);
                                // A video and cover map is built for every item, but only items of
                                // type 3 that have finished loading are added to the list.
                                TreeMap videoParams = new TreeMap();
                                videoParams.put("video", userMedia.url);
                                videoParams.put("cover", userMedia.coverUrl);
                                if (userMedia.type == 3 && !userMedia.loading) {
                                    videoList.add(videoParams);
                                }
                                counter++;
                            }
                            postParams.put("video", videoList);
                        }
                    } else {
                        ArrayList picList = new ArrayList();
                        for (int mediaIndex = 0; mediaIndex < momentPostActivity.mediaItems.size(); mediaIndex++) {
                            // Only type 1 items count as pictures; items of other types in the
                            // list are skipped.
                            if (momentPostActivity.mediaItems.get(mediaIndex).type == 1) {
                                picList.add(momentPostActivity.mediaItems.get(mediaIndex).url);
                            }
                        }
                        postParams.put("pic", picList);
                    }
                    // ResponseHandler id 2 receives the activity twice, as both of its object
                    // arguments.
                    app.call2.Downloader.postAsync("user-dynamic/publish-dynamic", postParams, new app.task5.ResponseHandler(2, momentPostActivity, momentPostActivity));
                    return;
                }

            case 24:
                ReportActivity reportActivity = (ReportActivity) obj;
                // Passes 2 to the activity's photo request.
                reportActivity.requestPhotos(2);
                return;
            case 25:
                app.moment.MediaChoiceDialog mediaChoiceDialog = (app.moment.MediaChoiceDialog) obj;
                // Only closes the media choice dialog; no choice is recorded.
                mediaChoiceDialog.dismiss();
                return;
            case 26:
                SignInDialog signInDialog = (SignInDialog) obj;
                int signIndex = -1;
                // Keeps the last reward flagged isTypeOne, and its index is passed to the
                // callback. If no reward is flagged, the user is told they have already signed in
                // today.
                for (int rewardIndex = 0; rewardIndex < signInDialog.items.size(); rewardIndex++) {
                    if (((app.reward.RewardInfo) signInDialog.items.get(rewardIndex)).isTypeOne) {
                        signIndex = rewardIndex;
                    }
                }
                if (signIndex != -1) {
                    app.sign.SignWeekAdapter controller = signInDialog.adapter;
                    app.reward.RewardInfo rewardInfo = (app.reward.RewardInfo) signInDialog.items.get(signIndex);
                    TreeMap signParams = new TreeMap();
                    // The request body holds just the single "zing" field with the value "yes".
                    signParams.put("zing", "yes");
                    // The callback receives the week adapter, the chosen reward and its index, so
                    // it can update that day's entry when the reply arrives.
                    app.call2.Downloader.postAsync("user-signin/start-signin", signParams, new app.online.RequestCallback(controller, rewardInfo, signIndex));
                }
                else {
                    m_2.E(signInDialog.requireContext(), "今日已签到");
                }
                // The dialog closes right after the request is posted or the message is shown, so
                // the reply is handled after the dialog is gone.
                signInDialog.dismiss();
                return;
            case 27:
                CertifyActivity certifyActivity = (CertifyActivity) obj;
                // Only finishes the certification activity.
                certifyActivity.finish();
                return;

            default:
                // Every id not matched above comes here, so the target must be a DalletraActivity.
                DalletraActivity dalletraActivity = (DalletraActivity) obj;
                // Selects tab 1 and passes true to selectTab.
                dalletraActivity.selectTab(1, true);
        }
    }
}
