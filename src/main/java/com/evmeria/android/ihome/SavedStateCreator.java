/*
 * Creator callbacks for the support library's parcelable creator. They rebuild a
 * ViewPager.SavedState from a Parcel using the supplied class loader and allocate typed arrays of
 * it.
 */
package com.evmeria.android.ihome;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import com.evmeria.android.view.ViewPager;

public final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {
	@Override
	public final ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
		return new ViewPager.SavedState(in, loader);
	}

	@Override
	public final ViewPager.SavedState[] newArray(int size) {
		return new ViewPager.SavedState[size];
	}
}
