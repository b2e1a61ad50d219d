/*
 * Draws a column of texts around the selected index and turns it by touch. onTouchEvent uses the
 * system touch slop to tell a tap from a drag. Drag steps go to scrollBy, which adds to a pixel
 * offset and moves selected by whole rows each time the offset passes half a row. onDraw places
 * each row from selected and that offset. Release and cancel set the offset back to zero, so the
 * selected row rests between the two divider lines.
 */
package com.lanberio.doctors.views.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanberio.doctors.R;

import java.util.ArrayList;

/**
 * A vertical wheel of texts; the one in the middle row is selected. Dragging turns the wheel and
 * reports each new middle text to selecting(); when the finger lifts, or a row is tapped (it
 * turns to the middle), endSelect() reports the chosen index and text. After setData the first
 * text is selected.
 */
public class WheelView extends View {

    public interface OnSelectListener {
        void endSelect(View v, int id, String text);

        void selecting(int id, String text);
    }

    /**
     * Sets the preferred height of five rows and, through VISIBLE_ROWS / 2 + 1 = 3, how many
     * neighbours onDraw tries on each side.
     */
    private static final int VISIBLE_ROWS = 5;

    private ArrayList<String> data = new ArrayList<String>();
    private int selected;
    /**
     * Pixel shift of every row from its resting place, positive downward; scrollBy keeps it within
     * half a row either way, and release or cancel sets it to 0.
     */
    private float offsetY;
    private float downY;
    /**
     * Y of the previous event, so each drag step moves the wheel by the change since then; downY
     * serves only the slop test.
     */
    private float lastY;
    private boolean isDragging;
    private int itemHeight;
    private int touchSlop;
    private Paint paint;
    private Paint linePaint;
    private float textSize;
    private float selectedTextSize;
    private int textColor;
    private int selectedTextColor;
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        textColor = getResources().getColor(R.color.gray_dark);
        selectedTextColor = getResources().getColor(R.color.green);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.gray));
        linePaint.setStrokeWidth(density);
    }

    public void setData(ArrayList<String> data) {
        // The list is held as given, not copied, so the caller's later changes show at the next
        // draw; null becomes an empty list.
        this.data = data == null ? new ArrayList<String>() : data;
        selected = 0;
        offsetY = 0;
        invalidate();
    }

    public String getSelectedText() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows of height, e.g. 400 px at density 2 (itemHeight 80), but resolveSize
        // lets an exact or smaller parent limit win.
        int height = resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        // Three rows each side, one more than the two visible, so a row sliding in while offsetY
        // is up to half a row is drawn too.
        int rows = VISIBLE_ROWS / 2 + 1;
        for (int i = selected - rows; i <= selected + rows; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            // E.g. centerY 200, itemHeight 80, selected 4, i 6, offsetY -20 gives 200 + 160 - 20 =
            // 340.
            float rowY = centerY + (i - selected) * itemHeight + offsetY;
            boolean isCenter = i == selected;
            paint.setTextSize(isCenter ? selectedTextSize : textSize);
            paint.setColor(isCenter ? selectedTextColor : textColor);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so moving the baseline by half of ascent plus descent centres
            // the glyphs on rowY.
            canvas.drawText(data.get(i), centerX, rowY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                isDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture, so vertical drags stay
                    // with the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(event.getY() - downY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    scrollBy(event.getY() - lastY);
                }
                // Updated before dragging starts as well, so the first scroll step is only the
                // last change, not the whole slop distance.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    // A tap turns the tapped row to the middle.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // E.g. height 400, itemHeight 80, tap at y 330: (330 - 200) / 80 = 1.625
                    // rounds to 2 rows down, then is clamped to the list.
                    selected = Math.max(0, Math.min(data.size() - 1, selected + rows));
                }
                // After a drag, scrollBy has already chosen the nearest row, so clearing the
                // offset only snaps it into place.
                offsetY = 0;
                invalidate();
                if (onSelectListener != null) {
                    // Fired on every release, even when the index did not change.
                    onSelectListener.endSelect(this, selected, data.get(selected));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel keeps the row the drag reached but sends no endSelect.
                offsetY = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the wheel by dy pixels; the row nearest the middle becomes the selected one. */
    private void scrollBy(float dy) {
        int before = selected;
        offsetY += dy;
        // A loop, since one move can pass several rows; e.g. itemHeight 80, offsetY 50 becomes
        // selected - 1 with offsetY -30.
        while (offsetY > itemHeight / 2f && selected > 0) {
            selected--;
            offsetY -= itemHeight;
        }
        while (offsetY < -itemHeight / 2f && selected < data.size() - 1) {
            selected++;
            offsetY += itemHeight;
        }
        // At either end no row can take over, so a pull past half a row is capped there.
        if (selected == 0) {
            offsetY = Math.min(offsetY, itemHeight / 2f);
        }
        if (selected == data.size() - 1) {
            offsetY = Math.max(offsetY, -itemHeight / 2f);
        }
        // Only the final index of this step is reported, even if several rows were passed.
        if (selected != before && onSelectListener != null) {
            onSelectListener.selecting(selected, data.get(selected));
        }
        invalidate();
    }
}
