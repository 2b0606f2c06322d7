/*
 * Holds a keyword row's label view so that recycled rows can skip findViewById.
 */
package com.evmeria.android.ihome;

import android.widget.TextView;

final class KeywordViewHolder {
	final KeywordAdapter adapter;
	TextView label;
	
	KeywordViewHolder(KeywordAdapter adapter){
		super();
		this.adapter = adapter;
	}
}
