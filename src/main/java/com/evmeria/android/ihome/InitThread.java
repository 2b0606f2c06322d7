/*
 * Asks ParentsCenterActivity to show its comment dialog by posting through the activity's
 * uiHandler. The dialog is therefore shown on that handler's thread, not on the thread that calls
 * run.
 */
package com.evmeria.android.ihome;

// 启动后在界面线程上询问是否给应用评分
final class InitThread implements Runnable {
    final ParentsCenterActivity activity;

    InitThread(ParentsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ParentsCenterActivity.showCommentDialog(activity);
            }
        });
    }
}
