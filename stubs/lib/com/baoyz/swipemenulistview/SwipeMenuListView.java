// A small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for
// this app from its callers: only the members the app uses.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide sideways to show a menu built by a SwipeMenuCreator. A row slid past
 * half its menu's width stays open; a tap on a menu button reports (position, menu, index) to the
 * OnMenuItemClickListener. Without a creator it is a plain ListView.
 */
public class SwipeMenuListView extends ListView {

    /** Swipe from right to left; the menu shows at the right edge. */
    public static final int DIRECTION_LEFT = 1;
    /** Swipe from left to right; the menu shows at the left edge. */
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** Returns false to close the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mDirection = DIRECTION_LEFT;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private SwipeMenuLayout mTouchView;
    private SwipeMenuLayout mOpenView;
    private boolean mSwiping;
    private boolean mSwallowing;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        // Rows already shown get their menus now.
        invalidateViews();
    }

    SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    int getSwipeDirection() {
        return mDirection;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.getPosition(), row.getMenu(), index);
        if (!keepOpen) {
            row.setOffset(0);
            if (mOpenView == row) {
                mOpenView = null;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            mSwallowing = false;
            mTouchView = null;
            int position = pointToPosition((int) mDownX, (int) mDownY);
            if (position != INVALID_POSITION) {
                View child = getChildAt(position - getFirstVisiblePosition());
                if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).hasMenu()) {
                    mTouchView = (SwipeMenuLayout) child;
                }
            }
            if (mOpenView != null) {
                // A touch anywhere but on the open menu closes it; on the open row itself the
                // touch does nothing else.
                if (mOpenView != mTouchView) {
                    mOpenView.setOffset(0);
                    mOpenView = null;
                } else if (!mOpenView.isInMenu(mDownX - mOpenView.getLeft())) {
                    mOpenView.setOffset(0);
                    mOpenView = null;
                    mSwallowing = true;
                }
            }
            mDownOffset = mTouchView == null ? 0 : mTouchView.getOffset();
        }
        if (mSwallowing) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipeIfNeeded(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startSwipeIfNeeded(ev)) {
                    mTouchView.setOffset(mDownOffset + (int) ((mDownX - ev.getX()) * mDirection));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Only the offset decides here, whereas the library also opens a row on a
                    // fling in the swipe direction.
                    boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mTouchView.getOffset() > mTouchView.getMenuWidth() / 2;
                    mTouchView.setOffset(open ? mTouchView.getMenuWidth() : 0);
                    mOpenView = open ? mTouchView : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A sideways move past the touch slop on a row with a menu starts a swipe. */
    private boolean startSwipeIfNeeded(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        if (mTouchView == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            // Ends the list's own press and tap handling of this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }
}
