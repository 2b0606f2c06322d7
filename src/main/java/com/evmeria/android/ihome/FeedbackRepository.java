/*
 * Talks to the server API and the local guestfeedback table. checkNewCount asks the server about
 * new feedback asynchronously, fetchReplies fetches server replies synchronously, and queryPage
 * reads one page of stored rows. checkNewCount is an instance method whose NewCountCallback sets
 * the unread count. The other two are static and are used by FeedbackPoller.
 */
package com.evmeria.android.ihome;

import android.database.Cursor;

import com.evmeria.android.ihome.core.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FeedbackRepository {
    /**
     * 检测新消息
     */
    public final void checkNewCount(final Runnable listener) {
        // Skipped when the network state is UNCONN, so offline neither the listener runs nor the
        // event is posted.
        if(MyApplication.getInstance().networkState != ConnectionState.UNCONN) {
            TreeMap<String, String> params = new TreeMap<String, String>();
            StringBuffer str = new StringBuffer();
            // need takes the form "feedback," followed by the time last saved under time_feedback,
            // or "0" if none has been saved.
            str.append("feedback,").append(Prefs.getString("time_feedback", "0"));
            params.put("need", str.toString());
            MyApplication.getInstance().getApiClient().request("aps.checkNewCount", params,
                    new NewCountCallback(this, listener));
        }
    }

    /**
     * 获取回复列表
     */
    public static List<FeedbackItem> fetchReplies() {
        // Returns null, not an empty list, on failure, a nonzero retcode, or an empty reply list,
        // so callers must check for null as FeedbackPoller does.
        List<FeedbackItem> list = null;
        try {
            ApiResponse apiresponse = MyApplication.getInstance().getApiClient().request("aps.getGuestbookReplyList",
                    (Map<String, String>) null);
            if(apiresponse.status == ApiErrorType.NORMAL) {
                String retcode = apiresponse.getData().getString("retcode");
                if("0".equals(retcode)) {
                    ArrayList<JsonMap> results = (ArrayList<JsonMap>) apiresponse.getData().getValue("replys");
                    if(results != null && results.size() != 0) {
                        list = new ArrayList<FeedbackItem>(results.size());
                        for(JsonMap rmap : results) {
                            FeedbackItem reply = new FeedbackItem();
                            // Every fetched item is marked 1, so the adapter shows it with the
                            // incoming layout.
                            reply.setInOrOut(1);
                            reply.setReplyId(rmap.getString("reply_id"));
                            reply.setContent(rmap.getString("reply_content"));
                            reply.setCreateTs(rmap.getString("create_ts"));
                            list.add(reply);
                        }
                    }
                }
            }
        } catch(Exception e) {
            // Any exception, including a failed cast or missing data, turns into a null result.
            list = null;
        }
        return list;
    }

    /**
     * 加载给定页码的反馈意见列表
     * 
     * @param loader 读取用的 Dao
     * @param page 页码
     * @param offset 起始位置
     * @return 反馈意见列表
     */
    public static List<FeedbackItem> queryPage(FeedbackDao loader, int page, int pageSize, int offset) {
        List<FeedbackItem> list = new ArrayList<FeedbackItem>();
        // start is the number of newest rows to skip. Page 2 with page size 10 and offset 3 skips
        // 13 rows.
        int start = (page - 1) * pageSize + offset;
        String sql = "SELECT _id,inorout,replyid,context,create_ts FROM guestfeedback ORDER BY _id DESC "
                + "LIMIT ?,?";
        Cursor cursor = loader.dbHelper.rawQuery2(sql, String.valueOf(start), String.valueOf(pageSize));
        while(cursor != null && cursor.moveToNext()) {
            FeedbackItem item = new FeedbackItem();
            item.setId(cursor.getInt(0));
            item.setInOrOut(cursor.getInt(1));
            item.setReplyId(cursor.getString(2));
            item.setContent(cursor.getString(3));
            item.setCreateTs(cursor.getString(4));
            list.add(item);
        }
        // Reversed so the page reads oldest to newest and the latest message comes last.
        Collections.reverse(list);
        return list;
    }
}
