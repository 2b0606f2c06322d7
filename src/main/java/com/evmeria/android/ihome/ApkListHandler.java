/*
 * Moves list-loading results from a worker thread onto the thread whose Looper this handler was
 * bound to when constructed, then passes them to a delegate. Workers call the send methods, which
 * post messages with codes 1 to 4. handleMessage decodes each code and calls the matching callback
 * method, which forwards to the delegate. A null delegate makes every callback a no-op.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;

public final class ApkListHandler extends Handler implements ApkListCallback {
    /**
     * May be null; every forwarding method checks it before calling.
     */
    private ApkListCallback delegate;

    public ApkListHandler(ApkListCallback delegate) {
        this.delegate = delegate;
    }

    public final void onFirstListEmpty() {
        if (this.delegate != null) {
            this.delegate.onFirstListEmpty();
        }
    }

    public final void onFirstListReady(ArrayList<SparseArray<Object>> data) {
        if (this.delegate != null) {
            this.delegate.onFirstListReady(data);
        }
    }

    public final void onSecondListEmpty() {
        if (this.delegate != null) {
            this.delegate.onSecondListEmpty();
        }
    }

    public final void onSecondListReady(ArrayList<SparseArray<Object>> data) {
        if (this.delegate != null) {
            this.delegate.onSecondListReady(data);
        }
    }

    public final void sendSecondListEmpty() {
        sendMessage(obtainMessage(2));
    }

    /**
     * The list is wrapped in a one-element array that handleMessage unwraps from msg.obj; codes 1
     * and 3 must keep carrying this shape or the casts there fail.
     */
    public final void sendSecondListReady( ArrayList<SparseArray<Object>> secondList) {
        Object[] objArr = new Object[1];
        objArr[0] =  secondList;
        sendMessage(obtainMessage(1, objArr));
    }

    public final void sendFirstListEmpty() {
        sendMessage(obtainMessage(4));
    }

    public final void sendFirstListReady( ArrayList<SparseArray<Object>> firstList) {
        Object[] objArr = new Object[1];
        objArr[0] =  firstList;
        sendMessage(obtainMessage(3, objArr));
    }

    /**
     * Codes are 1 for second list ready, 2 for second list empty, 3 for first list ready and 4 for
     * first list empty; any other code is ignored.
     */
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                onSecondListReady((ArrayList) ((Object[]) msg.obj)[0]);
                return;
            case 2:
                onSecondListEmpty();
                return;
            case 3:
                onFirstListReady((ArrayList) ((Object[]) msg.obj)[0]);
                return;
            case 4:
                onFirstListEmpty();
                return;
            default:
                return;
        }
    }
}
