// A small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for
// this app from its callers: only the members the app uses.
package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * One button of a swipe menu: background, width in pixels and a title.
 */
public class SwipeMenuItem {

    final Context context;
    int background;
    int width;
    String title;
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        this.background = resId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
