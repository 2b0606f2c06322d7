/*
 * Handles the checkNewCount response. When a result map is present, it parses feedback_count into
 * AppConfig.newFeedbackCount, runs the optional listener, and posts UPDATE_TIPS_NEWFEEDBACK.
 */
package com.evmeria.android.ihome;

final class NewCountCallback extends ApiCallback {
    final FeedbackRepository repository;
    /**
     * 自定义监听器
     */
    final Runnable listener;

    NewCountCallback(FeedbackRepository Repository, Runnable listener) {
        this.repository = Repository;
        this.listener = listener;
    }

    @Override public final void onResponse(ApiResponse apiresponse) {
        if(apiresponse.isSuccess() && !StringUtils.isEmpty(apiresponse.getData().getString("result"))) {
            JsonMap result = (JsonMap) apiresponse.getData().getValue("result");
            if(result != null) {
                // 发出更新导航角标的消息
                try {
                    AppConfig.newFeedbackCount = Integer.parseInt(result.getString("feedback_count"));
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(listener != null) {
                    listener.run();
                }
                Event event = new Event(EventType.UPDATE_TIPS_NEWFEEDBACK);
                EventBus.getInstance().post(event);
            }
        }
    }
}
