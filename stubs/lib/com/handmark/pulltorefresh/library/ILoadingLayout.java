// A small stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
// written for this app from its callers: only the members the app uses.
package com.handmark.pulltorefresh.library;

/**
 * The pull header as the app sees it through getLoadingLayoutProxy().
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
