/*
 * Holds an integer tag and two untyped objects, and when run switches on the tag to cast them to
 * the expected types and perform one small action. These actions include showing a message,
 * merging fetched lists into fragments and notifying their adapters, filling a sign-in dialog,
 * completing a future from a Callable, and scheduling a delayed job on the main looper. Callers
 * must pair each tag with matching target and argument types, because a mismatch only surfaces as
 * a ClassCastException inside run. Any tag without its own case falls to the default branch, which
 * treats target as a ReportHistoryFragment.
 */
package app.dispatch;

import app.base.FileDownloadCallback;
import app.base.VideoLoopPreparedListener;
import app.call2.CallController;
import app.chat.GreetAdapter;
import components.LazyProviderSet;
import chat.EmptyTimCallback;
import app.dialog5.CallbackAdapter;
import app.dialog5.SignInDialog;
import app.greet.AudioRecordFragment;
import app.greet.GreetData;
import app.greet.RecordUploadCallback;
import app.login.ui.AvatarPickCallback;
import app.message.ConversationListFragment;
import app.message.MessageListFragment;
import app.noble.NobleFragment;
import app.profile2.EditAudioFragment;
import javax.inject.Provider;
import user.report.ui.ReportHistoryFragment;
import app.reward.RewardInfo;
import app.schedule.TaskFuture;
import app.sign.SignWeekAdapter;
import app.social.HotTopicsFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.emoji2.text.l_2;
import androidx.fragment.app.m_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.model.UserMedia;
import com.belneza.sunshine.user.noble.model.NobleData;
import com.belneza.sunshine.videos.VideoViewPagerActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

public final class DispatchTask implements Runnable {
    public final int tag;     // 任务类型标识
    /**
     * Primary receiver of the action. Its concrete type depends on tag: a fragment, a callback, a
     * Callable or, for tag 10, the message string.
     */
    public final Object target;
    /**
     * Secondary input. For most tags it is the data (a list, string, file or Intent) applied to
     * target, but tags 0, 10, 13 and 17 pass a Context here.
     */
    public final Object argument;

    /**
     * No validation happens here, so a wrong pairing of tag and objects is only detected when run
     * casts them.
     */
    public DispatchTask(int tag, Object target, Object argument){
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The roles are the reverse of tag 9, which expects the activity in target and the text in
     * argument.
     */
    public DispatchTask(Context context, String message){
        this.tag = 10;                   // 与 case 10 对齐
        this.argument = context;        // case 10 里取 this.argument
        this.target = message;          // case 10 里取 this.target
    }

    @Override
    public final void run(){
        // Java matches the switch by value, so default sitting before cases 0 to 5 does not
        // matter: tags 0 to 20 reach their own case, and only unmatched tags run default.
        switch(tag){
            // 显示提示文字
            case 10:{
                Context context = (Context)argument;
                String text = (String)target;
                m_2.E(context, text);

                break;
            }
            // 刷新对话列表数据（ConversationListFragment）
            case 6:{
                ConversationListFragment fragment = (ConversationListFragment)target;
                List<MessageListItem> items = (List<MessageListItem>)argument;
                if(fragment.getActivity() != null){
                    // This is in seconds, so the comparison below treats rec.serverTime as seconds
                    // too.
                    long now = System.currentTimeMillis()/1000L;
                    // Each incoming item is matched to the first cached entry with an equal
                    // non-null role. The inner break stops after that match, so at most one cached
                    // entry is updated or removed per incoming item.
                    for(int n=0;n<items.size();++n){
                        MessageListItem item = items.get(n);
                        for(int m=0;m<fragment.user.recentMessages.size();++m){
                            MessageListItem rec = fragment.user.recentMessages.get(m);
                            String role = rec.role;
                            if(role!=null && role.equals(item.role)){
                                long elapsed = now-rec.serverTime;
                                // 超时未读的对话从列表和 IM 中删除，否则同步状态
                                if(!item.isRead && elapsed>(User.getInstance().isSelf ? 1200 : 86400)){
                                    // Removing at m shifts later rows down. The removal notice
                                    // plus a changed range over the remaining size-m rows keeps
                                    // adapter positions in step, and the break means the shifted
                                    // index is not revisited.
                                    fragment.user.recentMessages.remove(m);
                                    fragment.adapter.notifyItemRemoved(m);
                                    fragment.adapter.notifyItemRangeChanged(m,fragment.user.recentMessages.size()-m);
                                    // The IM conversation is deleted by the cached entry's
                                    // nickname, not by its role.
                                    V2TIMManager.getConversationManager().deleteConversation(rec.nickname,new EmptyTimCallback());
                                }else{
                                    if(rec.isRecalled != item.isRecalled){
                                        rec.isRecalled = item.isRecalled;
                                    }
                                    // A zero timestamp leaves the cached time unchanged, while the
                                    // other fields are copied unconditionally.
                                    if(item.timestampMillis != 0L){
                                        rec.setTimestamp(item.timestampMillis);
                                    }
                                    rec.isFlagged = item.isFlagged;
                                    rec.sourceId = item.sourceId;
                                    rec.conversationId = item.conversationId;
                                    fragment.adapter.notifyItemChanged(m);
                                }
                                break;
                            }
                        }
                    }
                }

                break;
            }
            // 刷新消息列表首项（type 为 0）的横幅数据（MessageListFragment）
            case 7:{
                MessageListFragment fragment = (MessageListFragment)target;
                List banners = (List)argument;
                // Banners go only into a leading entry of type 0. An empty list or a different
                // first type leaves both the data and the adapter untouched.
                if(fragment.user.recentMessages.size()>0 && fragment.user.recentMessages.get(0).type==0){
                    fragment.user.recentMessages.get(0).banners = banners;
                    fragment.adapter.notifyItemChanged(0);
                }

                break;
            }

            // GreetAdapter：把招呼内容交给聊天页的监听器
            case 8:{
                GreetAdapter adapter = (GreetAdapter)target;
                GreetData greetData = (GreetData)argument;
                // The adapter's listener must be the chat screen's GreetListener; any other
                // listener type throws here.
                com.belneza.sunshine.message.IMChatActivity.GreetListener listener = (com.belneza.sunshine.message.IMChatActivity.GreetListener)adapter.listener;
                listener.sendGreeting(greetData.words);

                break;
            }
            // 显示提示文字
            case 9:{
                m_2.E((androidx.appcompat.app.AppCompatActivity)target, (String)argument);
                break;
            }
            // HotTopicsFragment：追加数据并刷新列表
            case 11:{
                HotTopicsFragment fragment = (HotTopicsFragment)target;
                List topics = (List)argument;
                fragment.items.addAll(topics);
                // The start index is the new size minus the added count, which equals the old
                // size. For example, 10 items plus 5 notifies the range (10, 5).
                fragment.adapter.notifyItemRangeInserted(fragment.items.size()-topics.size(),topics.size());

                break;
            }
            // 录音上传回调：把结果交给录音页显示
            case 12:{
                RecordUploadCallback callback = (RecordUploadCallback)target;
                String result = (String)argument;
                AudioRecordFragment record = callback.fragment;
                // Any failure while showing playback is swallowed, so the upload result is
                // silently dropped.
                try{
                    record.showPlayback(record.elapsedSeconds,result);
                }catch(Exception ignored){

                }

                break;
            }
            // 通话控制：获取推流信息
            case 13:{
                CallController controller = (CallController)target;
                controller.fetchStreamInfo((Context)argument);

                break;
            }
            // 举报页：图片进入选择结果并刷新卡片
            case 14:{
                com.belneza.sunshine.square.ImagePickCallback callback = (com.belneza.sunshine.square.ImagePickCallback)target;
                List images = (List)argument;
                callback.activity.imagePaths.addAll(images);
                callback.activity.refreshImageCards();

                break;
            }
            // SignInDialog：填充周签到与金币数
            case 15:{
                SignInDialog dialog = (SignInDialog)target;
                List rewards = (List)argument;
                // The outer catch swallows any failure, such as an item that is not a RewardInfo,
                // leaving the dialog partly filled.
                try{
                    dialog.items.addAll(rewards);
                    dialog.adapter = new SignWeekAdapter(dialog.getActivity(),dialog.items,dialog.signedToday);
                    dialog.recyclerView.setAdapter(dialog.adapter);
                    dialog.adapter.listener = new CallbackAdapter(dialog);
                    // The streak text is set before the reward scan, so it shows even when the
                    // early return below fires.
                    dialog.textLast.setText(String.format("你已连续签到：%s天",dialog.selectedDay));
                    int firstIndex = -1;
                    int secondIndex = -1;
                    // Every reward is scanned, keeping the last index flagged isTypeOne and the
                    // last index flagged isTypeTwo.
                    for(int n=0;n<dialog.items.size();++n){
                        RewardInfo reward = (RewardInfo)dialog.items.get(n);
                        if(reward.isTypeOne){
                            firstIndex = n;
                        }
                        if(reward.isTypeTwo){
                            secondIndex = n;
                        }
                    }
                    // If neither flag is present, run returns here and extraText's visibility is
                    // left as it was.
                    if(firstIndex==-1 && secondIndex==-1){
                        return;
                    }
                    int coins = 0;
                    try{
                        // A type-one reward takes precedence over type two. desc must parse as an
                        // integer: "20" gives 20 coins, or 40 when signedToday is true, while a
                        // non-numeric desc leaves coins at 0.
                        String desc = ((RewardInfo)dialog.items.get(firstIndex==-1 ? secondIndex : firstIndex)).desc;
                        coins = Integer.parseInt(desc);
                        if(!dialog.signedToday){
                            coins *= 1;
                        }
                        else{
                            coins *= 2;
                        }
                    }catch(Exception ignored){

                    }
                    // Zero or negative coins, including after a parse failure, hide the extra
                    // label.
                    if(coins>0){
                        dialog.extraText.setText(String.format(Locale.getDefault(),"+%d金币",coins));
                        dialog.extraText.setVisibility(View.VISIBLE);
                    }else{
                        dialog.extraText.setVisibility(View.GONE);
                    }
                }catch(Exception ignored){

                }

                break;
            }
            // UserEditActivity：开始音频播放并标记审核中
            case 16:{
                UserEditActivity activity = (UserEditActivity)target;
                UserMedia media = (UserMedia)argument;
                // Both fields are set before playAudio is called, so that call runs with the new
                // model already in place.
                activity.isUnderReviewAudio = true;
                activity.audioModel = media;
                activity.playAudio();

                break;
            }
            // 定位失败：提示并渲染字段为占位文案
            case 17:{
                com.belneza.sunshine.user.UploadCallback callback = (com.belneza.sunshine.user.UploadCallback)target;
                Context context = (Context)argument;
                m_2.E(context,"定位失败，请稍后再试");
                // Profile field 7 receives a failure text in place of a location.
                callback.activity.setProfileField(7,"获取位置失败");

                break;
            }
            // NobleFragment：显示所选数据的支付弹窗
            case 18:{
                NobleFragment fragment = (NobleFragment)target;
                NobleData nobleData = (NobleData)argument;
                int index = NobleFragment.DEFAULT_INDEX;
                // The chosen data goes straight to the payment dialog.
                fragment.showPayDialog(nobleData);

                break;
            }
            // EditAudioFragment：把文字写入文本控件
            case 19:{
                EditAudioFragment fragment = (EditAudioFragment)target;
                String text = (String)argument;
                fragment.exampleText.setText(text);

                break;
            }
            // VideoViewPagerActivity：追加分页视频数据并刷新
            case 20:{
                VideoViewPagerActivity activity = (VideoViewPagerActivity)target;
                List videos = (List)argument;
                // The old size is captured before addAll so that the inserted range starts at the
                // first new row. loading is reset only after the rows are in.
                int oldSize = activity.videoList.size();
                activity.videoList.addAll(videos);
                activity.adapter.notifyItemRangeInserted(oldSize,videos.size());
                activity.loading = false;

                break;
            }
            // ReportHistoryFragment：加载举报历史并刷新列表
            default:{
                ReportHistoryFragment fragment = (ReportHistoryFragment)target;
                List history = (List)argument;
                try{
                    // The list is replaced, not appended to. Failures are swallowed, leaving
                    // whatever partial state was reached.
                    fragment.historyList.clear();
                    fragment.historyList.addAll(history);
                    fragment.historyAdapter.notifyDataSetChanged();
                }catch(Exception ignored){

                }

                break;
            }

            // 在主线程 Handler 上延迟 5 秒加随机时间执行任务
            case 0:{
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer)target;
                Context context = (Context)argument;
                // From API 28 an asynchronous Handler is used, whose messages are not held back by
                // synchronization barriers. Older versions use a plain Handler on the same main
                // looper.
                Handler handler = android.os.Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Random random = new Random();
                // Math.max gives 1000, so nextInt yields 0 to 999 and the job is posted 5000 to
                // 5999 ms from now.
                int extra = random.nextInt(Math.max(1000,1));
                handler.postDelayed(new l_2(context,2), 5000+extra);

                break;
            }
            // 已有实际集合时直接放入取到的值，否则先暂存 provider
            case 1:{
                LazyProviderSet set = (LazyProviderSet)target;
                Provider provider = (Provider)argument;
                // The null check and the add happen under the set's monitor, so they cannot
                // interleave with other code that synchronizes on the same set.
                synchronized(set){
                    // While values is null, the provider is queued without calling get(). Once
                    // values exists, get() runs immediately and its result is stored.
                    if(set.values == null){
                        set.pendingProviders.add(provider);
                    }else{
                        set.values.add(provider.get());
                    }
                }

                break;
            }
            // 执行 Callable 并把结果写入 future，异常时交给 completer
            case 2:{
                Callable callable = (Callable)target;
                TaskFuture.Completer completer = (TaskFuture.Completer)argument;
                try{
                    // call() runs on whichever thread runs this task. Any Exception it throws,
                    // checked or unchecked, is routed to setException, which requires the
                    // completer to also be a ResultSetter; Errors are not caught.
                    Object result = callable.call();
                    // completes the outer future with the result (a null result included)
                    completer.set(result);
                }catch(Exception runtimeException){
                    ((TaskFuture.ResultSetter)completer).setException(runtimeException);
                }

                break;
            }
            // 把 Intent 交给 Firebase Messaging 处理
            case 3:{
                com.google.firebase.messaging.l_2 messaging = (com.google.firebase.messaging.l_2)target;
                Intent intent = (Intent)argument;
                com.google.firebase.messaging.l_2.a(intent);

                break;
            }
            // 下载完成后显示视频控件并设置视频路径
            case 4:{
                FileDownloadCallback callback = (FileDownloadCallback)target;
                File file = (File)argument;
                String path = file.getPath();
                // The view is made visible before the downloaded file's path is set, and the
                // prepared listener is attached after setVideoPath.
                callback.fragment.videoView.setVisibility(View.VISIBLE);
                callback.fragment.videoView.setVideoPath(path);
                callback.fragment.videoView.setOnPreparedListener(new VideoLoopPreparedListener());

                break;
            }
            // 头像上传回调：标记头像已变更并设置头像
            case 5:{
                AvatarPickCallback callback = (AvatarPickCallback)target;
                String avatar = (String)argument;
                // The flag is set before setAvatar, so it stays true even if setAvatar throws and
                // the exception is swallowed.
                callback.activity.avatarChanged = true;
                try {
                    callback.activity.setAvatar(avatar);
                }catch(Exception e) {

                }

                break;
            }
        }
    }

}
