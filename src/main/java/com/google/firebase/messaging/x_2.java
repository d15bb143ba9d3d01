/*
 * Runs one of many small follow-up steps, chosen by kind, on the object passed in as target;
 * callers post an x_2 to the main thread or to a pool. Each case casts target to its own type, so
 * a mismatched pair throws ClassCastException, and any kind without a case falls through to
 * default, the videos load-more step. The load-more cases share a footer rule: an item with -1001
 * in its marker field is the loading row and is added at most once.
 */
package com.google.firebase.messaging;

import android.view.View;

import com.belneza.sunshine.R;
import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.belneza.sunshine.videos.model.VideosData;

import java.io.File;

import app.account.CodeCountDownTimer;
import app.account.EarnsDetailFragment;
import app.account.ForgetPasswordFragment;
import app.account.LoadMoreScrollListener;
import app.call2.CosUploader;
import app.charm.WealthRefreshCallback;
import app.chat3.ReferenceGate;
import app.destiny.NearbyFragment;
import app.entity.CostDetailItem;
import app.entrance.UserStandardFragment;
import app.greet.AudioRecordFragment;
import app.greet.RecordUploadCallback;
import app.invite2.InviteListFragment;
import app.invite2.InviteListScrollListener;
import app.login.LoginHelper;
import app.match.AudioMatchFragment;
import app.match.MatchTickTask;
import app.model3.ConfigData;
import app.profile.model.FilterCondition;
import app.profile2.AlbumEditFragment;
import app.profile2.EditAudioFragment;
import app.profile2.SwitchRunnable;
import app.profile2.VisitListFragment;
import app.social.PassGreetListFragment;
import app.ui.binding.HomePageBinding;
import app.wallet.RechargePayCallback;
import app.withdraw.CoinInputDialog;
import dynamic.MyMomentFragment;
import dynamic.MyMomentScrollListener;
import dynamic.SquareAllFragment;
import videos.VideosFragmentScrollListener;
import videos.VideosPageFragment;
import we.AppVersionChecker;

/**
 * Main-thread (and a few pool) steps keyed by kind; the target must be the type its case casts
 * to.
 */
public final class x_2 implements Runnable {
    public final int kind;
    public final Object target;

    public x_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 1:
                // One-key login answered with a registration token: the profile comes first.
                LoginHelper.startLoginGender((SLEntranceActivity) target);
                return;
            case 2:
                // The nearby page could not be read.
                ((NearbyFragment) target).finishLoading();
                return;
            case 3: {
                // On each tick of the match timer, the fragment's elapsed seconds are written into
                // the match button's text.
                AudioMatchFragment fragment = ((MatchTickTask) target).fragment;
                fragment.matchButton.setText(String.format("匹配中…%ss", fragment.elapsed));
                return;
            }
            case 7: {
                // The greeting list could not be read: it stays empty.
                PassGreetListFragment fragment = (PassGreetListFragment) target;
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 8: {
                // Recording stopped: back to the idle look, then a long enough clip is uploaded.
                AudioRecordFragment fragment = (AudioRecordFragment) target;
                fragment.isRecording = false;
                // isRecording is cleared first, so the state is right even when the fragment is
                // detached and getContext() is null; in that case no view is touched.
                if (fragment.getContext() == null) {
                    return;
                }
                fragment.startButton.setBackgroundResource(R.drawable.audio_play);
                fragment.startHintView.setText("点击开始录音");
                fragment.startHintView.setTextColor(fragment.getContext().getColor(R.color.title_black));
                fragment.hintView.setVisibility(View.INVISIBLE);
                fragment.hintTextView.setVisibility(View.INVISIBLE);
                // Clips under 5 s are not uploaded. At 4 s the timer view hides and the step ends;
                // at 5 s isUploading is set and the aac file goes to CosUploader with a
                // RecordUploadCallback.
                if (fragment.elapsedSeconds < 5) {
                    fragment.timeView.setVisibility(View.INVISIBLE);
                    androidx.fragment.app.m_2.F("录制时长不足5s！");
                    return;
                }
                fragment.isUploading = true;
                CosUploader.getInstance(fragment.getContext()).uploadFile("aac", fragment.audioFile.getPath(), new RecordUploadCallback(fragment));
                return;
            }
            case 10:
                // Ends one hold on the gate.
                ((ReferenceGate) target).count--;
                return;
            case 12: {
                // The adapter adds its own footer here, then the next page is requested.
                MyMomentFragment fragment = ((MyMomentScrollListener) target).fragment;
                fragment.adapter.addFooter();
                fragment.page++;
                fragment.loadData();
                return;
            }
            case 13: {
                // The square page could not be read.
                SquareAllFragment fragment = (SquareAllFragment) target;
                // Page 1 is a fresh load, so only the refresh spinner and the loading flag are
                // reset; on later pages the footer row is removed and reachedEnd is cleared, so
                // scrolling to the end can ask again.
                if (fragment.page == 1) {
                    fragment.loading = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.adapter.removeFooter();
                    fragment.reachedEnd = false;
                }
                return;
            }
            case 14:
                // The audit config has been read; the check itself finds no update.
                ((AppVersionChecker.UpdateCheckCallback) target).onComplete(false);
                return;
            case 16: {
                // A second nudge of the red packet, 4 s after the first.
                UserStandardFragment fragment = (UserStandardFragment) target;
                // binding is null once the view is gone, and the nudge is then skipped.
                if (fragment.binding != null) {
                    View packet = ((HomePageBinding) fragment.binding).iconFive;
                    // Cancelling and zeroing the rotation first keeps a nudge that is still
                    // running from adding to this one: the icon turns 15 degrees over 150 ms, then
                    // back to 0 over another 150 ms.
                    packet.animate().cancel();
                    packet.setRotation(0f);
                    packet.animate().rotationBy(15f).setDuration(150L).withEndAction(() -> packet.animate().rotation(0f).setDuration(150L).start()).start();
                }
                return;
            }
            case 17: {
                WealthRefreshCallback callback = (WealthRefreshCallback) target;
                // The owner's user details are rebound, then its progress is updated.
                callback.owner.bindUserInfo();
                callback.owner.updateProgress();
                return;
            }
            case 18: {
                InviteListFragment fragment = ((InviteListScrollListener) target).fragment;
                // The size check comes first, so an empty list never reads index -1. With items
                // [A, B] and no footer, a footer is appended at index 2 and the adapter is told of
                // that one insert; then page goes from n to n+1 before requestList.
                if (fragment.items.size() <= 0 || ((ConfigData) fragment.items.get(fragment.items.size() - 1)).offset != -1001) {
                    ConfigData footer = new ConfigData();
                    footer.offset = -1001;
                    fragment.items.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                }
                fragment.page++;
                fragment.requestList();
                return;
            }
            case 19: {
                // The conversion could not be read: the plain title comes back.
                CoinInputDialog dialog = (CoinInputDialog) target;
                dialog.titleText.setText(dialog.title);
                return;
            }
            case 20: {
                EarnsDetailFragment fragment = ((LoadMoreScrollListener) target).fragment;
                // Same footer rule as the invite list, with type -1001 on a CostDetailItem marking
                // the loading row; loadData then fetches the incremented page.
                if (fragment.items.size() <= 0 || ((CostDetailItem) fragment.items.get(fragment.items.size() - 1)).type != -1001) {
                    CostDetailItem footer = new CostDetailItem();
                    footer.type = -1001;
                    fragment.items.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                }
                fragment.page++;
                fragment.loadData();
                return;
            }
            case 21: {
                // The code was sent: the button counts down before it can send again.
                ForgetPasswordFragment fragment = (ForgetPasswordFragment) target;
                // A new timer replaces any earlier one in countDownTimer before it starts.
                fragment.isCounting = true;
                fragment.countDownTimer = new CodeCountDownTimer(fragment);
                fragment.countDownTimer.start();
                androidx.fragment.app.m_2.E(fragment.getContext(), "验证码已发送");
                return;
            }
            case 22:
                // The album is rebuilt from the user's reloaded photos.
                new SwitchRunnable(target, 0).run();
                return;
            case 23: {
                // Pool work: the recorder starts, then SwitchRunnable 2 starts the timer on the UI.
                EditAudioFragment fragment = (EditAudioFragment) target;
                // Any failure in setup, prepare or start is caught and printed, so SwitchRunnable
                // 2 is never posted and the timer never starts.
                try {
                    fragment.recorder = new android.media.MediaRecorder();
                    // Every recording writes the same audio_record.aac in the app's external
                    // cache, so a new take replaces the last one.
                    fragment.audioFile = new File(fragment.requireContext().getExternalCacheDir(), "audio_record.aac");
                    // MediaRecorder needs this order: source, then output format, then the encoder
                    // settings and output file, then prepare and start; a setter called out of
                    // order throws IllegalStateException.
                    fragment.recorder.setAudioSource(0);
                    fragment.recorder.setOutputFormat(6);
                    fragment.recorder.setAudioSamplingRate(11025);
                    fragment.recorder.setAudioEncoder(3);
                    fragment.recorder.setAudioEncodingBitRate(32000);
                    fragment.recorder.setOutputFile(fragment.audioFile.getPath());
                    fragment.recording = true;
                    fragment.recorder.prepare();
                    fragment.recorder.start();
                    // startTime is taken after start(), so the shown time counts from when
                    // recording began.
                    fragment.startTime = System.currentTimeMillis();
                    fragment.requireActivity().runOnUiThread(new SwitchRunnable(fragment, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 24: {
                VisitListFragment fragment = ((app.profile2.LoadMoreScrollListener) target).fragment;
                // The visit list follows the same footer rule, with level -1001 on a
                // FilterCondition as the marker; loadPage fetches the new page.
                if (fragment.items.size() <= 0 || ((FilterCondition) fragment.items.get(fragment.items.size() - 1)).level != -1001) {
                    FilterCondition footer = new FilterCondition();
                    footer.level = -1001;
                    fragment.items.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                }
                fragment.page++;
                fragment.loadPage();
                return;
            }
            case 25:
                ((RechargeActivity) target).scrollView.scrollTo(0, 0);
                return;
            case 26:
                ((RechargePayCallback) target).activity.refreshBalance();
                return;
            default: {
                // Any kind not matched above ends up here, so target must be a
                // VideosFragmentScrollListener; the footer uses type -1001 on a VideosData, and
                // loadVideos(false) fetches the next page.
                VideosPageFragment fragment = ((VideosFragmentScrollListener) target).fragment;
                if (fragment.videos.size() <= 0 || fragment.videos.get(fragment.videos.size() - 1).type != -1001) {
                    VideosData footer = new VideosData();
                    footer.type = -1001;
                    fragment.videos.add(footer);
                    fragment.adapter.notifyItemInserted(fragment.videos.size() - 1);
                }
                fragment.page++;
                fragment.loadVideos(false);
                return;
            }
        }
    }
}
