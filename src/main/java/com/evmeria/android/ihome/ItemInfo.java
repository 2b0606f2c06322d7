/*
 * Plain mutable holder of an object, its position, scroll flag and sizing values.
 */
package com.evmeria.android.ihome;

public final class ItemInfo {
	public Object object;
	public int position;
	public boolean scrolling;
	public float widthFactor;
	public float offset;
}
