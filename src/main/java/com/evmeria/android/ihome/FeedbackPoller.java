/*
 * Background loop that, while the activity reports itself active, fetches server replies every
 * four seconds and stores them through the activity's loader. When any store reports something
 * new, it rereads a page into the activity's list and sends message 1 to the handler. The list is
 * replaced on this thread, and the redraw happens when the handler processes the message.
 */
package com.evmeria.android.ihome;

import android.os.Message;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

import java.util.Collections;
import java.util.List;

/**
 * 自动从服务端获得回复意见的后台线程
 */
public final class FeedbackPoller extends Thread {
    /**
     * 引用访问上下文
     */
    final GuestFeedbackActivity activity;

    public FeedbackPoller(GuestFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        while(GuestFeedbackActivity.isActive(activity)) {
            List<FeedbackItem> replies = FeedbackRepository.fetchReplies();
            if(replies != null) {
                boolean hasNewReply = false;
                // Replies are stored in ascending reply-id text order, following
                // FeedbackItem.compareTo.
                Collections.sort(replies);
                // step nr.1: 更新本地回复
                for(FeedbackItem reply : replies) {
                    if(reply != null && GuestFeedbackActivity.getLoader(activity) != null) {
                        // The boolean results of saveReply are OR'ed, so a single true from any
                        // reply triggers the refresh.
                        hasNewReply |= GuestFeedbackActivity.getLoader(activity).saveReply(reply);
                    }
                }
                // step nr.2: 通知UI线程刷新界面
                if(hasNewReply) {
                    // resetPage is called before queryPage, so the query uses the page values it
                    // leaves.
                    GuestFeedbackActivity.resetPage(activity);
                    GuestFeedbackActivity.setFeedbackList(activity,
                            FeedbackRepository.queryPage(GuestFeedbackActivity.getLoader(activity),
                                    GuestFeedbackActivity.getPage(activity), GuestFeedbackActivity.getPageSize(activity),
                                    GuestFeedbackActivity.getOffset(activity)));
                    Message msg = GuestFeedbackActivity.getHandler(activity).obtainMessage(1);
                    GuestFeedbackActivity.getHandler(activity).sendMessage(msg);
                }
            }
            try {
                // The loop condition is checked only after this pause, so stopping can take up to
                // four seconds. An interrupt only prints the trace, and the loop goes on.
                sleep(4 * 1000);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
