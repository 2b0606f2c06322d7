/*
 * Starts installation of a locally stored APK when a row in the uninstalled list is clicked. The
 * click is counted in stats first, whether or not the row can be installed. Installation needs
 * both the row's AppItem and a non-empty file path.
 */
package com.evmeria.android.ihome;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;

final class UninstalledAppClickListener implements AdapterView.OnItemClickListener {
    final ManageApkActivity activity;

    UninstalledAppClickListener(ManageApkActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Stats.trackEventLabel(MyApplication.getInstance(), "click_install_app", "pager_uninstalled");
        SparseArray<Object> item = (SparseArray) view.getTag(R.id.tag_local_item);
        if (item != null) {
            // The row tag is a SparseArray holding the AppItem at key 3 and the file path at key
            // 2.
            AppItem data = (AppItem) item.get(3);
            String filePath = (String) item.get(2);
            // The AppItem is only checked for presence; only the path is turned into a file URI
            // for installation.
            if (!(data == null || StringUtils.isEmpty(filePath))) {
                AppUtils.installApk(Uri.fromFile(new File(filePath)));
            }
        }
    }
}
