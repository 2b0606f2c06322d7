/*
 * Handles taps on a local APK row's two texts, reading the row from tag_local_item. The action
 * text starts installing the APK from the row's path. The detail text opens a dialog asking
 * whether to delete that APK.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;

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
    if (view.getId() == R.id.local_app_action)
    {
      // Logged before any check, so taps that install nothing are counted too.
      Stats.trackEventLabel(MyApplication.getInstance(), "click_install_app", "pager_uninstalled");
      SparseArray item = (SparseArray)view.getTag(R.id.tag_local_item);
      if (item != null)
      {
        AppItem appInfo = (AppItem)item.get(3);
        String path = (String)item.get(2);
        // Needs both an AppItem and a non-empty path. Otherwise the click does nothing.
        if ((appInfo != null) && (!StringUtils.isEmpty(path)))
          AppUtils.installApk(Uri.fromFile(new File(path)));
      }
    }
    else if (view.getId() == R.id.local_app_detail)
    {
      SparseArray item = (SparseArray)view.getTag(R.id.tag_local_item);
      if (item != null)
      {
        AppItem appInfo = (AppItem)item.get(3);
        String path = (String)item.get(2);
        // The same checks apply. Only OK passes the row and path on to
        // LocalAppDeleteConfirmListener.
        if ((appInfo != null) && (!StringUtils.isEmpty(path)))
          new AlertDialog.Builder(this.adapter.activity).setMessage(MyApplication.getStringById(R.string.delete_apk_prefix) + appInfo.label + MyApplication.getStringById(R.string.delete_apk_suffix)).setNegativeButton(MyApplication.getStringById(R.string.cancel), new LocalAppDeleteCancelListener(this)).setPositiveButton(MyApplication.getStringById(R.string.ok), new LocalAppDeleteConfirmListener(this, item, path)).show();
      }
    }
  }
}
