/*
 * Loads the countdown's notification, button and dialog strings, plus the touch_wol flag, from the
 * given context once at construction. The fields are final, so the values reflect the context's
 * configuration at that moment, and a later locale change needs a new instance.
 */
package com.evmeria.android.ihome;

import android.content.Context;

public final class CountdownResources {

    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final boolean flag;
    public final String text5;
    public final String text6;
    
    public CountdownResources(Context context) {
        text1 = context.getString(R.string.clock_notification_alarm);
        text2 = context.getString(R.string.clock_notification_timesup);
        text3 = context.getString(R.string.starttimer);
        text4 = context.getString(R.string.stoptimer);
        flag = context.getResources().getBoolean(R.bool.touch_wol);
        text5 = context.getResources().getString(R.string.new_version_dialog_cancel);
        text6 = context.getResources().getString(R.string.new_version_dialog_ok);
    }

}
