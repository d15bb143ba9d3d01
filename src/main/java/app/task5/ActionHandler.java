/*
 * One object serving four callback roles, each casting owner and data to the types its role
 * expects, so an instance must reach only the callback matching how it was built. As a critical
 * section it reschedules a transport request, as a picker listener it saves a chosen price level,
 * as an input callback it sets or clears a friend's note, and as a result callback it cancels an
 * online reminder. The int kind is a price type, an attempt number or a list position, depending
 * on the role.
 */
package app.task5;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.data.AccountInfo;
import app.listener.ResultListener2;
import app.message.UserRemarkCallback;
import app.settings.PagingState;
import app.settings2.PriceSetFragment;
import app.textinput.InputDialog;
import app.ui.binding.SwipeListBinding;
import util.EventBusHelper;
import com.belneza.sunshine.message.MessageIntimateFragment;
import app.account.CallbackDispatcher;
import model.DetailItem;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.onlinenotify.OnlineNotifyFragment;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.List;
import java.util.TreeMap;

public final class ActionHandler implements SynchronizationGuard.CriticalSection, InputDialog.InputCallback, ResultListener2, ResultCallback {
    public final int kind;
    public final Object owner;
    public final Object data;

    public ActionHandler(int i, Object owner, Object data) {
        this.owner = owner;
        this.data = data;
        this.kind = i;
    }

    public ActionHandler(OnlineNotifyFragment remindUserFragment, int i, Object obj) {
        this.owner = remindUserFragment;
        this.kind = i;
        this.data = obj;
    }

    @Override
    public final void onResult(int i, Object obj) {
        PriceSetFragment priceSetFragment = (PriceSetFragment) this.owner;
        List list = (List) this.data;
        priceSetFragment.pickerShowing = false;
        // The showing flag is cleared on every result, but nothing is saved when the picked
        // position equals the current selection.
        if (priceSetFragment.pickerIndex != priceSetFragment.selectedIndex) {
            PagingState item = (PagingState) list.get(i);
            // Example: list item i with hasMore true saves through savePrice(kind, pageSize); with
            // hasMore false only a fixed message goes to m_2.E.
            if (item.hasMore) {
                priceSetFragment.savePrice(this.kind, item.pageSize);
                return;
            } else {
                androidx.fragment.app.m_2.E(priceSetFragment.requireContext(), "魅力等级不足!");
                return;
            }
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final Object execute() {
        SyncService syncService = (SyncService) this.owner;
        TransportContext request = (TransportContext) this.data;
        // kind is the attempt number that was not run, so attempt 2 is rescheduled as 3; null is
        // the section's result.
        int nextAttempt = this.kind + 1;
        syncService.scheduler.schedule(request, nextAttempt);
        return null;
    }

    @Override
    public final void onConfirm(String str) {
        MessageIntimateFragment messageIntimateFragment = (MessageIntimateFragment) this.owner;
        AccountInfo accountInfo = (AccountInfo) this.data;
        int i = this.kind;
        messageIntimateFragment.getClass();
        TreeMap treeMap = new TreeMap();
        treeMap.put("friend_user_id", accountInfo.userId);
        // TextUtils.isEmpty treats null and "" alike, so either clears the note via cancel-notes
        // with only friend_user_id, while any other text goes as notes to set-notes.
        boolean hasNotes = !TextUtils.isEmpty(str);
        if (hasNotes) {
            treeMap.put("notes", str);
        }
        Downloader.postAsync(hasNotes ? "friend/set-notes" : "friend/cancel-notes", treeMap, new UserRemarkCallback(hasNotes, accountInfo, str, i));
    }

    @Override
    public final void onResult3(int i, Object obj) {
        OnlineNotifyFragment remindUserFragment = (OnlineNotifyFragment) this.owner;
        remindUserFragment.getClass();
        // Only result code 1 acts: the empty-state layout appears if the list is already empty,
        // and the cancel request is sent only for a non-empty title, used as remind_user_id.
        if (i == 1) {
            DetailItem detailItem = (DetailItem) this.data;
            if (EventBusHelper.isEmpty(remindUserFragment.items)) {
                remindUserFragment.binding.emptyState.rootLayout.setVisibility(View.VISIBLE);
            }
            if (detailItem != null && !TextUtils.isEmpty(detailItem.title)) {
                TreeMap treeMap = new TreeMap();
                treeMap.put("remind_user_id", detailItem.title);
                Downloader.postAsync("vip/cancel-remind-user", treeMap, new CallbackDispatcher(detailItem, 10));
            }
        }
    }
}
