/*
 * Turns a click on a RecyclerView row into one of several actions, chosen by the action code fixed
 * at construction. The target is cast to the adapter type that code expects, so pairing a code
 * with the wrong adapter throws ClassCastException when the row is clicked. The position is
 * captured when the listener is built, so each binding needs a new listener. Codes 0 to 5 edit a
 * greeting through an InputDialog, send a quick greeting into IM chat, open image previews, start
 * an accost, or run the profit-exchange checks. Any other code single-selects a recharge option in
 * a PayListAdapter.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.SecondConfirmDialog;
import app.data.RecordInfo;
import app.dispatch.DispatchTask;
import app.greet.GreetData;
import app.moment.ui.MomentAdapter;
import app.moment.ui.MomentMediaAdapter;
import app.entity.ProfitItem;
import app.schedule.UiTaskRunnable;
import app.social.TopicListFragment;
import app.task6.CallbackRunnable;
import app.textinput.InputDialog;
import app.ui.adapter.CertifyCallback;
import app.ui.adapter.ExchangeParams;
import app.ui.adapter.IndexedCallback;
import app.ui.adapter.ProfitListAdapter;
import app.withdraw.NoDelayDialog;

import adapter.PayListAdapter;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;

import java.util.List;

import app.recharge.GoldOption;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 执行操作类型
     * 0-打开主题编辑对话框
     * 1-点击招呼语，按类型发送
     * 2-在IM聊天里查看预览图片
     * 3-点击搭话按钮
     * 4-预览图片
     * 5-点击列表中的兑换
     * 其他-充值列表的点击
     */
    public final int action;

    /**
     * 目标（适配器）
     */
    public final RecyclerView.Adapter target;

    /**
     * Adapter position of the row at bind time, used as the index into the adapter's list or the
     * fragment's list. It is final, so it is not updated if rows move after binding.
     */
    public final int position;

    /**
     * The arguments come in the order adapter, index, action code, which differs from the order
     * the fields are assigned in.
     */
    public ActionClickListener(RecyclerView.Adapter adapter, int index, int action) {
        this.action = action;
        this.target = adapter;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {
        final int index = position;
        switch (action) {
            case 0: {
                // Case 0 opens the dialog only when the adapter has a presenter fragment. With a
                // null presenter the click does nothing.
                final GreetEditAdapter adapter = (GreetEditAdapter) target;
                final TopicListFragment fragment = adapter.presenter;
                if (fragment != null) {
                    // The item is read from the fragment's list, not the adapter's, so index must
                    // be valid in fragment.items.
                    final RecordInfo item = (RecordInfo) fragment.items.get(index);
                    InputDialog dialog = new InputDialog();
                    dialog.maxLength = 35;
                    dialog.initialText = "请编辑相关内容";
                    // RequestCallback is used here as the dialog's input callback. Its onConfirm
                    // posts the edited text for the item at this index, whatever the action code.
                    dialog.listener = new RequestCallback(index, 1, fragment);
                    // showNow commits the fragment transaction at once, which is why the current
                    // subtitle can be filled in on the next line.
                    dialog.showNow(fragment.getChildFragmentManager(), "greet_edit");
                    dialog.setInputText(item.subtitle);
                }
                break;
            }
            case 1: {
                final GreetAdapter adapter = (GreetAdapter) target;
                final GreetData item = adapter.items.get(index);
                // Types 1, 2 and 4 send directly; 3, 5 and 6 apply item.image to the chat first.
                // Types 3, 4 and 6 also schedule a follow-up 400 ms later, and unknown types do
                // nothing.
                switch (item.type) {
                    case 1: {
                        ((IMChatActivity.EasyHelloHandler) adapter.listener).sendText(item.words);
                        break;
                    }
                    case 2: {
                        ((IMChatActivity.EasyHelloHandler) adapter.listener).sendPair(item.audio, item.duration);
                        break;
                    }
                    case 3: {
                        final IMChatActivity.EasyHelloHandler listener = (IMChatActivity.EasyHelloHandler) adapter.listener;
                        IMChatActivity.applyState(listener.chatActivity, item.image, true);
                        // new Handler() binds to the looper of the calling thread, so the
                        // follow-up task runs on the thread that handled the click, 400 ms later.
                        new Handler().postDelayed(new CallbackRunnable(4, adapter, item), 400L);
                        break;
                    }
                    case 4: {
                        ((IMChatActivity.EasyHelloHandler) adapter.listener).sendPair(item.audio, item.duration);
                        new Handler().postDelayed(new DispatchTask(8, adapter, item), 400L);
                        break;
                    }
                    case 5: {
                        final IMChatActivity.EasyHelloHandler listener = (IMChatActivity.EasyHelloHandler) adapter.listener;
                        IMChatActivity.applyState(listener.chatActivity, item.image, true);
                        ((IMChatActivity.EasyHelloHandler) adapter.listener).sendPair(item.audio, item.duration);
                        break;
                    }
                    case 6: {
                        final IMChatActivity.EasyHelloHandler listener = (IMChatActivity.EasyHelloHandler) adapter.listener;
                        IMChatActivity.applyState(listener.chatActivity, item.image, true);
                        ((IMChatActivity.EasyHelloHandler) adapter.listener).sendPair(item.audio, item.duration);
                        new Handler().postDelayed(new UiTaskRunnable(7, adapter, item), 400L);
                        break;
                    }
                }
                break;
            }
            case 2: {
                ((ChatMessageAdapter) target).openPhotoPreview(index);
                break;
            }
            case 3: {
                ((MomentAdapter) target).onAccostClick(index);
                break;
            }
            case 4: {
                ((MomentMediaAdapter) target).openPreview(index);
                break;
            }
            case 5: {
                final ProfitListAdapter adapter = (ProfitListAdapter) target;
                // Exchange requires phone authentication. Without it, the certification dialog in
                // the outer else branch is shown instead.
                final boolean certified = User.getInstance().isPhoneAuth;
                // adapter.fragment is used both as a FragmentActivity, for its fragment manager,
                // and as a Context, for strings and preferences.
                final FragmentActivity activity = adapter.fragment;
                if (certified) {
                    final ProfitItem item = adapter.items.get(index);
                    final User user = User.getInstance();
                    final Context context = adapter.fragment;
                    // A disabled tier stops here, and no exchange or dialog follows.
                    if (!item.enabled) {
                        m_2.E(context, "\u6b64\u6863\u4f4d\u6682\u4e0d\u53ef\u7528");
                    } else {
                        final int coinType = item.coinType;
                        double balance;
                        String coinName;
                        // Coin types 1 to 3 check their own balance; any other value, including 0,
                        // uses the score (priceVideo). Type 1 and the fallback share the coinF name.
                        if (coinType == 1) {
                            balance = user.priceVideo;
                            coinName = context.getString(R.string.coinF);
                        } else if (coinType == 2) {
                            balance = user.priceRecord;
                            coinName = context.getString(R.string.coinJewel);
                        } else if (coinType == 3) {
                            balance = user.priceGift;
                            coinName = context.getString(R.string.coinCrystal);
                        } else {
                            balance = user.priceVideo;
                            coinName = context.getString(R.string.coinF);
                        }
                        // points must be an integer string; a blank or non-numeric value throws
                        // NumberFormatException. For example, points "100" against a balance of 99.5
                        // is refused.
                        if (Integer.parseInt(item.points) > balance) {
                            m_2.E(context, String.format("%s\u4e0d\u8db3", coinName));
                        } else if (item.coinType == 0 && user.noDelayAvailable && !item.noDelay) {
                            if (user.noDelayAlways) {
                                // Once the flag is true, exchanges
                                // skip the dialog.
                                final SharedPreferences preferences = context.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                                // The key defaults to false, so a first exchange shows
                                // NoDelayDialog. ExchangeParams is handed the same preferences
                                // object together with the adapter, user and index.
                                if (preferences.getBoolean("WITHDRAW_NO_DELAY_ALWAYS_SHOW", false)) {
                                    adapter.onExchangeClicked(index);
                                } else {
                                    NoDelayDialog dialog = new NoDelayDialog();
                                    dialog.callback = new ExchangeParams(adapter, user, preferences, index);
                                    dialog.showNow(activity.getSupportFragmentManager(), "no_delay_always");
                                }
                            } else {
                                // Used when no-delay is available but not set to always. The
                                // confirm dialog runs in mode 2, and its IndexedCallback holds
                                // this adapter and row index.
                                SecondConfirmDialog dialog = new SecondConfirmDialog();
                                dialog.mode = 2;
                                dialog.callback = new IndexedCallback(adapter, index);
                                dialog.showNow(activity.getSupportFragmentManager(), "no_delay");
                                // The title is set after showNow, as with the other dialogs in
                                // this class, because the dialog is shown first.
                                dialog.setTitleText("\u606d\u559c\u60a8\u89e6\u53d1\u4e86\u5151\u6362\u79d2\u5230\u8d26\u529f\u80fd\uff01\u672c\u6b21\u5151\u6362\u9884\u8ba110\u5206\u949f\u5185\u5230\u8d26\uff0c\u795d\u60a8\u751f\u6d3b\u6109\u5feb\uff01");
                            }
                        } else {
                            adapter.onExchangeClicked(index);
                        }
                    }
                } else {
                    // This dialog's CertifyCallback receives only the adapter and no index, so no
                    // exchange is started from this branch.
                    SecondConfirmDialog dialog = new SecondConfirmDialog();
                    dialog.callback = new CertifyCallback(adapter);
                    dialog.showNow(activity.getSupportFragmentManager(), "named_check");
                    // The button texts and the title are set only after showNow has shown the
                    // dialog.
                    dialog.setLeftRightText("\u53d6\u6d88", "\u786e\u5b9a");
                    dialog.setTitleText("\u9700\u5b9e\u540d\u8ba4\u8bc1\u540e\u624d\u80fd\u5151\u6362");
                }
                break;
            }
            default: {
                final PayListAdapter adapter = (PayListAdapter) target;
                // The loop finds the first selected option and stops there. A value of -1 means no
                // option is selected yet.
                int preIndex = -1;
                List<GoldOption> items = adapter.items;
                for (int i = 0, l = items.size(); i < l; i++) {
                    if (items.get(i).selected) {
                        preIndex = i;
                        break;
                    }
                }
                // Clicking the option that is already selected does nothing, and the listener is
                // not called again. For example, if option 2 is selected and option 5 is clicked,
                // option 2 is cleared and redrawn, option 5 is set and redrawn, and the listener
                // receives option 5.
                if (preIndex != index) {
                    if (preIndex != -1) {
                        items.get(preIndex).selected = false;
                        adapter.notifyItemChanged(preIndex);
                    }
                    items.get(index).selected = true;
                    adapter.notifyItemChanged(index);

                    // The listener is optional. The selection state changes even when the listener
                    // is null.
                    final PayListAdapter.PayListListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onPayItemSelected(items.get(index));
                    }
                }
                break;
            }
        }
    }
}
