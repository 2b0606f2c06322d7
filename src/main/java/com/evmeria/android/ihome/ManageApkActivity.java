/*
 * Shows a two-page pager of downloading apps and local apps, with a sliding tab indicator, count
 * labels, badges and a popup menu. onCreate wires the tab clicks, builds both pages with their
 * adapters, starts ApkListLoadThread, hooks DownloadManager2 and EventBus, and sizes the indicator
 * to half the screen width. List refreshes go through apkListHandler by way of refreshList, and
 * package-added events are passed to the UI thread as ItemUpdateRunnable. The back key and the
 * back control both close the screen with a slide transition.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.ui.market.AppMarketCollectActivity;

import java.util.LinkedList;

public class ManageApkActivity extends BaseActivity implements MessageListener {
	
    ViewPager viewPager;
    /**
     * Index 0 holds the download page and index 1 the local app page, in the order added in
     * onCreate.
     */
    LinkedList<View> pageViews;

	RelativeLayout firstPage;
	private RelativeLayout secondPage;
	private ListView firstList;
	ListView secondList;

    DownloadAdapter firstAdapter;
    LocalAppAdapter secondAdapter;
	
	
	private View firstBadge;
	private View secondBadge;

    /**
     * Set to half the screen width in onCreate.
     */
    int indicatorWidth;
    /**
     * Computed as (width / 2 - indicatorWidth) / 2, which is always 0 because indicatorWidth is
     * width / 2.
     */
    int indicatorOffset;
	ImageView indicator;

    /**
     * Starts at 1; animateIndicator checks it against 1 and 2 to choose where the slide starts.
     */
    int currentPage = 1;

    private TextView firstCount;
	private TextView secondCount;

    boolean menuShown;

    MenuPopup popupMenu;

    // 移动页面指示标记
    static void animateIndicator(ManageApkActivity activity, int page) {
        // The second tab's x position is indicatorWidth plus twice the offset; on a 1080 pixel
        // wide screen that is 540 + 0 = 540.
        int doubleOffset = activity.indicatorOffset * 2;
        int secondPosition = activity.indicatorWidth + doubleOffset;
        Animation animation;
        switch (page) {
            case 0:
                // Going to page 0 slides back from the second position only when currentPage is 2;
                // otherwise a zero-distance animation is used, and page numbers other than 0 and 1
                // return without animating.
                if (activity.currentPage == 2) {
                    animation = new TranslateAnimation(secondPosition, 0.0F, 0.0F, 0.0F);
                    break;
                }
                animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
                break;
            case 1:
                if (activity.currentPage == 1) {
                    animation = new TranslateAnimation(activity.indicatorOffset, secondPosition, 0.0F, 0.0F);
                    break;
                }
                animation = new TranslateAnimation(secondPosition, secondPosition, 0.0F, 0.0F);
                break;
            default:
                return;
        }
        // fillAfter keeps the indicator drawn at the end position, since a TranslateAnimation does
        // not move the view itself.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        activity.indicator.startAnimation(animation);
    }

    private void exitPage() {

        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Removing before posting keeps at most one refresh pending, so many quick calls result in one
     * refresh.
     */
    static void refreshList(ManageApkActivity activity) {
        activity.apkListHandler.removeCallbacks(activity.refreshRunnable);
        activity.apkListHandler.post(activity.refreshRunnable);
    }

    /**
     * Does nothing until onCreate has found the count view. A count of 0 also switches the pager
     * to the local app page and hides the label, though its text is still set to "0".
     */
    public final void setFirstCount(int count) {
        if (firstCount != null) {
            if (count == 0) {
                viewPager.setCurrentItem(1);
                firstCount.setVisibility(View.GONE);

            } else {
                firstCount.setVisibility(View.VISIBLE);
            }
            firstCount.setText(String.valueOf(count));
        }
    }







    public final void setSecondCount(int count) {

        if (secondCount != null) {
            if (count == 0) {
                secondCount.setVisibility(View.GONE);
            } else {
                secondCount.setVisibility(View.VISIBLE);
            }
            secondCount.setText(String.valueOf(count));
        }

    }

    /**
     * The badge setters use INVISIBLE rather than GONE, so the hidden badge keeps its space in the
     * layout.
     */
    public final void showFirstBadge() {
        if (firstBadge != null) {
            firstBadge.setVisibility(View.VISIBLE);
        }
    }



    public final void hideFirstBadge() {

        if (firstBadge != null) {
            firstBadge.setVisibility(View.INVISIBLE);
        }
    }

    public final void showSecondBadge() {
        if (secondBadge != null) {
            secondBadge.setVisibility(View.VISIBLE);
        }
    }

    public final void hideSecondBadge() {
        if (secondBadge != null) {
            secondBadge.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Field initialisers run in text order, so this callback must stay above apkListHandler, which
     * is built from it.
     */
    private ApkListCallback handlerCallback = new ManageApkListener(this);

    ApkListHandler apkListHandler = new ApkListHandler(handlerCallback);

    public Runnable refreshRunnable = new ApkListRefreshRunnable(this);


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.manage_back:
                exitPage();
                break;
            case R.id.manage_menu:

                // popupMenu is built in onCreate, so the menu control can show it right away.
                popupMenu.show();

                break;
            case R.id.top_download_area_first_text01:
            case R.id.top_download_area_first_text02:
                viewPager.setCurrentItem(0);
                break;
            case R.id.top_download_area_second_text:
            case R.id.top_download_area_second_text02:
                viewPager.setCurrentItem(1);
                break;
            // An open popup is dismissed before the collects screen starts.
            case R.id.menu_collects_icon:
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.dismiss();
                }
                startActivity(new Intent(ManageApkActivity.this,
                        AppMarketCollectActivity.class));
                HomeUtils.slideInTransition(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apk);

        findViewById(R.id.manage_back).setOnClickListener(this);
        findViewById(R.id.manage_menu).setOnClickListener(this);
        findViewById(R.id.top_download_area_first_text01).setOnClickListener(this);
        findViewById(R.id.top_download_area_first_text02).setOnClickListener(this);
        findViewById(R.id.top_download_area_second_text).setOnClickListener(this);
        findViewById(R.id.top_download_area_second_text02).setOnClickListener(this);

        LayoutInflater pageInflater = LayoutInflater.from(this);
        viewPager = (ViewPager) findViewById(R.id.top_download_area_pager);
        firstCount = (TextView) findViewById(R.id.top_download_area_first_count);
        secondCount = (TextView) findViewById(R.id.top_download_area_second_count);

        // Pages are inflated with no parent because the pager adapter attaches them.
        firstPage = (RelativeLayout) pageInflater.inflate(
                R.layout.view_top_download_area_items, null);
        secondPage = (RelativeLayout) pageInflater.inflate(
                R.layout.view_top_download_area_install_items, null);

        pageViews = new LinkedList<View>();

        pageViews.add(firstPage);
        pageViews.add(secondPage);

        firstBadge = firstPage.findViewById(R.id.badge_icon);
        firstList = (ListView) firstPage.findViewById(R.id.top_download_area_first_listview);
        firstAdapter = new DownloadAdapter(this, new ManageApkFirstTabCallback(this));
        firstList.setAdapter(firstAdapter);

        secondBadge = secondPage.findViewById(R.id.badge_icon01);
        secondList = (ListView) secondPage.findViewById(R.id.top_download_area_second_listview);

        secondAdapter = new LocalAppAdapter(this, new ManageApkSecondTabCallback(this));
        secondList.setAdapter(secondAdapter);
        secondList.setOnItemClickListener(new UninstalledAppClickListener(this));

        View popupMenuLayout = LayoutInflater.from(this).inflate(R.layout.view_more_uninstall_offline_collects_layout, null);
        popupMenuLayout.findViewById(R.id.menu_collects_icon).setOnClickListener(this);

        popupMenu = new MenuPopup(this, popupMenuLayout, 150);
        popupMenu.setOnKeyListener(new MenuKeyListener(this));

        // The apk list loads on its own thread, started only after the adapters exist.
        new ApkListLoadThread(this).start();

        DownloadManager2.getInstance().setListener(new ApkDownloadCallback(this));

        viewPager.setAdapter(new ManageApkPagerAdapter(this));

        viewPager.setOnPageChangeListener(new ManageApkPageChangeListener(this));

        ScreenSize size = ScreenSize.of(this);
        indicatorWidth = size.width / 2;
        indicator = (ImageView) findViewById(R.id.top_download_area_cursor_img);//滚动标记
        indicator.setLayoutParams(new LinearLayout.LayoutParams(indicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        // indicatorWidth is exactly half the width, so this is always 0; on an 1080 pixel wide
        // screen, (540 - 540) / 2 = 0.
        int width = (size.width / 2 - indicatorWidth) / 2;
        indicatorOffset = width;
        // Registration here is paired with unregister in onDestroy.
        EventBus.getInstance().register(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Only PACKAGE_ADDED events carrying an AppItem are acted on, and false is returned for all
     * events.
     */
    @Override
    public final boolean onEvent(Object sender, Event event) {
        if (event.type == EventType.PACKAGE_ADDED) {
            AppItem info = (AppItem) event.get("applicationinfo");
            if (info != null) {
                final String packageName = info.packageName;
                // The list item update is handed to runOnUiThread so view changes happen on the UI
                // thread whatever thread delivered the event.
                runOnUiThread(new ItemUpdateRunnable(this, packageName, info));
            }

        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the slide transition and still goes on to the superclass
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The popup is built here too if onCreate has not made it yet.
        if (popupMenu == null) {
            View popupMenuLayout = LayoutInflater.from(this).inflate(R.layout.view_more_uninstall_offline_collects_layout, null);
            popupMenuLayout.findViewById(R.id.menu_collects_icon).setOnClickListener(this);
            popupMenu = new MenuPopup(this, popupMenuLayout, 150);
        }
        popupMenu.show();
        // Returning false stops the platform's own options menu from opening, so only the popup
        // shows.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badges are refreshed on every return to this screen.
        HomeUtils.refreshBadge(this);
    }

}
