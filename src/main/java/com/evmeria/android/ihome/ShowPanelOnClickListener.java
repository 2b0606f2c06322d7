/*
 * On click, makes the parent container of the default_launcher view visible, but only when
 * launcher.bottomView is set. While bottomView is null the click has no effect.
 */
package com.evmeria.android.ihome;

import android.view.View;

final class ShowPanelOnClickListener implements View.OnClickListener {
	/** Stored launcher reference. */
	final ChildLauncher launcher;
	/**
	 * Constructor.
	 * @param launcher the launcher activity
	 */
	ShowPanelOnClickListener(ChildLauncher launcher) {
		this.launcher = launcher;
	}
    @Override
    public final void onClick(View v) {
    	if (launcher.bottomView != null) {
    		((View) launcher.findViewById(R.id.default_launcher).getParent()).setVisibility(View.VISIBLE);
    	}
    }
}
