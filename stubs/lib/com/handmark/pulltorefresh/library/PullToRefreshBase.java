// A small stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
// written for this app from its callers: only the members the app uses.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above a refreshable view. Pulling down while the view is at its top opens the header;
 * released once the header is fully open, it stays open and the OnRefreshListener is called, until
 * onRefreshComplete() closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The finger moves this many times as far as the header opens. */
    private static final float FRICTION = 2f;

    protected final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownX;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LoadingLayout(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the refreshable view shows its top, so a pull down opens the header. */
    protected abstract boolean isReadyForPull();

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return mHeader;
    }

    /** Closes the header after a refresh; does nothing when no refresh runs. */
    public void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.setState(LoadingLayout.STATE_PULL);
            // The header shuts at once here, while the library scrolls it closed with an
            // animation.
            setHeaderHeight(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPullIfNeeded(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPullIfNeeded(ev)) {
                    int height = (int) Math.max(0, (ev.getY() - mDownY) / FRICTION);
                    setHeaderHeight(height);
                    mHeader.setState(height >= mHeaderHeight ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mHeader.getLayoutParams().height >= mHeaderHeight) {
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startPullIfNeeded(MotionEvent ev) {
        if (mPulling) {
            return true;
        }
        float dy = ev.getY() - mDownY;
        if (!mRefreshing && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && isReadyForPull()) {
            mPulling = true;
        }
        return mPulling;
    }

    private void startRefreshing() {
        mRefreshing = true;
        mHeader.setState(LoadingLayout.STATE_REFRESHING);
        setHeaderHeight(mHeaderHeight);
        // The library calls this only once its smooth scroll has opened the header; this stub
        // calls it at once.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }
}
