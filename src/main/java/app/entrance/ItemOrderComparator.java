/*
 * Sorts RewardInfo items by ascending type, returning first.type minus second.type.
 */
package app.entrance;

import app.reward.RewardInfo;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ((RewardInfo) first).type - ((RewardInfo) second).type;
    }
}
