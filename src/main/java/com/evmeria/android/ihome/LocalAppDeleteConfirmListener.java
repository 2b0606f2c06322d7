/*
 * Completes a confirmed APK deletion. Once the adapter has removed the row, the file at the path
 * is deleted and the deletion is reported with the row's key-1 value.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;
import android.util.SparseArray;

import java.io.File;

final class LocalAppDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final LocalAppClickListener clickListener;
  final SparseArray item;
  final String path;

  LocalAppDeleteConfirmListener(LocalAppClickListener clickListener, SparseArray item, String path)
  {
    this.clickListener = clickListener;
    this.item = item;
    this.path = path;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // If the row is no longer in the adapter, the file is left alone and nothing is reported.
    if (this.clickListener.adapter.removeItem(this.item))
    {
      this.clickListener.adapter.notifyDataSetChanged();
      new File(this.path).delete();
      EventType.onApkDeleted((String)this.item.get(1));
      if (this.clickListener.adapter.getCount() == 0)
        this.clickListener.adapter.onAllDone();
    }
  }
}
