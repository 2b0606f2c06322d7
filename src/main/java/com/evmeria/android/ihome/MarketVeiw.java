/*
 * A LinearLayout that declares itself a click listener; its onClick reads the clicked view's id
 * and does nothing further.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MarketVeiw extends LinearLayout implements View.OnClickListener{

	public MarketVeiw(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
