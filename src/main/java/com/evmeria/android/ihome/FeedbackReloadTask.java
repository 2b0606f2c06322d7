/*
 * Runnable that asks the activity to load more history through loadMore, so the call can be posted
 * or scheduled.
 */
package com.evmeria.android.ihome;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

/**
 * 读取更多历史的任务
 */
public final class FeedbackReloadTask implements Runnable {
    /**
     * 引用访问上下文
     */
    final GuestFeedbackActivity activity;

    public FeedbackReloadTask(GuestFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        GuestFeedbackActivity.loadMore(activity);
    }
}
