/*
 * Carries page load results from worker threads to the thread that created it and passes them to a
 * DataCallback. Each send method packs the page index and any data into an Object[] under a
 * message code, and handleMessage unpacks them by that code.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;

public final class LoadResultHandler extends Handler {
    private DataCallback listener;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a looper thread; callbacks run there.
     */
    public LoadResultHandler(DataCallback listener) {
        this.listener = listener;
    }

    public final void sendLoadFailed(int index) {
        // The index is boxed to Integer here and unboxed by cast in handleMessage.
        this.sendMessage(this.obtainMessage(2, new Object[]{index}));
    }

    public final void sendLoadSucceeded(int index, ArrayList<SparseArray<Object>> result, boolean hasNext) {
        this.sendMessage(this.obtainMessage(1, new Object[]{index, result, hasNext}));
    }

    public final void sendRefreshFailed(int index) {
        this.sendMessage(this.obtainMessage(3, new Object[]{index}));
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Code 1 goes to onPageLoaded, 2 to onPageStart, 3 to onPageError; other codes and a null
        // listener drop the message.
        switch (msg.what) {
            case 1:
                @SuppressWarnings("unchecked")
                Object[] args = (Object[]) msg.obj;
                int pageNum = (Integer) args[0];
                ArrayList<SparseArray<Object>> items = (ArrayList<SparseArray<Object>>) args[1];
                boolean hasNext = (Boolean) args[2];
                if (listener != null) {
                    listener.onPageLoaded(pageNum, items, hasNext);
                }
                break;
            case 2:
                @SuppressWarnings("unchecked")
                Object[] args2 = (Object[]) msg.obj;
                int pageNum2 = (Integer) args2[0];
                if (listener != null) {
                    listener.onPageStart(pageNum2);
                }
                break;
            case 3:
                @SuppressWarnings("unchecked")
                Object[] args3 = (Object[]) msg.obj;
                int pageNum3 = (Integer) args3[0];
                if (listener != null) {
                    listener.onPageError(pageNum3);
                }
                break;
        }
    }
}
