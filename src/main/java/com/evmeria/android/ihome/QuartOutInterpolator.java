/*
 * Ease-out curve computing (t − 1)^5 + 1, e.g. 0 gives 0, 0.5 gives 0.96875, 1 gives 1.
 */
package com.evmeria.android.ihome;

import android.view.animation.Interpolator;

public final class QuartOutInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
