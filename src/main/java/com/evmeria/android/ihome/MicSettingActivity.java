/*
 * Settings screen with push and night mode toggles plus cache, about and share rows. onCreate
 * reads the saved toggle states and a stored night brightness, applies brightness 45 when
 * AppConfig.nightMode is on, starts a CacheClearTask thread when the network is up, and then
 * attaches the listeners. Brightness goes both to the system setting through setScreenBrightness
 * and to this window through applyWindowBrightness. The static helpers take the activity as an
 * argument and reach its private setScreenBrightness and progressCount.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.evmeria.android.ihome.core.MyApplication;
import com.umeng.message.PushAgent;

public class MicSettingActivity extends BaseActivity{
    
    
    Handler handler5 = new Handler();
    
    private RelativeLayout cacheRow;
    private RelativeLayout aboutRow;
    private RelativeLayout shareRow;
	  
    CheckBox pushCheck;
    CheckBox nightCheck;
    
    private RelativeLayout nightRow;
    
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    
    PushAgent pushAgent;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mic_setting);
        
        // Toggle states live in the "dialog_micsetting" preferences under cb_push, defaulting to
        // on, and cb_night, defaulting to off.
        prefs = getSharedPreferences("dialog_micsetting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        SharedPreferences sp = getSharedPreferences("dialog_micsetting", Context.MODE_PRIVATE);
        boolean push = sp.getBoolean("cb_push", true);
        boolean night = sp.getBoolean("cb_night", false);

        SharedPreferences sp2 = getSharedPreferences("night_bright", Context.MODE_PRIVATE);
        // The night brightness comes from a separate preferences file and defaults to 188 on the 0
        // to 255 scale.
        int nightbright = sp2.getInt("night_bright", 188);
        
        pushCheck = (CheckBox)findViewById(R.id.cb_push);
        nightCheck = (CheckBox)findViewById(R.id.cb_night);
        
        pushCheck.setChecked(push);
        nightCheck.setChecked(night);
        
        cacheRow = (RelativeLayout) findViewById(R.id.clear_cache_row);
        
        progressCount = 0;
        
        if (NetworkUtil.isNetworkAvailable()) {// 有网络的状态下
            Thread clearCacheTask = new Thread(new CacheClearTask(this));
            clearCacheTask.start();
        }
        
        aboutRow = (RelativeLayout) findViewById(R.id.about);
        
        shareRow = (RelativeLayout) findViewById(R.id.share);
        
        nightRow = (RelativeLayout) findViewById(R.id.mode);
        
        //mode
        if(AppConfig.nightMode) {
            // AppConfig.nightMode overrides the saved cb_night state set just above.
            nightCheck.setChecked(true);
            setScreenBrightness(45);
            // 45 is applied to both the system setting and this window, so the change shows at
            // once on this screen as well.
            applyWindowBrightness(45);
        }else{
            nightCheck.setChecked(false);
        }
        
        pushAgent = PushAgent.getInstance(this);
        
        nightBrightness=nightbright;
        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // states does not fire them.
        pushCheck.setOnCheckedChangeListener(new PushCheckedListener(this));
        nightCheck.setOnCheckedChangeListener(new ModeCheckedListener(this,nightbright));
        cacheRow.setOnClickListener(new MicSettingClickListener(this));
        aboutRow.setOnClickListener(new CloseClickListener(this));
        shareRow.setOnClickListener(new PushToggleClickListener(this));
        nightRow.setOnClickListener(new ModeToggleClickListener(this,nightbright));
        
        
    }

    int nightBrightness;

	int progressCount;
    
    /**
     * Writes the value into the system brightness setting; any exception, such as a refused write,
     * is printed and ignored.
     */
    private void setScreenBrightness(int value) {

        int v = value;

        try {
            Settings.System.putInt(MicSettingActivity.this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without network only a toast is shown; otherwise a progress dialog is shown and the check
     * runs on a new thread.
     */
    static void checkForUpdate(MicSettingActivity activity) {
        if (!NetworkUtil.isNetworkAvailable()) {
            MyApplication.showToast(R.string.no_network);
        } else {
            activity.showProgress(activity.getResources().getString(R.string.checking_upgrade));
            new Thread(new UpdateCheckTask(activity)).start();
        }
    }

    /**
     * The clear-cache row: empties the cache folder on a thread behind a progress dialog.
     */
    final void handleSettingClick() {
        if (!NetworkUtil.isNetworkAvailable()) {
            MyApplication.showToast(R.string.network_error);
            return;
        }
        showProgress(getResources().getString(R.string.clear_cache_ing));
        new Thread(new CacheClearRunnable(this)).start();
    }

    static void applyScreenBrightness(MicSettingActivity activity, int value) {
        activity.setScreenBrightness(value);
    }

    /**
     * 设置当前窗口的亮度
     */
    final void applyWindowBrightness(int value) {
        
        Window window = MicSettingActivity.this.getWindow();  
        WindowManager.LayoutParams params = window.getAttributes();  
    
        // Maps the 0 to 255 value to the window's 0.0 to 1.0 scale, so 45 gives about 0.18 and 255
        // gives 1.0.
        params.screenBrightness = value / 255.0f;  //映射到0.0~1.0 
    
        window.setAttributes(params);    
    }

    /**
     * Resets the counter and returns the new value, 0.
     */
    static int resetProgressCount(MicSettingActivity activity) {
        activity.progressCount = 0;
        return 0;
    }

}
