/*
 * Shows the current user's three usage limits (use time, gap and daily count) from
 * DownloadManager, and opens an editor screen for each one. Time, gap and daily rows start their
 * editors with request codes 1, 2 and 3. onActivityResult refreshes only the row whose editor
 * returned the matching result code 21, 22 or 23. Result code 24 is set in onCreate for whoever
 * opened this screen.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;

public class ConfigRemindActivity extends BaseActivity implements View.OnClickListener {
    private TextView timeText;
    private TextView gapText;
    private TextView dailyText;
    private RelativeLayout timeLayout;
    private RelativeLayout gapLayout;
    private RelativeLayout dailyLayout;
    private DownloadManager store;
    private String userId;

    /**
     * A value of -1 shows the once-per-day label. Any other value is shown in minutes, for example
     * 30 shows as "30" followed by the minute string.
     */
    private void refreshTimeText() {
        int timeLimit = store.getUsetime(userId);
        if (timeLimit == -1) {
            timeText.setText(MyApplication.getStringById(R.string.just_once_per_day));
        } else {
            timeText.setText(timeLimit + MyApplication.getStringById(R.string.minute));
        }
    }

    /**
     * Here 0, not -1, selects the once-per-day label. Any other value is shown in minutes.
     */
    private void refreshGapText() {
        int gapLimit = store.getUsegap(userId);
        if (gapLimit == 0) {
            gapText.setText(MyApplication.getStringById(R.string.just_once_per_day));
        } else {
            gapText.setText(gapLimit + MyApplication.getStringById(R.string.minute));
        }
    }

    /**
     * Values above 1000000 show as no limit. ConfigUsedailyActivity stores 10000000 for its
     * no-limit row, which lands in this branch.
     */
    private void refreshDailyText() {
        int dailyLimit = store.getUsedaily(userId);
        if (dailyLimit > 1000000) {
            dailyText.setText(MyApplication.getStringById(R.string.no_limit));
        } else {
            dailyText.setText(dailyLimit + MyApplication.getStringById(R.string.slide));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is paired with its own result code, so a cancelled or mismatched
        // return leaves the text unchanged.
        if (requestCode == 1 && resultCode == 21)
            refreshTimeText();
        if (requestCode == 2 && resultCode == 22)
            refreshGapText();
        if (requestCode == 3 && resultCode == 23) {
            refreshDailyText();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav:
            case R.id.normalTitle: {
                finish();
                break;
            }
            case R.id.dailyLayout: {
                startActivityForResult(new Intent(this, ConfigUsedailyActivity.class), 3);
                break;
            }
            case R.id.timeLayout: {
                startActivityForResult(new Intent(this, ConfigUsetimeActivity.class), 1);
                break;
            }
            case R.id.gapLayout: {
                startActivityForResult(new Intent(this, ConfigUsegapActivity.class), 2);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_remind);
        userId = MyApplication.getInstance().userId;
        store = DownloadManager.getInstance();
        StringUtils.isEmpty(userId);

        findViewById(R.id.nav).setOnClickListener(this);
        timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
        timeLayout.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.timeText);

        gapLayout = (RelativeLayout) findViewById(R.id.gapLayout);
        gapLayout.setOnClickListener(this);
        gapText = (TextView) findViewById(R.id.gapText);

        dailyLayout = (RelativeLayout) findViewById(R.id.dailyLayout);
        dailyLayout.setOnClickListener(this);
        dailyText = (TextView) findViewById(R.id.dailyText);

        findViewById(R.id.normalTitle).setOnClickListener(this);

        refreshTimeText();
        refreshGapText();
        refreshDailyText();
        this.setResult(24);
    }
}
