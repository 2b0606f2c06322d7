package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * On a button click, queues a download for every checked box unless that tag is already queued for
 * the same type and group.
 */
final class CheckedClickListener implements DialogInterface.OnClickListener {
	final ArrayList checkBoxes;
	final String type;
	final String group;
	final String source;

	CheckedClickListener(ArrayList list, String s, String s1, String s2) {
		checkBoxes = list;
		type = s;
		group = s1;
		source = s2;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		CheckBox checked = null;
		final Iterator iterator = checkBoxes.iterator();
		while (iterator.hasNext()) {
			checked = (CheckBox) iterator.next();
			String tag;
			// tag is assigned inside the condition, so only checked boxes reach hasTask; a null
			// tag becomes "null".
			if (checked.isChecked() && !DownloadManager.getInstance().isLinked(type, tag = "" + checked.getTag(), group))
				DownloadManager.getInstance().linkApp(source, type, "", "cus", tag, group, 99);
		}
	}

}
