/*
 * Static helpers shared by the app's screens: picking icons, loading kid avatars, cleaning
 * app-info maps, opening screens named by link maps, linking an app to kid accounts, comparing
 * version names, offering an upgrade from stored product settings, updating the download badge and
 * sending the user to rate the app. The class keeps no state of its own. Its methods read and
 * write application-wide values such as MyApplication's instance, AppConfig.manageCount and
 * DownloadManager's kid list. Many take an Activity or Context to show dialogs or start screens,
 * which Android expects to happen on the UI thread.
 */
package com.evmeria.android.ihome;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.ADWebActivity;
import com.evmeria.android.ihome.ui.market.MarketListActivity;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HomeUtils {
	/**
	 * Chooses the status-bar icon: one drawable when the app already exists, and the download icon
	 * otherwise.
	 */
	public static int getStatusIconRes(boolean appExist) {
		if (appExist) {
			return R.drawable.com_evmeria_android_ibooks_ic_stat_ishare;
		}

		return R.drawable.res_notification_download;
	}

	public static int getIconRes(boolean isGirl) {
		return isGirl ? R.drawable.kid_girl_icon : R.drawable.kid_boy_icon;
	}

	/**
	 * Returns the kid's avatar from an image file and falls back to the gender default. The
	 * default is resolved first so that every failure path can return it: an empty path, a missing
	 * file, a decode that returns null, or an OutOfMemoryError from a large image, which is caught
	 * and logged.
	 */
	private static Drawable loadIconDrawable(String imagePath, boolean isGirl) {
		Drawable defaultIcon = isGirl ? MyApplication.getInstance().getResources().getDrawable(R.drawable.kid_girl_icon)
				: MyApplication.getInstance().getResources().getDrawable(R.drawable.kid_boy_icon);

		Bitmap btmp = null;

		if (!StringUtils.isEmpty(imagePath)) {
			File iconFile = new File(imagePath);
			if (iconFile.exists()) {
				try {
					btmp = BitmapFactory.decodeFile(imagePath);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				if (null != btmp) {
					return new BitmapDrawable(btmp);
				}
			}
		}

		return defaultIcon;
	}

	/**
	 * Removes in place every entry whose value StringUtils.isBlankValue reports as blank, and
	 * returns the same object; a null argument is returned as is. Values are converted with
	 * String.valueOf, so a null value is checked as the text "null".
	 */
	public static JsonMap stripEmptyFields(JsonMap appInfo) {
		if (null != appInfo) {
			Map<String, Object> map = appInfo.getData();
			// Keys are collected first and removed in a second pass, because removing entries
			// while walking the entry set would break the iteration.
			ArrayList<String> needRemoveKeys = new ArrayList<String>();

			for (Map.Entry<String, Object> item : map.entrySet()) {
				String value = String.valueOf(item.getValue());
				if (StringUtils.isBlankValue(value)) {
					needRemoveKeys.add(item.getKey());
				}
			}

			for (String key : needRemoveKeys) {
				map.remove(key);
			}
		}

		return appInfo;
	}

	/**
	 * Slide animation used when opening a screen.
	 * 
	 * @param activity
	 */
	public static void slideInTransition(final Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Opens the screen named by the map's "target" entry. A null or empty map, an unknown target
	 * or a missing required entry does nothing. For example, target "local_detail" with obj_id
	 * "42" opens the online detail screen for 42.
	 */
	public static void handleDeepLink(final Activity activity, HashMap<String, String> linkInfo) {
		if (null == linkInfo || linkInfo.size() == 0) {
			return;
		}

		String target = linkInfo.get("target");
		// Only a non-empty, valid URL is opened in the in-app web screen, and any failure to start
		// that screen is swallowed.
		if ("local_webview".equals(target)) {
			String url = linkInfo.get("url");
			if (!StringUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
				try {
					Intent intent = new Intent(activity, ADWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", linkInfo.get("title"));
					bundle.putString("url", url);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} catch (Exception e) {
					// ignore
				}
			}
		} else if ("local_list_cate".equals(target)) {
			String objId = linkInfo.get("obj_id");
			if (!StringUtils.isEmpty(objId)) {
				MarketListActivity.startCategory(activity, linkInfo.get("title"), objId);
				HomeUtils.slideInTransition(activity);
			}
		} else if ("local_detail".equals(target)) {
			String objId = linkInfo.get("obj_id");
			if (!StringUtils.isEmpty(objId)) {
				OnlineAppDetailActivity.startDetail(activity, objId);
			}
		} else if ("local_list_tag".equals(target)) {
			// This branch reads the keyword from the "tag" entry, not "obj_id", and opens it as a
			// search listing.
			String objId = linkInfo.get("tag");
			if (!StringUtils.isEmpty(objId)) {
				MarketListActivity.startSearch(activity, objId);
				HomeUtils.slideInTransition(activity);
			}
		} else if ("go_page".equals(target)) {
			// For go_page the "tag" entry names the page; only "activities" and "feedback" are
			// recognised, and any other value is ignored.
			String page = linkInfo.get("tag");
			if (!StringUtils.isEmpty(page)) {
				if ("activities".equals(page)) {
					activity.startActivity(new Intent(activity, ParentsConfigActivity.class));
				} else if ("feedback".equals(page)) {
					activity.startActivity(new Intent(activity, GuestFeedbackActivity.class));
				}
			}
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from any Context, including one that is not an
	 * Activity; the account status travels as the "flag" extra.
	 */
	public static void openAppAgent(Context context, int accountStatus) {
		Intent intent = new Intent(context, AppAgentTmpActivity.class);
		intent.putExtra("flag", accountStatus);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Links an app to kid accounts, and an empty referer is sent as "0". With an account id, it
	 * links that account directly unless DownloadManager already reports the pair as linked.
	 * Without one, it reads the kid list: a null or empty list does nothing, a single kid is
	 * linked the same way, and several kids produce a dialog of checkboxes that all start checked.
	 */
	public static void showAccountPicker(final Context context, String accountId, final String type, final String objId,
			final String referer) {
		String refer = StringUtils.isEmpty(referer) ? "0" : referer;

		if (StringUtils.isEmpty(accountId)) {
			ArrayList<JsonMap> kids = DownloadManager.getInstance().getKidList();
			if (kids != null && kids.size() != 0) {
				if (kids.size() == 1) {
					if (!DownloadManager.getInstance().isLinked(objId, kids.get(0).getString("id"), refer)) {
						DownloadManager.getInstance().linkApp(type, objId, "", "cus",
								kids.get(0).getString("id"), refer, 99);
					}
				} else {
					LayoutInflater inflater = LayoutInflater.from(context);
					LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.com_evmeria_account_picker_layout, null);
					ArrayList<CheckBox> selectAll = new ArrayList<CheckBox>();

					for (int i = 0; i < kids.size(); i++) {
						JsonMap kid = kids.get(i);
						// A sex value of "女" or "1" selects the girl default avatar for when the
						// kid has no usable image.
						String sex = kid.getString("sex");
						View v = inflater.inflate(R.layout.com_evmeria_account_picker_item_layout, null);
						((TextView) v.findViewById(R.id.nicknameText)).setText(kid.getString("nickname"));
						((ImageView) v.findViewById(R.id.avatarImage))
								.setImageDrawable(loadIconDrawable(kid.getString("header"), "女".equals(sex) || "1".equals(sex)));

						// Each box carries the kid's id as its tag, so the listeners given
						// selectAll can read from the box which kid it stands for.
						CheckBox item = (CheckBox) v.findViewById(R.id.checkBox);
						item.setChecked(true);
						item.setTag(kid.getString("id"));
						selectAll.add(item);

						parent.addView(v);

						// Dividers go only between rows, so n kids get n-1 dashed lines.
						if (i < kids.size() - 1) {
							parent.addView(inflater.inflate(R.layout.com_evmeria_dashed_line_layout, null));
						}
					}

					// The dialog cannot be cancelled; the OK button and the key listener receive
					// the same checkbox list and link parameters.
					new AlertDialog.Builder(context).setView(parent) // context为当前类的上下文
							.setTitle(MyApplication.getStringById(R.string.select_your_kid))
							.setPositiveButton(MyApplication.getStringById(R.string.ok), new CheckedClickListener(selectAll, objId, refer, type))
							.setCancelable(false).setOnKeyListener(new CheckedKeyListener(selectAll, objId, refer, type)).show();
				}
			}
		} else {
			if (!DownloadManager.getInstance().isLinked(objId, accountId, refer)) {
				DownloadManager.getInstance().linkApp(type, objId, "", "cus",
						accountId, refer, 99);
			}
		}
	}

	/**
	 * Binds a long press on the view to the debug settings dialog; if the view or the activity is
	 * null, nothing is bound.
	 */
	public static void bindDebugLongPress(View view, final Activity activity) {
		if (null != view && (null != activity)) {
			ExitHandler.getInstance().bindLongPress(view, new DebugSettingsTask(activity));
		}
	}

	public static boolean isScreenOn2(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * Tells whether the installed package's version is older than compareVersion. It scans
	 * installed packages for an exact name match. If none matches, the result stays true, so a
	 * package that is not installed counts as outdated. Any exception, such as a version with
	 * fewer than three dot parts or with a non-numeric part, returns false.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static boolean isOutdatedPackage(Context context, String packageName, String compareVersion) {

		try {
			boolean isOutdate = true;
			PackageManager packManager = context.getPackageManager();
			// 这里的另个flag是得到符合条件的应用程序信息 0代表没有一个条件的 就是列出所有
			List<PackageInfo> apps = packManager.getInstalledPackages(0);
			if (apps != null) {
				for (int i = 0; i < apps.size(); i++) {
					String packagesName = apps.get(i).packageName;
					if (!packagesName.isEmpty() && packagesName.equals(packageName)) {
						String version = apps.get(i).versionName;
						// The first three parts are compared in order as numbers, so "2.10.0"
						// is newer than "2.3.1".
						String[] vp = version.split("\\.");
						String[] cp = compareVersion.split("\\.");
						int diff = Integer.valueOf(vp[0]).compareTo(Integer.valueOf(cp[0]));
						if (diff == 0)
							diff = Integer.valueOf(vp[1]).compareTo(Integer.valueOf(cp[1]));
						if (diff == 0)
							diff = Integer.valueOf(vp[2]).compareTo(Integer.valueOf(cp[2]));
						isOutdate = !version.isEmpty() && diff < 0;
						break;
					}

				}
			}
			return isOutdate;
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Animation for leaving a screen; it slides the opposite way to slideInTransition.
	 */
	public static void slideOutTransition(final Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Opens the update dialog only when the stored version is newer than the built-in one; with
	 * nothing stored, the default equals it and nothing happens.
	 */
	public static void checkUpgrade(Context context) {
		SharedPreferences sp = context.getSharedPreferences("ihome_product",
				Context.MODE_PRIVATE);
		String version = sp.getString("prd_version", "1.9.0706010");
		String downloadUrl = sp.getString("prd_download_url", "");

		// Dot parts are compared as numbers: a stored "1.10.0" is newer and triggers the dialog.
		if (compareVersionNames("1.9.0706010", version) < 0) {
			// When the stored download URL is not valid, a toast is shown instead of the dialog.
			if (!URLUtil.isValidUrl(downloadUrl)) {
				MyApplication
						.showToast(MyApplication
								.getStringById(R.string.app_tips_apk_url_error));
				return;
			}
			// The update is forced unless product_upgrade is stored as "recommend"; if the entry
			// is missing, the default makes the update optional.
			boolean isForce = !"recommend".equals(sp.getString(
					"product_upgrade", "recommend"));
			String updateHtml = sp.getString("new_feature", "");

			Intent intent = new Intent(context, UpdateApkDilaogActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("updateHtml", updateHtml);
			bundle.putString("url", downloadUrl);
			bundle.putString("title", context.getString(R.string.app_update_title_str) + " V" + sp.getString("prd_version",  "1.9.0706010"));
			bundle.putBoolean("isForce", isForce);
			intent.putExtras(bundle);

			context.startActivity(intent);
		}
	}

	/**
	 * Updates the activity's count badge if the activity has one. The number is active downloads
	 * plus the entries in the download map: for example, 2 plus 3 shows "5", and zero hides the
	 * badge. It also wires the left button to the download-management screen and stores the map
	 * size in AppConfig.manageCount.
	 */
	public static void refreshBadge(Activity activity) {
		if (activity == null || activity.findViewById(R.id.countText2) == null)
			return;

		TextView countText = null;
		try {
			if (activity.findViewById(R.id.countText2) != null)
				countText = (TextView) activity.findViewById(R.id.countText2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != countText) {
			if (activity.findViewById(R.id.leftBtn2) != null) {
				activity.findViewById(R.id.leftBtn2).setOnClickListener(
						new ManageApkClickListener(activity));
			}

			Map<String, HashMap<String, String>> downloadMap = DownloadUtils
					.getDownloadMap();
			AppConfig.manageCount = null == downloadMap ? 0 : downloadMap.size();

			int count = DownloadUtils.getDownloadCount() + AppConfig.manageCount;
			if (count == 0) {
				countText.setVisibility(View.GONE);
			} else {
				countText.setVisibility(View.VISIBLE);
				countText.setText(String.valueOf(count));
			}
		}
	}

	/**
	 * Compares dotted version names part by part as numbers and returns -1, 0 or 1. Missing
	 * trailing parts count as zero, so "1.9" equals "1.9.0". "1.9" against "1.10.0" returns -1
	 * because 9 < 10. If any part is not a number, it falls back to plain string comparison, which
	 * can return any int and whose sign carries the meaning.
	 */
	static int compareVersionNames(String a, String b) {
		try {
			String[] pa = a.split("\\.");
			String[] pb = b.split("\\.");
			for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
				long x = i < pa.length ? Long.parseLong(pa[i]) : 0;
				long y = i < pb.length ? Long.parseLong(pb[i]) : 0;
				if (x != y)
					return x < y ? -1 : 1;
			}
			return 0;
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	/**
	 * Returns true for large and extra-large screens: the size bits are masked out of screenLayout
	 * and compared with the large-size constant.
	 */
	public static boolean isLargeScreen(Context mContext) {
		int screenSize = mContext.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean isLargeScreen = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		return isLargeScreen;
	}

	/**
	 * Sends the user to rate this app, and with no connection only shows a toast. Otherwise it
	 * looks for apps that can open this package's store page. If any are found, it removes one
	 * specific package from that list and offers the rest in a chooser dialog. If none are found,
	 * it opens a fixed web page instead.
	 */
	public static void rateApp(Activity activity) {
		if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
			MyApplication.showToast(activity.getResources().getString(R.string.app_no_net_connection));
			return;
		}

		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.evmeria.android.ihome"));

		ArrayList<AppItem> items = AppUtils.resolveApps(marketIntent);

		if (null != items && items.size() > 0) {
			Iterator<AppItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().packageName.equals("com.sohu.inputmethod.sogou")) {
					iterator.remove();
				}
			}
			AppListAdapter3 adapter = new AppListAdapter3(items, activity);
			new AlertDialog.Builder(activity)
					.setTitle(
							activity.getResources().getString(
									R.string.app_launcher_select_app))
					.setAdapter(adapter,
							new MarketLaunchListener(items, activity))
					.setCancelable(true).show();
		} else {
			Intent marketIntent2 = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://soft.3g.cn/CommentList.php?waped=9&cooid=512&fr=index&isbibei=&sysid=&Typelist=9&ftype=&tid=21394297263097088&title=%E6%95%85%E4%BA%8B%E5%8F%A3%E8%A2%8B-%E8%AF%BB%E8%AF%BB&bk=http%3a%2f%2fsoft.3g.cn%2fxuan%2fxuanInfo.php%3fwaped%3d9%26fr%3dindex%26Typelist%3d9%26id%3d38405%26cooid%3d512"));

			activity.startActivity(marketIntent2);
		}
	}
}
