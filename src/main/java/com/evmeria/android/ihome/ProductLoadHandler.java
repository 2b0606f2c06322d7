/*
 * Carries loader results to a ProductLoadListener on the handler's own thread: postList and
 * postEmpty queue messages with codes 1 and 2, and handleMessage unpacks them and calls showList
 * or showEmpty.
 */
package com.evmeria.android.ihome;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 加载四件套相关数据的Handler.
 */
public final class ProductLoadHandler extends Handler {

    /** The listener. */
    private ProductLoadListener listener;

    /**
     * 创建Handler.
     *
     * @param listener the listener
     */
    public ProductLoadHandler(ProductLoadListener listener) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object, and that is where the listener calls run.
        this.listener = listener;
    }

    /**
     * 注册空数据.
     */
    public final void postEmpty() {
        sendMessage(obtainMessage(2));
    }

    /**
     * 注册四件套列表.
     *
     * @param list the list
     * @param followProduct the follow product
     */
    public final void postList(ArrayList<JsonMap> list, boolean followProduct) {
        // The list and flag travel as a two-element Object array; the boolean is boxed here and
        // unboxed again in handleMessage.
        sendMessage(obtainMessage(1, new Object[] {
                list, followProduct
        }));
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Object[] objArray = (Object[]) msg.obj;
                ArrayList<JsonMap> list = (ArrayList<JsonMap>) objArray[0];
                boolean followProduct = (Boolean) objArray[1];
                // A null listener drops the message silently.
                if (listener != null) {
                    listener.showList(list, followProduct);
                }
                break;
            case 2:
                Object obj = msg.obj;
                if (listener != null) {
                    listener.showEmpty();
                }
                break;
            default:
                break;
        }
    }
}
