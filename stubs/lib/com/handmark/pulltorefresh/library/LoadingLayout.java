// A small stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
// written for this app from its callers: only the members the app uses.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header above the list: what a release would do and the last-updated label.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    private final TextView mStateText;
    private final TextView mLabelText;

    LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(0, 0, 0, padding);
        mStateText = new TextView(context);
        mStateText.setTextColor(Color.parseColor("#333333"));
        mStateText.setTextSize(15);
        addView(mStateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLabelText = new TextView(context);
        mLabelText.setTextColor(Color.parseColor("#888888"));
        mLabelText.setTextSize(12);
        mLabelText.setVisibility(GONE);
        addView(mLabelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_PULL);
    }

    /**
     * Only the text follows the state in this stub; the library's abstract LoadingLayout, a
     * FrameLayout, also animates an image and shows a progress bar while refreshing.
     */
    void setState(int state) {
        switch (state) {
            case STATE_RELEASE:
                mStateText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mStateText.setText("正在刷新...");
                break;
            default:
                mStateText.setText("下拉刷新");
                break;
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLabelText.setText(label);
        mLabelText.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }
}
