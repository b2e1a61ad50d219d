// A small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for
// this app from its callers: only the members the app uses.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the adapter's own row view with the row's menu beside it. The
 * offset is how far the row is slid open, from 0 (closed) to the menu's width (open).
 */
class SwipeMenuLayout extends ViewGroup {

    private final SwipeMenuListView mListView;
    private View mContentView;
    private final LinearLayout mMenuView;
    private SwipeMenu mMenu;
    private int mPosition;
    private int mMenuWidth;
    private int mOffset;

    SwipeMenuLayout(Context context, SwipeMenuListView listView, View contentView) {
        super(context);
        mListView = listView;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(mMenuView);
        setContentView(contentView);
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (contentView == mContentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        addView(contentView, 0);
    }

    /** Shows the menu built for this row (none when null) and closes the row. */
    void setMenu(SwipeMenu menu, int position) {
        mMenu = menu;
        mPosition = position;
        mMenuView.removeAllViews();
        mMenuWidth = 0;
        if (menu != null) {
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView button = new TextView(getContext());
                if (item.background != 0) {
                    button.setBackgroundResource(item.background);
                }
                button.setText(item.title);
                if (item.titleSize > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                }
                button.setTextColor(item.titleColor);
                button.setGravity(Gravity.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListView.onMenuItemClick(SwipeMenuLayout.this, index);
                    }
                });
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                mMenuWidth += item.width;
            }
        }
        mOffset = 0;
        requestLayout();
    }

    boolean hasMenu() {
        return mMenuWidth > 0;
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getPosition() {
        return mPosition;
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    int getOffset() {
        return mOffset;
    }

    boolean isOpen() {
        return mOffset > 0;
    }

    /**
     * Jumps straight to the clamped offset and redraws, with no sliding animation, unlike the
     * library's row, which animates opening and closing with a Scroller.
     */
    void setOffset(int offset) {
        mOffset = Math.max(0, Math.min(offset, mMenuWidth));
        placeChildren();
        invalidate();
    }

    /** Whether x (in this row's coordinates) falls on the visible part of the menu. */
    boolean isInMenu(float x) {
        return x >= mMenuView.getLeft() && x < mMenuView.getRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = mContentView.getLayoutParams();
        int contentHeightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    private void placeChildren() {
        int width = getWidth();
        int height = mContentView.getMeasuredHeight();
        if (mListView.getSwipeDirection() == SwipeMenuListView.DIRECTION_LEFT) {
            // Slid left: the menu comes in from the right edge.
            mContentView.layout(-mOffset, 0, width - mOffset, height);
            mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuWidth, height);
        } else {
            mContentView.layout(mOffset, 0, width + mOffset, height);
            mMenuView.layout(mOffset - mMenuWidth, 0, mOffset, height);
        }
    }
}
