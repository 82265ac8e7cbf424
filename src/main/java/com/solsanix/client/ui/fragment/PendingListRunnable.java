/*
 * Shows the parked local list once the fragment has loaded an empty list. Only then is the list
 * displayed, cleared and the flag reset, with an automatic refresh following in mode 0. A null or
 * empty parked list is left alone, and exceptions are printed and swallowed.
 */
package com.solsanix.client.ui.fragment;

class PendingListRunnable implements Runnable {
    final FragmentMainNewsList list;

    PendingListRunnable(FragmentMainNewsList list) {
        this.list = list;
    }

    @Override
    public void run() {
        try {
            if (list.newsArticles == null) {
            } else if (list.newsArticles.size() == 0) {
            } else {
                if (list.loadedEmptyList) {
                    list.onNewsLoaded(list.newsArticles);
                    list.newsArticles = null;
                    list.loadedEmptyList = false;
                    if (list.mode == 0) {
                        list.autoRefresh();
                    }
                } else {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
