/*
 * End-to-end Robolectric tests that drive the market screens as a user would, against the stub API
 * server that AppHost shares between tests. setUp resets that server and the app, empties the APK
 * download dir and seeds one kid about five years old. Most tests reach the market through
 * openMarket (welcome, kid picker, market button) and the first recommended app's detail through
 * openDetail. The helpers until, next and list run the app's background work until the screen is
 * ready. The server's recorded calls are then read back to check the request parameters each
 * screen sent.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmeria.android.ihome.ui.market.AppMarketCollectActivity;
import com.evmeria.android.ihome.ui.market.MarketActivity;
import com.evmeria.android.ihome.ui.market.MarketListActivity;
import com.evmeria.android.ihome.ui.market.OnlineAppActivity;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.evmeria.android.ihome.ui.market.OnlineAppListActivity;
import com.evmeria.android.ihome.ui.market.OnlineCateListActivity;
import com.evmeria.android.ihome.ui.market.SearchActivity;
import com.evmeria.android.ihome.ui.market.SearchInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** The online market, from the start command: kid picker -> market button. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    /**
     * Path of the jigsaw APK on the stub server; the download test checks that the resumed request
     * asked for it and compares the file under stubs/server with the downloaded copy.
     */
    private static final String JIGSAW_APK = "/files/apk/com.example.kids.jigsawpuzzle.apk";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Reset so that calls(), lastCall() and the throttle reflect only this test.
        server = AppHost.server();
        server.reset();
        // the download dir outlives a test too
        AppHost.newApp();
        // listFiles gives null when the dir does not exist yet, hence the null test in the loop
        // condition; emptying it lets the download test read listFiles()[0] as the one new APK.
        File[] apks = new File(AppConfig.apkDir).listFiles();
        for (int i = 0; apks != null && i < apks.length; i++) {
            apks[i].delete();
        }
        // 61 months back is 5 years and 1 month, so the market is asked for age "5", as the first
        // test asserts.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.MONTH, -61);
        // The kid is stored before any screen opens, so the kid picker has a kid to show.
        JsonMap kid = new JsonMap();
        kid.put("nickname", "Ann");
        kid.put("birthday", new SimpleDateFormat("yyyyMMdd").format(birthday.getTime()));
        kid.put("sex", "1");
        DownloadManager.getInstance().addKid(kid);
        Prefs.putString("old_version", "1.9.0706010");
        Prefs.putBoolean("send_device_info", false);
    }

    /** Runs the looper while the app's threads work until the condition holds (at most 5 s real time). */
    private static void until(BooleanSupplier condition) {
        // The condition is checked before each step, so a condition that already holds costs no
        // settling; otherwise each pass runs 100 ms of app time and fails once 5 s of wall time
        // have gone.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); AppHost.settle(100)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static Activity next(Class<?> expected) throws Exception {
        // nextStarted gives the next intent the app started, or null if none; the class name is
        // compared before launching so a wrong screen fails with its own name.
        Intent intent = AppHost.nextStarted();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = AppHost.launch(intent);
        // 500 ms of app time lets the new screen begin its first load.
        AppHost.settle(500);
        return activity;
    }

    private static int count(ListView list) {
        // Only data rows count: a list with 22 entries, one header and one footer counts 20. With
        // no adapter bound yet it counts 0, so until can poll a list that is still loading.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static JsonMap row(ListView list, int position) {
        // Each adapter item is a SparseArray; AppListAdapter.getAppInfo pulls the app's JsonMap
        // out of it.
        return AppListAdapter.getAppInfo((SparseArray<Object>) list.getItemAtPosition(position));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Welcome (market.preload stores the ads) -> kid picker -> market button -> market, first page shown. */
    private MarketActivity openMarket() throws Exception {
        // Two stored home ads mean market.preload has answered; the 2.5 s settle then lets the
        // welcome screen move on to the kid picker, whose vipBtn opens the market.
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        until(() -> DownloadManager.getInstance().getAds("home").size() == 2);
        AppHost.settle(2500);
        next(AccountActivity.class).findViewById(R.id.vipBtn).performClick();
        MarketActivity market = (MarketActivity) next(MarketActivity.class);
        ListView list = (ListView) market.findViewById(R.id.listview_content);
        // 20 is one full page of the recommended list.
        until(() -> count(list) == 20);
        return market;
    }

    private static ListView list(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview_content);
        // Returns once rows appear or the empty-state text shows, so the same helper serves
        // searches that find nothing.
        until(() -> count(list) > 0 || AppHost.texts(activity).contains("No apps, tap to retry"));
        return list;
    }

    @Test
    public void recommendedListShowsBannersAndPagesOf20() throws Exception {
        MarketActivity market = openMarket();
        ApiServer.Call call = server.lastCall("market.getAppList");
        assertEquals("systemrecommend", call.param("listtype"));
        assertEquals("5", call.param("age"));
        assertTrue(AppHost.texts(market).contains("Jigsaw Puzzle"));
        ListView list = (ListView) market.findViewById(R.id.listview_content);
        // Child 0 is the banner header; with two home ads stored, the adview2_1 layout shows and
        // adview1_2 is hidden.
        View header = list.getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.adview2_1).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.adview1_2).getVisibility());
        // Only the first page has been fetched before any scrolling.
        assertEquals(1, server.calls("market.getAppList").size());

        // Scrolling near the end asks for page 2; the count reaching 22 means that page added 2
        // apps.
        list.setSelection(list.getCount() - 2);
        until(() -> count(list) == 22);
        assertEquals("2", server.lastCall("market.getAppList").param("page"));
    }

    @Test
    public void categoryOpensItsOwnApps() throws Exception {
        MarketActivity market = openMarket();
        market.findViewById(R.id.activity_category_rank).performClick();
        ListView cats = (ListView) market.findViewById(R.id.list);
        // The category tab lists 5 categories; position 1 is the one whose code is "2", sent as
        // catfilter.
        until(() -> count(cats) == 5);
        AppHost.settle(100);
        cats.performItemClick(cats.getChildAt(1), 1, 1);
        Activity drawing = next(MarketListActivity.class);
        ListView list = list(drawing);
        assertEquals("2", server.lastCall("market.getAppList").param("catfilter"));
        assertEquals(5, count(list));
        for (int i = 0; i < 5; i++) {
            // Every row of the category list carries that category's code.
            assertEquals("2", row(list, i).getString("cat_code"));
        }
        assertTrue(AppHost.texts(drawing).containsAll(Arrays.asList("Drawing", "Animal Paint")));
        drawing.findViewById(R.id.main_search).performClick();
        next(SearchActivity.class);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void searchByHotKeywordAndInputKeepsHistory() throws Exception {
        openMarket().findViewById(R.id.activity_bar_right2).performClick();
        Activity search = next(SearchActivity.class);
        GridView grid = (GridView) search.findViewById(R.id.search_grid);
        // The search screen shows 6 hot keywords; refresh swaps in the next set, which starts with
        // "Ocean".
        until(() -> grid.getCount() == 6);
        assertEquals("Puzzle", grid.getItemAtPosition(0));
        search.findViewById(R.id.search_refresh_keywords).performClick();
        assertEquals("Ocean", grid.getItemAtPosition(0));
        AppHost.settle(100);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The keyword click first sends market.searchApp, and the results screen is started once
        // it answers.
        until(() -> server.lastCall("market.searchApp") != null);
        AppHost.settle(500);
        ListView found = list(next(MarketListActivity.class));
        assertEquals(1, count(found));
        assertEquals("Ocean Math", row(found, 0).getString("app_name_label"));

        search.findViewById(R.id.search_input).performClick();
        Activity input = next(SearchInputActivity.class);
        // "Piano" is searched twice around "zzz"; the history keeps one entry per keyword with the
        // newest first, so it ends as Piano, zzz.
        for (String keyword : new String[] {"Piano", "zzz", "Piano"}) {
            ((EditText) input.findViewById(R.id.search_txtInput)).setText(keyword);
            input.findViewById(R.id.search_btnSearch).performClick();
            Activity results = next(MarketListActivity.class);
            int apps = count(list(results));
            assertEquals(keyword.equals("zzz") ? 0 : 1, apps);
            // The empty-state text shows exactly when the search found no apps.
            assertEquals(apps == 0, AppHost.texts(results).contains("No apps, tap to retry"));
        }
        search.findViewById(R.id.search_input).performClick();
        ListView history = (ListView) next(SearchInputActivity.class).findViewById(R.id.search_history_list);
        assertEquals(2, history.getCount());
        assertEquals("Piano", history.getItemAtPosition(0));
        assertEquals("zzz", history.getItemAtPosition(1));
    }

    /** The market's first recommended row -> its detail screen, once market.getApp has answered. */
    private OnlineAppDetailActivity openDetail(MarketActivity market) throws Exception {
        ListView list = (ListView) market.findViewById(R.id.listview_content);
        // Child 1 is the first app row, since child 0 is the banner header.
        list.getChildAt(1).findViewById(R.id.item_info_area).performClick();
        OnlineAppDetailActivity detail = (OnlineAppDetailActivity) next(OnlineAppDetailActivity.class);
        // A non-null collected info means market.getApp has answered and the detail is filled in.
        until(() -> OnlineAppDetailActivity.getCollectedInfo(detail) != null);
        return detail;
    }

    @Test
    public void detailShowsRecordAndScreenshotsAndTagSearches() throws Exception {
        OnlineAppDetailActivity detail = openDetail(openMarket());
        // The first recommended app has id 1001.
        assertEquals("1001", server.lastCall("market.getApp").param("app_id"));
        assertTrue(AppHost.texts(detail).containsAll(Arrays.asList("Jigsaw Puzzle", "1.0M", "2-5",
                "Jigsaw Puzzle: a puzzle app for children aged 2 to 5.", "Puzzle", "Jigsaw")));
        assertEquals(View.GONE, detail.findViewById(R.id.detailReleaseNote).getVisibility());
        ViewGroup shots = (ViewGroup) detail.findViewById(R.id.detailScreenLayout);
        // The stub app has 3 screenshots; tapping the second opens the photo wall at "2/3".
        assertEquals(3, shots.getChildCount());
        shots.getChildAt(1).findViewById(R.id.screenIcon).performClick();
        assertTrue(AppHost.texts(next(PhotoWallActivity.class)).contains("2/3"));

        GridView tags = (GridView) detail.findViewById(R.id.detailTag);
        // Tag 1 is "Jigsaw"; tapping it searches by that keyword.
        tags.getChildAt(1).findViewById(R.id.tv_keyword_item).performClick();
        ListView found = list(next(MarketListActivity.class));
        assertEquals("Jigsaw", server.lastCall("market.searchApp").param("keyword"));
        assertEquals("Jigsaw Puzzle", row(found, 0).getString("app_name_label"));
        assertEquals(1, count(found));
    }

    @Test
    public void collectingPutsAppOnCollectPageAndRemovingTakesItOff() throws Exception {
        OnlineAppDetailActivity detail = openDetail(openMarket());
        detail.findViewById(R.id.detailCollect).performClick();
        assertEquals(detail.getString(2131230913), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.menu_more).performClick();
        // Favourites are reached through the detail's more menu.
        OnlineAppDetailActivity.getMenuDialog(detail).findViewById(R.id.menu_more_collected).performClick();
        Activity collect = next(AppMarketCollectActivity.class);
        ListView list = (ListView) collect.findViewById(R.id.my_collect_list);
        until(() -> count(list) == 1);
        assertTrue(AppHost.texts(collect).contains("Jigsaw Puzzle"));
        // Removing the only favourite empties the list at once and shows the empty text.
        list.getChildAt(0).findViewById(R.id.market_collect_item_remove_btn).performClick();
        AppHost.settle(100);
        assertEquals(0, count(list));
        assertTrue(AppHost.texts(collect).contains("No favourites yet"));
    }

    @Test
    public void downloadShowsProgressPausesResumesAndRowEndsDownloaded() throws Exception {
        MarketActivity market = openMarket();
        // Throttling the stub's file replies keeps the download running long enough to pause it
        // midway.
        server.setThrottle(12000);
        TextView button = (TextView) ((ListView) market.findViewById(R.id.listview_content)).getChildAt(1)
                .findViewById(R.id.download_button);
        button.performClick();
        // The market row's button and the detail screen show the same download, so its state is
        // checked on both.
        until(() -> "Downloading".equals(button.getText().toString()));
        OnlineAppDetailActivity detail = openDetail(market);
        ProgressBar bar = (ProgressBar) detail.findViewById(R.id.downloadProgress);
        until(() -> bar.getProgress() > 0);
        assertEquals("Downloading", text(detail, R.id.downloadStatus));

        // Clicking while downloading pauses: both places turn to "Continue", with progress between
        // 0 and 100.
        detail.findViewById(R.id.detailDownload).performClick();
        until(() -> "Continue".equals(button.getText().toString()));
        assertEquals("Continue", text(detail, R.id.downloadStatus));
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);
        // Unthrottled, the second click resumes and runs to "Install".
        server.setThrottle(0);
        detail.findViewById(R.id.detailDownload).performClick();
        until(() -> "Install".equals(text(detail, R.id.downloadStatus)));
        assertEquals("Install", button.getText().toString());
        ApiServer.Call resumed = server.lastCall("file");
        assertEquals(JIGSAW_APK, resumed.param("path"));
        // A Range header starting "bytes=" shows the download resumed from the partial file
        // instead of starting over.
        assertTrue(resumed.toString(), resumed.param("range").startsWith("bytes="));
        // The finished file must match the server's file byte for byte in length, so the resumed
        // part was appended exactly.
        assertEquals(new File("stubs/server" + JIGSAW_APK).length(), new File(AppConfig.apkDir).listFiles()[0].length());
    }

    @Test
    public void olderScreensListCategoriseAndShowApps() throws Exception {
        // A stored favourite, app 1003, gives the manage screen a row and shows up in category 3's
        // list.
        JsonMap faved = new JsonMap();
        faved.put("app_id", "1003");
        faved.put("app_name_label", "Piano Songs");
        DownloadManager.getInstance().addCollect(faved);
        Activity hub = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), OnlineAppActivity.class));
        hub.findViewById(R.id.btn_recommend).performClick();
        Activity recommend = next(OnlineAppListActivity.class);
        ListView list = (ListView) recommend.findViewById(R.id.cms_list);
        until(() -> count(list) >= 20);
        // The recommend screen's first request is the systemrecommend list.
        assertEquals("systemrecommend", server.calls("market.getAppList").get(0).param("listtype"));
        assertTrue(AppHost.texts(recommend).contains("Jigsaw Puzzle"));
        list.getChildAt(0).findViewById(R.id.item_info_area).performClick();
        Activity detail = next(OnlineAppDetailActivity.class);
        until(() -> AppHost.texts(detail).contains("Jigsaw Puzzle: a puzzle app for children aged 2 to 5."));

        hub.findViewById(R.id.btn_cate).performClick();
        Activity cats = next(OnlineCateListActivity.class);
        ListView catList = (ListView) cats.findViewById(R.id.list);
        until(() -> count(catList) == 5);
        AppHost.settle(100);
        // Position 2 in the category list is the category sent as catfilter "3".
        catList.performItemClick(catList.getChildAt(2), 2, 2);
        Activity music = next(MarketListActivity.class);
        list(music);
        assertEquals("3", server.lastCall("market.getAppList").param("catfilter"));
        assertTrue(AppHost.texts(music).contains("Piano Songs"));

        hub.findViewById(R.id.manager).performClick();
        Activity manage = next(ManageAppActivity.class);
        until(() -> AppHost.texts(manage).contains("Piano Songs"));
        // removing the last favourite from its detail empties the favourites list
        ListView favourites = (ListView) manage.findViewById(R.id.listView);
        favourites.performItemClick(favourites.getChildAt(0), 0, 0);
        OnlineAppDetailActivity faveDetail = (OnlineAppDetailActivity) next(OnlineAppDetailActivity.class);
        until(() -> OnlineAppDetailActivity.getCollectedInfo(faveDetail) != null);
        // Waits for the detail's loads to finish before un-collecting.
        AppHost.settle(1000);
        faveDetail.findViewById(R.id.detailCollect).performClick();
        // the list reloads behind it, and its rows change only when the list is told
        Thread.sleep(500);
        assertEquals(favourites.getCount(), favourites.getAdapter().getCount());
        until(() -> favourites.getCount() == 0);
    }
}
