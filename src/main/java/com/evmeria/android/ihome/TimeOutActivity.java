/*
 * Shows the time-up screen built in code, where one centered TextView is the whole layout and the
 * only button. onCreate plays the time-out sound unless is_click is set. onClick stops that sound
 * and returns to AccountActivity.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Tells the kid that the time is up. Opened by the reminder (is_click = true when the kid chose to
 * stop now); a tap leaves for the kid picker.
 */
public class TimeOutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.clock_notification_timesup);
        // The activity is the listener, so a tap anywhere on the text reaches onClick below.
        text.setOnClickListener(this);
        setContentView(text);
        // The extra defaults to false, so an intent without it still plays the sound.
        if (!getIntent().getBooleanExtra("is_click", false)) {
            StatsManager.playSound(this, StatsEvent.TimeOut);
        }
    }

    @Override
    public void onClick(View v) {
        StatsManager.stopSound(StatsEvent.TimeOut);
        Intent intent = new Intent(this, AccountActivity.class);
        // CLEAR_TOP removes the activities above an existing AccountActivity in its task instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish keeps this screen out of the back stack.
        finish();
    }
}
