package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Queues downloads for the checked boxes when back is pressed. Returning false on line 41 still
 * lets the dialog handle the key itself.
 */
final class CheckedKeyListener implements DialogInterface.OnKeyListener {
	final ArrayList checkBoxes;
	final String type;
	final String group;
	final String source;

	CheckedKeyListener(ArrayList list, String s, String s1, String s2) {
		checkBoxes = list;
		type = s;
		group = s1;
		source = s2;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, final int keyCode,
			KeyEvent keyevent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();

			CheckBox checked = null;
			final Iterator iterator = checkBoxes.iterator();
			while (iterator.hasNext()) {
				checked = (CheckBox) iterator.next();
				if (checked.isChecked()) {
					// Prefixing with "" turns a null tag into the text "null".
					String tag = "" + checked.getTag();
					// onKey fires for both key down and key up, so this loop can run twice per
					// press; hasTask skips tags already queued.
					if (!DownloadManager.getInstance().isLinked(type, tag, group))
						DownloadManager.getInstance().linkApp(source, type, "", "cus", tag, group, 99);
				}
			}
		} 
		return false;
	}

}
