/*
 * Draws a bitmap clipped to a rounded rectangle by painting a round rect with a clamped bitmap
 * shader. The shader isn't scaled, so the bitmap appears at its own size from the top-left, and
 * its edge pixels stretch to fill any larger bounds. Each bounds change resets the rectangle,
 * shrunk by inset on every side; the constructor sets inset to zero.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class RoundedBitmapDrawable extends Drawable {
    protected final RectF bounds = new RectF();
	protected final float radius;
	protected final Paint paint;
	protected final BitmapShader shader;
	protected final int inset;

	RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius) {
		this.radius = cornerRadius;
		this.inset = 0;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRoundRect(bounds, this.radius, this.radius, paint);
	}

	@Override
	public final int getOpacity() {
		// Reports translucent because the rounded corners stay transparent.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected final void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// With an inset of 0, the rect is 0,0 to the bounds' width and height; for example, 85x85
		// bounds give a rect from 0,0 to 85,85.
		this.bounds.set(this.inset, this.inset, bounds.width() - this.inset, bounds.height() - this.inset);
	}

	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
