/*
 * Per-row cache of a category row's icon and name views, kept in the row's tag by CategoryAdapter.
 * The byte constructor simply forwards to the private one.
 */
package com.evmeria.android.ihome;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {

	private CategoryViewHolder(CategoryAdapter adapter) {
		owner = adapter;
	}

	CategoryViewHolder(CategoryAdapter adapter, byte unused) {
		this(adapter);
	}
	
	 ImageView icon;
	 TextView name;
	 
	 final CategoryAdapter owner;
}
