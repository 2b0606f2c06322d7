/*
 * Dialog button handler that dismisses the dialog, then links the tag of each checked CheckBox to
 * objId through DownloadManager. It uses the fixed values "cus" and 99 and skips tags already
 * linked for that refer. Unchecked boxes are ignored.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Iterator;

final class CheckedClickListener implements DialogInterface.OnClickListener {
	final ArrayList checkBoxes;
	final String objId;
	final String refer;
	final String type;

	CheckedClickListener(ArrayList checkBoxes, String objId, String refer, String type) {
		this.checkBoxes = checkBoxes;
		this.objId = objId;
		this.refer = refer;
		this.type = type;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		CheckBox checked = null;
		final Iterator iterator = checkBoxes.iterator();
		while (iterator.hasNext()) {
			// The list must hold only CheckBox instances, or this cast throws ClassCastException.
			checked = (CheckBox) iterator.next();
			String tag;
			// tag is assigned inside the condition, so only checked boxes reach isLinked; a null
			// tag becomes "null".
			if (checked.isChecked() && !DownloadManager.getInstance().isLinked(objId, tag = "" + checked.getTag(), refer))
				DownloadManager.getInstance().linkApp(type, objId, "", "cus", tag, refer, 99);
		}
	}

}
