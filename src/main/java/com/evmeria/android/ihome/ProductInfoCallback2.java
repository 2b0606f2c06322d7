/*
 * Handles the product-info response on the welcome screen. On a normal, successful response that
 * contains product_info, it stores the product fields in the ihome_product preferences and may
 * start an apk download. It then applies, in order, push messages, the hide-market setting, home
 * ads, the tips event, log reporting, cache settings and the uninstall URL. The tips event reads
 * flags set by the earlier steps, so the order matters. Nothing happens when the status is not
 * normal, the request did not succeed, or data or product_info is missing.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evmeria.android.util.UninstalledObserver;
import com.evmeria.android.utils.download.UpdateApkService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class ProductInfoCallback2 extends ApiCallback {
	final WelcomeActivity activity;

	ProductInfoCallback2(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}

	@Override
	public final void onComplete() {
		super.onComplete();
		BuildSettings.log("market.preload", "complete()");
	}

	@Override
	public final void onResponse(ApiResponse response) {
		if ((response.status == ApiErrorType.NORMAL)
				&& (response.isSuccess())) {
			JsonMap data = response.getData();
			if (data != null) {
				JsonMap productInfo = (JsonMap) data
						.getValue("product_info");
				if (productInfo != null) {
					SharedPreferences preferences = activity
							.getSharedPreferences("ihome_product", Context.MODE_PRIVATE);
					preferences
							.edit()
							.putString("prd_version",
									productInfo.getString("prd_version"))
							.putString("prd_size",
									productInfo.getString("prd_size"))
							.putString("new_feature",
									productInfo.getString("new_feature"))
							.putString("prd_download_url",
									productInfo.getString("prd_download_url"))
							.putString("product_upgrade",
									data.getString("product_upgrade"))
							.commit();
					// An update is considered only when the offered prd_version is newer than the
					// fixed version name and the current time is past updateapk_prompt_time. That
					// time defaults to -1, so an unset value always passes.
					if ((HomeUtils.compareVersionNames("1.9.0706010", productInfo
							.getString("prd_version")) < 0)
							&& (System.currentTimeMillis() > preferences
									.getLong("updateapk_prompt_time", -1L))) {
						AppConfig.updateAvailable = true;
						// Removes any temporary apk left from an earlier download.
						if (new File(AppConfig.tempApkPath).exists()) {
							new File(AppConfig.tempApkPath).delete();
						}

						// Downloads only when network type is 1 and storage is available.
						if ((ConnectivityUtil.getNetworkType(activity) == 1)
								&& (NetworkUtil.isStorageAvailable())) {
							// With no apk on disk, it starts UpdateApkService with a title of the
							// app name plus " V" and the version, and with the download URL.
							if (!new File(AppConfig.apkFilePath).exists()) {
								Intent intent = new Intent(activity,
										UpdateApkService.class);
								Bundle extras = new Bundle();
								extras.putBoolean("isNotification", false);
								extras.putString("title",
										activity.getString(R.string.app_name) + " V"
												+ productInfo
														.getString("prd_version"));
								extras.putString(
										"url_apk",
										productInfo
												.getString("prd_download_url"));
								intent.putExtras(extras);
								activity.startService(intent);
							}

							// Applies only to an apk that was already on disk: if its version is
							// older than the offered one, the file is deleted and the download
							// starts again. If the file's version cannot be read, the exception is
							// caught and printed.
							if (new File(AppConfig.apkFilePath).exists()) {
								try {
									// an already downloaded apk older than the offered version is replaced
									if (HomeUtils.compareVersionNames(AppUtils.getApkInfo(activity, AppConfig.apkFilePath).versionName,
											productInfo
													.getString("prd_version")) < 0) {
										new File(AppConfig.apkFilePath).delete();
										Intent updateIntent = new Intent(
												activity,
												UpdateApkService.class);
										Bundle updateExtras = new Bundle();
										updateExtras.putBoolean(
												"isNotification", false);
										updateExtras
												.putString(
														"title",
														activity.getString(R.string.app_name)
																+ " V"
																+ productInfo
																		.getString("prd_version"));
										updateExtras.putString(
												"url_apk",
												productInfo
														.getString("prd_download_url"));
										updateIntent.putExtras(updateExtras);
										activity.startService(updateIntent);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}

					try {
						// push_msg must be present and must not print as an empty string; a value
						// that is not a list fails the cast and the catch skips the whole step.
						if ((data.getValue("push_msg") != null)
								&& (!"".equals(data
										.getString("push_msg")))) {
							ArrayList pushMessages = (ArrayList) data
									.getValue("push_msg");
							DownloadManager.getInstance().setPushMessages((List) pushMessages);
							if (DownloadManager.getInstance().getPushMessage() != null) {
								AppConfig.hasPendingMessage = true;
							}
						}

					} catch (Exception e) {
						// malformed push messages are ignored
					}

					JsonMap settings = (JsonMap) data
							.getValue("setting");
					if ((settings != null)
							&& (settings.containsKey("ui_hidemarket"))) {
						// One expression sets SettingsHolder.hideMarket and saves it, and it is
						// true only for the string "1".
						Prefs.putBoolean(
								"is_hide_market",
								SettingsHolder.hideMarket = "1"
										.equals(settings
												.getString("ui_hidemarket")));
					}

					if ((data.getValue("ad") != null)
							&& (((JsonMap) data.getValue("ad"))
									.getValue("home") != null)) {
						// The same key array is passed as both key arguments to saveAdList.
						String[] keys = new String[6];
						keys[0] = "aid";
						keys[1] = "title";
						keys[2] = "image";
						keys[3] = "target";
						keys[4] = "objtype";
						keys[5] = "params";
						ArrayList homeAds = (ArrayList) ((JsonMap) data
								.getValue("ad")).getValue("home");
						DownloadManager.getInstance().saveAdList("home", homeAds,
								keys, keys);
					}

					// Posts UPDATE_TIPS when either the push step or the update check above set
					// its flag.
					if ((AppConfig.hasPendingMessage) || (AppConfig.updateAvailable)) {
						Event event = new Event();
						event.type = EventType.UPDATE_TIPS;
						EventBus.getInstance().post(event);
					}

					// Checks the same "setting" value as above, so settings is non-null inside
					// this block.
					if (data.getValue("setting") != null) {
						if (settings.containsKey("up_reportlog")) {
							boolean reportLog = settings
									.getInt("up_reportlog") == 1;
							if (reportLog) {
								HttpQueue.getInstance().sendReport();
							}
						}

						if (settings.getValue("cache") != null) {
							JsonMap cache = (JsonMap) settings
									.getValue("cache");
							new ResponseParser();
							// Hands the nested cache map to the static parser.
							ResponseParser.parseCache(cache);
						}
					}

					// Clears the uninstall URL with null whenever settings or its uninstall_url
					// key is missing.
					if (settings != null && settings.containsKey("uninstall_url")) {
						UninstalledObserver.setUninstallUrl(settings
								.getString("uninstall_url"));
					} else {
						UninstalledObserver.setUninstallUrl((String) null);
					}
				}

			}
		}
	}
}
