/*
 * Supplies feedback rows to a list view, building each row from one of two layouts chosen by the
 * item's in/out flag and filling in the message text and timestamp. The adapter holds the caller's
 * list by reference. setItems swaps that list, and the caller must then call notifyDataSetChanged,
 * as FeedbackHandler does.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.android.view.MyTextView;

import java.util.List;

/**
 * 留言意见列表项适配器
 */
public final class FeedbackAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FeedbackItem> items;

    public FeedbackAdapter(Context context, List<FeedbackItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    private FeedbackItem getItemAt(int position) {
        return this.items.get(position);
    }

    /**
     * 更新内部的数据项列表
     */
    public final void setItems(List<FeedbackItem> items) {
        this.items = items;
    }

    @Override public final int getCount() {
        // A null list counts as zero rows, so the adapter can be created before any data is
        // loaded.
        return items != null ? items.size() : 0;
    }

    @Override public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override public final long getItemId(int position) {
        // Row IDs are list positions, not the database _id values.
        return position;
    }

    @Override public final View getView(int position, View convertView, ViewGroup parent) {
        FeedbackItem item = getItemAt(position);
        MyTextView mTextViewOmg;
        TextView mTextViewTime;
        // An inOrOut of 0 marks a locally written message, which is how FeedbackSender builds its
        // items, and uses the "out" layout. Any other value, such as the 1 set on server replies,
        // uses the "in" layout.
        if(item.getInOrOut() == 0) {
            convertView = inflater.inflate(R.layout.item_guestfeedback_out, null);
            mTextViewOmg = (MyTextView) convertView.findViewById(R.id.id_item_reading_guest_out_omg);
            mTextViewTime = (TextView) convertView.findViewById(R.id.id_item_reading_guest_out_time);
            convertView.setTag(mTextViewOmg);
        } else {
            convertView = inflater.inflate(R.layout.item_guestfeedback_in, null);
            mTextViewOmg = (MyTextView) convertView.findViewById(R.id.id_item_reading_guest_in_omg);
            mTextViewTime = (TextView) convertView.findViewById(R.id.id_item_reading_guest_in_time);
            convertView.setTag(mTextViewOmg);
        }
        // A missing timestamp becomes an empty string so replace has something to work on. Each
        // single space is doubled, so "a b" is shown as "a  b".
        String time = item.getCreateTs() == null ? "" : item.getCreateTs();
        mTextViewOmg.setText(item.getContent());
        mTextViewTime.setText(time.replace(" ", "  "));
        return convertView;
    }
}
