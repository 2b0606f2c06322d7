/*
 * Tests the kid desk (ChildLauncher) against one kid whose apps lie on two wall pages. They cover
 * page layout, launching a tile, dragging tiles within and across pages and off the top to delete,
 * and the countdown service with pause, resume and time-out. They also cover unlock questions on
 * exit and on a parent override, spoken and shown time left, reminder alarms with snooze, and the
 * home key or recents bringing the desk back. setUp links four launchable packages and clears two
 * static fields by reflection so values set by an earlier test do not carry over. Simulated time
 * is run either by AppHost.settle or by pass, which advances the main looper clock in whole
 * seconds.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import com.evmeria.android.ihome.service.ClockFloatingService;
import com.evmeria.android.ihome.timer.service.CountdownService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KidDeskTest {
    private String kid;

    @Before
    public void setUp() throws Exception {
        AppHost.server().reset();
        AppHost.newApp();
        ReflectionHelpers.setStaticField(StatsManager.class, "playing", false);
        ReflectionHelpers.setStaticField(DialogHelper.class, "style", null);
        JsonMap k = new JsonMap();
        k.put("nickname", "Mia");
        k.put("sex", "1");
        // The kid's time_remind of "2" is what the desk shows as "2" and the floating clock as
        // "02" when the countdown starts.
        k.put("time_remind", "2");
        k.put("use_daily", "1000001");
        k.put("use_gap", "0");
        k.put("use_state", "0");
        DownloadManager.getInstance().addKid(k);
        kid = DownloadManager.getInstance().getCurrentKidId();
        // Page of each package by index: org.kids.game0 to game2 go on page "0" and game3 on page
        // "1", with the index used as the position.
        String[] pages = {"0", "0", "0", "1"};
        for (int i = 0; i < pages.length; i++) {
            String pkg = "org.kids.game" + i;
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
            DownloadManager.getInstance().linkApp("-1", pkg, main.getClassName(), "cus", kid, pages[i], i);
        }
    }

    /** Picks the kid on the kid picker and opens the desk it starts. */
    private ChildLauncher desk() throws Exception {
        Activity picker = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        // The raw id is the kid's entry on the picker.
        picker.findViewById(2131361847).performClick();
        Intent intent = AppHost.nextStarted();
        // This app is the only home here, so the desk comes by the HOME intent, as to a default home.
        intent.setComponent(new ComponentName(picker, picker.getPackageManager().resolveActivity(intent, 0).activityInfo.name));
        assertEquals(ChildLauncher.class.getName(), intent.getComponent().getClassName());
        ChildLauncher desk = (ChildLauncher) AppHost.launch(intent);
        // Waits up to 50 rounds of 100 ms until the desk has built KidWallConfig.pageCount pages,
        // then 300 ms more.
        for (int i = 0; i < 50 && desk.pageLayout.getChildCount() < KidWallConfig.pageCount; i++) {
            AppHost.settle(100);
        }
        AppHost.settle(300);
        return desk;
    }

    /** Presses the tile until it is picked up, moves it to (x, y), holds it there until the page turns if asked, lets go. */
    private static void drag(Activity activity, View tile, int x, int y, boolean turnPage) {
        int[] at = center(tile);
        View root = activity.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // All events reuse the down time as their event time; only the coordinates change.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Holding still for 700 ms is what turns the press into a pick-up.
        AppHost.settle(700);
        // Four moves, each a further quarter of the way. From (100, 200) to (500, 200) the moves
        // land at x 200, 300, 400 and 500.
        for (int i = 1; i <= 4; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, at[0] + (x - at[0]) * i / 4, at[1] + (y - at[1]) * i / 4, 0));
        }
        int page = KidWallConfig.currentPage;
        // Runs only when a page turn is asked for: up to 20 rounds of 100 ms while the current
        // page is unchanged.
        for (int i = 0; turnPage && i < 20 && KidWallConfig.currentPage == page; i++) {
            AppHost.settle(100);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle(300);
    }

    private static int[] center(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Screen coordinates of the view's middle, the point where a finger would press.
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private List<String> stored(String page) {
        List<String> out = new ArrayList<String>();
        // Package names of the page in the order the store returns them, which the drag asserts
        // treat as the wall order.
        for (JsonMap app : DownloadManager.getInstance().queryAppList("cus", kid, page)) {
            out.add(app.getString("packagename"));
        }
        return out;
    }

    private static List<String> packages(GridView grid) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is a SparseArray, and the value under key 8 is read as the package
            // name.
            out.add((String) ((android.util.SparseArray<?>) grid.getAdapter().getItem(i)).get(8));
        }
        return out;
    }

    @Test
    public void deskShowsWallPagesAndTapLaunchesApp() throws Exception {
        ChildLauncher desk = desk();
        assertEquals(4, desk.pageLayout.getChildCount());
        // Page 0 holds the first three apps and page 1 the fourth, matching the page numbers given
        // in setUp.
        assertEquals(List.of("org.kids.game0", "org.kids.game1", "org.kids.game2"), packages(desk.pages.get(0)));
        assertEquals(List.of("org.kids.game3"), packages(desk.pages.get(1)));
        GridView grid = desk.pages.get(0);
        View tile = grid.getChildAt(1);
        assertNotNull(tile);
        grid.performItemClick(tile, 1, 1);
        AppHost.settle(1000);
        Intent started = AppHost.nextStarted();
        assertEquals("org.kids.game1.Main", started.getComponent().getClassName());
    }

    @Test
    public void draggingMovesOnPageAcrossPagesAndDeletes() throws Exception {
        ChildLauncher desk = desk();
        GridView grid = desk.pages.get(0);
        int[] third = center(grid.getChildAt(2));
        // Dropping the first tile onto the third one's centre moves game0 to the end: [game1,
        // game2, game0] in both store and grid.
        drag(desk, grid.getChildAt(0), third[0], third[1], false);
        assertEquals(List.of("org.kids.game1", "org.kids.game2", "org.kids.game0"), stored("0"));
        assertEquals(List.of("org.kids.game1", "org.kids.game2", "org.kids.game0"), packages(grid));

        int width = desk.pageLayout.getWidth();
        int[] first = center(grid.getChildAt(0));
        // Held at 2 px from the right edge, the tile turns the wall to page 1 and is added after
        // game3 there, leaving page 0 with [game2, game0].
        drag(desk, grid.getChildAt(0), width - 2, first[1], true);
        assertEquals(1, KidWallConfig.currentPage);
        assertEquals(List.of("org.kids.game2", "org.kids.game0"), stored("0"));
        assertEquals(List.of("org.kids.game3", "org.kids.game1"), stored("1"));

        GridView page2 = desk.pages.get(1);
        int[] top = new int[2];
        desk.pageLayout.getLocationOnScreen(top);
        // Dropping at the top middle of the page area, 2 px below its top, deletes game3 from page
        // 1, leaving only game1.
        drag(desk, page2.getChildAt(0), top[0] + width / 2, top[1] + 2, false);
        assertEquals(List.of("org.kids.game1"), stored("1"));
        assertEquals(List.of("org.kids.game1"), packages(page2));
    }

    /** Runs the main looper for a long stretch of simulated time. */
    private static void pass(long seconds) {
        // Advances the main looper clock, running everything due in between, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countdownStartsAtLimitPausesResumesAndTimesOut() throws Exception {
        ChildLauncher desk = desk();
        CountdownService service = AppHost.service(CountdownService.class);
        assertEquals(CountdownState.COUNTING_DOWN, service.getState());
        // The label shows whole minutes left: "2" at start and "1" once 61 s have passed.
        assertEquals("2", desk.remindLabel.getText().toString());
        pass(61);
        assertEquals("1", desk.remindLabel.getText().toString());

        // The floating menu button toggles pause; while paused the remaining time does not move
        // over 30 s.
        desk.findViewById(R.id.clockfloatmenu).performClick();
        AppHost.settle(500);
        assertEquals(CountdownState.PAUSED, service.getState());
        assertEquals("Paused", desk.remindLabel.getText().toString());
        long left = service.getRemainingMillis();
        pass(30);
        assertEquals(left, service.getRemainingMillis());
        desk.findViewById(R.id.clockfloatmenu).performClick();
        AppHost.settle(500);
        assertEquals(CountdownState.COUNTING_DOWN, service.getState());
        assertEquals("1", desk.remindLabel.getText().toString());

        // Drains intents started so far, so the search below finds only screens started by the
        // time-out.
        while (AppHost.nextStarted() != null) {
        }
        pass(60);
        AppHost.settle(1000);
        // After the last minute runs out, the desk shows its time-out view and starts the kid
        // picker among other screens.
        assertEquals(View.VISIBLE, desk.timeOutView.getVisibility());
        Intent intent;
        do {
            intent = AppHost.nextStarted();
        } while (intent != null && !AccountActivity.class.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);
    }

    /** Types an answer into the unlock question that shows and waits for it to be checked; returns the dialog. */
    private static android.app.Dialog answer(String title, boolean right) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        String shown = ((TextView) dialog.findViewById(R.id.dialog_title_view)).getText().toString();
        // A wrong answer is a fixed string for letter questions, or the right number plus one for
        // number questions.
        String typed = right ? null : "错";
        int gap = shown.indexOf("__");
        if (gap >= 0) {
            // a missing-letter question: the idiom of the list that fits around the gap gives the letter
            for (String word : dialog.getContext().getResources().getStringArray(R.array.answer_orders)) {
                // The gap "__" is two characters standing for one letter, so a fitting word is one
                // shorter than the question and matches both ends. For a question "ab__d" the word
                // "abcd" fits and "c" is typed.
                if (right && word.length() == shown.length() - 1 && word.startsWith(shown.substring(0, gap)) && word.endsWith(shown.substring(gap + 2))) {
                    typed = word.substring(gap, gap + 1);
                }
            }
        } else {
            // A single token is the number itself. Five tokens are read as "a op b op2 c": "x"
            // multiplies and any other sign divides in integers, then "+" adds and anything else
            // subtracts. For "6 x 3 + 2" that gives 20.
            String[] q = shown.split(" ");
            int result = Integer.parseInt(q[0]);
            if (q.length == 5) {
                int a = Integer.parseInt(q[2]);
                result = q[1].equals("x") ? result * a : result / a;
                result = q[3].equals("+") ? result + Integer.parseInt(q[4]) : result - Integer.parseInt(q[4]);
            }
            typed = String.valueOf(right ? result : result + 1);
        }
        ((EditText) dialog.findViewById(R.id.answer)).setText(typed);
        // Gives the dialog 1600 ms to check the typed answer and close if it is right.
        AppHost.settle(1600);
        return dialog;
    }

    @Test
    public void exitAndParentsOverrideAskUnlockQuestion() throws Exception {
        ChildLauncher desk = desk();
        desk.findViewById(R.id.clockfloatmenu).performClick();
        AppHost.settle(500);
        desk.findViewById(R.id.menu_exit).performClick();
        AppHost.settle(500);
        // A wrong answer keeps the question open and starts nothing; a right one closes it,
        // returns to the picker and finishes the countdown.
        assertTrue(answer("Type the number you see", false).isShowing());
        assertEquals(null, AppHost.nextStarted());
        assertFalse(answer("Type the number you see", true).isShowing());
        assertEquals(AccountActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals(CountdownState.FINISHED, AppHost.service(CountdownService.class).getState());

        Activity style = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ConfigQuestionStyleActivity.class));
        style.findViewById(R.id.mathTile).performClick();
        // With a 30-minute gap after the kid's last use, picking the kid again is refused. About
        // 29 minutes and 50-odd seconds remain, which the pattern allows for.
        DownloadManager.getInstance().setUsegap(kid, 30);
        Activity picker = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        picker.findViewById(2131361847).performClick();
        AppHost.settle(500);
        String refused = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips_title)).getText().toString();
        assertTrue(refused, refused.matches("Please rest 29'5\\d\" before playing again"));
        assertTrue(answer("Solve the sum", false).isShowing());
        assertEquals(null, AppHost.nextStarted());
        assertFalse(answer("Solve the sum", true).isShowing());
        // Answering the parents' question lets the kid through anyway, starting the HOME intent
        // that leads to the desk.
        assertEquals(Intent.CATEGORY_HOME, AppHost.nextStarted().getCategories().iterator().next());

        // Choosing the idiom style switches the unlock question to a missing-letter one.
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ConfigQuestionStyleActivity.class)).findViewById(R.id.idiomTile).performClick();
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).findViewById(2131361847).performClick();
        AppHost.settle(500);
        assertTrue(answer("Fill in the missing letter", false).isShowing());
        assertEquals(null, AppHost.nextStarted());
        assertFalse(answer("Fill in the missing letter", true).isShowing());
        assertEquals(Intent.CATEGORY_HOME, AppHost.nextStarted().getCategories().iterator().next());
    }

    /** Checks the playlist that plays and lets it play through: every file opens and ends. */
    private static void spoken(String... files) {
        // Only the start of the playlist is compared, since later entries may vary.
        assertEquals(List.of(files), StatsManager.playlist.subList(0, files.length));
        // After 7000 ms every file has played: the index has reached the end and the player has
        // been cleared.
        AppHost.settle(7000);
        assertEquals(StatsManager.playlist.size(), StatsManager.playlistIndex);
        assertEquals(null, StatsManager.playlistPlayer);
    }

    @Test
    public void timeLeftIsSpokenAndLastMinuteWarned() throws Exception {
        ChildLauncher desk = desk();
        AppHost.runServices();
        AppHost.settle(100);
        View clock = ClockFloatingService.getFloatView(AppHost.service(ClockFloatingService.class));
        assertTrue(clock.isAttachedToWindow());
        assertEquals("02", ((TextView) clock.findViewById(R.id.clockText)).getText().toString());
        spoken("_", "say_pre.mp3", "2.mp3", "say_middle.mp3");
        // The closing file is one of six, from say_end_0.mp3 to say_end_5.mp3.
        assertTrue(StatsManager.playlist.get(4).matches("say_end_[0-5]\\.mp3"));

        // With overlays refused, the last-minute warning comes as a ModeChoiceDialog instead.
        ShadowSettings.setCanDrawOverlays(false);
        // Leaves 57 s on the countdown. With about 120 s remaining it passes 63 s, so the warning
        // shows "01" and the spoken list names 1.mp3.
        pass(AppHost.service(CountdownService.class).getRemainingMillis() / 1000 - 57);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModeChoiceDialog);
        assertTrue(dialog.isShowing());
        assertEquals("01", ((TextView) dialog.findViewById(R.id.mode_menu_countdown)).getText().toString());
        spoken("_", "say_warning_pre.mp3", "1.mp3", "say_middle.mp3", "say_warning.mp3");
    }

    /** Fires the alarms that are set, each as its time comes, and returns the screen they start. */
    private static Intent fire(ShadowAlarmManager alarms) throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm;
        // getNextScheduledAlarm removes each alarm as it is taken, so the loop also fires alarms
        // that firing schedules.
        while ((alarm = alarms.getNextScheduledAlarm()) != null) {
            // Jumps the clock one whole second past the trigger time; a trigger 5300 ms ahead
            // gives 5 + 1 = 6 s.
            pass((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000 + 1);
            alarm.operation.send();
            AppHost.settle(100);
        }
        // Only the intent started last is returned after all alarms have fired.
        return AppHost.nextStarted();
    }

    @Test
    public void reminderOpensRemindActivityWhichSnoozesOrTimesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName("org.kids.game0", "org.kids.game0.Main");
        // A kid app is made the top task so the reminder treats the kid as playing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The broadcast is limited to this app's package so that the app's own receiver gets it.
        app.sendBroadcast(new Intent("com.evmeria.android.ihome.action.RemindReciver").setPackage(app.getPackageName()));
        AppHost.settle(100);
        Intent remind = fire(alarms);
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());

        Activity screen = AppHost.launch(remind);
        screen.findViewById(R.id.remindAfter).performClick();
        assertTrue(screen.isFinishing());
        long snooze = alarms.peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        // Snoozing schedules the next alarm 300 s ahead. The lower bound allows for up to a second
        // already passed.
        assertTrue(snooze > 299000 && snooze <= 300000);
        Intent timeOut = fire(alarms);
        assertEquals(TimeOutActivity.class.getName(), timeOut.getComponent().getClassName());
        Activity out = AppHost.launch(timeOut);
        // The time-out screen shows only the times-up text.
        assertEquals(List.of(out.getString(R.string.clock_notification_timesup)), AppHost.texts(out));

        screen = AppHost.launch(remind);
        screen.findViewById(R.id.remindNow).performClick();
        timeOut = AppHost.nextStarted();
        assertEquals(TimeOutActivity.class.getName(), timeOut.getComponent().getClassName());
        // Choosing to stop now starts the time-out screen at once and marks it with is_click.
        assertTrue(timeOut.getBooleanExtra("is_click", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeKeyOrRecentsBringTheDeskBack() throws Exception {
        ChildLauncher desk = desk();
        for (String reason : new String[] {"homekey", "recentapps"}) {
            while (AppHost.nextStarted() != null) {
            }
            // ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey or recentapps is what a home key or
            // recents press sends. Each must start an intent that resolves to the desk again.
            desk.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            AppHost.settle(300);
            Intent home = AppHost.nextStarted();
            assertEquals(ChildLauncher.class.getName(), desk.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        }
    }
}
