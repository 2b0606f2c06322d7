/*
 * Cancel button of the delete-download dialog: it only dismisses the dialog, leaving the row and
 * its download untouched.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

final class DownloadDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final DownloadDeleteClickListener clickListener;

  DownloadDeleteCancelListener(DownloadDeleteClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
