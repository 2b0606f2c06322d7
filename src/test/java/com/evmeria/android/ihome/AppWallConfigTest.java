/*
 * Drives the parents' app-wall configuration screens and the kid's desk against four test launcher
 * apps, checking both what DownloadManager stores for each page and what the screens show. setUp
 * resets the API server and the event listeners, installs the apps and adds one kid, whose id
 * every helper uses. link stores an app on a page, stored reads the stored order, and shown reads
 * a screen's page items. drag and centre send raw touch events, so reordering and deleting go
 * through the grid's own long-press handling. Each test then follows the app's intents from one
 * activity to the next through AppHost.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.view.DragGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parents' wall configuration and the older kid's desk, on a few installed test apps. */
@RunWith(RobolectricTestRunner.class)
public class AppWallConfigTest {
    /**
     * Id of the kid added in setUp; links, queries and desk intents all use it.
     */
    private String kid;

    @Before
    public void setUp() throws Exception {
        AppHost.server().reset();
        // Listeners left registered by earlier tests in this JVM are removed, so only this test's
        // screens receive events.
        EventBus.getInstance().listeners.clear();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : new String[]{"ant", "bee", "cat", "dog"}) {
            ComponentName cn = new ComponentName("org.test." + name, "org.test." + name + ".Main");
            // Each app is added as an activity labelled with its name and given a MAIN/LAUNCHER
            // filter, so launcher queries find ant, bee, cat and dog.
            pm.addActivityIfNotPresent(cn).nonLocalizedLabel = name;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(cn, filter);
        }
        JsonMap child = new JsonMap();
        child.put("nickname", "Mia");
        child.put("sex", "1");
        // The kid added here becomes the current kid, whose id is read back on the next line.
        DownloadManager.getInstance().addKid(child);
        kid = DownloadManager.getInstance().getCurrentKidId();
        // The kid's id is also set as the application object's userId.
        MyApplication.getInstance().userId = kid;
    }

    private void link(String name, String page) {
        // Stores package org.test.<name> on the given page for this kid; every other argument is
        // the same for each link.
        DownloadManager.getInstance().linkApp("-1", "org.test." + name, "org.test." + name + ".Main", "cus", kid, page, 99);
    }

    private List<String> stored(String page) {
        List<String> out = new ArrayList<String>();
        // The order is the one queryAppList returns; substring(9) strips the nine-character prefix
        // org.test., so org.test.cat yields cat.
        for (JsonMap app : DownloadManager.getInstance().queryAppList("cus", kid, page)) {
            out.add(app.getString("packagename").substring(9));
        }
        return out;
    }

    private static List<String> shown(ArrayList<SparseArray<Object>> items) {
        List<String> out = new ArrayList<String>();
        for (SparseArray<Object> item : items) {
            // Items with nothing under key 8 are left out; the rest hold a package name with the
            // same prefix.
            if (item.get(8) != null) {
                out.add(((String) item.get(8)).substring(9));
            }
        }
        return out;
    }

    /** Long-presses the item at from and lets it go at (x, y) of the screen. */
    private static void drag(Activity activity, DragGridView grid, int from, float x, float y) {
        View item = grid.getChildAt(from);
        int[] at = new int[2];
        item.getLocationOnScreen(at);
        // The press starts at the centre of the dragged child, in screen coordinates like the
        // target.
        float sx = at[0] + item.getWidth() / 2f, sy = at[1] + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        // Holding for 800 ms of looper time lets the grid's long-press fire before the finger
        // moves.
        AppHost.settle(800);
        // A single move jumps straight to the target and the finger lifts there; the event times
        // continue on from the press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        // The work that follows the drop gets 500 ms to finish before callers check the result.
        AppHost.settle(500);
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The centre is in screen coordinates, the same space drag uses for its target.
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    @Test
    public void wallConfigReordersAndDeletesAndTheDeskFollows() throws Exception {
        // Three apps go on page 0 and one on page 1.
        link("ant", "0");
        link("bee", "0");
        link("cat", "0");
        link("dog", "1");
        ConfigAppWallActivity config = (ConfigAppWallActivity) AppHost.launch(new Intent(
                RuntimeEnvironment.getApplication(), ConfigAppWallActivity.class).putExtra("is_goto_kiddesk", true));
        AppHost.settle(500);
        // Four page grids exist even though only two pages hold apps.
        assertEquals(4, config.pageGrids.size());
        assertEquals(Arrays.asList("ant", "bee", "cat"), shown(config.pageItems.get(0)));
        assertEquals(Arrays.asList("dog"), shown(config.pageItems.get(1)));

        // On page 0, children 2, 3 and 4 hold ant, bee and cat, as the assertions after each drag
        // show.
        DragGridView grid = config.pageGrids.get(0);
        float[] ant = centre(grid.getChildAt(2));
        // Dropping cat (child 4) on ant's centre puts cat first, giving cat, ant, bee.
        drag(config, grid, 4, ant[0], ant[1]);
        assertEquals(Arrays.asList("cat", "ant", "bee"), stored("0"));
        // The drag overlay is hidden once the drop is done.
        assertEquals(View.INVISIBLE, config.animContainer.getVisibility());
        int[] top = new int[2];
        config.pageScroll.getLocationOnScreen(top);
        // Child 3 is now ant; dropping it 2 px below the top of the page scroller removes it from
        // the stored page and from the screen.
        drag(config, grid, 3, ant[0], top[1] + 2);
        assertEquals(Arrays.asList("cat", "bee"), stored("0"));
        assertEquals(Arrays.asList("cat", "bee"), shown(config.pageItems.get(0)));

        // The edit button starts an implicit intent; resolving it against the package manager must
        // land on ChildLauncher, with the kid's id attached.
        config.findViewById(R.id.edit).performClick();
        Intent desk = AppHost.nextStarted();
        assertEquals(kid, desk.getStringExtra("kidid"));
        desk.setComponent(desk.resolveActivity(config.getPackageManager()));
        assertEquals(ChildLauncher.class.getName(), desk.getComponent().getClassName());
        ChildLauncher launcher = (ChildLauncher) AppHost.launch(desk);
        // The desk shows page 0 with the new order and the deletion, while page 1 is untouched.
        AppHost.settle(1000);
        assertEquals(Arrays.asList("cat", "bee"), shown(launcher.pageData.get(0)));
        assertEquals(Arrays.asList("dog"), shown(launcher.pageData.get(1)));
    }

    @Test
    public void chosenAppsGoOnTheirPageOfTheDesk() throws Exception {
        link("ant", "0");
        // The desk is started first and kept open, so the end of the test can check that it
        // follows the change made on another screen.
        ChildLauncher launcher = (ChildLauncher) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
                ChildLauncher.class).putExtra("kidid", kid));
        ConfigAppWallActivity config = (ConfigAppWallActivity) AppHost.launch(new Intent(
                RuntimeEnvironment.getApplication(), ConfigAppWallActivity.class));
        AppHost.settle(500);
        // Page 1 has no apps, so clicking its child 0 opens the chooser with that page's id.
        config.pageScroll.setCurrentItem(1);
        DragGridView grid = config.pageGrids.get(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent choice = AppHost.nextStarted();
        assertEquals("1", choice.getStringExtra("page_id"));
        ChoiceApp2WallActivity chooser = (ChoiceApp2WallActivity) AppHost.launch(choice);
        AppHost.settle(500);
        // cat and dog are picked by label, whatever positions the chooser gives them.
        for (int i = 0; i < chooser.gridView.getCount(); i++) {
            AppItem app = (AppItem) chooser.gridView.getItemAtPosition(i);
            if ("cat".equals(app.label.toString()) || "dog".equals(app.label.toString())) {
                chooser.gridView.performItemClick(chooser.gridView.getChildAt(i), i, i);
            }
        }
        chooser.findViewById(R.id.btn_confirm).performClick();
        AppHost.settle(500);

        // The choice goes to page 1 only; page 0 keeps ant.
        assertEquals(Arrays.asList("ant"), stored("0"));
        assertEquals(Arrays.asList("cat", "dog"), stored("1"));
        // The open desk and the config screen list the same two apps in opposite orders.
        assertEquals(Arrays.asList("dog", "cat"), shown(launcher.pageData.get(1)));
        assertEquals(Arrays.asList("cat", "dog"), shown(config.pageItems.get(1)));
    }

    @Test
    public void chosenAppsComeOffThePage() throws Exception {
        link("ant", "0");
        link("bee", "0");
        link("cat", "0");
        ConfigAppWallActivity config = (ConfigAppWallActivity) AppHost.launch(new Intent(
                RuntimeEnvironment.getApplication(), ConfigAppWallActivity.class));
        AppHost.settle(500);
        DragGridView grid = config.pageGrids.get(0);
        // Clicking child 1 of page 0 opens the remover for page 0, which lists all three apps.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = AppHost.nextStarted();
        assertEquals("0", intent.getStringExtra("page_id"));
        DelAppFromWallActivity remover = (DelAppFromWallActivity) AppHost.launch(intent);
        AppHost.settle(500);
        assertEquals(3, remover.gridView.getCount());
        // Each click takes an item out of the list; index 2 goes first, so index 0 still names the
        // first app, and only bee is left.
        remover.gridView.performItemClick(remover.gridView.getChildAt(2), 2, 2);
        remover.gridView.performItemClick(remover.gridView.getChildAt(0), 0, 0);
        assertEquals(1, remover.gridView.getCount());
        // Saving writes the removal, which the open config screen shows after settling.
        remover.findViewById(R.id.do_save_button).performClick();
        AppHost.settle(500);

        assertEquals(Arrays.asList("bee"), stored("0"));
        assertEquals(Arrays.asList("bee"), shown(config.pageItems.get(0)));
        config.findViewById(R.id.nav).performClick();
        // Leaving through nav puts appNumber 1 in the result, the one app left on the wall.
        assertEquals(1, shadowOf(config).getResultIntent().getIntExtra("appNumber", -1));
    }

    @Test
    public void wallStartedForAKidShowsItsPagesAndLaunchesAnApp() throws Exception {
        link("bee", "0");
        link("cat", "2");
        Prefs.putBoolean("is_show_logo", false);
        // A plain Activity acts as the caller that startWall starts the wall from; the intent it
        // starts is then launched by hand.
        Activity picker = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        AppWallActivity.startWall(picker, kid, 0, false);
        AppWallActivity wall = (AppWallActivity) AppHost.launch(AppHost.nextStarted());
        AppHost.settle(1000);
        // The wall must still be running after a second of settling.
        assertFalse(wall.isFinishing());
        assertEquals(kid, wall.kidId);
        assertEquals(Arrays.asList("bee"), shown(wall.pageData.get(0)));
        assertEquals(Arrays.asList("cat"), shown(wall.pageData.get(2)));

        DragGridView grid = wall.gridViews.get(0);
        // Clicking bee starts its launcher activity, matched here by its explicit component.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.settle(1000);
        Intent app = AppHost.nextStarted();
        assertEquals(new ComponentName("org.test.bee", "org.test.bee.Main"), app.getComponent());
    }
}
