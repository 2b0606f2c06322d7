/*
 * Thread that posts one feedback message. It timestamps the message and stores it locally, appends
 * it to the activity's list, and asks the handler to refresh with message 2; only then does it
 * send the message to the server. Because the local copy and the display come first, both happen
 * even if the request fails.
 */
package com.evmeria.android.ihome;

import android.os.Message;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ihome.core.MyApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class FeedbackSender extends Thread {
    /**
     * 引用访问上下文
     */
    final GuestFeedbackActivity activity;

    /**
     * 留言文字
     */
    final String message;

    public FeedbackSender(GuestFeedbackActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override public final void run() {
        FeedbackItem item = new FeedbackItem(message);
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        item.setCreateTs(sdf.format(Calendar.getInstance().getTime()));
        GuestFeedbackActivity.getLoader(activity).saveReply(item);
        // Called right after the local insert; the activity's offset, read through getOffset, is
        // added to queryPage's start row and to the handler's scroll calculation.
        GuestFeedbackActivity.nextOffset(activity);
        GuestFeedbackActivity.getFeedbackList(activity).add(item);
        Message msg = GuestFeedbackActivity.getHandler(activity).obtainMessage(2);
        GuestFeedbackActivity.getHandler(activity).sendMessage(msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("message", message);
        params.put("age", "3");
        // Any request failure is swallowed, and the message stays stored locally and on screen.
        try {
            MyApplication.getInstance().getApiClient().request("aps.guestbook", params);
        } catch(Exception e) {
        }
    }
}
