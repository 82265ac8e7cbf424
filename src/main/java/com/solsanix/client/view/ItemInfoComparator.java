/*
 * Sorts ItemInfo records by ascending position; records with equal positions compare as equal.
 */
package com.solsanix.client.view;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator<ItemInfo> {
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
