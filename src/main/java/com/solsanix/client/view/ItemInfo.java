/*
 * Record pairing an item object with its integer position and a scrolling flag.
 */
package com.solsanix.client.view;

class ItemInfo {
    Object item;
    int position;
    boolean scrolling;
}
