/*
 * Lets the user pick local apps to add to one wall page, named by the "page_id" string extra.
 * onCreate reads that id, records a per-user first-visit flag, wires the grid and the nav and
 * right buttons, shows a progress dialog and starts LoadWhitelistRunnable on a new thread.
 * Confirming links each app in localApps through DownloadManager, hands the ones that linked to
 * EventType.notifyAppsAdded and closes. Nav and Back close with the fade-in/task-out animation
 * instead.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

public class ChoiceApp2WallActivity extends BaseActivity {
    GridView gridView;
    ArrayList<AppItem> apps;
    ArrayList<String> pageIds = new ArrayList<String>();
    AppGridAdapter adapter;
    ArrayList<AppItem> localApps = new ArrayList<AppItem>();
    private String pageId = "0";
    boolean isFirst = false;

    /**
     * The int page id is stored as a string because onCreate reads it back with getStringExtra.
     */
    public static void start3(Context from, int pageId) {
        Bundle bundle = new Bundle();
        bundle.putString("page_id", String.valueOf(pageId));
        Intent intent = new Intent(from, ChoiceApp2WallActivity.class);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    private void exitWithAnimation() {
        finish();
        overridePendingTransition(R.anim.ihome_face_in, R.anim.task_out2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav:
                exitWithAnimation();
                break;
            case R.id.btn_confirm:
            case R.id.right: {
                // The log and stats calls run for every selected app, but lapps holds only the
                // apps whose linkApp call returned true. If no app linked, notifyAppsAdded still
                // runs with an empty list.
                if (localApps != null && localApps.size() > 0) {
                    ArrayList<AppItem> lapps = new ArrayList<AppItem>();
                    Stats.trackEventValue(MyApplication.getInstance(), "add_app_local_operation", localApps.size());
                    for (AppItem item : localApps) {
                        if (DownloadManager.getInstance().linkApp("-1", item.packageName, item.category, "cus",
                                MyApplication.getInstance().userId, pageId, 99)) {
                            lapps.add(item);
                        }
                        EventLogger.logEvent(pageId, "ihome_addapp", item.packageName, "");
                        Stats.trackEventLabel(this, "add_app_local", pageId);
                    }
                    EventType.notifyAppsAdded(pageId, lapps);
                }
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choicelocalapp);
        pageId = getIntent().getStringExtra("page_id");

        // The flag defaults to true and is set to false right away, so isFirst is true only on
        // this user id's first visit to this screen.
        isFirst = Prefs.getBoolean("isfirst_choicelocalapp_" + MyApplication.getInstance().userId, true);
        Prefs.putBoolean("isfirst_choicelocalapp_" + MyApplication.getInstance().userId, false);

        if (StringUtils.isEmpty(pageId))
            finish();

        gridView = (GridView) findViewById(R.id.appGrid);
        gridView.setOnItemClickListener(new AppItemClickListener(this));
        findViewById(R.id.nav).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);
        showProgress(getResources().getString(R.string.please_waiting));
        new Thread(new LoadWhitelistRunnable(this)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the exit animation and still passes the key on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler2 = new Handler();
}
