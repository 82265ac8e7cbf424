/*
 * Creator callbacks for DirectionalViewPager.SavedState. The two interface methods delegate to
 * public helpers: one builds a state from a Parcel with the given class loader, and the other
 * allocates a typed array of the requested size.
 */
package com.solsanix.client.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<DirectionalViewPager.SavedState> {
    public DirectionalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }
    public DirectionalViewPager.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }
    public DirectionalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new DirectionalViewPager.SavedState(in, loader);
    }
    /**
     * The array's entries start as null; the caller fills them.
     */
    public DirectionalViewPager.SavedState[] newSavedStateArray(int size) {
        return new DirectionalViewPager.SavedState[size];
    }
}
