/*
 * One click listener shared by many screens. The constructor stores a target object and an integer
 * type, and onClick casts target according to type and runs that screen's action. The pair must
 * match, because each case casts to one class and a mismatch throws ClassCastException. Any type
 * outside 0 to 28 falls to the default branch and is treated as a CertifyDetailActivity. Most
 * cases close a dialog, notify its listener, switch a tab or start an activity. Case 27 does the
 * most work: it checks a cached APK against an MD5 taken from the download URL before deciding
 * whether to download.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.faceunity.nama.control.BodyBeautyControlView;
import com.belneza.sunshine.R;
import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.destiny.search.UserSearchActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.entrance.dialog.DialogPrivacyEasy;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.tool.dialog.PrivacyDialog;
import com.belneza.sunshine.user.CertifyActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import app.base2.ActionRunnable;
import app.evaluate.CallEvaluateDialog;
import app.call.CallAudioFragment;
import app.call.CallEndFragment;
import app.textinput.InputDialog;
import ui.HiddenSettingFragment;
import app.online.UserListAdapter;
import app.destiny.DestinyFragment;
import app.destiny.NearbyFragment;
import app.greet.AddImageAudioFragment;
import app.greet.AudioRecordFragment;
import app.greet.GreetListFragment;
import app.square.SquareTabFragment;
import app.square.MomentPostListener;
import app.moment.MediaChoiceDialog;
import app.moment.MomentMoreDialog;
import app.moment.ui.MomentMediaAdapter;
import app.click.HomeFragment;
import app.click.EntranceDialogListener;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.message.UserInfoCallback;
import app.message.UserInfoFetchCallback;
import app.base2.CallbackDispatcher2;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import inputmethod.CallbackDispatcher;
import app.util2.AppUtils;
import app.util.AppHelper;
import app.dialog2.CallWarningDialog;
import app.dialog2.CoinEmptyDialog;
import app.dialog2.ScoreTipsDialog;
import app.dialog2.MessageClearDialog;
import app.dialog2.MessageLongClickDialog;
import app.dialog5.AppUpdateDialog;
import app.dialog5.ApkDownloadListener;
import app.ui.binding.FragmentTargetMoreBinding;
import app.social.TargetMoreSettingsFragment;
import app.callback.ListenerAdapter;
import app.chat3.ReferenceGate;
import app.ui2.UiHelper;
import app.schedule.UiActionRunnable;
import app.permission.dialog.PermissionHelper;
import dynamic.MyMomentFragment;
import app.res.DrawableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.TreeMap;

public final class ClickRouter implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
  public final void onClick(View view) {
    // n is the boxed value 1 that cases 12 and 13 send as the remove field.
    Integer n = 1;
    String localMd5 = "";
    String expectedMd5 = null;
    boolean isValueAccept = false;
    // needDownload only becomes true in case 27, when a cached file exists and its hash cannot be
    // confirmed. A missing file is caught by the path.exists checks instead.
    boolean needDownload = false;
    Object targetItem = this.target;
    switch (this.type) {
      case 0: {
        BodyBeautyControlView view2 = (BodyBeautyControlView) targetItem;
        String obj = view2.b.getString(R.string.dialog_reset_avatar_model);
        // Shows a prompt with the reset-avatar text taken from view2.b, passing an ActionRunnable
        // built with view2 and 1 to c.
        view2.c(new ActionRunnable(view2, 1), obj);
        return;
      }

      case 1: {
        HomeFragment view3 = (HomeFragment) targetItem;
        view3.selectTab(1, false);
        return;
      }

      case 2: {
        CallEvaluateDialog dialog = (CallEvaluateDialog) targetItem;
        dialog.dismiss();
        dialog.submitEvaluation(0, false);
        return;
      }

      case 3: {
        CallAudioFragment field = (CallAudioFragment) targetItem;
        // ready is flipped first, so true afterwards means muted: the button gets the voice-off
        // icon and the microphone is closed, while false reopens it.
        field.ready = !field.ready;
        field.muteButton.setBackground(DrawableUtils.getDrawable(field.requireContext(),
                field.ready ? R.drawable.icon_voice_off : R.drawable.icon_voice_on));
        if (field.ready) {
            field.callEngine.closeMicrophone();
        }
        else
        {
            field.callEngine.openMicrophone(null);
        }
        return;
      }

      case 4: {
        CallEndFragment field5 = (CallEndFragment) targetItem;
        field5.exitIfSettled();
        return;
      }

      case 5: {
        InputDialog dialog2 = (InputDialog) targetItem;
        InputDialog.InputCallback inputDialog = dialog2.listener;
        // The listener is optional. The text is read before the dialog is dismissed, and the
        // dialog closes whether or not a listener is set.
        if (inputDialog != null) {
            inputDialog.onConfirm(dialog2.input.getText().toString());
        }
        dialog2.requireDialog().dismiss();
        return;
      }

      case 6: {
        HiddenSettingFragment field3 = (HiddenSettingFragment) targetItem;
        // The switch state is stored as the string yes or no under IN_DEV in the shared
        // preferences file. It is also copied into User.isSelf for the running process.
        isValueAccept = field3.testSwitch.isChecked();
        field3.requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).edit()
                .putString("IN_DEV", !isValueAccept ? "no" : "yes").apply();
        User.getInstance().isSelf = isValueAccept;
        return;
      }

      case 7: {
        NearbyFragment field2 = (NearbyFragment) targetItem;
        UserListAdapter obj4 = field2.adapter;
        // Scrolling is skipped when the adapter is missing or empty, and the back-to-top button is
        // hidden only after a scroll.
        if (obj4 != null && obj4.getItemCount() > 0) {
            field2.recyclerView.scrollToPosition(0);
            field2.listTopButton.setVisibility(View.INVISIBLE);
        }
        return;
      }

      case 8: {
        Fragment field6 = (DestinyFragment) targetItem;
        field6.startActivity(new Intent(field6.getContext(), CertifyActivity.class));
        return;
      }

      case 9:
        {
            UserSearchActivity activity = (UserSearchActivity) targetItem;
            String dialog10 = activity.searchInput.getText().toString();
            // A tap with an active search and non-empty text reruns the query with true. Otherwise
            // the input is cleared and the result and empty views are hidden.
            if (activity.inSearch && dialog10.length() > 0)
            {
                activity.search(dialog10, true);
            }
            else
            {

                // Show history
                activity.recyclerView.setVisibility(View.INVISIBLE);
                activity.emptyView.setVisibility(View.INVISIBLE);
                activity.searchInput.setText("");

                // History is rendered only when historyItems is still empty and history holds
                // entries.
                if (activity.historyItems.size() == 0 && activity.history.size() > 0) {
                    activity.renderHistory();
                }
            }
            return;
        }

      case 10: {
        LoginGenderActivity field8 = (LoginGenderActivity) targetItem;
        field8.setGender(true);
        return;
      }

      case 11: {
        DialogPrivacyEasy dialog6 = (DialogPrivacyEasy) targetItem;
        DialogPrivacyEasy.PrivacyCallback dialog31 = dialog6.listener;
        if (dialog31 != null) {
            dialog31.onConfirm();
        }
        dialog6.dismiss();
        return;
      }

      case 12: {
        MessageHomeFragment home = (MessageHomeFragment) targetItem;
        // Matched users get the administrator profile fetched through the IM SDK. Everyone else
        // posts main/remove-flow-limit with remove set to 1, and the reply goes to
        // CallbackDispatcher with type 9.
        if (User.getInstance().matchData.isMatched) {
            ArrayList<String> adminIds = new ArrayList<>();
            adminIds.add("administrator");
            V2TIMManager.getInstance().getUsersInfo(adminIds, new UserInfoCallback(home));
        } else {
            TreeMap mKV = new TreeMap<>();
            mKV.put("remove", n);
            Downloader.postAsync("main/remove-flow-limit", mKV, new app.adapters.CallbackDispatcher(home, 9));
        }
        return;
      }

      case 13: {
        MessageListFragment field = (MessageListFragment) targetItem;
        // Same branching as case 12, but the message list uses its own callback classes:
        // UserInfoFetchCallback, and CallbackDispatcher2 with type 1.
        if (User.getInstance().matchData.isMatched) {
            ArrayList<String> adminIds10 = new ArrayList<>();
            adminIds10.add("administrator");
            V2TIMManager.getInstance().getUsersInfo(adminIds10, new UserInfoFetchCallback(field));
        } else {
            TreeMap mKV2 = new TreeMap<>();
            mKV2.put("remove", n);
            Downloader.postAsync("main/remove-flow-limit", mKV2, new CallbackDispatcher2(field, 1));
        }
        return;
      }

      case 14: {
        CallWarningDialog dialog3 = (CallWarningDialog) targetItem;
        CallWarningDialog.ConfirmListener dialog30 = dialog3.listener;
        if (dialog30 != null) {
            dialog30.onConfirm();
        }
        // The listener runs before the flag is written. CALL_WARNING_SEEN is stored as yes only
        // when the dialog's checked field is set, and the dialog closes either way.
        if (dialog3.checked) {
            SharedPreferences.Editor editor = dialog3.getContext()
                    .getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).edit();
            editor.putString("CALL_WARNING_SEEN", "yes");
            editor.apply();
        }
        dialog3.dismiss();
        return;
      }

      case 15: {
        CoinEmptyDialog dialog = (CoinEmptyDialog) targetItem;
        dialog.selectPayType(1);
        return;
      }

      case 16: {
        ScoreTipsDialog dialog4 = (ScoreTipsDialog) targetItem;
        // The dialog only loads basic data and closes when ReferenceGate.acquire succeeds;
        // otherwise the click has no effect.
        if (ReferenceGate.getInstance().acquire()) {
            UiHelper.loadBasicData(dialog4.getActivity());
            dialog4.dismiss();
        }
        return;
      }

      case 17: {
        MessageClearDialog dialog5 = (MessageClearDialog) targetItem;
        // Unlike cases 11 and 25, this dialog is dismissed before its callback runs.
        dialog5.dismiss();
        MessageClearDialog.Callback dialog33 = dialog5.callback;
        if (dialog33 != null) {
            dialog33.onTop();
        }
        return;
      }

      case 18: {
        MessageLongClickDialog dialog7 = (MessageLongClickDialog) targetItem;
        dialog7.dismiss();
        MessageLongClickDialog.Listener dialog35 = dialog7.listener2;
        if (dialog35 != null) {
            dialog35.onRemark();
        }
        return;
      }

      case 19: {
        TargetMoreSettingsFragment field10 = (TargetMoreSettingsFragment) targetItem;
        InputDialog dialog8 = new InputDialog();
        // The remark is limited to 8 characters, and the entered text is delivered to
        // ListenerAdapter with type 18.
        dialog8.maxLength = 8;
        dialog8.initialText = "请设置备注";
        dialog8.listener = new ListenerAdapter(field10, 18);
        // showNow commits the dialog synchronously, and only afterwards is the current remark from
        // binding.markName put into the input.
        dialog8.showNow(field10.getChildFragmentManager(), "set_remark");
        dialog8.setInputText(field10.binding.markName.getText().toString());
        return;
      }

      case 20: {
        Fragment field4 = (AddImageAudioFragment) targetItem;
        field4.requireActivity().finish();
        return;
      }

      case 21: {
        AudioRecordFragment field9 = (AudioRecordFragment) targetItem;
        String audioPath = field9.audioPath;
        // The recording is saved only when audioPath is set and elapsedSeconds is non-zero. Both
        // values go into kv before the activity finishes; otherwise a re-record message is passed
        // to m_2.E.
        if (audioPath != null && field9.elapsedSeconds != 0) {
            field9.kv.encode("GREET_AUDIO_URL", audioPath);
            field9.kv.encode("GREET_AUDIO_DURATION", field9.elapsedSeconds);
            field9.requireActivity().finish();
        } else {
            androidx.fragment.app.m_2.E(field9.getContext(), "本地数据异常，请重新录制！");
        }
        return;
      }

      case 22: {
        GreetListFragment field9 = (GreetListFragment) targetItem;
        field9.openPage("greet_text_add");
        return;
      }

      case 23: {
        SquareTabFragment field11 = (SquareTabFragment) targetItem;
        field11.selectTab(1, true);
        return;
      }

      case 24: {
        MomentPostActivity host = ((MomentMediaAdapter) targetItem).host;
        MediaChoiceDialog mediaChoiceDialog = new MediaChoiceDialog();
        mediaChoiceDialog.callback = new MomentPostListener(host);
        mediaChoiceDialog.showNow(host.getSupportFragmentManager(), "image_select");
        // With selectedCount equal to 1, titleBottom, btnReport and lineFollow are hidden. This
        // runs after showNow has committed the dialog.
        if (host.selectedCount == 1) {
            mediaChoiceDialog.titleBottom.setVisibility(View.GONE);
            mediaChoiceDialog.btnReport.setVisibility(View.GONE);
            mediaChoiceDialog.lineFollow.setVisibility(View.GONE);
        }
        return;
      }

      case 25: {
        MomentMoreDialog dialog11 = (MomentMoreDialog) targetItem;
        MomentMoreDialog.Listener listener11 = dialog11.listener;
        if (listener11 != null) {
            listener11.onFollow();
        }
        dialog11.dismiss();
        return;
      }

      case 26: {
        Fragment field12 = (MyMomentFragment) targetItem;
        AppHelper.startActivityWithExtras(field12.requireContext(), MomentPostActivity.class, null);
        return;
      }

      case 27: {
        AppUpdateDialog dialog9 = (AppUpdateDialog) targetItem;
        // pendingDismiss is set and the confirm button is swapped for the progress bar before any
        // check, so progress is shown even when the cached file is reused.
        dialog9.pendingDismiss = true;
        dialog9.confirmButton.setVisibility(View.INVISIBLE);
        dialog9.progressBar.setVisibility(View.VISIBLE);
        // The cache name replaces dots in the version with underscores. For example, 2.3.1 becomes
        // tm_2_3_1.apk in the external cache directory.
        String versionTag = dialog9.updateInfo.currentVersion.replace(".", "_");
        File path = new File(dialog9.requireContext().getExternalCacheDir(), String.format("/tm_%s.apk", versionTag));
        if (path.exists()) {
            String url = dialog9.updateInfo.downloadUrl;
            // The expected MD5 is the value of the first query parameter of the download URL
            try {
                // For a URL ending in x.apk?md5=abc this yields abc. A URL without ? or = throws
                // here and leaves expectedMd5 null, which forces a download.
                expectedMd5 = url.split("\\?")[1].split("=")[1];
            } catch (Exception ignored) {
            }
            if (expectedMd5 != null) {
                if (path.isFile()) {
                    // The file is hashed in 1024-byte chunks. Any I/O or digest failure is
                    // swallowed and leaves localMd5 as it was.
                    byte[] bArr = new byte[1024];
                    try {
                        MessageDigest instance21 = MessageDigest.getInstance("MD5");
                        FileInputStream stream = new FileInputStream(path);
                        while (true) {
                            int read = stream.read(bArr, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            instance21.update(bArr, 0, read);
                        }
                        stream.close();
                        // Signum 1 makes BigInteger read the digest as a positive number before it
                        // is printed in hexadecimal.
                        localMd5 = new BigInteger(1, instance21.digest()).toString(16);
                    } catch (Exception ignored) {
                    }
                }
            }
            // The comparison ignores case, so an upper-case hash in the URL still matches the
            // lower-case hex from toString.
            needDownload = expectedMd5 == null || !expectedMd5.equalsIgnoreCase(localMd5);
        }
        String downloadUrl = dialog9.updateInfo.downloadUrl;
        ApkDownloadListener listener16 = new ApkDownloadListener(dialog9);
        // An existing file whose hash matched is reported complete straight away. Otherwise
        // UiActionRunnable type 2 runs on the thread pool with the URL, the path and listener16.
        if (!needDownload && path.exists()) {
            if (path.exists()) {
                listener16.onComplete(path);
            } else {
                listener16.onFailure();
            }
        } else {
            ThreadPoolManager.getInstance().execute(new UiActionRunnable(downloadUrl, path, listener16, 2));
        }
        return;
      }

      case 28: {
        PrivacyDialog dialog10 = (PrivacyDialog) targetItem;
        dialog10.dismiss();
        PrivacyDialog.Callback dialog39 = dialog10.callback;
        if (dialog39 != null) {
            // The callback is cast to EntranceDialogListener to reach its activity. The agreement
            // is stored as PRIVACY_AGREE_INFO, app services are initialised, and launch continues.
            // Without a callback the dialog just closes.
            SLEntranceActivity activity = ((EntranceDialogListener) dialog39).activity;
            activity.preferences.edit().putString("PRIVACY_AGREE_INFO", "agree").apply();
            AppUtils.initAppServices(activity.getApplicationContext());
            activity.continueLaunch();
        }
        return;
      }

      default: {
        CertifyDetailActivity detail = (CertifyDetailActivity) targetItem;
        // Asks for camera permission and routes the result to CallbackDispatcher with type 16.
        PermissionHelper.requestCamera(detail, new CallbackDispatcher(detail, 16));
        return;
      }
    }
  }
}
