/*
 * Cancel button of the delete-APK dialog: it only dismisses the dialog and keeps the row and file.
 */
package com.evmeria.android.ihome;

import android.content.DialogInterface;

final class LocalAppDeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final LocalAppClickListener clickListener;

  LocalAppDeleteCancelListener(LocalAppClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
