package com.solsanix.library.pulltorefresh;

/**
 * Handed out by PullToRefreshBase.getLoadingLayoutProxy, so callers can set only the last-updated
 * label.
 */
public interface ILoadingLayout {

    /**
     * Shows the text under the pull label, for example the time of the last refresh.
     */
    void setLastUpdatedLabel(CharSequence label);
}
