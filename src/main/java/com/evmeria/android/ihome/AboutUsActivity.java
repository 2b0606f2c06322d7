/*
 * Runs an about screen whose rows are routed by one onClick inherited from BaseActivity. onCreate
 * registers the click listeners and starts a CacheCleaner on a new thread when the network is
 * available. It shows the WeChat row only when isWeChatTooOld reports an installed WeChat below
 * version 5. Rows either open local asset pages in WebActivity, clear the cache behind
 * BaseActivity's progress dialog, dial a number or open a weixin link.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.List;

public class AboutUsActivity extends BaseActivity {

    Handler handler = new Handler();
	/**
	 * Set to 0 in onCreate and reset by resetClickCount.
	 */
	int clickCount;

    /**
     * Returns the value just stored, 0.
     */
    static int resetClickCount(AboutUsActivity activity) {
        activity.clickCount = 0;
        return 0;
    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.app_zoom_in, R.anim.app_zoom_out);
    }

	@Override
	public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back:
                finishWithAnimation();
                break;
            case R.id.feedback_btn:
                FeedbackChooser.show(this, getResources().getString(R.string.feedback), this.getResources().getStringArray(R.array.account_feedback));
                break;
            case R.id.praiseFive:
                HomeUtils.rateApp(AboutUsActivity.this);
                break;
            case R.id.about_us:
                WebActivity.start(this, getResources().getString(R.string.about_us), "file:///android_asset/about_us.html");
                break;
            case R.id.function_introduction:
                WebActivity.start(this, getResources().getString(R.string.function_introduction), "file:///android_asset/new_feature.html");
                break;
            case R.id.service_about:
                WebActivity.start(this, this.getResources().getString(R.string.service_about), "file:///android_asset/appshare_agreement.html");
                break;
            case R.id.copyright:
                WebActivity.start(this, this.getResources().getString(R.string.copyright), "file:///android_asset/copyright.html");
                break;
            case R.id.clear_cache_text:
                // Offline, the return leaves onClick before any dialog is shown or thread is
                // started.
                if (!NetworkUtil.isNetworkAvailable()) {
                    MyApplication.showToast(R.string.network_error);
                    return;
                }

                // The dialog comes from BaseActivity.showProgress and is shown before the worker
                // thread starts.
                showProgress(this.getResources().getString(R.string.clear_cache_ing));
                // DelayedCacheCleaner receives this activity and runs on its own thread rather
                // than the UI thread.
                new Thread(new DelayedCacheCleaner(this)).start();
                break;
            case R.id.contact_text:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Uri data = Uri.parse("tel:" + "400 555 0100");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.wechat_id_text:
                @SuppressWarnings("deprecation")
                Intent it = new Intent("android.intent.action.VIEW", Uri.parse("weixin://qr/EXAMPLE_ACCOUNT_CODE"));
                // Checks that some activity can handle the weixin URI before starting one, since
                // startActivity with no match throws ActivityNotFoundException.
                List<ResolveInfo> intents = getPackageManager().queryIntentActivities(it, 0);
                if (null != intents && intents.size() > 0) {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    Uri data2 = Uri.parse("weixin://qr/EXAMPLE_ACCOUNT_CODE");
                    intent2.setData(data2);
                    startActivity(intent2);
                } else {
                    MyApplication.showToast(getResources().getString(R.string.wechat_not_install_tip));
                }
                break;
        }
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_about_us);
        findViewById(R.id.feedback_btn).setOnClickListener(this);
        View gohome = findViewById(R.id.back);
        gohome.setOnClickListener(this);
        // version_text gets the click listener but has no case in onClick. Its long press is bound
        // separately by HomeUtils.bindDebugLongPress.
        findViewById(R.id.version_text).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        findViewById(R.id.function_introduction).setOnClickListener(this);
        findViewById(R.id.praiseFive).setOnClickListener(this);
        findViewById(R.id.service_about).setOnClickListener(this);
        findViewById(R.id.copyright).setOnClickListener(this);
        findViewById(R.id.clear_cache_text).setOnClickListener(this);
        findViewById(R.id.contact_text).setOnClickListener(this);

        clickCount = 0;

        if (NetworkUtil.isNetworkAvailable()) {
            // Cache cleaning at open happens only when the network is available.
            new Thread(new CacheCleaner(this)).start();
        }

        // The WeChat row gets its click listener only in this branch, so a hidden row never
        // reaches the wechat case in onClick.
        if (isWeChatTooOld()) {
            findViewById(R.id.wechat_id_text).setVisibility(View.VISIBLE);
            findViewById(R.id.wechat_id_text).setOnClickListener(this);
        }else{
            findViewById(R.id.wechat_id_layout).setVisibility(View.GONE);
            findViewById(R.id.wechat_id_text).setVisibility(View.GONE);
        }
        HomeUtils.bindDebugLongPress(findViewById(R.id.version_text), this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * 检查是否安装了微信，并且版本小于5
     */
    private static boolean isWeChatTooOld(){
        // Dot parts are compared as numbers: "4.5.1" is below "5" and "10.0" is not. A failed lookup
        // leaves "", which is compared as text, sorts below "5" and counts as old.
        boolean isTooOld = false;
        String pkg = "com.tencent.mm"; // 微信的包名
        if(null != AppUtils.findInstalledApp(pkg)){
            String wechatVersion = "";
            try {
                // versionName may come back null, and a NameNotFoundException leaves wechatVersion
                // as it was.
                wechatVersion = MyApplication.getInstance().getPackageManager().getPackageInfo(pkg, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Appending "" turns a null versionName into the text "null", so compareVersionNames
            // never receives null.
            wechatVersion += "";
            // A true result makes onCreate show the WeChat row.
            if(HomeUtils.compareVersionNames(wechatVersion, "5") < 0){
                isTooOld = true;
            }else{
                isTooOld = false;
            }
        }else{
            // Without WeChat installed the result is false and onCreate hides both the row and its
            // layout.
            isTooOld = false;
        }
        return isTooOld;
    }
}
