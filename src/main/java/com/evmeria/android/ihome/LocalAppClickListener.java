package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;

/**
 * Handles the two row buttons, told apart by view id. One installs the APK; the other asks before
 * deleting the file.
 */
final class LocalAppClickListener
  implements View.OnClickListener
{
  final LocalAppAdapter adapter;

  LocalAppClickListener(LocalAppAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    if (view.getId() == 2131362518)
    {
      // The event is recorded before the row is checked, so it counts clicks that install nothing.
      Stats.trackEventLabel(MyApplication.getInstance(), "click_install_app", "pager_uninstalled");
      SparseArray item = (SparseArray)view.getTag(2131361800);
      if (item != null)
      {
        AppItem appInfo = (AppItem)item.get(3);
        String path = (String)item.get(2);
        // Needs both an AppInfo and a non-empty path. Otherwise the click does nothing.
        if ((appInfo != null) && (!StringUtils.isEmpty(path)))
          AppUtils.installApk(Uri.fromFile(new File(path)));
      }
    }
    else if (view.getId() == 2131362519)
    {
      SparseArray item = (SparseArray)view.getTag(2131361800);
      if (item != null)
      {
        AppItem appInfo = (AppItem)item.get(3);
        String path = (String)item.get(2);
        // The same precondition applies before the delete dialog is shown.
        if ((appInfo != null) && (!StringUtils.isEmpty(path)))
          new AlertDialog.Builder(this.adapter.activity).setMessage(MyApplication.getStringById(2131230901) + appInfo.label + MyApplication.getStringById(2131230902)).setNegativeButton(MyApplication.getStringById(2131230860), new LocalAppDeleteCancelListener(this)).setPositiveButton(MyApplication.getStringById(2131230861), new LocalAppDeleteConfirmListener(this, item, path)).show();
      }
    }
  }
}
