/*
 * Zoomable ImageView built on three matrices. baseMatrix fits the drawable into the padded area,
 * userMatrix holds the pinch, pan and double-tap changes, and drawMatrix is their product passed
 * to setImageMatrix. Each gesture edits userMatrix, and update then rebuilds drawMatrix and pulls
 * the picture back on screen. onTouchEvent feeds both gesture detectors and stops the parent from
 * intercepting while the picture is zoomed.
 */
package com.evmeria.android.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView showing its picture whole, which can be zoomed by pinching or a double tap
 * (up to 4x) and moved while zoomed. While zoomed, the pager around it does not take swipes.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * Recomputed on every update from the drawable's size and the view's padded size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan in coordinates that start at the padded corner; a scale of 1 means
     * fit.
     */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch rectangle reused by update so gestures allocate less.
     */
    private final RectF rect = new RectF();
    /**
     * Scratch array for reading userMatrix in getScale.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the factor so the total zoom stays between 1 and 4: at scale 3 a factor
                // of 2 becomes 4/3, and at scale 1 a factor of 0.5 becomes 1.
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                // The focus is shifted by the padding because ImageView draws the matrix from the
                // padded corner.
                userMatrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                update();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous minus the current position, so they are
                // negated to move the picture with the finger; update then limits the pan.
                userMatrix.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Scales above 1.01 count as zoomed, which leaves room for float error. A double
                // tap then resets to fit; otherwise it zooms 2x around the tapped point.
                if (getScale() > 1.01f)
                    userMatrix.reset();
                else
                    userMatrix.postScale(2f, 2f, e.getX() - getPaddingLeft(), e.getY() - getPaddingTop());
                update();
                return true;
            }
        });
    }

    private float getScale() {
        userMatrix.getValues(values);
        // Only the X scale is read because every scale here is uniform, so it equals the Y scale.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call this before the fields are assigned, so userMatrix
        // may still be null here.
        if (userMatrix != null) {
            userMatrix.reset();
            update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fitted base, so the matrices are rebuilt.
        update();
    }

    /** Fits the picture into the view, applies the zoom and keeps the picture on screen. */
    private void update() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable of known size and a laid-out view the fit cannot be computed, so the
        // current matrix stays.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width <= 0 || height <= 0)
            return;
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // CENTER keeps the aspect ratio, fits the whole picture and centers it: a 2000x1000
        // picture in a 1000x1000 area becomes 1000x500, with 250 empty above and below.
        baseMatrix.setRectToRect(rect, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        // rect now holds the picture's drawn bounds in padded coordinates.
        drawMatrix.mapRect(rect);
        // A picture narrower than the view is centered. A wider one is pulled back so its left
        // edge is not past 0 and its right edge not short of the width: with a width of 1000, a
        // picture drawn from 100 to 1600 gets dx of -100.
        float dx = rect.width() <= width ? (width - rect.width()) / 2f - rect.left
                : rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
        // The same rule applies vertically.
        float dy = rect.height() <= height ? (height - rect.height()) / 2f - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
        // The correction also goes into userMatrix, so the next gesture starts from the limited
        // position.
        userMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both detectors get every event, so a pinch and a pan can act within one gesture.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // While zoomed the parent, such as HackyViewPager, may not intercept, so drags pan the
        // picture instead of turning the page. ACTION_UP lifts the block, and at fit scale swipes
        // go to the pager.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f
                    && ev.getActionMasked() != MotionEvent.ACTION_UP);
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
