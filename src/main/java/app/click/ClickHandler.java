package app.click;

import android.os.Bundle;
import android.view.View;


import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.entrance.LoginFragment;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.square.ReportActivity;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import app.base.VideoFragment;
import app.base2.CallbackDispatcher;
import app.base2.CallbackDispatcher2;
import app.call.CallEndFragment;
import app.call.CallErrorFragment;
import app.call2.CallController;
import app.call2.Downloader;
import app.chat.ChatMessageAdapter;
import app.destiny.DestinyFragment;
import app.destiny.OnlineFragment;
import app.dialog2.CoinEmptyDialog;
import app.dialog2.EasyHelloDialog;
import app.dialog2.LoveGradeUpgradeDialog;
import app.dialog2.MessageLongClickDialog;
import app.dialog3.SecondConfirmDialog;
import app.evaluate.CallEvaluateDialog;
import app.greet.AddImageAudioFragment;
import app.greet.AddTextAudioFragment;
import app.greet.AddTextImageAudioFragment;
import app.greet.AudioRecordFragment;
import app.greet.GreetListFragment;
import app.greet.GreetTextImageAddFragment;
import app.login.ui.GenderWheelListener;
import app.match.AudioMatchFragment;
import app.match.VideoMatchFragment;
import app.media.MediaPicker;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.message.PermissionCallback;
import app.moment.MediaChoiceDialog;
import app.permission.dialog.PermissionHelper;
import app.social.LoveGradeRuleFragment;
import app.social.MessageModifyCallback;
import app.social.StealthRemindCallback;
import app.social.TargetMoreSettingsFragment;
import app.square.MomentPostListener;
import app.user.info.CallHelper;
import app.user.info.UserUtils;
import app.util.AppHelper;
import com.belneza.sunshine.singleton.User;
import dynamic.SquareAllFragment;
import dynamic.SquareFollowFragment;
import permissions.PermissionRequest;

import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Click router keyed by kind; the target must be the type its case casts to.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((HomeFragment) target).selectTab(4, false);
                return;
            case 1: {
                CallEvaluateDialog dialog = (CallEvaluateDialog) target;
                dialog.onEvaluate(1);
                return;
            }
            case 2: {
                // Opens the chat with the user of the call that just ended.
                CallEndFragment fragment = (CallEndFragment) target;
                UserUtils.loadChatRules(fragment.requireActivity(), CallController.getInstance().peerUserId, 0);
                return;
            }
            case 3: {
                CallErrorFragment fragment = (CallErrorFragment) target;
                fragment.requireActivity().finish();
                return;
            }
            case 4: {
                // A tap anywhere on the preview closes it.
                VideoFragment fragment = (VideoFragment) target;
                fragment.requireActivity().finish();
                return;
            }
            case 5: {
                OnlineFragment fragment = (OnlineFragment) target;
                if (fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
                    fragment.recyclerView.scrollToPosition(0);
                    fragment.topButton.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 6:
                ((DestinyFragment) target).onMatchClicked(1);
                return;
            case 7: {
                // The music icon mutes and unmutes the waiting music; selected means muted.
                AudioMatchFragment fragment = (AudioMatchFragment) target;
                boolean muted = !fragment.musicIcon.isSelected();
                fragment.musicIcon.setSelected(muted);
                if (muted) {
                    fragment.matchManager.ringtonePlayer.stop();
                } else if (fragment.timer != null) {
                    fragment.matchManager.ringtonePlayer.playMatchSound();
                }
                return;
            }
            case 8: {
                VideoMatchFragment fragment = (VideoMatchFragment) target;
                SecondConfirmDialog.showConfirmDialog(fragment.getChildFragmentManager(), "match_faq",
                        "匹配成功后会直接接通视频通话，通话按分钟计费；匹配中可随时取消。", 2, null, "我知道了", null, null);
                return;
            }
            case 9:
                ((LoginFragment) target).checkPrivacyThenLogin(2);
                return;
            case 10: {
                // Age picker; GenderWheelListener writes the picked age into ageInput.
                LoginGenderActivity activity = (LoginGenderActivity) target;
                OptionPicker picker = new OptionPicker(activity);
                picker.setData(activity.ageOptions);
                picker.setTitle("年龄");
                picker.getWheelView().setOnWheelChangedListener(new GenderWheelListener(activity));
                picker.show();
                return;
            }
            case 11: {
                MessageHomeFragment fragment = (MessageHomeFragment) target;
                fragment.selectTab(1, true);
                return;
            }
            case 12: {
                // Asks for the notification permission; a denial hides the prompt.
                MessageListFragment fragment = (MessageListFragment) target;
                PermissionRequest request = new PermissionRequest(fragment.requireContext());
                request.addPermissions("android.permission.POST_NOTIFICATIONS");
                request.start(new PermissionCallback(fragment));
                return;
            }
            case 13: {
                // Out-of-coins card: the left button opens the quick recharge sheet.
                ChatMessageAdapter adapter = (ChatMessageAdapter) target;
                CallHelper.showCoinDialog(adapter.activity, 1, null, null);
                return;
            }
            case 14: {
                CoinEmptyDialog dialog = (CoinEmptyDialog) target;
                int value = CoinEmptyDialog.DEFAULT;
                dialog.dismiss();
                return;
            }
            case 15:
                ((EasyHelloDialog) target).selectPage(0, true);
                return;
            case 16: {
                LoveGradeUpgradeDialog dialog = (LoveGradeUpgradeDialog) target;
                dialog.dismiss();
                return;
            }
            case 17: {
                // Cancel row; the listener hears onCancel when the view goes.
                MessageLongClickDialog dialog = (MessageLongClickDialog) target;
                dialog.dismiss();
                return;
            }
            case 18: {
                LoveGradeRuleFragment fragment = (LoveGradeRuleFragment) target;
                fragment.requireActivity().finish();
                return;
            }
            case 19: {
                // Stealth toggle, built like the online-notify row (ClickDispatcher 17).
                TargetMoreSettingsFragment fragment = (TargetMoreSettingsFragment) target;
                if (!fragment.stealthChecked && User.getInstance().loginInvisibleValue == 1) {
                    SecondConfirmDialog.showConfirmDialog(fragment.getChildFragmentManager(), "stealth", "您还没有此权限，是否开通相关贵族？", 1, "是", "", "否", new MessageModifyCallback());
                    return;
                }
                boolean enable = !fragment.stealthEnabled;
                SecondConfirmDialog.showConfirmDialog(fragment.getChildFragmentManager(), "stealth_second_confirm", enable ? "确定要对Ta设置隐身？" : "是否对Ta取消隐身？", 1, enable ? "确定" : "是", "", enable ? "取消" : "否", new StealthRemindCallback(fragment.targetUser.userId, 0, enable));
                return;
            }
            case 20: {
                AddImageAudioFragment fragment = (AddImageAudioFragment) target;
                MediaPicker.pickImages(fragment.requireContext(), 1, new app.adapters.MultiCallback2(fragment, 7));
                return;
            }
            case 21: {
                // Same checks as the other greeting editors; type 4 is text with audio.
                AddTextAudioFragment fragment = (AddTextAudioFragment) target;
                String words = Pattern.compile("\\s*|\t|\r|\n").matcher(fragment.inputEdit.getText().toString()).replaceAll("");
                if (words.length() < 1) {
                    androidx.fragment.app.m_2.E(fragment.requireContext(), "请先输入内容！");
                } else if (fragment.audioUrl == null) {
                    androidx.fragment.app.m_2.E(fragment.requireContext(), "请先录入语音！");
                } else if (fragment.isEditing && !fragment.hasAudio) {
                    androidx.fragment.app.m_2.F("请修改相关内容后再提交！");
                } else {
                    TreeMap params = new TreeMap();
                    params.put("type", 4);
                    params.put("words", words);
                    params.put("audio", fragment.audioUrl);
                    params.put("duration", fragment.audioDuration);
                    if (fragment.isEditing) {
                        params.put("id", fragment.greetId);
                    }
                    Downloader.postAsync(fragment.isEditing ? "user/greet-up" : "user/greet-add", params, new app.adapters.CallbackDispatcher(fragment, 15));
                }
                return;
            }
            case 22: {
                AddTextImageAudioFragment fragment = (AddTextImageAudioFragment) target;
                Bundle bundle = new Bundle();
                bundle.putString("page", "greet_audio_add");
                AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, bundle);
                return;
            }
            case 23: {
                AudioRecordFragment fragment = (AudioRecordFragment) target;
                fragment.requireActivity().finish();
                return;
            }
            case 24: {
                GreetListFragment fragment = (GreetListFragment) target;
                fragment.openPage("greet_add_text_audio");
                return;
            }
            case 25: {
                // Greeting with text and image (type 3), checked like the other editors.
                GreetTextImageAddFragment fragment = (GreetTextImageAddFragment) target;
                String words = Pattern.compile("\\s*|\t|\r|\n").matcher(fragment.contentInput.getText().toString()).replaceAll("");
                if (words.length() < 1) {
                    androidx.fragment.app.m_2.E(fragment.requireContext(), "请先输入内容！");
                } else if (fragment.imageUrl == null) {
                    androidx.fragment.app.m_2.E(fragment.requireContext(), "请先上传图片！");
                } else if (fragment.isEditing && !fragment.edited) {
                    androidx.fragment.app.m_2.F("请修改相关内容后再提交！");
                } else {
                    TreeMap params = new TreeMap();
                    params.put("type", 3);
                    params.put("words", words);
                    params.put("image", fragment.imageUrl);
                    if (fragment.isEditing) {
                        params.put("id", fragment.greetId);
                    }
                    Downloader.postAsync(fragment.isEditing ? "user/greet-up" : "user/greet-add", params, new CallbackDispatcher2(fragment, 26));
                }
                return;
            }
            case 26: {
                ReportActivity activity = (ReportActivity) target;
                activity.imagePaths.remove(0);
                activity.refreshImageCards();
                return;
            }
            case 27: {
                // The "图片" row: asks for photo access, then CallbackDispatcher 14 picks images.
                MediaChoiceDialog dialog = (MediaChoiceDialog) target;
                MediaChoiceDialog.Callback callback = dialog.callback;
                if (callback != null) {
                    MomentPostListener listener = (MomentPostListener) callback;
                    PermissionHelper.requestPhotos(listener.activity, new CallbackDispatcher(listener.activity, 14));
                }
                dialog.dismiss();
                return;
            }
            case 28: {
                SquareAllFragment fragment = (SquareAllFragment) target;
                if (fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
                    fragment.recyclerView.scrollToPosition(0);
                    fragment.topButton.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                SquareFollowFragment fragment = (SquareFollowFragment) target;
                if (fragment.adapter != null && fragment.adapter.getItemCount() > 0) {
                    fragment.recyclerView.scrollToPosition(0);
                    fragment.topButton.setVisibility(View.INVISIBLE);
                }
                return;
            }
        }
    }
}
