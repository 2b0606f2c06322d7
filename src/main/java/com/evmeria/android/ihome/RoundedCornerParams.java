/*
 * A plain mutable holder with no behavior, whose fields stay unset until a caller fills them.
 */
package com.evmeria.android.ihome;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * What rounding an avatar's corners needs: the picture, the corner radii and the two paints.
 */
final class RoundedCornerParams {
    Bitmap bitmap;
    int radiusX;
    int radiusY;
    Paint cornerPaint;
    Paint bitmapPaint;
}
