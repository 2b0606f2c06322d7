/*
 * Lists the event kinds carried by Event, with helpers that build app-wall and download-manager
 * events and post them synchronously through EventBus. Listeners tell the payloads apart by the
 * string keys used here.
 */
package com.evmeria.android.ihome;

import java.util.ArrayList;

public enum EventType {
    ADD_BABY,
    UPDATE_KIDINFO,
    FIRST_BABY,
    UPDATE_TIPS,
    UPDATE_TIPS_NEWFEEDBACK,
    UPDATE_QUSESTION_STYLE,
    ONEAPPWALL_RELOAD,
    CONFIGAPPWALL_RETURN,
    PACKAGE_ADDED,
    PACKAGE_REMOVED,
    MANAGEAPK_DELETE_DOWNLOAD,
    MANAGEAPK_DELETE_INSTALL,
    ADD_MESSAGE,
    PAUSE_MESSAGE,
    SUCCESS_MESSAGE,
    FAILURE_MESSAGE,
    PROGRESS_MESSAGE,
    INSTALLCOUNT_REFRESH_MESSAGE,
    DOWNLOAD_REFRESH,
    APPWALL_RELOAD,
    NOTIFY_LIST,
    DOWNLOAD_COMPLETE,
    UPDATE_COLLECT;

    /**
     * Tells the app walls that apps were added to the page pageId.
     */
    public static void notifyAppsAdded(String pageId, ArrayList<AppItem> apps) {
        Event event = new Event(ONEAPPWALL_RELOAD);
        // pageId is parsed as an integer, so a non-numeric id throws NumberFormatException and
        // nothing is posted.
        event.put("ONEAPPWALL_RELOAD_KEY_PAGEID", Integer.valueOf(pageId));
        event.put("APPWALL_RELOAD_KEY_APPLICATIONINFOS", apps);
        EventBus.getInstance().post(event);
    }

    /**
     * Tells the listeners that the downloaded apk of packageName was deleted in the manager.
     */
    public static void onApkDeleted(String packageName) {
        Event event = new Event(MANAGEAPK_DELETE_INSTALL);
        // The key is "packagename" in lower case, unlike the upper-case keys of the app-wall
        // event.
        event.put("packagename", packageName);
        EventBus.getInstance().post(event);
    }

    /**
     * Tells the listeners that the download of url was deleted in the manager.
     */
    public static void onDownloadDeleted(String url) {
        Event event = new Event(MANAGEAPK_DELETE_DOWNLOAD);
        // Listeners read the deleted download's url under "url".
        event.put("url", url);
        EventBus.getInstance().post(event);
    }
}
