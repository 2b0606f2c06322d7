/*
 * Returns a copy of a bitmap with its four corners rounded, made by erasing the corner pixels to
 * transparent. The source is drawn into a new ARGB_8888 bitmap of the same size. For each corner,
 * a path runs from the corner point along both edges and back around a quarter arc. It is then
 * painted with a DST_OUT paint that clears what lies under it. The fields keep the last source,
 * radius and paints and are overwritten on each call.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 图片圆角
 */
public final class RoundCornerBitmapHelper {
	// ------------------- 图片圆角属性 -------------------
	/**
	 * 圆角的宽度
	 */
	private int cornerRadiusWidth = 5;
	/**
	 * 圆角的高度
	 */
	private int cornerRadiusHeight = 5;
	/**
	 * 源图片
	 */
	private Bitmap originalBitmap;
	/**
	 * 画笔
	 */
	private Paint maskPaint;
	/**
	 * 画笔
	 */
	private Paint imagePaint;

	/**
	 * 对图片进行圆角处理
	 */
	public final Bitmap roundCorners(Bitmap bitmap, int roundRadius) {
		// The radius is in pixels and is used for both axes; the default of 5 is replaced on every
		// call.
		this.originalBitmap = bitmap;
		this.cornerRadiusWidth = roundRadius;
		this.cornerRadiusHeight = roundRadius;

		// 初始化画笔
		maskPaint = new Paint();
		maskPaint.setColor(Color.WHITE);
		maskPaint.setAntiAlias(true);
		// DST_OUT removes destination pixels where the mask paints; the opaque white gives full
		// alpha, so corners become fully transparent.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		imagePaint = new Paint();
		imagePaint.setXfermode(null);

		// ARGB_8888 keeps an alpha channel, which the transparent corners need; the source bitmap
		// itself is not modified.
		Bitmap maskBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(maskBitmap);

		// 绘制源图片
		canvas.drawBitmap(originalBitmap, 0, 0, imagePaint);

		// 左上角圆角
		Path leftTopCornerPath = new Path();
		// 起点
		leftTopCornerPath.moveTo(0, cornerRadiusHeight);
		// 左上角
		leftTopCornerPath.lineTo(0, 0);
		// 上边
		leftTopCornerPath.lineTo(cornerRadiusWidth, 0);
		// The arc starts at -90° (top) and sweeps -90° counter-clockwise. With radius 10 it runs
		// from (10,0) to (0,10), enclosing the area outside the curve.
		leftTopCornerPath.arcTo(new RectF(0, 0, cornerRadiusWidth * 2, cornerRadiusHeight * 2), -90, -90);
		leftTopCornerPath.close();
		canvas.drawPath(leftTopCornerPath, maskPaint);

		// 右上角
		Path rightTopCornerPath = new Path();
		// 起点
		rightTopCornerPath.moveTo(originalBitmap.getWidth(), cornerRadiusHeight);
		// 右上角
		rightTopCornerPath.lineTo(originalBitmap.getWidth(), 0);
		rightTopCornerPath.lineTo(originalBitmap.getWidth() - cornerRadiusWidth, 0);
		// The bounding box is centred at (w−r, r). From the top it sweeps 90° clockwise and ends
		// at (w, r), the path's starting point.
		rightTopCornerPath.arcTo(new RectF(originalBitmap.getWidth() - cornerRadiusWidth * 2, 0, originalBitmap.getWidth(), 0 + cornerRadiusHeight * 2), -90, 90);
		rightTopCornerPath.close();
		canvas.drawPath(rightTopCornerPath, maskPaint);

		// 左下
		Path leftBottomCornerPath = new Path();
		// 起点
		leftBottomCornerPath.moveTo(0, originalBitmap.getHeight() - cornerRadiusHeight);
		// 左下角
		leftBottomCornerPath.lineTo(0, originalBitmap.getHeight());
		// 下边
		leftBottomCornerPath.lineTo(cornerRadiusWidth, originalBitmap.getHeight());
		// The box is centred at (r, h−r). Starting at 90° (bottom) and sweeping 90° ends at (0,
		// h−r), where the path began.
		leftBottomCornerPath.arcTo(new RectF(0, originalBitmap.getHeight() - cornerRadiusHeight * 2, 0 + cornerRadiusWidth * 2, originalBitmap.getHeight()), 90, 90);
		leftBottomCornerPath.close();
		canvas.drawPath(leftBottomCornerPath, maskPaint);

		// 右下
		Path rightBottomCornerPath = new Path();
		// 起点
		rightBottomCornerPath.moveTo(originalBitmap.getWidth() - cornerRadiusWidth, originalBitmap.getHeight());
		// 右下角
		rightBottomCornerPath.lineTo(originalBitmap.getWidth(), originalBitmap.getHeight());
		rightBottomCornerPath.lineTo(originalBitmap.getWidth(), originalBitmap.getHeight() - cornerRadiusHeight);
		// The box is centred at (w−r, h−r). Starting at 0° (right) and sweeping 90° ends at (w−r,
		// h), which closes this corner.
		rightBottomCornerPath.arcTo(new RectF(originalBitmap.getWidth() - cornerRadiusWidth * 2, originalBitmap.getHeight() - cornerRadiusHeight * 2, originalBitmap.getWidth(), originalBitmap.getHeight()), 0, 90);
		rightBottomCornerPath.close();
		canvas.drawPath(rightBottomCornerPath, maskPaint);

		return maskBitmap;
	}
}
