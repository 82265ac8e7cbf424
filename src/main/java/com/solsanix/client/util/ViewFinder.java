/*
 * findViewById wrappers that cast the result to whatever view type the caller assigns it to; a
 * wrong type fails there with ClassCastException, and the Fragment form needs the fragment's view
 * to be created already.
 */
package com.solsanix.client.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class ViewFinder {  
  
    public static final <E extends View> E getView(View parentView, int id) {
        return (E) parentView.findViewById(id);
    }
  
    public static final  <E extends View> E getView(Activity activity, int id) {
        return (E) activity.findViewById(id);
    }
 
    public static final <E extends View> E getView(Fragment fragment, int id) {
        return (E)fragment.getView().findViewById(id);
    }
}
