/*
 * Receives the recommendation reply and parses it on a new RecommendResponseParser thread. On
 * error it sends MESSAGE_REMOTE_APPS with a null list, so the handler still marks remote loading
 * as done.
 */
package com.evmeria.android.ihome;

/**
 * 推荐应用请求结果处理回调类
 * 
 */
final class RecommendCallback extends ApiCallback {

	final RecommendHandler handler;

	RecommendCallback(RecommendHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public final void onResponse(ApiResponse response) {

		// 返回的推荐数据
		JsonMap responseMap;

		responseMap = response.getData();

		// The parser sends its result through this callback's handler field.
		new RecommendResponseParser(this, responseMap).start();
	}

	@SuppressWarnings("unused")
	@Override
	public final void onError(ApiErrorType errorType, String errorMessage) {

		// 发送推荐失败消息
		handler.sendMessage(handler.obtainMessage(RecommendHandler.MESSAGE_REMOTE_APPS, new Object[] { null }));
	}
}
