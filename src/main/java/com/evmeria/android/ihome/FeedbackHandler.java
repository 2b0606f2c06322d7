/*
 * Runs on the thread that owns this handler and turns three message codes into list refreshes.
 * Code 1 means the poller stored new replies, 2 follows a locally sent message, and 3 follows
 * loading older history. Each of these cases gives the activity's current list to the adapter,
 * redraws, and scrolls. Every message, including unknown codes, ends by dismissing the progress
 * indicator.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 处理 GuestFeedbackActivity 使用的异步消息
 */
public final class FeedbackHandler extends Handler {
    /**
     * 引用访问上下文
     */
    final GuestFeedbackActivity activity;

    public FeedbackHandler(GuestFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override public final void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
            // 自动获取到回复
            GuestFeedbackActivity.getAdapter(activity).setItems(GuestFeedbackActivity.getFeedbackList(activity));
            GuestFeedbackActivity.getAdapter(activity).notifyDataSetChanged();
            // Clears the unread count. The saved time_feedback value is what checkNewCount later
            // sends in its need parameter.
            AppConfig.newFeedbackCount = 0;
            Date date = new Date();
            Prefs.putString("time_feedback", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date));
            // Scrolls to the last row, the newest, because queryPage returns rows oldest first. An
            // empty list selects 0.
            activity.setSelection(GuestFeedbackActivity.getFeedbackList(activity).size() == 0 ? 0
                    : GuestFeedbackActivity.getFeedbackList(activity).size() - 1);
            AppConfig.newFeedbackCount = 0;
            Event event1 = new Event(EventType.UPDATE_TIPS_NEWFEEDBACK);
            EventBus.getInstance().post(event1);
            break;
        case 2:
            // 发送完反馈后的回显
            GuestFeedbackActivity.getAdapter(activity).setItems(GuestFeedbackActivity.getFeedbackList(activity));
            GuestFeedbackActivity.getAdapter(activity).notifyDataSetChanged();
            int counter = GuestFeedbackActivity.getFeedbackList(activity).size();
            activity.setSelection(counter == 0 ? 0 : counter - 1);
            break;
        case 3:
            // 有更多历史反馈
            GuestFeedbackActivity.getAdapter(activity).setItems(GuestFeedbackActivity.getFeedbackList(activity));
            GuestFeedbackActivity.getAdapter(activity).notifyDataSetChanged();
            int listsize = GuestFeedbackActivity.getFeedbackList(activity).size();
            // Worked example: page 3, page size 10 and offset 2 give a subsize of 22, so a 30-row
            // list selects row 8.
            int subsize = (GuestFeedbackActivity.getPage(activity) - 1) * GuestFeedbackActivity.getPageSize(activity)
                    + GuestFeedbackActivity.getOffset(activity);
            activity.setSelection(listsize - subsize);
            break;
        default:
            break;
        }
        activity.dismissProgress();
    }
}
