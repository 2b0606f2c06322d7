/*
 * Holds one feedback message, either written locally or received as a reply, with its row id,
 * direction flag, reply id, text and timestamp. Sorting compares reply ids only.
 */
package com.evmeria.android.ihome;

public final class FeedbackItem implements Comparable<Object> {
    private int id;
    private int inOrOut;
    private String replyId;
    private String content;
    private String createTs;

    public FeedbackItem() {
        // Both constructors start replyId at "0", so compareTo has a value to compare even when no
        // reply id is ever set.
        this.replyId = "0";
    }

    /**
     * Builds an outgoing message with direction 0 and reply id "0".
     */
    public FeedbackItem(String comment) {
        this.inOrOut = 0;
        this.content = comment;
        this.replyId = "0";
    }

    public final String getCreateTs() {
        return createTs;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setCreateTs(String createTs) {
        this.createTs = createTs;
    }

    public final String getReplyId() {
        return replyId;
    }

    public final void setInOrOut(int inOrOut) {
        this.inOrOut = inOrOut;
    }

    public final void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public final int getInOrOut() {
        return inOrOut;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    @Override public final int compareTo(Object another) {
        FeedbackItem that = (FeedbackItem) another;
        // Reply ids are compared as text, so "10" sorts before "9". Passing a non-FeedbackItem
        // throws ClassCastException.
        return this.replyId.compareTo(that.replyId);
    }

    public final String getContent() {
        return content;
    }

    @Override public final String toString() {
        return "GuestFeedack [id=" + id + ", inOrOut=" + inOrOut + ", replyId=" + replyId + ", content=" + content
                + ", data=" + createTs + "]";
    }
}
