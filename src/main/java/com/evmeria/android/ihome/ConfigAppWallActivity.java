/*
 * Hosts the editable app wall. Each page is a DragGridView kept in pageGrids and fed by the list
 * at the same index in pageItems, all inside the DragScrollLayout. onCreate needs a user id, else
 * it opens AccountActivity. With a user id it opens the app picker for page "0" if the user has no
 * "cus" apps, clears the page state and starts WallPageLoader on a new thread. An
 * ONEAPPWALL_RELOAD event from EventBus triggers a refresh on the UI thread. Leaving reports the
 * total app count through result code 12 and a CONFIGAPPWALL_RETURN event.
 */
package com.evmeria.android.ihome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.view.DragGridView;
import com.evmeria.android.view.DragScrollLayout;

import java.util.ArrayList;

public class ConfigAppWallActivity extends BaseActivity implements MessageListener {
    ArrayList<DragGridView> pageGrids = new ArrayList<DragGridView>();
    ArrayList<ArrayList<SparseArray<Object>>> pageItems = new ArrayList<ArrayList<SparseArray<Object>>>();
    DragScrollLayout pageScroll;
    DragGridView gridView;
    ImageView backgroundImage;
    FrameLayout animContainer;
    ImageView homeImage;
    LinearLayout.LayoutParams gridParams;
    Animation showAnim;
    Animation hideAnim;
    Animation slideDownAnim;
    Animation slideUpAnim;
    LinearLayout pageLayout;
    String userId;
    int[] pageIcons = new int[]{R.drawable.wallbg1, R.drawable.wallbg2, R.drawable.wallbg3, R.drawable.wallbg4};
    boolean gotoKidDesk = false;
    int currentPage = 0;

    static LinearLayout buildPage(ConfigAppWallActivity activity, int page) {
        // The stored sizes default to "", so parseInt throws NumberFormatException if either key
        // was never written.
        SharedPreferences prefs = activity.getSharedPreferences("h_device_size_info", 0);
        String widthText = prefs.getString("size_w", "");
        String heightText = prefs.getString("size_h", "");
        int width = Integer.parseInt(widthText.trim());
        int height = Integer.parseInt(heightText.trim());
        // Spacing is a fifteenth of the width, for example 720 px wide gives 48. On the two listed
        // screens it becomes 480*2/45 = 21 instead of 32. Vertical spacing and top padding are 1.5
        // times this value.
        int spacing = width * 1 / 15;
        // 480x854 and 480x800 screens use a tighter spacing
        if (width == 480 && (height == 854 || height == 800)) {
            spacing = width * 2 / 45;
        }
        // Each call replaces pageLayout and gridView, so those fields always refer to the last
        // page built.
        activity.pageLayout = new LinearLayout(activity);
        activity.gridView = new DragGridView(activity);
        activity.gridView.setAdapter(new AppGridAdapter2(activity, activity.pageItems.get(page)));
        activity.gridView.setNumColumns(KidWallConfig.numColumns);
        activity.gridView.setHorizontalSpacing(spacing);
        activity.gridView.setVerticalSpacing(spacing * 3 / 2);
        activity.gridView.setPadding(spacing, spacing * 3 / 2, spacing, 0);
        activity.gridView.setSelector(android.R.color.transparent);
        activity.gridView.setPageListener(new WallActionHandler(activity));
        activity.gridView.setOnItemChangeListener(new WallItemMoveListener(activity));
        activity.gridView.setOnItemClickListener(new WallItemClickListener(activity, page));
        // The grid is appended and then read back with get(page), and pageItems.get(page) must
        // already exist. Pages must therefore be built in order 0, 1, 2…, or the wrong grid is
        // attached or get throws.
        activity.pageGrids.add(activity.gridView);
        activity.pageLayout.addView(activity.pageGrids.get(page), activity.gridParams);
        return activity.pageLayout;
    }

    /**
     * Sums each page adapter's count minus 2. For example, pages with counts 10 and 6 give 8 + 4 =
     * 12. The total goes out both as the activity result and as an EventBus event, then the
     * activity finishes with the exit animation.
     */
    final void returnResult() {
        Intent intent = new Intent();
        int appNumber = 0;
        if (pageGrids != null) {
            for (DragGridView ig : pageGrids) {
                if (ig.getAdapter() != null)
                    appNumber += (ig.getAdapter().getCount() - 2);
            }
        }
        intent.putExtra("appNumber", appNumber);
        setResult(12, intent);
        Event evt = new Event();
        evt.type = EventType.CONFIGAPPWALL_RETURN;
        evt.put("appNumber", appNumber);
        EventBus.getDefault().post(evt);
        finish();
        overridePendingTransition(R.anim.ihome_face_in, R.anim.task_out2);
    }

    /**
     * Starts ChildLauncher with the user id and that user's usetime from DownloadManager, then
     * closes this screen.
     */
    static void launchKidDesk(ConfigAppWallActivity activity) {
        ChildLauncher.start2(activity, "" + activity.userId,
                DownloadManager.getInstance().getUsetime("" + activity.userId));
        activity.finish();
    }

    /**
     * Sets mode 4 before starting the loader, as onCreate does, so the reload runs in the same
     * mode.
     */
    static void reloadPages(ConfigAppWallActivity activity) {
        KidWallConfig.mode = 4;
        new Thread(new LoadConfigAppsRunnable(activity)).start();
    }

    /**
     * The slide animations capture animContainer's height when built. Calling this before layout
     * gives a height of 0 and no visible slide.
     */
    public final void initAnimations() {
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.task_close);
        this.showAnim = AnimationUtils.loadAnimation(this, R.anim.task_appear);

        slideDownAnim = new TranslateAnimation(0, 0, 0, animContainer.getHeight());
        slideDownAnim.setInterpolator(new LinearInterpolator());
        slideDownAnim.setFillAfter(true);
        slideDownAnim.setDuration(300);

        slideUpAnim = new TranslateAnimation(0, 0, animContainer.getHeight(), 0);
        slideUpAnim.setInterpolator(new LinearInterpolator());
        slideUpAnim.setFillAfter(true);
        slideUpAnim.setDuration(300);

        hideAnim.setAnimationListener(new HideViewAnimationListener2(this));
        showAnim.setAnimationListener(new ShowViewAnimationListener(this));
    }

    @Override
    public final boolean onEvent(Object obj, Event evt) {
        // Events may arrive off the UI thread, so the refresh is posted with runOnUiThread. Every
        // event returns false.
        if (evt.type == EventType.ONEAPPWALL_RELOAD) {
            this.runOnUiThread(new ConfigRefreshRunnable(this));
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configappwall);
        AppConfig.visible = false;
        if (getIntent() != null && getIntent().getExtras() != null)
            gotoKidDesk = getIntent().getExtras().getBoolean("is_goto_kiddesk", false);
        else
            gotoKidDesk = false;
        userId = MyApplication.getInstance().userId;

        // Without a user id no page is loaded and the account screen opens instead.
        if (StringUtils.isEmpty(userId)) {
            startActivity(new Intent(this, AccountActivity.class));
            finish();
        } else {
            EventBus.getDefault().register(this);
            currentPage = 0;
            pageScroll = (DragScrollLayout) findViewById(R.id.scroll_layout);
            KidWallConfig.init(this);
            gridParams = new LinearLayout.LayoutParams(-1, -1);
            gridParams.gravity = Gravity.CENTER_HORIZONTAL;
            backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
            backgroundImage.setImageResource(pageIcons[0]);
            animContainer = (FrameLayout) findViewById(R.id.animContainer);
            homeImage = (ImageView) findViewById(R.id.homeImage);
            int appCount = DownloadManager.getInstance().getAppCount("cus", userId);
            // The picker opens on top of this screen for page "0", while the wall below still
            // loads.
            if (appCount <= 0) {
                Bundle bundle0 = new Bundle();
                bundle0.putString("page_id", "0");
                Intent intent0 = new Intent(this, ChoiceApp2WallActivity.class);
                intent0.putExtras(bundle0);
                startActivity(intent0);
            }
            // Views, items and grids are cleared together so page indexes start again at 0 for the
            // loader.
            pageScroll.removeAllViews();
            pageItems.clear();
            pageGrids.clear();
            pageScroll.setPageListener(new ConfigTabSelectListener(this));
            findViewById(R.id.nav).setOnClickListener(new WallDoneClickListener(this));
            findViewById(R.id.edit).setOnClickListener(new WallEditToggleClickListener(this));
            ((TextView)this.findViewById(R.id.pageTitle)).setText(this.getResources().getString(R.string.ihome_page_prefix)
                    +"1"+this.getResources().getString(R.string.ihome_page_suffix));
            // The title shows page "1", which matches currentPage 0.
            KidWallConfig.mode = 4;
            new Thread(new WallPageLoader(this)).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // returnResult already finishes the activity, and the key still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.visible = false;
    }
}
