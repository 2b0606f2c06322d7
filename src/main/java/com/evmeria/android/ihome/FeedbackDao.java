package com.evmeria.android.ihome;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class FeedbackDao {
    public FeedbackDbHelper dbHelper;

    public FeedbackDao(Context context) {
        this.dbHelper = new FeedbackDbHelper(context);
    }

    /**
     * 存入一条回复意见，如果已经存在，则直接抛弃
     * 
     * @param reply 回复意见
     * @return 返回一个 boolean 值, 表示是否为一条新的消息
     */
    public final boolean saveReply(FeedbackItem reply) {
        boolean isnew = true;
        if(reply.getInOrOut() == 0) {
            ContentValues values = new ContentValues();
            values.put("inorout", reply.getInOrOut());
            values.put("replyid", reply.getReplyId());
            values.put("context", reply.getContent());
            values.put("create_ts", reply.getCreateTs());
            this.dbHelper.insert2("guestfeedback", values);
        } else {
            String[] columns = {"_id"};
            Cursor cursor = this.dbHelper.query2("guestfeedback", columns, "replyid = ?", reply.getReplyId());
            if(cursor == null || !cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("inorout", reply.getInOrOut());
                values.put("replyid", reply.getReplyId());
                values.put("context", reply.getContent());
                values.put("create_ts", reply.getCreateTs());
                this.dbHelper.insert2("guestfeedback", values);
            } else {
                isnew = false;
            }
        }
        return isnew;
    }
}
