// A small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for
// this app from its callers: only the members the app uses.
package com.baoyz.swipemenulistview;

/**
 * Builds the menu of one row; called when the row is shown.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
