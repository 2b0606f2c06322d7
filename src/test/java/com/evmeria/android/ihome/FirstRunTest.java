/*
 * Walks the kid-profile flows through real screens under Robolectric. They cover the first run
 * from welcome and guide to setting up the first kid and its apps, and later runs that go straight
 * to the kid picker and kid desk. They also cover adding, editing and deleting kids from the
 * parents screen, package add and remove broadcasts keeping linked app records in step, a push
 * opening a detail screen, and the older setup screens. Each test starts from AppHost.newApp()
 * with a reset server, and next takes each started intent, asserts its class and launches it.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.receiver.BootReceiver;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        server.reset();
        // frames only as the clock runs: the kid pages shake for ever, and a free-running choreographer would
        // keep the looper busy
        ShadowChoreographer.setPaused(true);
        AppHost.newApp();
    }

    /**
     * Stores a kid with fixed settings straight through DownloadManager, skipping the setup
     * screens. It returns the current kid id, which the tests take to be the id of the kid just
     * added.
     */
    private static String addKid(String name, String sex) {
        JsonMap kid = new JsonMap();
        kid.put("nickname", name);
        kid.put("birthday", "20190601");
        kid.put("sex", sex);
        kid.put("time_remind", 15);
        kid.put("use_gap", 30);
        kid.put("use_daily", 2);
        kid.put("remian_count", 2);
        kid.put("use_state", 0);
        kid.put("exit_time", 0L);
        DownloadManager.getInstance().addKid(kid);
        return DownloadManager.getInstance().getCurrentKidId();
    }

    /** Runs the looper until the condition holds, for at most 5 s of real time. */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of a 100 ms settle plus a 40 ms sleep that gives background
        // threads real time. It returns quietly on timeout, so any following assertion does the
        // failing.
        for (int t = 0; t < 100 && !condition.getAsBoolean(); t++) {
            AppHost.settle(100);
            Thread.sleep(40);
        }
    }

    private static Activity next(Class<?> expected) throws Exception {
        Intent intent = AppHost.nextStarted();
        // Fails with the expected class in the message when nothing was started, then checks the
        // exact class before launching.
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = AppHost.launch(intent);
        AppHost.settle(100);
        return activity;
    }

    @Test
    public void firstRunSetsUpFirstKidAndPickerShowsIt() throws Exception {
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        AppHost.settle(2500);
        Activity guide = next(GuideActivity.class);
        // Eight taps on the skip button, each followed by a settle, page through the guide until
        // it starts the first-kid screen.
        for (int i = 0; i < 8; i++) {
            guide.findViewById(R.id.skip_btn3).performClick();
            AppHost.settle(300);
        }
        GuideSetFirstBabyActivity first = (GuideSetFirstBabyActivity) next(GuideSetFirstBabyActivity.class);
        EditText name = (EditText) first.findViewById(R.id.page1_inputName);
        // A one-letter name is refused with the insert_kidname_2 toast.
        name.setText("A");
        first.findViewById(R.id.page1_button).performClick();
        assertEquals(first.getString(R.string.insert_kidname_2), ShadowToast.getTextOfLatestToast());
        AppHost.settle(1100);

        name.setText("Lily");
        first.findViewById(R.id.page1_female).performClick();
        first.findViewById(R.id.page1_button1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 5 is the sixth month, and the stored birthday
        // below reflects that.
        picker.updateDate(2019, 5, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(1100);
        // With a valid name, the same button saves the kid and the pager moves on to its app page
        // at index 2.
        first.findViewById(R.id.page1_button).performClick();
        JsonMap lily = DownloadManager.getInstance().getKid(first.kidId);
        assertEquals("Lily 20190601 1", lily.getString("nickname") + " " + lily.getString("birthday") + " " + lily.getString("sex"));
        await(() -> first.pager.getCurrentItem() == 2);
        assertEquals(2, first.pager.getCurrentItem());
        // The page proposes three apps for the new kid.
        ListView proposed = (ListView) first.appPage.findViewById(2131362191);
        assertEquals(3, proposed.getCount());
        String kept = first.kidInfos.get(0).getString("app_package_name");
        String dropped = first.kidInfos.get(1).getString("app_package_name");
        // Clicking position 1 takes the second proposal out before the confirm button is pressed.
        proposed.performItemClick(proposed.getChildAt(1), 1, 1);
        first.appPage.findViewById(2131362190).performClick();
        // The choice is saved in the background. The first proposal ends up linked under "cus",
        // the clicked one does not, and the app's own package is not linked either.
        await(() -> DownloadManager.getInstance().queryPackageNames("cus", first.kidId).contains(kept));
        assertFalse(DownloadManager.getInstance().queryPackageNames("cus", first.kidId).contains(dropped));
        assertFalse(DownloadManager.getInstance().queryPackageNames("cus", first.kidId).contains(first.getPackageName()));

        // Setup ends on the kid picker, which lists the new kid.
        Activity picker2 = next(AccountActivity.class);
        AppHost.settle(500);
        List<String> texts = AppHost.texts(picker2);
        assertTrue(texts.toString(), texts.contains("Lily"));
    }

    @Test
    public void laterRunOpensPickerAndKidPageOpensKidDesk() throws Exception {
        String id = addKid("Tom", "0");
        // With an older version stored and device info already sent, the welcome screen goes
        // straight to the kid picker instead of the guide.
        Prefs.putString("old_version", "1.9.0706010");
        Prefs.putBoolean("send_device_info", false);
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        AppHost.settle(2500);
        Activity picker = next(AccountActivity.class);
        AppHost.settle(500);
        assertTrue(AppHost.texts(picker).contains("Tom"));
        // The lock button starts an implicit intent, and resolving it through the package manager
        // shows that it reaches ChildLauncher.
        picker.findViewById(R.id.kiddesk_lock).performClick();
        AppHost.settle(500);
        Intent desk = AppHost.nextStarted();
        assertEquals(ChildLauncher.class.getName(), picker.getPackageManager().resolveActivity(desk, 0).activityInfo.name);
        desk.setClassName(picker, ChildLauncher.class.getName());
        // The kid desk receives the picked kid's id.
        assertEquals(id, desk.getStringExtra("kidid"));
        AppHost.launch(desk);
        AppHost.settle(500);
    }

    @Test
    public void addEditAndDeleteKids() throws Exception {
        String tom = addKid("Tom", "0");
        AccountActivity picker = (AccountActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        AppHost.settle(1100);
        // The parents center button on the picker leads to the parents screen, whose add button
        // opens the add-kid screen.
        picker.findViewById(R.id.parentsCenterBtn).performClick();
        ParentsConfigActivity parents = (ParentsConfigActivity) next(ParentsConfigActivity.class);
        AppHost.settle(500);
        parents.findViewById(R.id.add_kid).performClick();
        AddKidActivity add = (AddKidActivity) next(AddKidActivity.class);
        add.findViewById(R.id.add_kid_btn).performClick();
        // The add button starts the info screen for a result. The same intent is later passed back
        // with receiveResult, since results are handed back by hand here.
        Intent req = AppHost.nextStarted();
        SetBabyInfoActivity info = (SetBabyInfoActivity) AppHost.launch(req);
        ((EditText) info.findViewById(R.id.edit_nickname)).setText("Mia");
        info.findViewById(R.id.selector_girl).performClick();
        AppHost.settle(1100);
        info.findViewById(R.id.btn_save).performClick();
        AppHost.settle(1500);
        // Saving a new kid returns code 50 with the new kid's id.
        assertEquals(50, shadowOf(info).getResultCode());
        String mia = shadowOf(info).getResultIntent().getStringExtra("kidId");
        shadowOf(add).receiveResult(req, 50, shadowOf(info).getResultIntent());
        assertTrue(((TextView) add.findViewById(R.id.kid_name_text)).getText().toString().startsWith("Mia"));
        add.findViewById(R.id.config_app_count_layout).performClick();
        // The app-count and remind screens are answered by hand with result codes 12 and 24. Only
        // the first carries data, an app number of 3.
        shadowOf(add).receiveResult(AppHost.nextStarted(), 12, new Intent().putExtra("appNumber", 3));
        add.findViewById(R.id.config_remind_layout).performClick();
        shadowOf(add).receiveResult(AppHost.nextStarted(), 24, null);
        add.findViewById(R.id.submit_update).performClick();
        AppHost.settle(500);
        // Submitting finishes the add screen, and the picker, still alive, now lists the new kid
        // too.
        assertTrue(add.isFinishing());
        assertEquals(2, DownloadManager.getInstance().getKidList().size());
        assertTrue(AppHost.texts(picker).toString(), AppHost.texts(picker).contains("Mia"));

        // Editing Tom reopens the same info screen from his tagged page in the parents pager.
        req = openKid(parents, tom);
        info = (SetBabyInfoActivity) AppHost.launch(req);
        ((EditText) info.findViewById(R.id.edit_nickname)).setText("Tommy");
        AppHost.settle(1100);
        info.findViewById(R.id.image_header).performClick();
        // Item 0 of the avatar dialog asks for a picture with ACTION_GET_CONTENT.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = AppHost.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        ComponentName cropper = new ComponentName("com.example.gallery", "com.example.gallery.Crop");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addDataType("image/*");
        shadowOf(info.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(info.getPackageManager()).addIntentFilterForActivity(cropper, filter);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = AppHost.nextStarted();
        assertEquals("content://media/external/images/media/7", crop.getDataString());
        // The crop result hands back a 200 by 200 bitmap in the data extra. Saving writes it to
        // the file named by the kid's header field.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        AppHost.settle(1100);
        info.findViewById(R.id.btn_save).performClick();
        // Saving an edit returns code 51, not the 50 of a new kid.
        assertEquals(51, shadowOf(info).getResultCode());
        JsonMap edited = DownloadManager.getInstance().getKid(tom);
        assertEquals("Tommy", edited.getString("nickname"));
        assertTrue(new File(edited.getString("header")).length() > 0);

        // Deleting one of two kids starts nothing, while deleting the last one sends the app back
        // to first-kid setup.
        deleteKid(parents, mia);
        assertEquals(1, DownloadManager.getInstance().getKidList().size());
        assertEquals(null, AppHost.nextStarted());
        deleteKid(parents, tom);
        assertFalse(DownloadManager.getInstance().hasKids());
        next(GuideSetFirstBabyActivity.class);
    }

    private static Intent openKid(ParentsConfigActivity parents, String id) {
        AppHost.settle(500);
        // Kid pages in the parents pager are tagged with the kid's id.
        parents.viewPager.findViewWithTag(id).performClick();
        return AppHost.nextStarted();
    }

    private static void deleteKid(ParentsConfigActivity parents, String id) throws Exception {
        Intent req = openKid(parents, id);
        SetBabyInfoActivity info = (SetBabyInfoActivity) AppHost.launch(req);
        info.findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);
        // A delete returns code 1001, which is handed to the parents screen as the system would
        // hand it.
        assertEquals(1001, shadowOf(info).getResultCode());
        shadowOf(parents).receiveResult(req, 1001, null);
        AppHost.settle(500);
    }

    @Test
    public void packageAddedAndRemovedKeepWallRecordsInStep() throws Exception {
        String kid = addKid("Tom", "0");
        String pkg = "com.example.kids.jigsawpuzzle";
        // Links the package to the kid before it is installed.
        DownloadManager.getInstance().linkApp("1001", pkg, "", "cus", kid, "0", 1);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A launcher activity is registered so the added package resolves to a main class.
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, launcher);

        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        AppHost.settle(500);
        // The add broadcast fills in the record's class name from the launcher activity.
        assertEquals(pkg + ".Main", DownloadManager.getInstance().findAppByPackage(pkg).getString("classname"));

        // An update removes the package as replacing it first: the record stays.
        Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg));
        update.putExtra(Intent.EXTRA_REPLACING, true);
        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), update);
        assertEquals(1, DownloadManager.getInstance().getAppCount("cus", kid));

        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        // The real removal drops the record and logs to the server in the background. The wait
        // ends once two eventLog calls have arrived, the last naming the uninstall.
        await(() -> server.calls("aps.eventLog").size() == 2);
        assertEquals(0, DownloadManager.getInstance().getAppCount("cus", kid));
        assertEquals("ihome_uninstallapp", server.lastCall("aps.eventLog").param("event"));
    }

    @Test
    public void pushMessageOpensItsScreenThroughKidPicker() throws Exception {
        addKid("Tom", "0");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).clickHandler
                .handleMessage(RuntimeEnvironment.getApplication(), "target=local_detail;obj_id=1001");
        // The push goes through the kid picker first, then opens the detail screen for object id
        // 1001.
        next(AccountActivity.class);
        Activity detail = next(OnlineAppDetailActivity.class);
        assertEquals("1001", detail.getIntent().getStringExtra("EXTRAS_KEY_APPID"));
        AppHost.settle(1000);
        // After a second of loading, the detail screen shows the app's name from the stub server.
        assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Jigsaw Puzzle"));
    }

    @Test
    public void olderScreensStartAndDoTheirWork() throws Exception {
        Activity guide2 = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), GuideActivity2.class));
        ((ViewPager) guide2.findViewById(R.id.guidePager)).setCurrentItem(2, false);
        AppHost.settle(300);
        guide2.findViewById(R.id.firstButton).performClick();
        next(GuideSetFirstBabyActivity.class);
        // Leaving the older guide stores this version string as old_version.
        assertEquals("1.9.0706010", Prefs.getString("old_version", ""));

        SetFirstBabyInfoActivity first = (SetFirstBabyInfoActivity) AppHost.launch(
                new Intent(RuntimeEnvironment.getApplication(), SetFirstBabyInfoActivity.class));
        // the photo chooser's gallery option picks a picture
        first.chooserDialog.findViewById(R.id.photoGallery).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(first).getNextStartedActivityForResult().intent.getAction());
        ((EditText) first.findViewById(R.id.nicknameInput)).setText("Lily");
        first.findViewById(R.id.girlCheckBox).performClick();
        // Submitting saves the first kid with id "1" and sex "1" for the girl box, then opens the
        // picker after a delay.
        first.findViewById(R.id.submit).performClick();
        AppHost.settle(2600);
        assertEquals("1", DownloadManager.getInstance().getKid("1").getString("sex"));
        next(AccountActivity.class);

        MyApplication.getInstance().clearUserSession();
        Activity older = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SetBabyInfoActivity1.class));
        // each avatar source is named by what it opens
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        // A camera activity is registered for ACTION_IMAGE_CAPTURE, and with it present, item 1 of
        // the source dialog is the gallery.
        shadowOf(older.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(older.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        older.findViewById(R.id.set_avatar).performClick();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose from gallery", sources.getListView().getAdapter().getItem(1).toString());
        shadowOf(sources).clickOnItem(1);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(older).getNextStartedActivityForResult().intent.getAction());
        AppHost.settle(1000);
        ((EditText) older.findViewById(R.id.baby_name)).setText("Tom");
        // The button saves the kid as id "2" and returns code 14. It also reports the nickname to
        // the server in the background, which the final wait watches for.
        older.findViewById(R.id.another_week_btn).performClick();
        AppHost.settle(300);
        assertEquals(14, shadowOf(older).getResultCode());
        assertEquals("Tom", DownloadManager.getInstance().getKid("2").getString("nickname"));
        await(() -> server.lastCall("aps.setDeviceKidInfo") != null
                && "Tom".equals(server.lastCall("aps.setDeviceKidInfo").param("kid_nickname")));
    }
}
