/*
 * Main market screen: a ViewPager whose two pages, a recommend view at index 0 and a category view
 * at index 1, are inflated and initialized in onCreate and kept in the pages list. The two tabs
 * select those indexes, and a cursor image one tab wide slides beneath them. A MenuPopup opens the
 * collect screen. While registered on the EventBus, every event is passed to the recommend view,
 * and ADD_MESSAGE and SUCCESS_MESSAGE also post refresh or reload tasks to the UI thread. Static
 * accessors let other classes read the menu, pages and tabs, move the cursor and set the current
 * index.
 */
package com.evmeria.android.ihome.ui.market;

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
import android.widget.TextView;

import com.evmeria.android.ihome.BaseActivity;
import com.evmeria.android.ihome.ScreenSize;
import com.evmeria.android.ihome.Event;
import com.evmeria.android.ihome.EventBus;
import com.evmeria.android.ihome.EventType;
import com.evmeria.android.ihome.HomeUtils;
import com.evmeria.android.ihome.MarketActivityKeyListener;
import com.evmeria.android.ihome.MarketActivityRefreshTask;
import com.evmeria.android.ihome.MarketActivityReloadTask;
import com.evmeria.android.ihome.MarketPageChangeListener;
import com.evmeria.android.ihome.MarketPagerAdapter;
import com.evmeria.android.ihome.MenuPopup;
import com.evmeria.android.ihome.MessageListener;
import com.evmeria.android.ihome.R;

import java.util.LinkedList;

/**
 * <p>市场,主页面</p>
 * <p/>
 * 相互关联:MarketPagerAdapter,
 * activity_market_pager_layout.xml,
 * AppMarketCategoryView.java,
 * MarketRecommendView.java
 */
public class MarketActivity extends BaseActivity implements MessageListener {

    /**
     * Read from the "page_id" extra and passed on to SearchActivity; it stays null when the extra
     * is absent.
     */
    private String                     pageId;                                        //页面id
    private TextView[]                 tabs;                                          //推荐，分类试图
    private ImageView                  cursor;                                        //动画
    /**
     * Screen width divided by the number of pages, which is also the cursor image's layout width.
     */
    private int                        cursorWidth;                                   // 动画图片宽度
    private MenuPopup                  menuDialog;                                    // 菜单对话框
    private ViewPager                  viewPager;
    //推荐，布局
    private MarketRecommendView        recommendView;
    //分类，布局
    private AppMarketCategoryView      categoryView;
    //推荐，分类视图
    private LinkedList<View>           pages           = new LinkedList<View>();
    //当前指向，默认第一个显示（推荐）
    private int                        currentIndex    = 0;                           //当前指向，默认第一页

    public static MenuPopup getMenuDialog(MarketActivity marketActivity) {
        return marketActivity.menuDialog;
    }

    private void exitActivity() {
        finish();
        // Passing 0 as the enter animation leaves the screen underneath without an animation while
        // this one slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * 移动动画
     *
     * @param index
     */
    public static void moveCursor(MarketActivity marketActivity, int index) {
        // Moves from currentIndex times cursorWidth to index times cursorWidth: with cursorWidth
        // 360, going from 0 to 1 slides x from 0 to 360 over 300 ms. currentIndex is left
        // unchanged, so setCurrentIndex must follow or the next animation starts from the old
        // slot.
        final Animation animation = new TranslateAnimation(marketActivity.currentIndex * marketActivity.cursorWidth, index
                * marketActivity.cursorWidth, 0, 0);
        animation.setFillAfter(true);// True:图片移动后停留在效果结束位置
        animation.setDuration(300);
        marketActivity.cursor.startAnimation(animation);

    }

    /**
     * Stores the position, then returns it.
     */
    public static int setCurrentIndex(MarketActivity marketActivity, int position) {
        marketActivity.currentIndex = position;
        return marketActivity.currentIndex;
    }

    public static LinkedList getPages(MarketActivity marketActivity) {
        return marketActivity.pages;
    }

    public static TextView[] getTabs(MarketActivity marketActivity) {
        return marketActivity.tabs;
    }

    @Override
    public final boolean onEvent(final Object sender, final Event data) {
        // Events can arrive after registration but before recommendView is assigned later in
        // onCreate, hence the null check; when set, it gets every event, whatever its type.
        if (recommendView != null)
            recommendView.onEvent(sender, data);
        if (data.type == EventType.ADD_MESSAGE) {
            runOnUiThread(new MarketActivityRefreshTask(MarketActivity.this));
        } else if (data.type == EventType.SUCCESS_MESSAGE) {
            runOnUiThread(new MarketActivityReloadTask(MarketActivity.this));
        }
        // Returns false for every event.
        return false;
    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        Bundle bundle;

        switch (v.getId()) {
            case R.id.activity_bar_back8://返回键
                exitActivity();
                break;
            // The two tab ids map to pager indexes 0 and 1, which match the order the pages are
            // added in onCreate.
            case R.id.activity_tab_selected:
                viewPager.setCurrentItem(0);
                break;
            case R.id.activity_category_rank:
                viewPager.setCurrentItem(1);
                break;
            case R.id.activity_bar_right3://更多
                // menuDialog is built in onCreate, so it exists by the time a click can arrive.
                menuDialog.show();
                break;
            case R.id.activity_bar_right2://搜索
                bundle = new Bundle();
                bundle.putString("page_id", pageId);
                intent = new Intent(MarketActivity.this, SearchActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                HomeUtils.slideInTransition(MarketActivity.this);
                break;
            case R.id.my_collect3:// 我的收藏
                // The popup is dismissed first so it is not still open when the user comes back
                // from the collect screen.
                if (menuDialog != null && menuDialog.isShowing()) menuDialog.dismiss();
                startActivity(new Intent(MarketActivity.this, AppMarketCollectActivity.class));
                HomeUtils.slideInTransition(MarketActivity.this);
                break;
        }
    }

    //初始化应用市场主页面
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_pager_layout);
        pageId = getIntent().getStringExtra("page_id");//获取页面id，点击搜索时传递给SearchActivity
        EventBus.getInstance().register(this);//EventBus，注册
        findViewById(R.id.activity_bar_right2).setOnClickListener(this);//搜索，点击事件
        //推荐，分类
        tabs = new TextView[]{(TextView) findViewById(R.id.activity_tab_selected), (TextView) findViewById(R.id.activity_category_rank),};
        for (final TextView element : tabs)
            element.setOnClickListener(this);
        findViewById(R.id.activity_bar_back8).setOnClickListener(this);// 返回箭头
        findViewById(R.id.activity_bar_right3).setOnClickListener(this);// 菜单键

        //菜单对话框
        View v = LayoutInflater.from(this).inflate(R.layout.view_mainpop, null);
        // The popup's collect entry shares this activity's onClick, handled under my_collect3.
        v.findViewById(R.id.my_collect3).setOnClickListener(this);
        menuDialog = new MenuPopup(MarketActivity.this, v, 150);
        // Only the popup built here gets this key listener; one rebuilt in onMenuOpened does not.
        menuDialog.setOnKeyListener(new MarketActivityKeyListener(MarketActivity.this));

        LayoutInflater mInflater = LayoutInflater.from(this);
        viewPager = (ViewPager) findViewById(R.id.activity_vPager);
        //首页,推荐
        recommendView = (MarketRecommendView) mInflater.inflate(R.layout.view_recommend_new, null);
        recommendView.initView(this);
        //首页,分类
        categoryView = (AppMarketCategoryView) mInflater.inflate(R.layout.activity_market_category, null);
        categoryView.initialize(this);
        // Clearing first leaves the list with exactly two entries, recommend at 0 and category at
        // 1.
        pages.clear();
        pages.add(recommendView);
        pages.add(categoryView);
        //适配器
        MarketPagerAdapter pagerAdapter = new MarketPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MarketPageChangeListener(MarketActivity.this));
      //应用与分类，下方的{滚动}的动画
        int width = ScreenSize.of(this).width;
        // Integer division: a 1080-pixel screen gives 540 per tab, and 1081 also gives 540.
        cursorWidth = width / pages.size();
        cursor = (ImageView) findViewById(R.id.activity_market_cursor);
        // The cursor fills one tab slot in width and its parent's full height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        cursor.setLayoutParams(layoutParams);
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // A placeholder item so the options menu has content and can open; onMenuOpened then shows
        // the custom popup in its place.
        menu.add("menu");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * 监听back退出,
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示菜单对话框
     */
    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu) {
        // Normally not null because onCreate builds the popup; this fallback builds one without
        // the key listener.
        if (menuDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.view_mainpop, null);
            v.findViewById(R.id.my_collect3).setOnClickListener(this);
            menuDialog = new MenuPopup(this, v, 150);
        }
        menuDialog.show();
        // Returning false keeps the system options menu from showing, so only the popup appears.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, including a return from search or the collect
        // screen.
        HomeUtils.refreshBadge(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
