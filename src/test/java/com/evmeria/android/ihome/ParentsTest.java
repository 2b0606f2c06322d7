/*
 * Robolectric tests for the parents' hub and the screens it opens: kid pages, usage limits,
 * reminders, question style, settings, the upgrade check and pending push messages. setUp resets
 * the shared stub server and the app and stores the kid Ann with fixed limits. openHub goes from
 * the kid picker's parents button to the hub and waits until it has one page per stored kid.
 * waitUntil runs app time until a condition holds. Screens started for a result are launched and
 * answered by hand through startedForResult and returnResult, because the shadows only record such
 * starts.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ParentsTest {
    private ApiServer server;
    /**
     * Ann's kid id, which is also the tag of her page in the hub's pager.
     */
    private String ann;
    /**
     * Kept so the limits test can click the desk's lock button after the hub has changed the kid.
     */
    private Activity picker;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        server.reset();
        AppHost.newApp();
        ann = addKid("Ann", "1");
    }

    /**
     * Stores a kid with fixed starting limits and returns the current kid id, which for Ann is
     * used as her id from then on.
     */
    private static String addKid(String name, String sex) {
        JsonMap kid = new JsonMap();
        kid.put("nickname", name);
        kid.put("birthday", "20190304");
        kid.put("sex", sex);
        // Starting limits 20, 30 and 2; the limits test changes them to 10, 20 and 1.
        kid.put("time_remind", 20);
        kid.put("use_gap", 30);
        kid.put("use_daily", 2);
        kid.put("remian_count", 2);
        kid.put("use_state", 0);
        kid.put("exit_time", 0L);
        DownloadManager.getInstance().addKid(kid);
        return DownloadManager.getInstance().getCurrentKidId();
    }

    /** Runs the app until the condition holds (at most 30 s of its time, about 3 s of real time). */
    private static void waitUntil(java.util.function.BooleanSupplier done) {
        // At most 300 steps of 100 ms, so 30 s of app time; the final assert fails if the
        // condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            AppHost.settle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Kid picker -> parents' button -> the hub, with its kid pages loaded. */
    private ParentsConfigActivity openHub() throws Exception {
        picker = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        picker.findViewById(R.id.parentsCenterBtn).performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(ParentsConfigActivity.class.getName(), next.getComponent().getClassName());
        ParentsConfigActivity hub = (ParentsConfigActivity) AppHost.launch(next);
        // One page per stored kid: 1 after setUp, more if a test adds kids first.
        int kids = DownloadManager.getInstance().getCount();
        waitUntil(() -> hub.adapter.getCount() == kids);
        return hub;
    }

    /** Clicks the view and starts the screen it opens; returns that screen's class name. */
    private static String open(android.view.View view) throws Exception {
        view.performClick();
        Intent next = AppHost.nextStarted();
        AppHost.launch(next);
        // Returns the started class name so callers can compare it with the screen they expect.
        return next.getComponent().getClassName();
    }

    @Test
    public void hubShowsKidsAndOpensItsScreens() throws Exception {
        String device = ChannelUtil.getDeviceId(RuntimeEnvironment.getApplication());
        // Two replies for this device's id should give a badge of "2".
        server.addReply(device, "Thanks, we will look", "2024-05-01 10:00:00");
        server.addReply(device, "Coming next month", "2024-05-02 09:00:00");
        ParentsConfigActivity hub = openHub();
        // 5 s after it opens, the hub asks for the new replies and its badge shows them, with no resume
        TextView badge = (TextView) hub.findViewById(R.id.unread_count);
        waitUntil(() -> "2".equals(badge.getText().toString()));
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        ViewPager banner = (ViewPager) hub.findViewById(R.id.config_banner);
        assertTrue(AppHost.texts(hub).contains("Ann"));
        assertEquals(AddKidActivity.class.getName(), open(hub.findViewById(R.id.add_kid)));
        // A second kid is added (as the add-kid screen ends): both are in the banner, and add-kid hides.
        addKid("Bob", "0");
        // The ADD_BABY event makes the hub reload its kids: two pages, the new kid's page (index
        // 1) selected, and the add-kid entry hidden.
        EventBus.getInstance().post(new Event(EventType.ADD_BABY));
        waitUntil(() -> banner.getAdapter().getCount() == 2);
        assertEquals(1, banner.getCurrentItem());
        assertTrue(AppHost.texts(hub).contains("Bob"));
        assertEquals(android.view.View.GONE, hub.findViewById(R.id.add_kid).getVisibility());
        banner.setCurrentItem(0);
        AppHost.settle(100);
        assertTrue(AppHost.texts(hub).contains("Ann"));

        assertEquals(ConfigQuestionStyleActivity.class.getName(), open(hub.findViewById(R.id.config_question_style)));
        // items and screens run in parallel: each menu item must open the screen at the same
        // index.
        int[] items = {R.id.user_feedback, R.id.config_mic, R.id.live_qa, R.id.config_about};
        Class<?>[] screens = {com.evmeria.android.guestfeedback.GuestFeedbackActivity.class,
                MicSettingActivity.class, WebActivity.class, AboutUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu is opened again on each pass before one of its items is clicked.
            hub.findViewById(R.id.menu_button).performClick();
            assertTrue(hub.menuDialog.isShowing());
            assertEquals(screens[i].getName(), open(hub.menuDialog.findViewById(items[i])));
        }
        // about us offers the feedback way that it serves
        Activity about = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
        about.findViewById(R.id.feedback_btn).performClick();
        android.widget.ListView ways = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The chooser lists a single way, which opens guest feedback.
        assertEquals(1, ways.getCount());
        ways.performItemClick(null, 0, 0);
        assertEquals(com.evmeria.android.guestfeedback.GuestFeedbackActivity.class.getName(),
                AppHost.nextStarted().getComponent().getClassName());
    }

    /** Opens a kid page's link and picks a row on the screen it opens, then closes that screen. */
    private void pickLimit(ParentsConfigActivity hub, int link, int row) throws Exception {
        // The kid's page is found by its tag, the kid id.
        hub.viewPager.findViewWithTag(ann).findViewById(link).performClick();
        Intent next = AppHost.nextStarted();
        // Built and set up directly so the screen can be paused, stopped and destroyed after the
        // click finishes it.
        org.robolectric.android.controller.ActivityController<?> c = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        c.get().findViewById(row).performClick();
        // Picking a row finishes the limit screen.
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
    }

    private String pageText(ParentsConfigActivity hub, int id) {
        return ((TextView) hub.viewPager.findViewWithTag(ann).findViewById(id)).getText().toString();
    }

    @Test
    public void limitsChangeTheKidRecordAndTheDesk() throws Exception {
        ParentsConfigActivity hub = openHub();
        // These rows give 10 minutes of use, a 20-minute gap and 1 use a day, as asserted below.
        pickLimit(hub, R.id.setting_usetime, R.id.minute10_ly);
        pickLimit(hub, R.id.setting_usegap, R.id.minite10_ly);
        pickLimit(hub, R.id.setting_usedaily, R.id.secondLayout);

        JsonMap kid = DownloadManager.getInstance().getKid(ann);
        assertEquals(10, kid.getInt("time_remind"));
        assertEquals(20, kid.getInt("use_gap"));
        assertEquals(1, kid.getInt("use_daily"));
        // The page text updates after the change reaches the hub, so it is waited for.
        waitUntil(() -> "1 times a day".equals(pageText(hub, R.id.tv_usedaily)));
        assertEquals("10 min", pageText(hub, R.id.tv_usetime));
        assertEquals("20 min", pageText(hub, R.id.tv_usegap));

        // The desk reloads its kids on the same event; its lock button starts the kid's session.
        AppHost.settle(100);
        picker.findViewById(2131361847).performClick();
        Intent desk = AppHost.nextStarted();
        assertEquals(ann, desk.getStringExtra("kidid"));
        // The session carries the new 10-minute reminder; starting it leaves remian_count at 0.
        assertEquals(10, desk.getIntExtra("remind_minite", 0));
        assertEquals(0, DownloadManager.getInstance().getKid(ann).getInt("remian_count"));
    }

    /** Starts the screen that the activity started for a result, and returns it. */
    private static Activity startedForResult(Activity from, int expectCode) throws Exception {
        // The request code tells which of the caller's result branches will handle the answer.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expectCode, r.requestCode);
        return AppHost.launch(r.intent);
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(Activity from, Activity to, int requestCode) {
        ShadowActivity s = shadowOf(to);
        assertTrue(to.isFinishing());
        // receiveResult delivers the finished screen's result code and intent to the caller's
        // onActivityResult.
        shadowOf(from).receiveResult(to.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void remindersAndQuestionStyleAreKeptAndShownAgain() throws Exception {
        ParentsConfigActivity hub = openHub();
        hub.findViewById(R.id.add_kid).performClick();
        Activity addKid = AppHost.launch(AppHost.nextStarted());
        addKid.findViewById(R.id.add_kid_btn).performClick();
        // The kid-info screen is started with request code 1.
        Activity info = startedForResult(addKid, 1);
        ((android.widget.EditText) info.findViewById(R.id.edit_nickname)).setText("Cleo");
        // Settled before saving so the typed nickname is taken in first.
        AppHost.settle(1000);
        info.findViewById(R.id.btn_save).performClick();
        waitUntil(info::isFinishing);
        returnResult(addKid, info, 1);

        addKid.findViewById(R.id.config_remind_layout).performClick();
        // Reminders use request code 3; inside it, the time screen uses 1 and the daily screen 3.
        Activity remind = startedForResult(addKid, 3);
        remind.findViewById(R.id.timeLayout).performClick();
        Activity time = startedForResult(remind, 1);
        time.findViewById(R.id.minute40_ly).performClick();
        returnResult(remind, time, 1);
        remind.findViewById(R.id.dailyLayout).performClick();
        Activity daily = startedForResult(remind, 3);
        daily.findViewById(R.id.nolimitLayout).performClick();
        returnResult(remind, daily, 3);
        List<String> shown = AppHost.texts(remind);
        // The reminder screen must show the picked 40 minutes and no daily limit.
        assertTrue(shown.toString(), shown.contains("40" + hub.getString(R.string.minute)));
        assertTrue(shown.contains(hub.getString(R.string.no_limit)));
        remind.findViewById(R.id.nav).performClick();
        returnResult(addKid, remind, 3);
        String summary = ((TextView) addKid.findViewById(R.id.config_remind_text)).getText().toString();
        assertTrue(summary, summary.contains("40"));

        addKid.findViewById(R.id.config_remind_layout).performClick();
        // Reopening the reminders shows the same texts, so the choices were kept.
        assertEquals(shown, AppHost.texts(startedForResult(addKid, 3)));

        hub.findViewById(R.id.config_question_style).performClick();
        Activity style = AppHost.launch(AppHost.nextStarted());
        style.findViewById(R.id.mathTile).performClick();
        style.findViewById(R.id.nav).performClick();
        AppHost.settle(100);
        // The hub's label shows the math-calculation style once the style screen is closed.
        assertEquals(hub.getString(R.string.question_mathcalc),
                ((TextView) hub.findViewById(R.id.question_style)).getText().toString());
        style = AppHost.launch(new Intent(hub, ConfigQuestionStyleActivity.class));
        // A freshly opened style screen shows the same choice checked, so it was stored.
        assertTrue(((android.widget.RadioButton) style.findViewById(R.id.select_math)).isChecked());
    }

    /** Runs the app until the progress dialog it shows is gone again. */
    private static void waitForProgress() {
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog must be the progress dialog; waiting for it to close waits for the
        // background work behind it.
        assertTrue(progress instanceof android.app.ProgressDialog);
        waitUntil(() -> !progress.isShowing());
    }

    /** Opens one item of the hub's menu. */
    private static Activity openMenuItem(ParentsConfigActivity hub, int item) throws Exception {
        hub.findViewById(R.id.menu_button).performClick();
        hub.menuDialog.findViewById(item).performClick();
        Intent next = AppHost.nextStarted();
        // null when the item opens no screen, as the upgrade check does while it runs.
        return next == null ? null : AppHost.launch(next);
    }

    @Test
    public void settingsReachPushAndClearTheCache() throws Exception {
        ParentsConfigActivity hub = openHub();
        Activity settings = openMenuItem(hub, R.id.config_mic);
        PushAgent push = PushAgent.getInstance(settings);
        push.enable();
        // The share row toggles push: off after the first click, on after the second, and a
        // reopened settings screen reads the same state.
        settings.findViewById(R.id.share).performClick();
        assertFalse(push.enabled);
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_push)).isChecked());
        assertFalse(((CheckBox) openMenuItem(hub, R.id.config_mic).findViewById(R.id.cb_push)).isChecked());
        settings.findViewById(R.id.share).performClick();
        assertTrue(push.enabled);

        File cache = new File(AppConfig.cachePath);
        cache.mkdirs();
        // 300 KiB plus 200 KiB is 512000 bytes; 512000 / 1048576 = 0.488, shown as "0.49MB".
        Files.write(new File(cache, "a.img").toPath(), new byte[300 * 1024]);
        Files.write(new File(cache, "b.img").toPath(), new byte[200 * 1024]);
        settings.findViewById(R.id.clear_cache_row).performClick();
        waitForProgress();
        assertEquals(0, cache.list().length);
        assertEquals("Cleared 0.49MB of cache", ShadowToast.getTextOfLatestToast());
        // After clearing, the row shows 0MB.
        assertEquals("Clear cache(0MB)", ((TextView) settings.findViewById(R.id.setting_cache)).getText().toString());
    }

    @Test
    public void upgradeCheckOffersANewerVersionOnly() throws Exception {
        ParentsConfigActivity hub = openHub();
        // The false argument makes the offer optional, so isForce is false.
        server.setProduct("1.9.0801001", false);
        assertNull(openMenuItem(hub, R.id.config_check_upgrade));
        waitForProgress();
        // The check asks market.preload for the product version.
        assertNotNull(server.lastCall("market.preload"));
        Intent offer = AppHost.nextStarted();
        assertEquals(UpdateApkDilaogActivity.class.getName(), offer.getComponent().getClassName());
        assertFalse(offer.getBooleanExtra("isForce", true));
        assertTrue(offer.getStringExtra("title").endsWith("V1.9.0801001"));
        Activity dialog = AppHost.launch(offer);
        assertTrue(dialog.findViewById(R.id.btn_download).isShown());

        // The same version gives no offer, only the up-to-date toast.
        server.setProduct("1.9.0706010", false);
        openMenuItem(hub, R.id.config_check_upgrade);
        waitForProgress();
        assertNull(AppHost.nextStarted());
        assertEquals(hub.getString(R.string.product_lastest), ShadowToast.getTextOfLatestToast());

        // Dot parts count as numbers: 1.10 is newer than 1.9.
        server.setProduct("1.10.0", false);
        openMenuItem(hub, R.id.config_check_upgrade);
        waitForProgress();
        assertTrue(AppHost.nextStarted().getStringExtra("title").endsWith("V1.10.0"));
    }

    @Test
    public void pendingPushMessageShowsOnceAndOpensItsPage() throws Exception {
        // Locked on the server while its preload reply is changed, so the server does not read it
        // half-built.
        synchronized (server) {
            JSONObject msg = new JSONObject().put("msg_id", "77").put("msg", "New stories are in")
                    .put("msg_type", "webopen").put("msg_title", "Stories")
                    .put("target_url", "http://m.storyapp.example/new.html").put("params", "");
            server.preload().put("push_msg", new JSONArray().put(msg));
        }
        Prefs.putString("old_version", "1.9.0706010");
        Prefs.putBoolean("send_device_info", false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppHost.settle(2000);
        // The welcome screen's preload stores the push message and raises hasPendingMessage before
        // it moves on to the kid picker.
        waitUntil(() -> AppConfig.hasPendingMessage);
        assertEquals(AccountActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        ParentsConfigActivity hub = openHub();
        // The hub shows the pending message in a dialog when it opens.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New stories are in", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(0);
        Intent page = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The positive button opens the message's target_url in WebActivity, with msg_title as the
        // title.
        assertEquals("http://m.storyapp.example/new.html", page.getStringExtra("filePath"));
        assertEquals("Stories", page.getStringExtra("title"));

        // Once shown, the message is cleared, so a new hub opens with no dialog.
        assertNull(DownloadManager.getInstance().getPushMessage());
        ShadowDialog.reset();
        Robolectric.buildActivity(ParentsConfigActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
