/*
 * Background thread that fetches the kid list from DownloadManager and reports it through the
 * activity's loadHandler, which passes it on to the thread that handler belongs to.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

final class ProductListLoader extends Thread {

    /** The refresh. */
    final boolean refresh;

    /** The activity. */
    final ParentsConfigActivity activity;

    /**
     * Instantiates a new product list loader.
     *
     * @param activity
     * @param refresh
     */
    ProductListLoader(ParentsConfigActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        ArrayList<JsonMap> list = DownloadManager.getInstance().getKidList();
        if (list != null && list.size() > 0) {
            activity.loadHandler.postList(list, refresh);
        } else {
            // A null or empty list is reported as empty, so showList never receives an empty list
            // from here.
            activity.loadHandler.postEmpty();
        }
    }
}
