/*
 * Dialog key listener that, on the Back key, dismisses the dialog and links the tag of each
 * checked CheckBox to objId through DownloadManager, as CheckedClickListener does for a button.
 * Other keys are ignored.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Iterator;

final class CheckedKeyListener implements DialogInterface.OnKeyListener {
	final ArrayList checkBoxes;
	final String objId;
	final String refer;
	final String type;

	CheckedKeyListener(ArrayList checkBoxes, String objId, String refer, String type) {
		this.checkBoxes = checkBoxes;
		this.objId = objId;
		this.refer = refer;
		this.type = type;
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
					// Concatenating with "" turns a null tag into the string "null".
					String tag = "" + checked.getTag();
					// onKey fires for both key down and key up, so this loop can run twice per
					// press; isLinked skips tags already linked.
					if (!DownloadManager.getInstance().isLinked(objId, tag, refer))
						DownloadManager.getInstance().linkApp(type, objId, "", "cus", tag, refer, 99);
				}
			}
		} 
		// Returning false for every key, Back included, leaves the event to the dialog's own
		// handling, so Back can still cancel the dialog when it is cancelable.
		return false;
	}

}
