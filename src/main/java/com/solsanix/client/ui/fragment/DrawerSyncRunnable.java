/*
 * Runnable that makes the drawer fragment's toggle resync its indicator with the drawer layout's
 * current state.
 */
package com.solsanix.client.ui.fragment;

class DrawerSyncRunnable implements Runnable {
    final FragmentMainLeftSliderMenuDrawer drawer;

    DrawerSyncRunnable(FragmentMainLeftSliderMenuDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        drawer.drawerToggle.syncState();
    }
}
