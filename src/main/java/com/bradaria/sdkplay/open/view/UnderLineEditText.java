/*
 * Drops the default background and draws a 2-pixel line along the bottom after the normal text
 * drawing.
 */
package com.bradaria.sdkplay.open.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText without a background that draws its own underline.
 */
public class UnderLineEditText extends EditText {
    private final Paint linePaint = new Paint();

    /**
     * The one constructor is the two-argument form that layout inflation calls.
     */
    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is shifted by the scroll offset, so adding getScrollX and getScrollY keeps
        // the line at the visible bottom while the text scrolls; height - 1 keeps it inside the
        // view.
        float y = getHeight() - 1 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
