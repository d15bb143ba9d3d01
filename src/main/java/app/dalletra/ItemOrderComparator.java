/*
 * Orders RewardInfo items by ascending type. For types 1 and 3, compare returns -2, so the type 1
 * item sorts first.
 */
package app.dalletra;

import app.reward.RewardInfo;

import java.util.Comparator;

/**
 * 按 type 升序排序的比较器
 */
public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(final Object o1, final Object o2) {
        final RewardInfo i1 = (RewardInfo) o1;
        final RewardInfo i2 = (RewardInfo) o2;
        return i1.type - i2.type;
    }
}
