/*
 * Exercises the parents' centre, the configuration screens, the default-home switch, the reminder
 * slider, the square of web pages and the two photo viewers, each launched directly by intent
 * under Robolectric with the stub server answering requests. setUp resets the server and recreates
 * the app. Most tests then add kids through DownloadManager and keep the id it reports as current.
 * The start helper launches an activity and settles it, while click taps a view, asserts which
 * activity the app started and returns that intent so tests can read its extras or launch it.
 * Package-manager shadows register an installed app and a second home launcher.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.evmeria.android.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The older parents' screens and the photo walls, each started the way the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class OlderParentsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        server.reset();
        AppHost.newApp();
    }

    /**
     * The id is read as the current kid right after adding, and the tests use it as the id of the
     * kid just added.
     */
    private static String addKid(String name, String birthday) {
        JsonMap kid = new JsonMap();
        kid.put("nickname", name);
        kid.put("birthday", birthday);
        kid.put("sex", "0");
        DownloadManager.getInstance().addKid(kid);
        return DownloadManager.getInstance().getCurrentKidId();
    }

    private static Activity start(Class<? extends Activity> cls) throws Exception {
        Activity activity = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
        // The 500 ms settle lets server requests made from onCreate, such as aps.checkNewCount, be
        // recorded before the test checks them.
        AppHost.settle(500);
        return activity;
    }

    /** Clicks the view, checks the screen the app starts, and returns its intent. */
    private static Intent click(View view, Class<?> expected) {
        // The started intent is only checked, not launched, so the same screen can go on being
        // clicked.
        view.performClick();
        Intent next = AppHost.nextStarted();
        assertNotNull(expected.getName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void parentsCenterListsKidsAndOpensTheirSettingsAndTheMenu() throws Exception {
        String ann = addKid("Ann", "20190304");
        String bob = addKid("Bob", "20170101");
        // Registering one launchable app with a MAIN/LAUNCHER filter makes the installed-apps list
        // hold exactly one entry.
        ComponentName game = new ComponentName("org.kids.game", "org.kids.game.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(game, main);
        ParentsCenterActivity center = (ParentsCenterActivity) start(ParentsCenterActivity.class);
        // firstPage is the kids page of the centre. It pages through the two kids, and its
        // empty-state add button is hidden.
        ViewPager kids = (ViewPager) center.firstPage.findViewById(R.id.kid_page_viewpager);
        assertEquals(2, kids.getAdapter().getCount());
        assertEquals(View.GONE, center.findViewById(R.id.empty_kid_addkid).getVisibility());
        String[] ids = {ann, bob};
        String[] names = {"Ann", "Bob"};
        for (int i = 0; i < 2; i++) {
            // Pages are switched without animation and tagged with their kid's id. The settle lets
            // the selected page be laid out before findViewWithTag looks for it.
            kids.setCurrentItem(i, false);
            AppHost.settle(100);
            View page = kids.findViewWithTag(ids[i]);
            assertEquals(names[i], ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
            click(page.findViewById(R.id.setting_usetime), ConfigUsetimeActivity.class);
            // Opening a kid's setting makes that kid the application's current user.
            assertEquals(ids[i], MyApplication.getInstance().userId);
            click(page.findViewById(R.id.setting_usegap), ConfigUsegapActivity.class);
            click(page.findViewById(R.id.setting_usedaily), ConfigUsedailyActivity.class);
            click(page.findViewById(R.id.setting_appwall), ConfigAppWallActivity.class);
            // Tapping the page itself opens the kid's info screen, with the kid id passed as
            // key_kidid.
            assertEquals(ids[i], click(page, SetBabyInfoActivity.class).getStringExtra("key_kidid"));
        }
        // The installed apps fill the horizontal list.
        assertEquals(1, center.listAdapter.getCount());

        center.findViewById(R.id.btn_moremenu).performClick();
        assertTrue(center.moreMenu.isShowing());
        click(center.moreMenu.findViewById(R.id.keep_aboutus_id), AboutUsActivity.class);
        click(center.moreMenu.findViewById(R.id.keep_silence_installation2), GuestFeedbackActivity.class);
        // The manage tab moves the centre's pager to page 1.
        center.findViewById(R.id.tab_text_manage).performClick();
        AppHost.settle(400);
        assertEquals(1, ((ViewPager) center.findViewById(R.id.page_container)).getCurrentItem());
        // The update-check item sends ihome.preload. With the stub's product unchanged, the toast
        // reports that the product is the latest.
        center.moreMenu.findViewById(R.id.keep_silence_installation).performClick();
        AppHost.settle(1500);
        assertNotNull(server.lastCall("ihome.preload"));
        assertEquals(center.getString(R.string.product_lastest), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configScreensShowKidsAndSettingsAndAskTheServer() throws Exception {
        String ann = addKid("Ann", "20190304");
        Activity config = start(ConfigAppActivity.class);
        // Passing the texts as the assertion message prints everything on screen if the kid's name
        // is missing.
        assertTrue(AppHost.texts(config).toString(), AppHost.texts(config).toString().contains(", Ann "));
        assertNotNull(server.lastCall("aps.checkNewCount"));
        click(config.findViewById(R.id.config_kid), ConfigKidActivity.class);
        assertEquals(ann, MyApplication.getInstance().userId);

        // The device id sent with checkNewCount is reused to queue one reply for this device. The
        // settings screen shows this as a visible badge reading "1".
        String device = server.lastCall("aps.checkNewCount").param("device_id");
        server.addReply(device, "Thanks", "2030-01-01 00:00:00");
        ConfigSettingActivity settings = (ConfigSettingActivity) start(ConfigSettingActivity.class);
        assertTrue(AppHost.texts(settings).contains("Version 1.9.0706010"));
        TextView badge = (TextView) settings.findViewById(R.id.feedbackCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // The server now advertises a higher version. Tapping update refreshes preload, stores the
        // new prd_version, closes the progress dialog and starts the update prompt activity.
        server.setProduct("1.9.0706011", false);
        settings.findViewById(R.id.updateServerConfig).performClick();
        AppHost.settle(1500);
        assertNotNull(server.lastCall("ihome.preload"));
        assertEquals("1.9.0706011", settings.getSharedPreferences("ihome_product", 0).getString("prd_version", ""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(UpdateApkDilaogActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void defaultHomeIsSetAndCleared() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName launcher = new ComponentName(RuntimeEnvironment.getApplication(), ChildLauncher.class);
        // The kid launcher component is enabled so that it can be made the home activity.
        pm.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        // The phone's own launcher is there too, and no home is the default yet.
        ResolveInfo phoneHome = new ResolveInfo();
        phoneHome.activityInfo = new ActivityInfo();
        phoneHome.activityInfo.packageName = "com.android.launcher3";
        phoneHome.activityInfo.name = "com.android.launcher3.Launcher";
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        shadowOf(pm).addResolveInfoForIntent(homeIntent, phoneHome);
        // A second home activity plus the chooser flag makes the system show no default home yet,
        // so the screen offers the set button.
        shadowOf(pm).setShouldShowActivityChooser(true);
        // An ActivityController is used here so the test can pause, stop and restart the screen,
        // which re-reads the default home when it resumes.
        ActivityController<ConfigDefaultHome> c = Robolectric.buildActivity(ConfigDefaultHome.class).setup();
        ConfigDefaultHome screen = c.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_kid_set).getVisibility());

        screen.findViewById(R.id.default_kid_set).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog starts the system home intent, where the parent would choose the
        // kid desk.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(0);
        Intent home = AppHost.nextStarted();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The parent picks the kid desk in the system's chooser.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        c.pause().stop();
        // The preferred home is added while the screen is stopped. Restarting it makes it notice
        // the change, toast success and switch to the clear button.
        pm.addPreferredActivity(filter, IntentFilter.MATCH_CATEGORY_EMPTY, null, launcher);
        c.restart().resume();
        assertEquals("已成功设置工程师爸爸为手机默认桌面", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_kid_clear).getVisibility());

        screen.findViewById(R.id.default_kid_clear).performClick();
        // Clearing takes effect by the next resume, which shows the set button again.
        c.pause().resume();
        assertFalse(AppUtils.isDefaultHome());
        assertEquals("已成功清除工程师爸爸为手机默认桌面", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.default_kid_set).getVisibility());

        // The switch of the settings screen opens this screen while the kid desk is not the home.
        Activity config = start(ConfigAppActivity.class);
        click(config.findViewById(R.id.config_default_home), ConfigDefaultHome.class);
    }

    @Test
    public void reminderSliderChangesTheKidsReminderTime() throws Exception {
        String ann = addKid("Ann", "20190304");
        MyApplication.getInstance().setUserId(ann);
        Activity fcm = start(ConfigFCMActivity.class);
        SeekBar slider = (SeekBar) fcm.findViewById(R.id.config_fcm_slider);
        // Slider step 5 maps to 30 minutes. The label reads "30分钟" and the kid record's
        // time_remind becomes 30.
        slider.setProgress(5);
        assertEquals("30分钟", ((TextView) fcm.findViewById(R.id.config_fcm_timealt)).getText().toString());
        fcm.findViewById(R.id.config_finish).performClick();
        // Finishing returns result code 17 and closes the screen.
        assertEquals(17, shadowOf(fcm).getResultCode());
        assertTrue(fcm.isFinishing());
        assertEquals(30, DownloadManager.getInstance().getKid(ann).getInt("time_remind"));
    }

    @Test
    public void squareOpensItsWebPages() throws Exception {
        Activity square = start(SquareActivity.class);
        // Each of the four tiles opens the web screen with a page address under the same host and
        // a non-empty title, and the launched page shows that title.
        int[] items = {R.id.edu_theme_view, R.id.kid_book_view, R.id.kid_story_view, R.id.editor_view};
        for (int item : items) {
            Intent web = click(square.findViewById(item), WebActivity.class);
            assertTrue(web.getStringExtra("filePath").startsWith("http://m.storyapp.example/"));
            assertFalse(web.getStringExtra("title").isEmpty());
            assertTrue(AppHost.texts(AppHost.launch(web)).contains(web.getStringExtra("title")));
        }
    }

    @Test
    public void photoWallPagesThroughScreenshotsAndPicWallShowsPictures() throws Exception {
        // Opened directly with app id 1001. The 1.5 s settle lets market.getApp answer and the
        // screenshots load.
        Activity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), OnlineAppDetailActivity.class)
                .putExtra("EXTRAS_KEY_APPID", "1001"));
        AppHost.settle(1500);
        View shot = ((ViewGroup) detail.findViewById(R.id.detailScreenLayout)).getChildAt(1).findViewById(R.id.screenIcon);
        Intent intent = click(shot, PhotoWallActivity.class);
        PhotoWallActivity wall = (PhotoWallActivity) AppHost.launch(intent);
        AppHost.settle(1500);
        TextView counter = (TextView) wall.findViewById(R.id.photo_wall_counter);
        assertEquals("2/3", counter.getText().toString());
        ViewPager pager = (ViewPager) wall.findViewById(R.id.photo_wall_pager);
        // Pager pages are tagged with their position, so tag 1 is the second screenshot, whose
        // stub bitmap is 240 pixels wide. The counter is 1-based, so moving to page 2 shows "3/3".
        PhotoView photo = (PhotoView) pager.findViewWithTag(1);
        assertEquals(240, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", counter.getText().toString());

        String[] urls = {"http://api.sample-store.example/files/shot/1002-1.png",
                "http://api.sample-store.example/files/shot/1002-2.png"};
        // The picture wall takes the image URLs, the app id and a start index. Index 0 of two
        // images shows "1/2", and selecting 1 shows "2/2". contains is used because the indicator
        // text may hold more than the counter.
        PicWallActivity pics = (PicWallActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
                PicWallActivity.class).putExtra("EXTRAS_KEY_IMAGURLS", urls).putExtra("EXTRAS_KEY_APPID", "1002")
                .putExtra("EXTRAS_KEY_INDEX", 0));
        AppHost.settle(1500);
        Gallery gallery = (Gallery) pics.findViewById(R.id.gallery);
        assertEquals(240, ((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap().getWidth());
        TextView indicator = (TextView) pics.findViewById(R.id.pageIndicator);
        assertTrue(indicator.getText().toString(), indicator.getText().toString().contains("1/2"));
        gallery.setSelection(1);
        AppHost.settle(200);
        assertTrue(indicator.getText().toString(), indicator.getText().toString().contains("2/2"));
    }
}
