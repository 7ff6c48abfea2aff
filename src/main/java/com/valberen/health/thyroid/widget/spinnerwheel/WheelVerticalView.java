/*
 * Draws a three-row item wheel and turns it by touch. onDraw asks AbstractWheel for the text at
 * offsets -1, 0 and +1 from the current item and paints each one centred in its third of the
 * view's height. onTouchEvent converts vertical drag distance into whole-item steps and passes
 * them to setCurrentItem. Both go through itemHeight, so drawing and dragging use the same unit,
 * and lastY carries the drag position from one move event to the next.
 */
package com.valberen.health.thyroid.widget.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Vertical wheel: the current item in the middle, its neighbours above and below in grey. Dragging
 * up or down by an item's height turns the wheel by one item.
 */
public class WheelVerticalView extends AbstractWheel {
    private static final int VISIBLE_ITEMS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float itemHeight() {
        // Clamped to at least 1 so that a view not yet laid out (height 0) never gives a zero
        // divisor in onTouchEvent; a height of 120 px gives 40 px per item.
        return Math.max(1, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 40 dp per visible item, 120 dp in all; resolveSize keeps that unless the
        // parent's spec limits or fixes the height.
        int minHeight = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        paint.setTextSize(itemHeight / 2);
        for (int offset = -(VISIBLE_ITEMS / 2); offset <= VISIBLE_ITEMS / 2; offset++) {
            CharSequence text = getItemText(offset);
            if (text == null) continue;
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // The baseline is the view centre, plus offset whole rows, plus a quarter item; the
            // quarter item roughly centres glyphs whose size is half an item. A height of 120
            // gives baselines at 30, 70 and 110.
            float y = getHeight() / 2f + offset * itemHeight + itemHeight / 4;
            canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // An upward drag (y decreasing) gives positive steps and moves to later items. The
                // cast truncates toward zero, so a 70 px drag with 40 px items gives 1 step.
                int steps = (int) ((lastY - event.getY()) / itemHeight());
                if (steps != 0) {
                    setCurrentItem(getCurrentItem() + steps);
                    // Only the distance already turned into steps is consumed, so in that example
                    // the remaining 30 px carries into the next move event instead of being lost.
                    lastY -= steps * itemHeight();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
