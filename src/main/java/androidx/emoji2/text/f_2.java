/*
 * Fills an exchange screen with a list of ProfitItem rows and a rule text, chosen by kind. Kind 2
 * unwraps a WeakReference to the fragment, and every other kind treats the target as the activity.
 */
package androidx.emoji2.text;

import java.lang.ref.WeakReference;
import java.util.List;

import app.entity.ProfitItem;
import app.exchange.ExchangeFragment;
import app.ui.adapter.ProfitListAdapter;
import app.ui.binding.ExchangeBinding;

import com.belneza.sunshine.user.profit.ProfitActivity;

/**
 * Main-thread steps that show a page of exchange options (user-withdraw/withdraw-list) with the
 * exchange rules: kind 2 on an ExchangeFragment held weakly, kind 3 on a ProfitActivity.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final List<ProfitItem> items;
    public final String rule;
    public final int kind;

    public f_2(Object target, List<ProfitItem> items, String rule, int kind) {
        this.target = target;
        this.items = items;
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            // The target here must be a WeakReference; get() returns null once the fragment has
            // been collected.
            ExchangeFragment fragment = (ExchangeFragment) ((WeakReference) target).get();
            // Dropped once the fragment or its view is gone.
            if (fragment == null || fragment.binding == null || fragment.getActivity() == null) {
                return;
            }
            ExchangeBinding binding = (ExchangeBinding) fragment.binding;
            // A fresh adapter is set on each run, so the list shows exactly these items.
            binding.recyclerView.setAdapter(new ProfitListAdapter(fragment.requireActivity(), items));
            binding.titleDesc.setText(rule);
            return;
        }
        ProfitActivity activity = (ProfitActivity) target;
        // Clearing before addAll replaces the old records instead of appending to them, and
        // notifyDataSetChanged then redraws every row.
        activity.records.clear();
        activity.records.addAll(items);
        activity.adapter.notifyDataSetChanged();
        activity.withdrawDescText.setText(rule);
    }
}
