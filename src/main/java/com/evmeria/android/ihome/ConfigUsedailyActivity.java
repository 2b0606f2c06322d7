/*
 * Sets the current user's daily limit from six fixed values or a no-limit option. rowLayouts and
 * rowRadios are filled in the same order: index 0 is no-limit and indexes 1 to 6 are the first to
 * sixth rows. A click calls selectLimit with the radio index and the limit, records selectedKey
 * and then exits. onPause logs selectedKey, onDestroy posts UPDATE_KIDINFO, and result code 23
 * makes ConfigRemindActivity refresh its daily text.
 */
package com.evmeria.android.ihome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;

public class ConfigUsedailyActivity extends BaseActivity implements View.OnClickListener {
    private DownloadManager store;
    private ArrayList<RelativeLayout> rowLayouts;
    private ArrayList<RadioButton> rowRadios;
    private String userId;
    private String selectedKey;

    private void exit() {
        finish();
        overridePendingTransition(R.anim.ihome_face_in, R.anim.task_out2);
    }

    /**
     * Checks only the radio at index and clears the others. An index outside 0 to 6 leaves every
     * radio cleared.
     */
    private void selectRadio(int index) {
        for (int i = 0; i < rowRadios.size(); i++) {
            if (i == index)
                rowRadios.get(i).setChecked(true);
            else
                rowRadios.get(i).setChecked(false);
        }
    }


    @Override
    public void onClick(View v) {
        // Fixed rows store a limit one less than their radio index, for example firstRow calls
        // selectLimit(1, 0). selectedKey is set even if canSetLimit refused the change, and every
        // click, including nav, ends in exit.
        switch (v.getId()) {
            case R.id.firstLayout:
            case R.id.firstRow:
                selectLimit(1, 0);
                selectedKey = "select_0";
                break;
            case R.id.secondLayout:
            case R.id.secondRow:
                selectLimit(2, 1);
                selectedKey = "select_1";
                break;
            case R.id.thirdLayout:
            case R.id.thirdRow:
                selectLimit(3, 2);
                selectedKey = "select_2";
                break;
            case R.id.forthLayout:
            case R.id.forthRow:
                selectLimit(4, 3);
                selectedKey = "select_3";
                break;
            case R.id.fifthLayout:
            case R.id.fifthRow:
                selectLimit(5, 4);
                selectedKey = "select_4";
                break;
            case R.id.sixthLayout:
            case R.id.sixthRow:
                selectLimit(6, 5);
                selectedKey = "select_5";
                break;
            case R.id.nolimitLayout:
            case R.id.nolimitRow:
                // No-limit uses radio 0 and stores 10000000, which ConfigRemindActivity shows as
                // no limit because it is above 1000000.
                selectLimit(0, 10000000);
                selectedKey = "select_no_limit";
                break;
        }
        exit();
    }


    /**
     * The store is written and the radio moved only when canSetLimit allows the limit. Otherwise
     * the previous selection stays.
     */
    private void selectLimit(int index, int limit) {
        if (store.canSetLimit(userId, limit)) {
            store.setLimit(userId, limit);
            selectRadio(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.daily_remind);
        userId = MyApplication.getInstance().userId;
        store = DownloadManager.getInstance();
        StringUtils.isEmpty(userId);
        findViewById(R.id.nav).setOnClickListener(this);
        rowLayouts = new ArrayList<RelativeLayout>();
        rowLayouts.add((RelativeLayout) findViewById(R.id.nolimitLayout));
        rowLayouts.add((RelativeLayout) findViewById(R.id.firstLayout));
        rowLayouts.add((RelativeLayout) findViewById(R.id.secondLayout));
        rowLayouts.add((RelativeLayout) findViewById(R.id.thirdLayout));
        rowLayouts.add((RelativeLayout) findViewById(R.id.forthLayout));
        rowLayouts.add((RelativeLayout) findViewById(R.id.fifthLayout));
        rowLayouts.add((RelativeLayout) findViewById(R.id.sixthLayout));

        for (RelativeLayout l : rowLayouts)
            l.setOnClickListener(this);

        rowRadios = new ArrayList<RadioButton>();
        rowRadios.add((RadioButton) findViewById(R.id.nolimitRow));
        rowRadios.add((RadioButton) findViewById(R.id.firstRow));
        rowRadios.add((RadioButton) findViewById(R.id.secondRow));
        rowRadios.add((RadioButton) findViewById(R.id.thirdRow));
        rowRadios.add((RadioButton) findViewById(R.id.forthRow));
        rowRadios.add((RadioButton) findViewById(R.id.fifthRow));
        rowRadios.add((RadioButton) findViewById(R.id.sixthRow));

        for (RadioButton l : rowRadios)
            l.setOnClickListener(this);


        // The reverse of the click mapping: stored values 0 to 5 check radios 1 to 6. Any other
        // value, including 10000000, checks the no-limit radio.
        switch (store.getUsedaily(userId)) {
            case 0: {
                selectRadio(1);
                selectedKey = "select_0";
                break;
            }
            case 1: {
                selectRadio(2);
                selectedKey = "select_1";
                break;
            }
            case 2: {
                selectRadio(3);
                selectedKey = "select_2";
                break;
            }
            case 3: {
                selectRadio(4);
                selectedKey = "select_3";
                break;
            }
            case 4: {
                selectRadio(5);
                selectedKey = "select_4";
                break;
            }
            case 5: {
                selectRadio(6);
                selectedKey = "select_5";
                break;
            }
            // Every branch sets selectedKey, so onPause always has a value to log.
            default: {
                selectRadio(0);
                selectedKey = "select_no_limit";
            }
        }
        this.setResult(23);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted on every destroy, whether or not the limit changed.
        Event event = new Event();
        event.type = EventType.UPDATE_KIDINFO;
        EventBus.getDefault().post(event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits and still passes the key on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The key is logged before super.onPause, once for each pause of this screen.
        Stats.trackEventLabel(this, "select_fcm_usedaily", selectedKey);
        super.onPause();
    }
}
