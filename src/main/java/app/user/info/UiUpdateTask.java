/*
 * Packs several UI updates into one Runnable so a background callback can post them to the main
 * thread, with mode choosing the target type and the meaning of intArg and payload. Mode 0 opens
 * the coin dialog for a dial reply. Modes 1 to 3 merge a fetched page into an invite, feed or
 * coupon fragment list. Any other mode fills a ban-wall fragment with a digit-by-digit count and a
 * new adapter. target and payload must match the types each mode casts to, or run throws
 * ClassCastException.
 */
package app.user.info;

import java.io.Serializable;
import java.util.List;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.invite2.InviteFilteredListFragment;
import app.profile.DynamicFeedFragment;
import app.coupon.CouponBagFragment;
import app.profile2.BanWallFragment;
import app.user.adapter.BanListAdapter;

public final class UiUpdateTask implements Runnable {

    public final int mode;
    public final Object target;
    public final int intArg;
    public final Object payload;

    /**
     * payload is kept as Object: a String amount for mode 0 and a List otherwise; intArg is the
     * call type for mode 0 and a number for ranges or display otherwise.
     */
    public UiUpdateTask(Object target, Serializable payload, int intArg, int mode) {
        this.mode = mode;
        this.target = target;
        this.intArg = intArg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int intArg = this.intArg;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                // callType 1 opens dialog mode 3 and other types mode 5; no pay listener is
                // attached.
                CallHelper.showCoinDialog((AppCompatActivity) target, intArg == 1 ? 3 : 5, (String) payload, null);
                return;
            case 1:
                InviteFilteredListFragment fragment = (InviteFilteredListFragment) target;
                List list = (List) payload;
                // Page 1 replaces the whole list; later pages first pass the list through c_2.r
                // with 1 and then append.
                if (fragment.page == 1) {
                    fragment.items.clear();
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(fragment.items, 1);
                }
                fragment.items.addAll(list);
                // On later pages the range covers the last intArg+1 positions: with 30 items after
                // addAll and intArg 10, it starts at 19 and spans 19 to 29. Page 1 starts at 0
                // with intArg items.
                fragment.adapter.notifyItemRangeChanged(fragment.page == 1 ? 0 : fragment.items.size() - 1 - intArg, intArg + (fragment.page == 1 ? 0 : 1));
                // Page 1 clears the refresh flag and stops refreshLayout; later pages clear only
                // loadingMore.
                if (fragment.page == 1) {
                    fragment.refreshing = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.loadingMore = false;
                }
                // The empty view is hidden whenever a page arrives, even an empty one.
                fragment.emptyView.setVisibility(View.GONE);
                return;
            case 2:
                DynamicFeedFragment fragment2 = (DynamicFeedFragment) target;
                List list2 = (List) payload;
                if (fragment2.page == 1) {
                    fragment2.feedItems.clear();
                    fragment2.feedAdapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(fragment2.feedItems, 1);
                }
                fragment2.feedItems.addAll(list2);
                // Same range rule as mode 1, applied to feedItems.
                fragment2.feedAdapter.notifyItemRangeChanged(fragment2.page == 1 ? 0 : fragment2.feedItems.size() - 1 - intArg, intArg + (fragment2.page == 1 ? 0 : 1));
                if (fragment2.page == 1) {
                    fragment2.loading = false;
                    fragment2.refreshLayout.setRefreshing(false);
                } else {
                    fragment2.loadingMore = false;
                }
                fragment2.emptyContainer.setVisibility(View.GONE);
                return;
            case 3:
                CouponBagFragment fragment3 = (CouponBagFragment) target;
                List list3 = (List) payload;
                if (fragment3.page == 1) {
                    fragment3.couponList.clear();
                    fragment3.adapter.notifyDataSetChanged();
                } else {
                    androidx.activity.result.c_2.r(fragment3.couponList, 1);
                }
                fragment3.couponList.addAll(list3);
                // Same range rule for couponList; isRequesting is the later-page flag here.
                fragment3.adapter.notifyItemRangeChanged(fragment3.page == 1 ? 0 : fragment3.couponList.size() - 1 - intArg, intArg + (fragment3.page == 1 ? 0 : 1));
                if (fragment3.page == 1) {
                    fragment3.isLoading = false;
                    fragment3.refreshLayout.setRefreshing(false);
                } else {
                    fragment3.isRequesting = false;
                }
                fragment3.emptyView.setVisibility(View.GONE);
                return;
            default:
                BanWallFragment fragment4 = (BanWallFragment) target;
                List list4 = (List) payload;
                // Skipped when the fragment is detached, because requireContext would throw.
                if (fragment4.getActivity() != null) {
                    // shows the count digit by digit, starting with the ones place
                    StringBuilder sb = new StringBuilder();
                    sb.append(intArg);
                    sb.reverse();
                    // split("") yields one string per character: 123 becomes "321", giving num1=3,
                    // num2=2 and num3=1.
                    String[] split = sb.toString().split("");
                    int i2 = 0;
                    for (int i3 = 0; i3 < split.length; i3++) {
                        // An empty element, which some runtimes put at the front of the split,
                        // raises i2 so it maps to -1 and matches no case; the next character still
                        // lands on num1.
                        if (split[i3].length() == 0) {
                            i2++;
                        }
                        // Only nine digit views exist, so a tenth digit is dropped, and views past
                        // the number's length keep their earlier text.
                        switch (i3 - i2) {
                            case 0:
                                fragment4.num1.setText(split[i3]);
                                continue;
                            case 1:
                                fragment4.num2.setText(split[i3]);
                                continue;
                            case 2:
                                fragment4.num3.setText(split[i3]);
                                continue;
                            case 3:
                                fragment4.num4.setText(split[i3]);
                                continue;
                            case 4:
                                fragment4.num5.setText(split[i3]);
                                continue;
                            case 5:
                                fragment4.num6.setText(split[i3]);
                                continue;
                            case 6:
                                fragment4.num7.setText(split[i3]);
                                continue;
                            case 7:
                                fragment4.num8.setText(split[i3]);
                                continue;
                            case 8:
                                fragment4.num9.setText(split[i3]);
                                continue;
                        }
                    }
                    BanListAdapter banListAdapter = new BanListAdapter(fragment4.requireContext(), list4);
                    fragment4.recyclerView.setAdapter(banListAdapter);
                    // The empty view is shown for a count of 0 but is not hidden here.
                    if (intArg == 0) {
                        fragment4.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }
}
