/*
 * Draws a rounded track and a round knob whose position comes from the checked state or, during a
 * slide, from the finger x held in knobX. onTouchEvent treats a move beyond a quarter of the
 * height as a slide. On UP, a slide sets the state from the half the finger is in, while a plain
 * tap flips it; the listener is called only when the state actually changes.
 */
package com.evmeria.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap flips it; the knob can also be slid and lands on the side it is let go
 * on. Each change made by the user is reported with the name given to setOnChangedListener.
 */
public class SlipButton extends View {

    public interface OnChangedListener {
        void onChanged(String name, boolean checked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private boolean sliding;
    private float downX;
    /**
     * -1 while not sliding; any x of 0 or more is the finger position the knob follows.
     */
    private float knobX = -1;
    private String name;
    private OnChangedListener listener;

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangedListener(String name, OnChangedListener listener) {
        this.name = name;
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52×28 dp, e.g. 104×56 px at density 2, within the parent's limits.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The knob centre is clamped one radius from either end so the knob stays inside the
        // track.
        float x = knobX >= 0 ? knobX : checked ? getWidth() - radius : radius;
        x = Math.max(radius, Math.min(x, getWidth() - radius));
        // During a slide the track colour follows the knob's half rather than the stored state, so
        // it shows what releasing there would set.
        boolean on = knobX >= 0 ? x > getWidth() / 2f : checked;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(on ? 0xFF4CD964 : 0xFFCCCCCC);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob is the track radius less 2 dp, leaving a rim of track around it.
        canvas.drawCircle(x, radius, radius - 2 * getResources().getDisplayMetrics().density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled switch does not consume touches, so they go on to the parent.
        if (!isEnabled())
            return false;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            sliding = false;
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            // A slide begins once the finger moves more than a quarter of the height, e.g. 14 px
            // on a 56 px switch; after that every move drags the knob.
            if (sliding || Math.abs(ev.getX() - downX) > getHeight() / 4f) {
                sliding = true;
                knobX = ev.getX();
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            // A slide is decided by the side of the release point; a tap just flips the state.
            boolean now = sliding ? ev.getX() > getWidth() / 2f : !checked;
            knobX = -1;
            if (now != checked) {
                checked = now;
                if (listener != null)
                    listener.onChanged(name, checked);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled touch drops the slide and keeps the previous state without telling the
            // listener.
            knobX = -1;
            invalidate();
            break;
        }
        return true;
    }
}
