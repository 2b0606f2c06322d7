/*
 * Handles the product-version check response for any BaseActivity. It saves the server's
 * product_info fields into the ihome_product preferences, then starts the upgrade check when the
 * server version is newer than a fixed version string, and otherwise toasts that the product is
 * current; onComplete closes the progress dialog.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmeria.android.ihome.core.MyApplication;

final class ProductUpgradeCallback extends ApiCallback {

    /** The activity. */
    final BaseActivity activity;

    /**
     * Instantiates a new product upgrade callback.
     *
     * @param activity
     */
    ProductUpgradeCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.dismissProgress();
    }

    @Override
    public final void onResponse(ApiResponse response) {
        JsonMap data = response.getData();
        if (data == null) {
            MyApplication.showToast(activity.getResources().getString(R.string.product_lastest));
            return;
        }

        // A response without data or without product_info is treated as already current, and
        // nothing is saved.
        JsonMap infoMap = (JsonMap) data.getValue("product_info");
        if (infoMap == null) {
            MyApplication.showToast(activity.getResources().getString(R.string.product_lastest));
            return;
        }

        String lastVersion = infoMap.getString("prd_version");
        SharedPreferences sp = activity.getSharedPreferences("ihome_product", Context.MODE_PRIVATE);
        // Saving happens before the comparison, so CheckProductUpgradeTask later checks downloaded
        // APKs against this prd_version even when no upgrade is offered.
        sp.edit().putString("prd_version", lastVersion).putString("prd_size",
                infoMap.getString("prd_size")).putString("new_feature",
                infoMap.getString("new_feature")).putString("prd_download_url",
                infoMap.getString("prd_download_url")).putString("product_upgrade",
                data.getString("product_upgrade")).commit();

        // Only a negative result starts checkUpgrade; equal versions compare as 0 and show the
        // up-to-date toast.
        if (HomeUtils.compareVersionNames("1.9.0706010", lastVersion) < 0) {
            HomeUtils.checkUpgrade(activity);
        } else {
            MyApplication.showToast(activity.getResources().getString(R.string.product_lastest));
        }
    }
}
