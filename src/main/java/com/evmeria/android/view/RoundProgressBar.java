/*
 * Draws a full background circle and, over it, an arc whose sweep is the progress share of 360
 * degrees. Both are strokes sized from the smaller side of the view, and the percentage is drawn
 * in the centre while showText is on. Progress is clamped to 0..100 and kept in a volatile field;
 * setProgress redraws through postInvalidate.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as a ring filling clockwise from the top, with the percentage in the middle
 * when the text is shown. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {
    /**
     * Progress is a percentage; values outside 0..100 are clamped.
     */
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int progress;
    private boolean showText = true;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        // postInvalidate rather than invalidate, so a worker thread may call this.
        postInvalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring is a tenth of the smaller side, at least 2 px, and the radius is pulled in by
        // half of it so the stroke stays inside the view: at 200 px the ring is 20 and the radius
        // 90.
        float ring = Math.max(2f, size / 10f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - ring / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(0xFFDDDDDD);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(0xFF3CB371);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90 degrees, the top, and sweeps clockwise: 25% gives 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(size / 4f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Shifting the baseline by half of descent plus ascent centres the text vertically on
            // cy.
            canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
