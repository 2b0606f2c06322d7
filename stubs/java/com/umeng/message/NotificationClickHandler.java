// Part of the Umeng push stand-in: what PushAgent hands a notification's custom payload to when it is clicked.
package com.umeng.message;

import android.content.Context;

public interface NotificationClickHandler {
    void handleMessage(Context context, String custom);
}
