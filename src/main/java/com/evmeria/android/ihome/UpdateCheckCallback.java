/*
 * Handles the reply to an update check. It stores the product info in the "ihome_product"
 * preferences, and when a newer version is offered and the prompt time has passed, it marks an
 * update as available and starts UpdateApkService to fetch the APK. HomeUtils.openAppAgent runs
 * first, whatever the reply. The download starts only on Wi-Fi with storage available. An APK
 * already saved is kept unless its own version is lower than the offered one; in that case it is
 * deleted and the download is started again.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.evmeria.android.ihome.service.CheckUpdateService;
import com.evmeria.android.utils.download.UpdateApkService;

import java.io.File;

public final class UpdateCheckCallback extends ApiCallback {

	final CheckUpdateService service;
	final Context context;

	public UpdateCheckCallback(CheckUpdateService service,Context context) {
		super();
		this.service =  service;
		this.context = context;
	}

	@Override
	public final void onStart() {

		super.onStart();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResponse(ApiResponse response) {

		// Runs before the status check, so failed replies trigger it too.
		HomeUtils.openAppAgent(service, 1);

//		没网或发生错误
		if((response.status != ApiErrorType.NORMAL) || (!response.isSuccess())){
			return;
		}

		JsonMap responseMap = (JsonMap)response.getData();

		/*
		 * 返回结果格式：
		 * 	{
		 *  	"retcode": "0",
		 *  	"msg": "",
		 *  	"product_upgrade": "1",
 		 *		"product_info": {
  		 *			"prd_version": "1.8",
  		 *			"prd_size": "35M",
  		 *			"new_feature": "1.8版加入了订阅功能",
  		 *			"prd_download_url": "..."
 			 *		}
		 *	}
		 */
		if(responseMap != null){

			JsonMap productInfo = (JsonMap)responseMap.getValue("product_info");

			if(productInfo != null){
				// 保存产品信息到sharedpreference中，以便更新时候使用
				SharedPreferences sp = context.getSharedPreferences("ihome_product", Context.MODE_PRIVATE);
				// commit writes the values synchronously; product_upgrade is read from the outer
				// map, not from product_info.
				sp.edit().putString("prd_version", productInfo.getString("prd_version"))
						 .putString("prd_size", productInfo.getString("prd_size"))
						 .putString("new_feature", productInfo.getString("new_feature"))
						 .putString("prd_download_url", productInfo.getString("prd_download_url"))
						 .putString("product_upgrade", responseMap.getString("product_upgrade"))
						 .commit();

				// The default of -1 means no prompt time is stored, so any current time passes the
				// check below.
				long promptTime = sp.getLong("updateapk_prompt_time", -1);

				// 有新的版本
				String newVersion = productInfo.getString("prd_version");

				// 当前版本小于将要下载版本且已过提示时间的时候开始下载
				if (HomeUtils.compareVersionNames("1.9.0706010", newVersion) < 0 && System.currentTimeMillis() > promptTime) {

					//有新版本存在
					AppConfig.updateAvailable = true;

					// 删除临时文件
					if(new File(AppConfig.tempApkPath).exists()){
						// The temp APK is deleted whenever a newer version is found, whatever the
						// network type.
						new File(AppConfig.tempApkPath).delete();
					}
					
					// wifi环境下去下载apk
					if (ConnectivityUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI && NetworkUtil.isStorageAvailable()) {

						// The service is started only when no complete APK exists at apkFilePath.
						if (!new File(AppConfig.apkFilePath).exists()) {
							Intent intent = new Intent(context,
									UpdateApkService.class);
							Bundle bundle = new Bundle();
							// The extras are isNotification false, flag "selfStarting", a title of
							// the app name plus " V" and the version (for example " V1.8"), and
							// the download URL.
							bundle.putBoolean("isNotification", false);
							bundle.putString("flag", "selfStarting");
							bundle.putString(
									"title",
									context.getString(R.string.app_name)
											+ " V"
											+ productInfo.getString("prd_version"));
							bundle.putString("url_apk",
									productInfo.getString("prd_download_url"));
							intent.putExtras(bundle);
							context.startService(intent);
						}
						// 如果存在一个完整的APK的时候，删除低版本的
						if(new File(AppConfig.apkFilePath).exists()){
							try {
								// If reading the APK info fails, the exception is caught and
								// logged, and the file is kept.
								if(HomeUtils.compareVersionNames(AppUtils.getApkInfo(context, AppConfig.apkFilePath).versionName, newVersion) < 0){
									// The older APK is deleted before the download service is
									// started again.
									new File(AppConfig.apkFilePath).delete();
									// 开启服务进行下载
									Intent intent = new Intent(context,UpdateApkService.class);
									Bundle bundle = new Bundle();
									bundle.putBoolean("isNotification", false);
									bundle.putString("flag", "selfStarting");
									bundle.putString("title",context.getString(R.string.app_name)+ " V" + productInfo.getString("prd_version"));
									bundle.putString("url_apk",productInfo.getString("prd_download_url"));
									intent.putExtras(bundle);
									context.startService(intent);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
			}
		}//end if responseMap
	}
}
