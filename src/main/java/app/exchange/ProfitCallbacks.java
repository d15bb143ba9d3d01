/*
 * Groups several unrelated callbacks in one class: the constructor stores a target object and an
 * integer kind, and each callback casts the target to the type it needs. onRefresh and onResult4
 * choose a branch by kind, while onFinished, onProgress and onResult3 always cast to one fixed
 * type, so a caller must pair each kind with a matching target. A mismatch fails with a
 * ClassCastException when the callback fires. onResult4 parses on the calling thread and, in most
 * branches, hands the results to the UI thread.
 */
package app.exchange;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.widget.j1;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.WithdrawDetailFragment;
import app.base.CallbackAdapter;
import app.base2.ActionRunnable;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.coupon.CouponBagFragment;
import app.coupon.CouponUsedFragment;
import app.dialog3.SecondConfirmDialog;
import app.listener.ProgressListener;
import app.media.MediaPicker;
import app.online.ViewUpdater;
import app.profile.model.OptionItem;
import app.profile2.BanWallFragment;
import app.schedule.UiTaskRunnable;
import app.task.TaskRunner;
import app.ticket.TicketCard;
import app.ui2.PagingController;
import app.user.info.UiUpdateTask;
import app.user.info.UserUtils;
import app.wallet2.CostDetailFragment;
import app.wallet2.RechargeLogFragment;

import app.blacklist.BlackListFragment;

import com.belneza.sunshine.user.profit.ProfitDetailActivity;

import app.event.EventMessage;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import model.DetailItem;

import org.json.JSONArray;
import org.json.JSONObject;

import app.entity.PayItem;

import app.stealth.StealthListFragment;

import user.report.ui.ReportHistoryFragment;

import util.EventBusHelper;

import app.entity.WithdrawDetailItem;

public final class ProfitCallbacks implements ProgressListener, UserUtils.FinanceListener, Downloader.ResultCallback, SwipeRefreshLayout.OnRefreshListener, PagingController.PageListener, MediaPicker.ResultCallback, ResultCallback {
   /**
    * Chooses the branch in onRefresh (and so in onDone) and in onResult4; onFinished, onProgress
    * and onResult3 ignore it.
    */
   public final int kind;
   /**
    * onRefresh kind 1 expects a WeakReference to a ProfitFragment here, so passing the fragment
    * itself fails the cast; every other branch casts the target directly.
    */
   public final Object target;

   public ProfitCallbacks(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onRefresh() {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 1:
            // The reference lets the fragment be collected while a finance request is pending;
            // once it has been, the refresh is skipped.
            Reference reference = (WeakReference)target;
            if (reference.get() != null) {
               ((ProfitFragment)reference.get()).refreshBalances();
            }
            break;
         case 4:
            CouponUsedFragment usedFragment = (CouponUsedFragment)target;
            // Resetting to page 1 with the pending flag cleared and loading set makes loadCoupons
            // fetch the first page anew; the spinner is stopped directly after that call, not from
            // the load's result.
            usedFragment.page = 1;
            usedFragment.hasPendingLoad = false;
            usedFragment.isLoading = true;
            usedFragment.loadCoupons();
            usedFragment.refreshLayout.setRefreshing(false);
            break;
         default:
            // Any kind other than 1 and 4 lands here as a cost-detail refresh, with the same page
            // and flag reset before requestList.
            CostDetailFragment costFragment = (CostDetailFragment)target;
            costFragment.page = 1;
            costFragment.pendingLoad = false;
            costFragment.loading = true;
            costFragment.requestList();
            costFragment.refreshLayout.setRefreshing(false);
      }
   }

   /**
    * The finance answer arrives on the HTTP thread; kind 1's balances are views, so they are
    * refreshed on the main thread, as the other finance listeners do.
    */
   @Override
   public final void onDone() {
      (new Handler(Looper.getMainLooper())).post(this::onRefresh);
   }

   @Override
   public final void onFinished(List list) {
      // Casts to ReportHistoryFragment whatever the kind; if the fragment is no longer attached to
      // an activity the list is dropped, otherwise it goes to a UI task on the main thread.
      ReportHistoryFragment fragment = (ReportHistoryFragment)this.target;
      if (fragment.getActivity() != null) {
         fragment.requireActivity().runOnUiThread(new UiTaskRunnable(14, fragment, list));
      }
   }

   @Override
   public final void onProgress(int year, int month, int day) {
      // Stores the picked year, month and day on the activity but builds both labels from year and
      // month only; the month is appended without zero padding, so month 3 gives a label ending in
      // 3月 and a dateString ending in -3.
      ProfitDetailActivity activity = (ProfitDetailActivity)this.target;
      StringBuilder timeBuilder = new StringBuilder();
      timeBuilder.append(year);
      timeBuilder.append("年");
      timeBuilder.append(month);
      timeBuilder.append("月");
      String timeText = timeBuilder.toString();
      activity.year = year;
      activity.month = month;
      activity.day = day;
      activity.timeText.setText(timeText);
      StringBuilder dateBuilder = new StringBuilder();
      dateBuilder.append(year);
      dateBuilder.append("-");
      dateBuilder.append(month);
      activity.dateString = dateBuilder.toString();
      activity.monthButton.setText(activity.dateString);
      activity.selectFilter(3);
   }

   @Override
   public final void onResult3(int position, Object item) {
      StealthListFragment fragment = (StealthListFragment)this.target;
      // Asks the user to confirm lifting the stealth restriction on that entry; the position and
      // item travel with the CallbackAdapter handed to the dialog.
      SecondConfirmDialog.showTextDialog(fragment.getChildFragmentManager(), "cancel_stealth_list_confirm", "确定要取消对其隐身限制？", 1, new CallbackAdapter(fragment, position, item));
   }

   @Override
   public final void onResult4(String result) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 2: {
            // Expects a JSON array of withdraw records; an empty array and a filled one queue
            // different UI tasks, and any parse or missing-key error posts an error task to the
            // main looper instead.
            WithdrawDetailFragment withdrawFragment = (WithdrawDetailFragment)target;
            try {
               JSONArray array = new JSONArray(result);
               int length = array.length();
               if (length == 0) {
                  withdrawFragment.requireActivity().runOnUiThread(new j1(withdrawFragment, 22));
               } else {
                  // A page shorter than pageSize marks the end: with pageSize 20, 7 rows set
                  // loadedOnce to true while 20 rows leave it false.
                  withdrawFragment.loadedOnce = length < withdrawFragment.pageSize;
                  ArrayList items = new ArrayList();
                  for (int index = 0; index < length; index++) {
                     WithdrawDetailItem item = new WithdrawDetailItem();
                     JSONObject json = array.getJSONObject(index);
                     item.status = json.getInt("withdraw_state");
                     item.time = json.getString("create_time");
                     item.amount = String.format("-%s", json.getString("cost_score"));
                     item.amount = json.getString("cost_score");
                     item.addCoin = String.format("+%s", json.getString("add_money"));
                     // The value is dropped, but a missing or non-integer withdraw_type still
                     // throws and sends the whole page to the error task.
                     json.getInt("withdraw_type");
                     item.doubt = json.getString("comment");
                     item.coinKey = json.getString("money_type");
                     items.add(item);
                  }

                  withdrawFragment.requireActivity().runOnUiThread(new ViewUpdater(withdrawFragment, length, items, 5));
               }
            } catch (Exception e) {
               (new Handler(Looper.getMainLooper())).post(new androidx.emoji2.text.l_2(withdrawFragment, 17));
            }
            return;
         }
         case 3: {
            CouponBagFragment bagFragment = (CouponBagFragment)target;
            // The activity is read once before parsing; when it is null, no outcome reaches the
            // UI, and an error only prints its stack trace.
            android.app.Activity bagActivity = bagFragment.getActivity();
            try {
               JSONArray array = new JSONArray(result);
               int length = array.length();
               if (length == 0) {
                  if (bagActivity != null) {
                     bagActivity.runOnUiThread(new ActionRunnable(bagFragment, 22));
                  }
               } else {
                  bagFragment.isLastPage = length < bagFragment.pageSize;
                  ArrayList cards = new ArrayList();
                  for (int index = 0; index < length; index++) {
                     TicketCard card = new TicketCard();
                     JSONObject json = array.getJSONObject(index);
                     // id, coupon_id and value are read but not kept; a missing one still throws
                     // and routes the page to the error task.
                     json.getString("id");
                     json.getString("coupon_id");
                     card.label = json.getString("expire_date");
                     card.summary = json.getString("name");
                     json.getString("value");
                     card.note = json.getString("coupon_num");
                     card.setTicketType(json.getString("acton_type"));
                     // desc is optional; when it is absent or empty, card.description keeps
                     // whatever TicketCard starts with.
                     if (json.has("desc")) {
                        String desc = json.getString("desc");
                        if (desc.length() > 0) {
                           card.description = desc;
                        }
                     }

                     cards.add(card);
                  }

                  if (bagActivity != null) {
                     bagActivity.runOnUiThread(new UiUpdateTask(bagFragment, cards, length, 3));
                  }
               }
            } catch (Exception e) {
               if (bagActivity != null) {
                  bagActivity.runOnUiThread(new TaskRunner(bagFragment, 29));
               }
               e.printStackTrace();
            }
            return;
         }
         case 5: {
            // Unlike the other branches, this response is an object holding a total count and a
            // list; total rather than the list size goes to the UI task, and errors are only
            // printed, with no UI update.
            Fragment fragment = (BanWallFragment)target;
            try {
               JSONObject object = new JSONObject(result);
               int total = object.getInt("total");
               JSONArray list = object.getJSONArray("list");
               ArrayList items = new ArrayList();
               for (int index = 0; index < list.length(); index++) {
                  JSONObject json = list.getJSONObject(index);
                  // Each entry needs a nested user object: the user name becomes the key, the
                  // reason the value and the creation date the hint.
                  JSONObject userJson = json.getJSONObject("user");
                  OptionItem item = new OptionItem();
                  userJson.getString("user_id");
                  item.key = userJson.getString("user_name");
                  item.value = json.getString("reason_name");
                  item.hint = json.getString("create_date");
                  items.add(item);
               }

               fragment.requireActivity().runOnUiThread(new UiUpdateTask(fragment, items, total, 4));
            } catch (Exception e) {
               e.printStackTrace();
            }
            return;
         }
         case 7: {
            // Same shape as the coupon branch, for recharge records: the activity is read once, an
            // empty array and a filled one queue different UI tasks, and errors queue a third.
            RechargeLogFragment logFragment = (RechargeLogFragment)target;
            android.app.Activity logActivity = logFragment.getActivity();
            try {
               JSONArray array = new JSONArray(result);
               int length = array.length();
               if (length == 0) {
                  if (logActivity != null) {
                     logActivity.runOnUiThread(new j1(logFragment, 28));
                  }
               } else {
                  logFragment.finished = length < logFragment.pageSize;
                  ArrayList items = new ArrayList();
                  for (int index = 0; index < length; index++) {
                     PayItem item = new PayItem();
                     JSONObject json = array.getJSONObject(index);
                     item.status = json.getInt("recharge_state");
                     item.time = json.getString("create_time");
                     item.amount = json.getString("cost_money");
                     json.getString("add_gold");
                     // recharge_source must parse as an integer and is stored as coinKind, while
                     // add_gold above is read but not kept.
                     item.coinKind = json.getInt("recharge_source");
                     item.desc = json.getString("title");
                     items.add(item);
                  }

                  if (logActivity != null) {
                     logActivity.runOnUiThread(new ViewUpdater(logFragment, length, items, 8));
                  }
               }
            } catch (Exception e) {
               if (logActivity != null) {
                  logActivity.runOnUiThread(new androidx.emoji2.text.l_2(logFragment, 22));
               }
               e.printStackTrace();
            }
            return;
         }
         default: {
            // Any kind not listed above treats the target as the DetailItem carried by the
            // blacklist success event: the exact text true posts that event, other non-empty text
            // goes to m_2.D, and a null or empty result does nothing.
            DetailItem item = (DetailItem)target;
            if ("true".equals(result)) {
               EventMessage message = new EventMessage("TAG_CANCEL_BLACK_LIST_SUCCESS");
               message.data = item;
               EventBusHelper.post(message);
            } else if (!TextUtils.isEmpty(result)) {
               androidx.fragment.app.m_2.D(result);
            }
            return;
         }
      }
   }

   @Override
   public final void onCancel() {
   }
}
