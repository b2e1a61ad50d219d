/*
 * TextView that counts up from 0 to a target number and fires an optional callback when done.
 * withNumber sets the target and chooses the format, setDuration sets the run time (1000 ms by
 * default), and start runs the count. Call the setters before start, because start reads their
 * values when it builds the animator. Floats are shown with two decimals; ints are shown
 * truncated.
 */
package com.lanberio.doctors.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanberio.doctors.lisenter.IRiseNumber;

import java.text.DecimalFormat;

/**
 * TextView that counts its number up from 0 to the value set with withNumber, over the duration;
 * a float shows two decimals ("##0.00"), an int shows plainly.
 */
public class NumberView extends TextView implements IRiseNumber {

    public interface EndListener {
        void onEndFinish();
    }

    /**
     * The target value. An int target is held as a float, which is exact up to 16,777,216.
     */
    private float number;
    /**
     * Chosen by whichever withNumber overload was called last; it picks the display format in
     * showNumber.
     */
    private boolean isFloat;
    private long duration = 1000;
    private EndListener endListener;
    private ValueAnimator animator;
    /**
     * "##0.00" always shows two decimals and at least one integer digit; for example, 3.5 shows
     * "3.50" and 0.25 shows "0.25".
     */
    private DecimalFormat format = new DecimalFormat("##0.00");

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        isFloat = false;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        isFloat = true;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        this.endListener = callback;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void start() {
        // Each call builds a new animator that counts from 0, whatever the text currently shows.
        animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showNumber((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the exact target after the run. onAnimationEnd also runs when the animator
                // is cancelled, so a cancelled count still jumps to the target.
                showNumber(number);
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void showNumber(float value) {
        if (isFloat) {
            setText(format.format(value));
        } else {
            // The int cast truncates toward zero; for example, 41.7 partway through the run shows
            // "41".
            setText(String.valueOf((int) value));
        }
    }
}
