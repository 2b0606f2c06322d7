/*
 * Drives the download features end to end under Robolectric against the stub ApiServer. It starts,
 * pauses, resumes and deletes a download from the manager screen, installs and deletes APKs
 * already on disk, and runs the daily update check with its silent download. It also covers a
 * pushed download through the update service and the older download service. Transfers run in real
 * time, so tests poll with waitFor and throttle the server when they must catch a download
 * mid-way.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.android.ihome.receiver.BootReceiver;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.evmeria.android.utils.download.DownLoadService;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private static final String FILES = "http://api.sample-store.example/files/apk/";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        server.reset();
        // clean also runs here, so leftovers from a test that stopped before its @After are gone
        // before this test reads the directory.
        clean();
    }

    /** AppConfig's paths and flags outlive a test in this JVM: leave no APK or update state behind. */
    @After
    public void clean() {
        // listFiles returns null when the directory does not exist, and the loop condition guards
        // against that.
        File[] files = new File(AppConfig.apkDir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        new File(AppConfig.apkFilePath).delete();
        AppConfig.updateDownloaded = false;
        AppConfig.updateAvailable = false;
    }

    /** Settles until the condition holds, for at most max ms of real time (the transfers run in real time). */
    private static boolean waitFor(BooleanSupplier condition, long max) {
        // Checks the clock and then the condition each round, settling the looper 100 ms between
        // checks so callbacks from the download threads get delivered.
        for (long end = System.currentTimeMillis() + max; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            AppHost.settle(100);
        }
        // A last check after the deadline still reports a condition that became true during the
        // final settle. waitFor(() -> false, n) therefore serves as a plain delay.
        return condition.getAsBoolean();
    }

    /**
     * Opens the detail screen for the given app id, lets it load for a second and taps its
     * download button.
     */
    private static void startFromDetail(String appId) throws Exception {
        Activity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), OnlineAppDetailActivity.class)
                .putExtra("EXTRAS_KEY_APPID", appId));
        AppHost.settle(1000);
        detail.findViewById(R.id.detailDownload).performClick();
    }

    private static ManageApkActivity openManager() throws Exception {
        return (ManageApkActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ManageApkActivity.class));
    }

    /** The next Intent that hands an APK to the system's installer, or null. */
    private static Intent nextInstall() {
        // Drains the started-activity queue. Intents before the installer one are consumed and
        // lost, and null comes back once the queue is empty.
        for (Intent i; (i = AppHost.nextStarted()) != null; ) {
            if ("application/vnd.android.package-archive".equals(i.getType())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void downloadShowsProgressPausesResumesAndDeletes() throws Exception {
        // Throttles the stub server so the transfer is still running when the test pauses it.
        server.setThrottle(20000);
        String url = FILES + "com.example.kids.jigsawpuzzle.apk";
        File tmp = new File(AppConfig.apkDir, "com.example.kids.jigsawpuzzle.apk.tmp");
        Set<EventType> events = new HashSet<EventType>();
        // A set, so repeated events collapse and only which types were posted gets checked.
        MessageListener spy = (sender, event) -> events.add(event.type);
        EventBus.getInstance().register(spy);
        startFromDetail("1001");
        ManageApkActivity manager = openManager();
        ListView list = (ListView) manager.findViewById(R.id.top_download_area_first_listview);
        // One row plus bytes in the partial file shows that the transfer has started writing.
        assertTrue(waitFor(() -> list.getChildCount() == 1 && tmp.length() > 0, 5000));
        View row = list.getChildAt(0);
        ProgressBar bar = (ProgressBar) row.findViewById(R.id.download_progress);
        assertEquals("Jigsaw Puzzle", ((TextView) row.findViewById(R.id.download_title)).getText().toString());
        assertTrue(waitFor(() -> bar.getProgress() > 0, 3000));

        // Tapping a running row pauses it, and the 300 ms delay lets the status text update.
        row.performClick();
        waitFor(() -> false, 300);
        assertEquals("Paused", ((TextView) list.getChildAt(0).findViewById(R.id.download_status)).getText().toString());
        // The file's size staying the same over a further second shows that no more bytes arrive
        // while paused.
        long paused = tmp.length();
        waitFor(() -> false, 1000);
        assertEquals(paused, tmp.length());
        // a reopened manager shows the paused task's own progress
        int stored = DownloadManager.getInstance().getTasks().get(0).getProgress();
        ManageApkActivity reopened = openManager();
        ListView reopenedList = (ListView) reopened.findViewById(R.id.top_download_area_first_listview);
        // Strictly between 0 and 100, so the task was caught mid-way.
        assertTrue(stored > 0 && stored < 100);
        assertEquals(stored, ((ProgressBar) reopenedList.getChildAt(0).findViewById(R.id.download_progress)).getProgress());
        reopenedList.getChildAt(0).performClick();
        assertTrue(waitFor(() -> DownloadTask.getDownloadedFile(url) != null, 10000));
        AppHost.settle(500);
        assertEquals(Uri.fromFile(DownloadTask.getDownloadedFile(url)), nextInstall().getData());
        // The resume asks only for the rest of the file. If paused were 40000 bytes, the range
        // would be bytes=40000-, from that offset to the end.
        assertEquals("bytes=" + paused + "-", server.lastCall("file").param("range"));
        // A finished download moves from the first list to the downloaded list and leaves the task
        // list.
        assertEquals(0, reopenedList.getCount());
        assertEquals(1, reopened.secondList.getCount());
        assertTrue(DownloadManager.getInstance().getTasks().isEmpty());

        String url2 = FILES + "com.example.kids.animalpaint.apk";
        startFromDetail("1002");
        ListView list2 = (ListView) openManager().findViewById(R.id.top_download_area_first_listview);
        File tmp2 = new File(AppConfig.apkDir, "com.example.kids.animalpaint.apk.tmp");
        assertTrue(waitFor(() -> list2.getChildCount() == 1 && tmp2.length() > 0, 5000));
        // Tapping the size view of a running download opens a delete confirmation, and its
        // positive button deletes the task.
        list2.getChildAt(0).findViewById(R.id.download_size).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1000);
        // Deletion removes the partial file, the row, the task, its app data and the task lookup.
        assertFalse(tmp2.exists());
        assertEquals(0, list2.getCount());
        assertTrue(DownloadManager.getInstance().getTasks().isEmpty());
        assertNull(DownloadManager.getInstance().getAppData(url2));
        assertNull(DownloadUtils.findTask(url2));
        EventBus.getInstance().unregister(spy);
        // containsAll ignores order and any other event types that were posted.
        assertTrue(events.containsAll(Arrays.asList(EventType.ADD_MESSAGE, EventType.PROGRESS_MESSAGE, EventType.PAUSE_MESSAGE,
                EventType.SUCCESS_MESSAGE, EventType.MANAGEAPK_DELETE_DOWNLOAD)));
    }

    @Test
    public void downloadedApkIsOfferedForInstallAndCanBeDeleted() throws Exception {
        // Copying the stub server's APK files into apkDir puts two downloaded packages on disk
        // without a transfer.
        File puzzle = new File(AppConfig.apkDir, "com.example.kids.jigsawpuzzle.apk");
        File paint = new File(AppConfig.apkDir, "com.example.kids.animalpaint.apk");
        for (File f : new File[] {puzzle, paint}) {
            f.getParentFile().mkdirs();
            Files.copy(new File("stubs/server/files/apk", f.getName()).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ListView list = openManager().secondList;
        AppHost.settle(500);
        // Both copied APKs are listed, and rows are tagged with their package name.
        assertEquals(2, list.getCount());
        View row = list.findViewWithTag("com.example.kids.jigsawpuzzle");
        assertEquals("Jigsaw Puzzle", ((TextView) row.findViewById(R.id.local_app_title)).getText().toString());
        row.findViewById(R.id.local_app_action).performClick();
        assertEquals(Uri.fromFile(puzzle), nextInstall().getData());

        // the system's installer installs it and tells the app
        ComponentName main = new ComponentName("com.example.kids.jigsawpuzzle", "com.example.kids.jigsawpuzzle.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering a launcher activity for the package makes it look installed to the app.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // (Robolectric's manifest receivers have no data schemes, so the broadcast goes to BootReceiver by hand)
        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.kids.jigsawpuzzle")));
        AppHost.settle(500);
        assertEquals(1, list.getCount());
        assertNull(list.findViewWithTag("com.example.kids.jigsawpuzzle"));

        // The detail button asks to delete the APK, and confirming removes the file and its row.
        list.findViewWithTag("com.example.kids.animalpaint").findViewById(R.id.local_app_detail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        assertFalse(paint.exists());
        assertEquals(0, list.getCount());
    }

    /** On wifi, BootReceiver schedules the daily alarm; firing it runs CheckUpdateService and what it starts. */
    private static void runDailyCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is fired by sending its PendingIntent by hand, because the shadow alarm
        // manager only records scheduled alarms.
        alarms.peekNextScheduledAlarm().operation.send();
        // Services are run twice around a settle, so services started during the first round and
        // the settle also run.
        AppHost.runServices();
        AppHost.settle(1000);
        AppHost.runServices();
    }

    @Test
    public void dailyCheckDownloadsNewerVersionAndDialogOffersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File update = new File(AppConfig.apkFilePath);
        runDailyCheck();
        // The first check asks the server for the product but, with no newer one offered, fetches
        // no file.
        assertNotNull(server.lastCall("market.preload"));
        assertNull(server.lastCall("file"));

        // Now the server offers a newer product, so the next check downloads it and sets
        // updateDownloaded.
        server.setProduct("1.9.0801010", true);
        runDailyCheck();
        assertTrue(waitFor(() -> AppConfig.updateDownloaded, 5000));
        assertEquals("/files/apk/ihome.apk", server.lastCall("file").param("path"));
        assertTrue(update.isFile());

        AppHost.launch(new Intent(app, ParentsConfigActivity.class));
        AppHost.settle(1500);
        Intent offer = null;
        // Keeps the last started intent aimed at the update dialog. Implicit intents have no
        // component and are skipped by the null check.
        for (Intent i; (i = AppHost.nextStarted()) != null; ) {
            if (UpdateApkDilaogActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                offer = i;
            }
        }
        // The offer is forced, and with the APK already on disk its button reads as install.
        // Tapping it hands the downloaded file to the installer.
        assertTrue(offer.getBooleanExtra("isForce", false));
        Activity dialog = AppHost.launch(offer);
        assertEquals("Install now", ((TextView) dialog.findViewById(R.id.btn_download)).getText().toString());
        dialog.findViewById(R.id.btn_download).performClick();
        assertEquals(Uri.fromFile(update), nextInstall().getData());
    }

    @Test
    public void pushedApkDownloadsThroughUpdateServiceWithNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setThrottle(24000);
        // The push message is semicolon-separated key=value pairs naming the target, the
        // notification title and the file URL.
        PushAgent.getInstance(app).clickHandler.handleMessage(app,
                "target=download;title=Zoo Math;url=" + FILES + "com.example.kids.zoomath.apk");
        AppHost.runServices();
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(waitFor(() -> notes.size() == 1, 1000));
        assertEquals("Zoo Math", notes.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // the daily check starts a silent self-update download while this one runs
        server.setProduct("1.9.0801010", true);
        runDailyCheck();
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda keep the first install intent it finds, since a
        // lambda cannot assign a local. The || stops further draining once the intent is set.
        assertTrue(waitFor(() -> install[0] != null || (install[0] = nextInstall()) != null, 5000));
        // The pushed APK lands under the external storage directory that was reported mounted
        // above.
        File apk = new File(Environment.getExternalStorageDirectory(), "aps/ihome/com.example.kids.zoomath.apk");
        assertEquals(Uri.fromFile(apk), install[0].getData());
        assertTrue(apk.isFile());
        // The push's notification is left in place at 100%, as it was set when the download
        // completed.
        assertEquals("100%", notes.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // The silent self-update started by the daily check also finishes and sets the flag.
        assertTrue(waitFor(() -> AppConfig.updateDownloaded, 8000));
    }

    @Test
    public void downloadServiceDownloadsAndOlderScreensList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setThrottle(24000);
        Activity screen = AppHost.launch(new Intent(app, ManageDownloadActivity.class));
        File apk = new File(AppConfig.apkDir, "com.example.kids.zoomath.apk");
        // Command 1 with url, local file, id, name and position asks the older service to
        // download. The notification checked below uses id 3, the position passed here.
        app.startService(new Intent(app, DownLoadService.class).putExtra("download_command", 1)
                .putExtra("url", FILES + apk.getName()).putExtra("localfile", apk.getPath()).putExtra("id", "1015")
                .putExtra("name", "Zoo Math").putExtra("position", 3));
        AppHost.runServices();
        AppHost.settle(100);
        View row = screen.findViewById(R.id.listViewContainer).findViewWithTag("1015");
        assertEquals("Zoo Math", ((TextView) row.findViewById(R.id.titleText)).getText().toString());
        assertTrue(waitFor(() -> ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress() > 0, 3000));
        // The status text is one or two digits from 1 to 99 followed by %, such as 7% or 42%, so
        // neither 0% nor 100% passes.
        assertTrue(((TextView) row.findViewById(R.id.subText)).getText().toString().matches("[1-9][0-9]?%"));
        ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertNotNull(notes.getNotification(3));
        // When the download ends, its row is detached, the file exists and notification 3 is
        // cancelled.
        assertTrue(waitFor(() -> row.getParent() == null, 5000));
        assertTrue(apk.isFile());
        assertNull(notes.getNotification(3));

        // A freshly launched screen lists the downloaded but uninstalled APK under its label.
        Activity again = AppHost.launch(new Intent(app, ManageDownloadActivity.class));
        ListView packages = (ListView) again.findViewById(R.id.pager).findViewById(R.id.uninstalled_list);
        assertEquals(1, packages.getCount());
        assertEquals("Zoo Math", ((AppItem) packages.getItemAtPosition(0)).label.toString());
    }
}
