/*
 * Lets the user set or clear the device's default launcher. refreshDefaultState shows one of two
 * layouts, depending on whether this app is the current default. Clicks start the system clearing
 * flow through DefaultHomeSetter and set a pending flag. When the user returns, onResume checks
 * the real outcome, updates the check icons and shows a toast. onStop schedules a delayed task
 * when a kid-home set is still pending.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

public class ConfigDefaultHome extends BaseActivity {
    /**
     * True when some other app is the default home. It is left unchanged while this app itself is
     * the default.
     */
    private boolean defaultSet;
    /**
     * Package-visible pending flag; onResume consumes it and onStop reads it.
     */
    boolean  pendingKidSet;

    private Handler handler = new Handler();
    /**
     * Set when clearing this app as default, so onResume can check whether the clear took effect.
     */
    private boolean pendingKidReset;

    private boolean pendingPhoneClear;

    /**
     * If this app is the default, only the "clear" card is shown. Otherwise the phone card and the
     * kid "set" card are shown, and defaultSet records whether any home app is the default.
     */
    private void refreshDefaultState() {
        AppItem defaultApkInfo = AppUtils.getDefaultHome();

        if (defaultApkInfo != null
                && defaultApkInfo.packageName.equals(MyApplication.getInstance()
                        .getPackageName())) {
            ((TextView) findViewById(R.id.default_phone_title)).setText("清除手机默认桌面");
            findViewById(R.id.default_kid_clear).setVisibility(View.VISIBLE);
            findViewById(R.id.default_kid_clear)
                    .setBackgroundResource(
                            R.drawable.kid_card_single);
            findViewById(R.id.default_phone).setVisibility(View.GONE);
            findViewById(R.id.default_kid_set).setVisibility(
                    View.GONE);
            findViewById(R.id.default_kid_set_label).setVisibility(
                    View.GONE);
            ((ImageView) findViewById(R.id.default_kid_clear_checker))
                    .setImageResource(R.drawable.rsn_check);
        } else {
            // A null result means no app is currently the default home.
            if (defaultApkInfo == null) {
                defaultSet = false;
                ((ImageView) findViewById(R.id.default_phone_checker))
                        .setImageResource(R.drawable.rsn_nocheck);
            } else {
                defaultSet = true;
                ((ImageView) findViewById(R.id.default_phone_checker))
                        .setImageResource(R.drawable.rsn_check);
            }
            ((TextView) findViewById(R.id.default_phone_title)).setText("设置手机默认桌面");
            findViewById(R.id.default_kid_clear).setVisibility(View.GONE);
            findViewById(R.id.default_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.default_phone)
                    .setBackgroundResource(R.drawable.kid_card_dual);
            findViewById(R.id.default_kid_set).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.default_kid_set_label).setVisibility(
                    View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.default_kid_clear:
            pendingKidReset = true;
            DefaultHomeSetter.clearDefault(this, MyApplication.getInstance()
                    .getPackageName());
            break;
        case R.id.default_kid_set:
            // Setting this app as default is refused while another default exists; the user must
            // clear it first.
            if (defaultSet) {
                MyApplication.showToast("请先清除默认值");
            } else {
                ImageView iv = new ImageView(this);
                AlertDialog.Builder build = new AlertDialog.Builder(this).setTitle("选择工程师爸爸为默认桌面").setView(iv);
                build.setPositiveButton("确定", new DefaultHomeConfirmListener(this)).show();
            }
            break;
        case R.id.default_phone:
            // Clearing is only started when a default exists, and only for the package that
            // currently holds it.
            if ( !defaultSet) {
                MyApplication.showToast("已清除默认值");
            } else {
                pendingPhoneClear = true;
                AppItem defaultApkInfo = AppUtils.getDefaultHome();
                if (defaultApkInfo != null) {
                    DefaultHomeSetter.clearDefault(this, defaultApkInfo.packageName);
                }
            }
            break;
        case R.id.config_back:
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_default_home);
        findViewById(R.id.default_kid_set).setOnClickListener(this);
        findViewById(R.id.default_kid_clear).setOnClickListener(this);
        findViewById(R.id.default_phone).setOnClickListener(this);
        findViewById(R.id.config_back).setOnClickListener(this);
        refreshDefaultState();
    }

    /**
     * Handles at most one pending flag per resume, in this order: phone clear, kid reset, kid set.
     * A flag left set is handled on a later resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingPhoneClear) {
            pendingPhoneClear = false;
            AppItem defaultApkInfo = AppUtils.getDefaultHome();

            if (defaultApkInfo != null) {
                defaultSet = true;
                MyApplication.showToast("你还未清除默认值");
                ((ImageView) findViewById(R.id.default_phone_checker))
                        .setImageResource(R.drawable.rsn_check);
            } else {
                defaultSet = false;
                ((ImageView) findViewById(R.id.default_phone_checker))
                        .setImageResource(R.drawable.rsn_nocheck);
            }
        } else if (pendingKidReset) {
            pendingKidReset = false;
            if (AppUtils.isDefaultHome()) {
                MyApplication.showToast("你还未清除默认值");
                ((ImageView) findViewById(R.id.default_kid_clear_checker))
                        .setImageResource(R.drawable.rsn_check);
            } else {
                refreshDefaultState();
                ((ImageView) findViewById(R.id.default_kid_clear_checker))
                        .setImageResource(R.drawable.rsn_nocheck);
                MyApplication.showToast("已成功清除工程师爸爸为手机默认桌面");
            }
        }else if (pendingKidSet){
        	pendingKidSet =false;
        	 if (AppUtils.isDefaultHome()) {
                 MyApplication.showToast("已成功设置工程师爸爸为手机默认桌面");
                 ((ImageView) findViewById(R.id.default_kid_set_checker))
                 .setImageResource(R.drawable.rsn_nocheck);
                 refreshDefaultState();
        	 }else{
        		 ((ImageView) findViewById(R.id.default_kid_set_checker))
                 .setImageResource(R.drawable.rsn_check);
        	 }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While a kid-home set is pending, homeSwitchPending is marked and a task is posted to run
        // 1500 ms later on the main-thread handler.
        if (pendingKidSet) {
            MyApplication.getInstance().homeSwitchPending = true;
            handler.postDelayed(new DelayedResetTask(this), 1500);
        }
    }

}
