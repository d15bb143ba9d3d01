/*
 * Runs one of fifteen actions chosen by `kind`, casting `target` and `argument` to the types that
 * branch expects; unlike the other runnables here it carries only two objects. Kind 0 runs a task
 * and reports its `Exception` to a completer. The other kinds cover a login request, a call
 * hang-up, list and adapter refreshes, chip building, message sending, profile edits and upload
 * follow-up. Kind 1 waits for `ApiClient.postRequest` and then posts its outcome back with
 * `runOnUiThread`.
 */
package app.schedule;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.call.BeautyCallFragment;
import app.call2.ApiClient;
import app.call2.CallController;
import app.callback.ListenerAdapter;
import app.chat.GreetAdapter;
import app.chat3.ChatStreamOps;
import app.dialog2.EasyHelloDialog;
import app.res.DrawableUtils;
import app.entrance.UserStandardFragment;
import app.recharge.GoldOption;
import app.greet.GreetData;
import chat.AccostGuard;
import app.invitation.adapter.InvitationRankAdapter;
import app.login.LoginHelper;
import app.message.ImagePickListener;
import app.message.TaggedClickListener;
import app.online.UserListAdapter;
import app.profile2.EditAudioFragment;
import app.profile2.UploadCallback;
import wd.UserState;
import app.task5.TaskCallback;
import app.ui.binding.DetailPageBinding;
import app.ui.binding.HomePageBinding;
import app.user.adapter.UserTinyCheckAdapter;
import user.report.ui.ReportHistoryFragment;

import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.R;
import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.destiny.search.UserSearchActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.invitation.view.AutoPollRecyclerView;
import com.belneza.sunshine.user.wallet.RechargeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 根据 kind 执行对应的任务。
 */
public final class UiTaskRunnable implements Runnable
{
    /**
     * Picks the branch in `run`: 0 to 13 are explicit, and any other value reaches the
     * report-images branch.
     */
    public final int kind;

    public final Object target;

    public final Object argument;

    public UiTaskRunnable(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                final Runnable actual = (Runnable)target;
                final TaskFuture.Completer callback = (TaskFuture.Completer)argument;
                try
                {
                    // Only `Exception` is caught, so an `Error` never reaches the completer; after
                    // `setException` the same exception is rethrown, so the executor running this
                    // also sees the failure.
                    actual.run();
                }
                catch (Exception ex)
                {
                    callback.setException(ex);
                    throw ex;
                }
                break;
            case 1:
                final String info = (String)target;
                final SLEntranceActivity activity4 = (SLEntranceActivity)argument;
                try
                {
                    JSONObject object4 = new JSONObject(info);
                    // The request body is the device info from `LoginHelper`, plus the token read
                    // from the incoming JSON and a fixed `flash_id`, and it is posted to
                    // `"login/flash"`.
                    TreeMap<String, Object> data1 = LoginHelper.buildDeviceInfo(activity4);
                    data1.put("flash_token", object4.getString("token"));
                    data1.put("flash_id", "miqu-android");

                    String result1 = ApiClient.postRequest("login/flash", data1);
                    LoginHelper authHelper = activity4.authHelper;
                    JSONObject object6 = new JSONObject(result1);
                    authHelper.getClass();
                    // `handleLoginResponse` is static, so `authHelper` is only checked for null
                    // above; either outcome is posted to the UI thread, and any failure, including
                    // bad JSON, is swallowed with no UI update.
                    if (LoginHelper.handleLoginResponse(object6))
                        activity4.runOnUiThread(new androidx.emoji2.text.m_2(activity4, 6));
                    else
                        activity4.runOnUiThread(new x_2(activity4, 1));
                }
                catch (Exception ignored)
                {
                }
                break;
            case 2:
                final BeautyCallFragment.CallSender sender = (BeautyCallFragment.CallSender)target;
                String datetime = (String)argument;
                // `getClass()` throws `NullPointerException` at once if `target` is null.
                sender.getClass();
                androidx.fragment.app.m_2.H(datetime);
                CallController controller = CallController.getInstance();

                // The stream operation 34 is sent only while `callDetail` exists; `hangup` runs
                // either way.
                if (controller.callDetail != null)
                    ChatStreamOps.sendStreamOperate(34, controller.callDetail.email);

                controller.callEngine.hangup(null);
                break;
            case 3:
                final UserListAdapter adapter4 = (UserListAdapter)target;
                final UserState state5 = (UserState)argument;
                String uuid8 = state5.text;
                // The balance check for `state.text` gets a `TaskCallback` of kind 3 holding the
                // adapter and the state.
                AccostGuard.checkBalanceMessage(uuid8, new TaskCallback(3, adapter4, state5));
                break;
            case 4:
                final UserSearchActivity activity3 = (UserSearchActivity)target;
                List result4 = (List)argument;
                // empty starts at 1 and is cleared only if the results end up non-empty, so
                // exactly one of the list and the empty
                // view is visible.
                int empty = 1;
                if (activity3.results.size() > 0)
                {
                    // Old rows are removed and announced before the new ones are added, so the
                    // later range insert starts from an empty list.
                    activity3.results.clear();
                    activity3.adapter.notifyDataSetChanged();
                }
                activity3.results.addAll(result4);
                if (activity3.results.size() != 0)
                    empty = 0;
                activity3.recyclerView.setVisibility(empty != 0 ? View.INVISIBLE : View.VISIBLE);
                activity3.emptyView.setVisibility(empty != 0 ? View.VISIBLE : View.INVISIBLE);
                // For example, 5 results give `notifyItemRangeInserted(0, 5)`; zero results skip
                // the notify.
                if (empty == 0)
                    activity3.adapter.notifyItemRangeInserted(0, activity3.results.size());
                break;
            case 5:
                final IMChatActivity activity = (IMChatActivity)target;
                List textList = (List)argument;

                // A null binding means the views are gone, so the branch stops.
                if (activity.binding == null)
                    break;

                // An empty list hides `contentLayout` instead of adding chips.
                if (textList.size() != 0)
                {
                    int length = textList.size();
                    // One value, `margin2`, is reused for the left and right margins and the
                    // horizontal padding of every chip.
                    int margin2 = androidx.fragment.app.m_2.e(activity, 10.0f);
                    for (int i = 0; i < length; i++)
                    {
                        // Ids run 10086, 10087 and so on, and leftToRight gets the previous id. For example,
                        // 10087 gets 10086, and the first view gets 10085.
                        int id5 = (i + 10086);
                        String content3 = (String)textList.get(i);
                        TextView sendSample = new TextView(activity);
                        sendSample.setId(id5);

                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(margin2, 0, margin2, 0);
                        sendSample.setPadding(margin2, 0, margin2, 0);
                        layoutParams.leftToRight = id5 - 1;
                        sendSample.setText(content3);
                        sendSample.setGravity(Gravity.CENTER);
                        sendSample.setTextColor(activity.getColor(R.color.title_black));
                        sendSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        sendSample.setBackground(DrawableUtils.getDrawable(activity, R.drawable.im_sample_bg));
                        // The view is added before its `ConstraintLayout` params are set, and each
                        // chip's click listener carries its own text.
                        activity.binding.contentLayout.addView(sendSample);
                        sendSample.setLayoutParams(layoutParams);
                        TaggedClickListener clickListener = new TaggedClickListener(0, activity, content3);
                        sendSample.setOnClickListener(clickListener);
                    }
                }
                else
                {
                    activity.binding.contentLayout.setVisibility(View.GONE);
                }
                break;
            case 6:
                final ImagePickListener listener1 = (ImagePickListener)target;
                String path = (String)argument;
                // The picked path is sent as a message from the activity that the listener holds.
                IMChatActivity.sendMessage(listener1.activity, path, false);
                break;
            case 7:
                final GreetAdapter adapter = (GreetAdapter)target;
                final GreetData data = (GreetData)argument;
                final EasyHelloDialog.EasyHelloListener listener2 = adapter.listener;
                // The adapter's listener must be an `IMChatActivity.EasyHelloHandler`, or the cast
                // throws; the greeting's words are passed on as the selection.
                String text2 = data.words;
                ((IMChatActivity.EasyHelloHandler)listener2).onSelected(text2);
                break;
            case 8:
                final CallController controller1 = (CallController)target;
                controller1.fetchStreamInfo((Context)argument);
                break;
            case 9:
                UserEditActivity activity5 = (UserEditActivity)target;
                String bir = (String)argument;

                // The birthday is stored on the user, shown in the birthday field, then progress
                // is refreshed, in that order.
                activity5.user.userBirthday = bir;
                activity5.birthday.setText(bir);
                activity5.refreshTaskProgress();
                break;
            case 10:
                final UserStandardFragment fragment2 = (UserStandardFragment)target;
                List menuItems = (List)argument;

                if (fragment2.binding == null)
                    break;

                // With existing items the list is swapped in place and the current adapter
                // notified; on the first fill a new `UserTinyCheckAdapter` is built, bound and
                // given its callback.
                if (fragment2.menuItems.size() > 0)
                {
                    fragment2.menuItems.clear();
                    fragment2.menuItems.addAll(menuItems);
                    fragment2.adapter.notifyDataSetChanged();
                }
                else
                {
                    fragment2.menuItems.addAll(menuItems);

                    Object dayLabels = UserTinyCheckAdapter.DAY_LABELS;

                    final AppCompatActivity activity7 = (AppCompatActivity)fragment2.requireActivity();
                    Context context1 = fragment2.requireContext();
                    ArrayList list3 = fragment2.menuItems;

                    UserTinyCheckAdapter adapter3 = new UserTinyCheckAdapter(context1, activity7, list3);
                    fragment2.adapter = adapter3;

                    final HomePageBinding binding = (HomePageBinding)fragment2.binding;
                    binding.recyclerView.setAdapter(adapter3);

                    final ListenerAdapter callback2 = new ListenerAdapter(fragment2, 22);
                    fragment2.adapter.callback = callback2;

                    TextView label = ((HomePageBinding)fragment2.binding).labelOne;
                    // The label uses `loadCount` as it is now; for example, 7 gives `"已连续签到：7天"`.
                    String content = String.format("已连续签到：%s天", Integer.valueOf(fragment2.loadCount));
                    label.setText(content);
                }
                break;
            case 11:
                final InvitationActivity activity1 = (InvitationActivity)target;
                List orders = (List)argument;
                // New orders are appended to `otherList` rather than replacing it, and a fresh
                // adapter is built over the whole list.
                activity1.otherList.addAll(orders);

                ArrayList list6 = activity1.otherList;
                InvitationRankAdapter adapter5 = new InvitationRankAdapter(activity1, list6);
                activity1.sampleRecycler.setAdapter(adapter5);

                AutoPollRecyclerView view2 = activity1.sampleRecycler;
                boolean scrolling = view2.scrolling;
                Runnable runnable = view2.scrollTask;

                // A running auto-scroll is stopped and its callback removed first, so restarting
                // does not leave two posted copies of `scrollTask`.
                if (scrolling)
                {
                    view2.scrolling = false;
                    view2.removeCallbacks(runnable);
                }

                view2.pollEnabled = true;
                view2.scrolling = true;
                // Integer division: 1000 / 60 is 16, so the first scroll step is posted about 16
                // ms later.
                long delay = 1000 / 60;
                view2.postDelayed(runnable, delay);
                break;
            case 12:
                final EditAudioFragment fragment3 = ((UploadCallback)target).fragment;
                // `dirty` is set even without a context; playback is prepared only while the
                // fragment is attached, using the current `duration` and the given path.
                fragment3.dirty = true;
                if (fragment3.getContext() == null)
                    break;
                fragment3.preparePlayback(fragment3.duration, (String)argument);
                break;
            case 13:
                final RechargeActivity activity6 = (RechargeActivity)target;
                List options = (List)argument;
                int flag2 = RechargeActivity.NO_FLAGS;
                activity6.getClass();
                try
                {
                    // `payList` and `rechargeList` both get the same options. `rechargeList` is
                    // emptied with a remove notice for its old size, then refilled; for example, 4
                    // old and 6 new items give `notifyItemRangeRemoved(0, 4)`, then
                    // `notifyItemRangeInserted(0, 6)`.
                    activity6.payList.clear();
                    activity6.payList.addAll(options);

                    int count1 = activity6.rechargeList.size();
                    activity6.rechargeList.clear();
                    activity6.adapter.notifyItemRangeRemoved(0, count1);

                    activity6.rechargeList.addAll(options);
                    activity6.adapter.notifyItemRangeInserted(0, activity6.rechargeList.size());

                    GoldOption item = null;
                    // With no options, `updatePayButton` receives null; otherwise it receives the
                    // first option.
                    if (activity6.rechargeList.size() > 0)
                        item = (GoldOption)activity6.rechargeList.get(0);

                    activity6.updatePayButton(item);
                }
                catch (Exception ignored)
                {
                }
                break;
            default:
                final ReportHistoryFragment fragment1 = (ReportHistoryFragment)target;
                List paths = (List)argument;
                try
                {
                    // Paths are appended to `imagePaths`, then the images and confirm state
                    // refresh; any failure is swallowed.
                    fragment1.imagePaths.addAll(paths);
                    fragment1.refreshImages();
                    fragment1.updateConfirmEnabled();
                }
                catch (Exception ignored)
                {
                }
                break;
        }
    }
}
