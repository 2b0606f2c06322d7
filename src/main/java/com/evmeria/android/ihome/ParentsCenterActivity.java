/*
 * Runs a two-page settings screen inside a ViewPager: the first page holds the kid pager and kid
 * list, the default-home switch, the question-style entry and an update banner, and the second
 * page holds two tab buttons. onCreate inflates both pages, builds the settings popup, starts
 * background work, sends the launcher shortcut broadcasts once, and registers with EventBus;
 * onDestroy unregisters. Events from other threads reach onEvent and are handed to the UI thread
 * as small runnables. Most views share the single onClick switch. onResume re-syncs the
 * default-home switch and shows any pending push message.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;
import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.view.ChildViewPager;
import com.evmeria.android.view.HorizontalListView;
import com.evmeria.android.view.LinePageIndicator;
import com.evmeria.android.view.SlipButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements MessageListener so EventBus can call onEvent. The activity itself is passed as the
 * click listener for most views, so any new clickable view needs its id added to onClick.
 */
public class ParentsCenterActivity extends BaseActivity implements MessageListener {
	private ViewPager pager;
	/**
	 * Built in onCreate with firstPage at index 0 and secondPage at index 1, matching the
	 * positions that the tab clicks pass to setCurrentItem.
	 */
	LinkedList<View> pageViews;	
	/**
	 * Delay in milliseconds before the AutoScrollRunnable posted in onCreate first runs: 5000 ms
	 * is 5 seconds.
	 */
	private long autoScrollDelay = 5000L;
	/**
	 * Created with this activity and used to post the auto-scroll runnable on the main thread.
	 */
	Handler uiHandler = new UiHandler(this);
	ImageView indicatorImage;
	
	//主页面
	private View menuView;
	
	RelativeLayout firstPage;
	//第一页初始化格式设计
	private KidPagerAdapter kidAdapter;
	HorizontalListView kidList;
	private View addKidView;
	private TextView questionStyleText;
	/**
	 * Holds the stored feature text with HTML tags removed; while it is empty the update banner
	 * stays hidden.
	 */
	private String newFeature = "";
	private String prdVersion = "";
	/**
	 * Starts at 1, and animateIndicator compares it with 1 and 2 rather than with the page indexes
	 * 0 and 1.
	 */
	int currentPage = 1;
	KidListAdapter listAdapter;
	
	//更多弹出页面
	MenuPopup moreMenu;
	//第二页初始化格式设计
	private RelativeLayout secondPage;
	View tabLeft;
	View tabRight;
	
	/**
	 * INVISIBLE keeps the badge's layout space, so the views around it do not shift when the count
	 * drops to zero.
	 */
	final void updateFeedbackBadge() {
		TextView text = (TextView)this.findViewById(R.id.text_feedback_badge);
		if (AppConfig.newFeedbackCount > 0) {
			text.setText(new StringBuilder().append(AppConfig.newFeedbackCount).toString());
			text.setVisibility(View.VISIBLE);
		} else {
			text.setText("");
			text.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called on two separately inflated menu_setting views, from onCreate and from onMenuOpened.
	 * The feedback count is read only at bind time, so the popup does not follow later changes to
	 * it.
	 */
	private void bindVersionView(View view) {
		((TextView)view.findViewById(R.id.text_current_version_name)).setText(new StringBuilder()
		                                   .append(getResources().getString(R.string.text_current_version_title)).append("1.7.0313080")
		                                   .append(getResources().getString(R.string.text_current_version_suffix)).toString());
		// Same show-or-hide rule as updateFeedbackBadge, applied to the popup's own count view.
		TextView text = (TextView)view.findViewById(R.id.text_feedback_count);
		if (AppConfig.newFeedbackCount > 0) {
			text.setText(new StringBuilder().append(AppConfig.newFeedbackCount).toString());
			text.setVisibility(View.VISIBLE);
		} else {
			text.setText("");
			text.setVisibility(View.INVISIBLE);
		}
	}

	// Slides the page indicator to the given page
	static void animateIndicator(ParentsCenterActivity activity, int page) {
		// Example: a 720 px wide screen gives indicatorWidth 360 and indicatorOffset 0, so
		// secondPosition is 360 and the indicator slides between x=0 and x=360.
		int doubleOffset = activity.indicatorOffset * 2;
		int secondPosition = activity.indicatorWidth + doubleOffset;
		Animation animation;
		// Any page other than 0 or 1 returns before an animation is built or started.
		switch (page) {
		case 0:
			if (activity.currentPage == 2) {
				animation = new TranslateAnimation(secondPosition, 0.0F, 0.0F, 0.0F);
				break;
			}
			// Page 0 reached from any state other than 2 uses a zero-length move, which leaves the
			// indicator at x=0.
			animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
			break;
		case 1:
			if (activity.currentPage == 1) {
				animation = new TranslateAnimation(activity.indicatorOffset, secondPosition, 0.0F, 0.0F);
				break;
			}
			// Page 1 reached from a state other than 1 pins the indicator at secondPosition
			// without visible movement.
			animation = new TranslateAnimation(secondPosition, secondPosition, 0.0F, 0.0F);
			break;
		default:
			return;
		}
		// Fill-after keeps the view at the end position once the 300 ms animation finishes;
		// without it the indicator would jump back to its start.
		animation.setFillAfter(true);
		animation.setDuration(300L);
		activity.indicatorImage.startAnimation(animation);
	}

	/**
	 * Rebuilds the kid pager from DownloadManager's kid list. The add-kid view is shown for a null
	 * or empty list and hidden for two or more kids. For exactly one kid its visibility is left as
	 * it was, which onActivityResult relies on when it sets the view.
	 */
	final void setupKidPager() {
		final ArrayList<JsonMap> kidInfoList = DownloadManager.getInstance().getKidList();
		if (kidInfoList != null && kidInfoList.size() >= 2) {
			this.addKidView.setVisibility(View.GONE);
		} else if (kidInfoList == null || kidInfoList.size() == 0){
			this.addKidView.setVisibility(View.VISIBLE);
		}
		this.kidAdapter = new KidPagerAdapter(this);
		this.kidAdapter.setItems(kidInfoList);
		firstPage.findViewById(R.id.kid_page_viewpager);
		// Static field shared by every ChildViewPager. It must be set after this.pager is assigned
		// in onCreate, or it receives null.
		ChildViewPager.parentPager = this.pager;
		((ViewPager) firstPage.findViewById(R.id.kid_page_viewpager)).setAdapter(this.kidAdapter);
		((LinePageIndicator) firstPage.findViewById(R.id.kid_page_indicator)).setViewPager((ViewPager) firstPage.findViewById(R.id.kid_page_viewpager));
	}
	
	/**
	 * Both branches take the same steps: if this app is already the default home, the preference
	 * is cleared and the switch is unchecked; otherwise ConfigDefaultHome is opened so the user
	 * can choose.
	 */
	final void toggleDefaultHome() {
		AppItem appInfo = AppUtils.getDefaultHome();
		if (AppUtils.isMiui()) {
			if (!AppUtils.isThisApp(appInfo)) {
				this.startActivity(new Intent(this, ConfigDefaultHome.class));
				this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
			} else {
                // Removes this package's preferred-activity entries, so the next home press lets
                // the system choose the launcher again.
                MyApplication.getInstance().getPackageManager().clearPackagePreferredActivities(this.getPackageName());
                ((SlipButton)this.firstPage.findViewById(R.id.slipbutton_default_home)).setChecked(false);
                MyApplication.showToast(this.getResources().getString(R.string.text_default_home_other));
                // Reports the result as "unlock" under result_defhome_cfg.
                Stats.trackEventLabel(this, "result_defhome_cfg", "unlock");
            }
        } else if (AppUtils.isThisApp(appInfo)) {
        	MyApplication.getInstance().getPackageManager().clearPackagePreferredActivities(this.getPackageName());
            ((SlipButton)this.firstPage.findViewById(R.id.slipbutton_default_home)).setChecked(false);
            MyApplication.showToast(this.getResources().getString(R.string.text_default_home_other));
            Stats.trackEventLabel(this, "result_defhome_cfg", "unlock");
        } else {
            this.startActivity(new Intent(this, ConfigDefaultHome.class));
            this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        }
    }
	
	/**
	 * Re-attaches the click listener and relabels the entry each time it runs. BigNumberQuestion,
	 * the default, and any unknown stored class name both fall to the simple label.
	 */
	private void refreshQuestionStyle() {
		firstPage.findViewById(R.id.question_style).setOnClickListener(this);
	    questionStyleText = (TextView) firstPage.findViewById(R.id.question_style_text);

	    String className = Prefs.getString("question_style_classname", "BigNumberQuestion");
	    if ("MathQuestion".equals(className)) {
	    	questionStyleText.setText(R.string.text_question_style_math);
	    } else if ("IdiomQuestion".equals(className)) {
	    	questionStyleText.setText(R.string.text_question_style_idiom);
	    } else {
            questionStyleText.setText(R.string.text_question_style_simple);
        }
	}
	
	//点击物理返回按钮
	private void exitActivity() {
		// overridePendingTransition must follow finish so that the exit animation replaces the
		// default one.
		this.finish();
		this.overridePendingTransition(0, R.anim.right_to_left_hide);
	}
	
	final void showPendingMessage() {
		// The flag is cleared before the message is fetched, so it is handled once even when no
		// message is found.
		if (AppConfig.hasPendingMessage) {
			AppConfig.hasPendingMessage = false;
			final JsonMap pendingKidInfo = DownloadManager.getInstance().getPushMessage();
			if (pendingKidInfo != null) {
				String msg = pendingKidInfo.getString("msg");
				String targetUrl = pendingKidInfo.getString("target_url");
				String msgType = pendingKidInfo.getString("msg_type");
				String apkname = pendingKidInfo.getString("msg_title");
				String json = pendingKidInfo.getString("params");
				// The webopen and download types need a valid URL; with a bad URL none of the
				// branches match and no dialog appears.
				if ("webopen".equals(msgType) && URLUtil.isValidUrl(targetUrl)) {
					new AlertDialog.Builder(this)
					.setMessage(msg)
					.setPositiveButton(MyApplication.getStringById(R.string.text_OK), new WebOpenListener(this, apkname, targetUrl))
					.setNegativeButton(MyApplication.getStringById(R.string.text_cancel), new DismissClickListener())
					.show();
				} else if ("download".equals(msgType) && URLUtil.isValidUrl(targetUrl)) {
					new AlertDialog.Builder(this)
					.setMessage(msg)
					.setPositiveButton(MyApplication.getStringById(R.string.text_start_download), new ApkDownloadListener(targetUrl, this, apkname))
					.setNegativeButton(MyApplication.getStringById(R.string.text_cancel), new DismissOnClickListener())
					.show();
				} else if ("msg".equals(msgType)) {
					new AlertDialog.Builder(this)
					.setMessage(msg)
					.setPositiveButton(MyApplication.getStringById(R.string.text_ok), new DialogCloseListener())
					.show();
				} else if ("custom".equals(msgType)) {
					// The params JSON is turned into a string map that HashMapLaunchListener uses
					// when the user confirms.
					final HashMap<String, String> params = PushMessageReceiver.parseParams(json);
					new AlertDialog.Builder(this)
					.setMessage(msg)
					.setPositiveButton(MyApplication.getStringById(R.string.text_OK), new HashMapLaunchListener(this, params))
					.setNegativeButton(MyApplication.getStringById(R.string.text_cancel), new DialogDismissListener())
					.show();
				}
				
				// Marked read after the type check for every type, including unknown types that
				// showed no dialog, so a message is never offered twice.
				DownloadManager.getInstance().markRead(new String[]{pendingKidInfo.getString("msg_id")});
			}
		}
	}

	// Asks the user for a comment on the 3rd and 8th use, unless turned off
	static void showCommentDialog(ParentsCenterActivity activity) {
		// Both SharedPreferences handles read the same ihome_config file. Trace: stored counts 0
		// and 1 are each bumped by one with no dialog; at 2 the dialog is built and the count is
		// stored as 3; counts 3 to 6 are bumped silently; at 7 the dialog shows again and the
		// count becomes 8, after which it keeps growing with no dialog.
		boolean shouldShow = true;
		SharedPreferences config = activity.getSharedPreferences("ihome_config", 0);
		SharedPreferences.Editor editor = config.edit();
		int useCount = config.getInt("use_count", 0);
		SharedPreferences countConfig = activity.getSharedPreferences("ihome_config", 0);
		SharedPreferences.Editor countEditor = countConfig.edit();
		// Once isShowCommentFlag is false, nothing is counted or shown.
		if (!countConfig.getBoolean("isShowCommentFlag", true)) {
			shouldShow = false;
		} else {
			int count = countConfig.getInt("use_count", 0);
			if (count != 2 && count != 7) {
				count++;
				countEditor.putInt("use_count", count);
				countEditor.commit();
				shouldShow = false;
			}
		}
		if (shouldShow) {
			Dialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.text_comment_message)
					.setPositiveButton(R.string.text_comment_positive, new CommentFlagRateListener(activity, editor))
					.setNegativeButton(R.string.text_comment_negative, new CommentFlagDialogListener(activity, useCount, editor))
					.setNeutralButton(R.string.text_comment_neutral, new FeedbackDialogOkListener(activity, editor)).setCancelable(false).create();
			useCount++;
			editor.putInt("use_count", useCount).commit();
			// The count is saved even when the activity is finishing, but showing a dialog on a
			// finishing activity is skipped.
			if (!activity.isFinishing()) {
				dialog.show();
			}
		}
	}
	
	final void startRefreshThread() {
		// autoRefresh is a public static, so turning it off stops the refresh thread for every
		// later instance.
		if (autoRefresh) {
			new RefreshThread(this).start();
		}
	}
	
	@Override
	public final boolean onEvent(final Object o, final Event event) {
		// Each branch only posts a runnable with runOnUiThread, because onEvent may be called off
		// the main thread while the updaters touch views.
		if (event.type == EventType.UPDATE_KIDINFO) {
			this.runOnUiThread(new KidInfoUpdater(this));
		} else if (event.type == EventType.UPDATE_TIPS) {
			this.runOnUiThread(new TipsUpdater(this));
		} else if (event.type == EventType.UPDATE_TIPS_NEWFEEDBACK) {
			this.runOnUiThread(new FeedbackTipsUpdater(this));
		} else if (event.type == EventType.PACKAGE_ADDED) {
			final AppItem info = (AppItem)event.get("applicationinfo");
			// PACKAGE_ADDED refreshes only when the event carries an applicationinfo entry.
			if (info != null) {
				final String packageName = info.packageName;
				this.runOnUiThread(new InstallCountUpdater(this));
			}
		} else if (event.type == EventType.MANAGEAPK_DELETE_INSTALL) {
			final String delPackage = (String)event.get("packagename");
			Log.e("MANAGEAPK_DELETE_INSTALL",delPackage+"");
			// A delete event with an empty or missing package name is ignored.
			if (!StringUtils.isEmpty(delPackage)) {
				this.runOnUiThread(new InstallCountUpdater(this));
			}
		}else if (event.type == EventType.SUCCESS_MESSAGE) {
			this.runOnUiThread(new InstallCountUpdater(this));
		} else if (event.type == EventType.INSTALLCOUNT_REFRESH_MESSAGE) {
			this.runOnUiThread(new InstallCountUpdater(this));
		}
		// Returns false for every event type.
		return false;
	}
	
	/**
	 * Request code 1 comes from the add-kid click and 4 from the question-style click. Codes 1 and
	 * 2 both move the kid indicator to the last kid in the list.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<JsonMap> kidInfoList = DownloadManager.getInstance().getKidList();
		// For code 1 the result code is not checked, so the indicator moves even when the add-kid
		// screen is simply closed.
		if (requestCode == 1 && kidInfoList != null) {
			((LinePageIndicator) firstPage.findViewById(R.id.kid_page_indicator)).setCurrentItem(DownloadManager.getInstance().getKidList().size() - 1);
			if (kidInfoList.size() < 2) {
				this.addKidView.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 2 && kidInfoList != null) {
			if (resultCode == 3) {
				((LinePageIndicator) firstPage.findViewById(R.id.kid_page_indicator)).setCurrentItem(DownloadManager.getInstance().getKidList().size() - 1);
				if (kidInfoList.size() < 2) {
					this.addKidView.setVisibility(View.VISIBLE);
				}
			} else if (resultCode == 2) {
				// The kidId extra is matched against each kid's id string; if no kid matches, the
				// indicator stays where it was.
				String kidId = data.getStringExtra("kidId");
				for ( int i = 0; i < kidInfoList.size(); i++) {
					if (kidInfoList.get(i).getString("id").equals(kidId)) {
						((LinePageIndicator) firstPage.findViewById(R.id.kid_page_indicator)).setCurrentItem(i);
						break;
					}
				}
			}
		} else if (requestCode == 4 && resultCode == 31) {
			// 仅刷新答题类型文字
			refreshQuestionStyle();
		}
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.action_back:
			this.exitActivity();
			break;
		case R.id.btn_moremenu:
			this.moreMenu.show();
			break;
		case R.id.empty_kid_addkid:
			// The user session is cleared before AddKidActivity starts; the request code 1 routes
			// its result into onActivityResult.
			MyApplication.getInstance().clearUserSession();
			final Intent intent1 = new Intent(this, AddKidActivity.class);
			intent1.putExtra("isback", true);
			this.startActivityForResult(intent1, 1);
			this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
			break;
		case R.id.layout_default_home:
			this.toggleDefaultHome();
			break;
		case R.id.update_layout_close:
			this.firstPage.findViewById(R.id.update_layout).setVisibility(View.GONE);
			break;
		case R.id.update_layout_install:
			Stats.trackEventLabel(this, "click_cfg_install_update", "click");
			// Installs the APK found at AppConfig.apkFilePath, the same file whose presence
			// onCreate checks before showing the banner.
			AppUtils.installApk(Uri.fromFile(new File(AppConfig.apkFilePath)));
			break;
		case R.id.question_style:
			// 修改答题格式
			Intent intent2 = new Intent(this, ConfigQuestionStyleActivity.class);
			startActivityForResult(intent2, 4);
			this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
			break;
		case R.id.keep_silence_installation2:
			// Each popup action dismisses the popup first, if it is showing, so it is not left
			// over the next screen.
			if (moreMenu != null && moreMenu.isShowing()) moreMenu.dismiss();
			
			Intent intent3 = new Intent(this, GuestFeedbackActivity.class);
			this.startActivity(intent3);
			this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
			break;
		case R.id.keep_silence_installation:
			if (moreMenu != null && moreMenu.isShowing()) moreMenu.dismiss();
			
			// With no connection only a toast is shown; otherwise a progress indicator is shown
			// and ihome.preload is requested, with ProductUpgradeCallback handling the reply.
			if (MyApplication.getInstance().networkState == ConnectionState.UNCONN) {
				MyApplication.showToast(getResources().getString(R.string.disable_silence_app_for_no_account));
			} else {
				this.showProgress(this.getResources().getString(R.string.text_searching_version_info));
				
				// TreeMap keeps the parameters sorted by key: height_px, need, width_px.
				Map<String, String> params = new TreeMap<String, String>();
				params.put("need", "push");
				params.put("width_px", String.valueOf(AppConfig.screenWidth));
				params.put("height_px", String.valueOf(AppConfig.screenHeight));
				MyApplication.getInstance().getApiClient().request("ihome.preload", params, new ProductUpgradeCallback(this));
			}
			
			// The transition is applied in both branches, including the toast-only branch.
			this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
			break;
		case R.id.keep_help_action:
			// 家长帮助
			if (moreMenu != null && moreMenu.isShowing()) moreMenu.dismiss();
			
			WebActivity.start(this, this.getResources().getString(R.string.text_help_title), "http://www.appvendor.example/subject/exp-4973.html");
			break;
		case R.id.keep_aboutus_id:
			// 关于我们
			if (moreMenu != null && moreMenu.isShowing()) moreMenu.dismiss();
			
			final Intent intent4 = new Intent(this, AboutUsActivity.class);
			this.startActivity(intent4);
			this.overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
			break;
		// A tab's icon and its text select the same page, so both must be listed for each tab.
		case R.id.tab_icon_whitelist:
		case R.id.tab_text_whitelist:
			this.pager.setCurrentItem(0);
			break;
		case R.id.tab_icon_manage:
		case R.id.tab_text_manage:
			this.pager.setCurrentItem(1);
			break;
		}
	}
	
	/**
	 * The setup order matters: firstPage and pager must exist before setupKidPager, which reads
	 * firstPage and copies pager into ChildViewPager.
	 */
	@Override
	protected void onCreate(final Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.keepmain_page);
		this.addKidView = this.findViewById(R.id.empty_kid_addkid);
		this.menuView = this.findViewById(R.id.btn_moremenu);
		final View viewById = this.findViewById(R.id.action_back);
		viewById.setOnClickListener(this);
		
		// InitThread is started before the rest of the views are bound and runs in parallel with
		// the setup below.
		new Thread(new InitThread(this)).start();
		
		//主页面中
		this.addKidView.setOnClickListener((android.view.View.OnClickListener)this);
		this.menuView.setOnClickListener((android.view.View.OnClickListener)this);
		
		findViewById(R.id.tab_icon_whitelist).setOnClickListener(this);
		findViewById(R.id.tab_text_whitelist).setOnClickListener(this);
		findViewById(R.id.tab_icon_manage).setOnClickListener(this);
		findViewById(R.id.tab_text_manage).setOnClickListener(this);
		
		ScreenSize metrics = ScreenSize.of(this);
		
		// Each of the two tabs takes half the screen width.
		this.indicatorWidth = metrics.width / 2;
		this.indicatorImage = (ImageView) this.findViewById(R.id.page_curr_position);
		this.indicatorImage.setLayoutParams(new LinearLayout.LayoutParams(indicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		// With indicatorWidth equal to half the width, this works out to 0, so the indicator's
		// first position is the left edge.
		this.indicatorOffset = (metrics.width / 2 - indicatorWidth) / 2;
		
		//获取子视图的容器
		LayoutInflater inflater = LayoutInflater.from(this);
		this.pager = (ViewPager) this.findViewById(R.id.page_container);
		firstPage = (RelativeLayout) inflater.inflate(R.layout.kid_page, null);
		secondPage = (RelativeLayout) inflater.inflate(R.layout.parent_page, null);
		pageViews = new LinkedList<View>();
		pageViews.add(firstPage);
		pageViews.add(secondPage);
		//给子视图容器适配
		this.pager.setAdapter(new PagePagerAdapter(this));
		this.pager.setOnPageChangeListener(new CenterPageChangeListener(this));
		this.pager.setFocusable(false);
		
		this.updateFeedbackBadge();
		// The popup is built here, so the null branch in onMenuOpened runs only if this step never
		// ran.
		final View view = inflater.inflate(R.layout.menu_setting, null);
        bindVersionView(view);
        view.findViewById(R.id.keep_silence_installation2)
        .setOnClickListener((android.view.View.OnClickListener)this);
        view.findViewById(R.id.keep_silence_installation)
        .setOnClickListener((android.view.View.OnClickListener)this);
        view.findViewById(R.id.keep_help_action)
        .setOnClickListener((android.view.View.OnClickListener)this);
        view.findViewById(R.id.keep_aboutus_id)
        .setOnClickListener((android.view.View.OnClickListener)this);
        this.moreMenu = new MenuPopup(this, view, 0);
        // The key listener is attached only to this popup, not to one built in onMenuOpened.
        this.moreMenu.setOnKeyListener(new MoreMenuKeyListener(this));
        
        //第一页
		this.setupKidPager();
		this.firstPage.findViewById(R.id.layout_default_home).setOnClickListener((android.view.View.OnClickListener)this);
        this.firstPage.findViewById(R.id.layout_default_home).setVisibility(View.VISIBLE);
        ((SlipButton)this.firstPage.findViewById(R.id.slipbutton_default_home))
        .setOnChangedListener("xx", new SlipChangeListener(this));
        this.refreshQuestionStyle();
        final SharedPreferences s = this.getSharedPreferences("ihome_product", 0);
        // Removes every run from a '<' to the next '>', for example "<b>New</b> look" becomes "New
        // look".
        this.newFeature = s.getString("new_feature", "").replaceAll("<[^>]*>", "");
        this.prdVersion = s.getString("prd_version", "1.7.0313080");
        boolean updateHandled = false;
        // The banner needs three things: non-empty feature text, a finished download and the APK
        // file still on disk.
        if (!TextUtils.isEmpty(this.newFeature) && AppConfig.updateDownloaded && new File(AppConfig.apkFilePath).exists()) {
            // Text shorter than 9 characters makes substring throw; the catch then leaves
            // updateHandled false, so the banner is hidden below.
            try {
                // The first 9 characters of the feature text are shown as its title
                final String substring = this.newFeature.substring(0, 9);
                final String trim = this.newFeature.substring(9).trim();
                // Dot parts are compared as numbers. For example, "1.10" is newer than "1.9".
                if (HomeUtils.compareVersionNames(AppUtils.getApkInfo(this, AppConfig.apkFilePath).versionName, this.prdVersion) >= 0) {
                    this.firstPage.findViewById(R.id.update_layout).setVisibility(View.VISIBLE);
                    ((TextView)this.firstPage.findViewById(R.id.update_title)).setText((CharSequence)substring);
                    ((TextView)this.firstPage.findViewById(R.id.update_content)).setText((CharSequence)trim);
                    this.firstPage.findViewById(R.id.update_layout_close).setOnClickListener((android.view.View.OnClickListener)this);
                    this.firstPage.findViewById(R.id.update_layout_install).setOnClickListener((android.view.View.OnClickListener)this);
                }
                updateHandled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hides the banner when any condition above failed or the parsing threw.
        if (!updateHandled) {
            this.firstPage.findViewById(R.id.update_layout).setVisibility(View.GONE);
        }
        this.kidList = (HorizontalListView) this.firstPage.findViewById(R.id.first_horizontal_view);
        // Static, like ChildViewPager.parentPager, so every HorizontalListView shares this pager
        // reference.
        HorizontalListView.parentPager = this.pager;
        this.firstPage.findViewById(R.id.refresh_action).setOnClickListener((android.view.View.OnClickListener)new KidListClickListener(this));
        this.firstPage.findViewById(R.id.latest_android_package).setVisibility(View.GONE);
        this.listAdapter = new KidListAdapter(this, new KidAdapterCallback(this));
        this.kidList.setAdapter(this.listAdapter);
        this.kidList.setOnItemClickListener(new KidListItemClickListener(this));
		//第二页
		this.startRefreshThread();
        (this.tabLeft = this.secondPage.findViewById(R.id.left_button)).setOnClickListener((android.view.View.OnClickListener)new TabLeftClickListener(this));
        (this.tabRight = this.secondPage.findViewById(R.id.right_button)).setOnClickListener((android.view.View.OnClickListener)new TabRightClickListener(this));
        
        // Posted once, 5 seconds after creation, on the main-thread handler.
        this.uiHandler.postDelayed((Runnable)new AutoScrollRunnable(this), this.autoScrollDelay);
		
        try {
        	Context context = MyApplication.getInstance();
			// The is_shortcut flag makes this run once; if an exception is thrown before the
			// commit, it is tried again on the next create.
			if (!context.getSharedPreferences("ihome_config", 0).getBoolean("is_shortcut", false)) {
				// An uninstall broadcast for the same name and target is sent first, so the
				// install broadcast that follows replaces any existing shortcut instead of adding
				// a second one.
				Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
				shortcut.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.app_name));

				ComponentName cn = new ComponentName(context.getPackageName(), AppWallActivity.class.getName());
				Intent shortcutIntent = new Intent("android.intent.action.MAIN");
				shortcutIntent.setComponent(cn);
				shortcutIntent.addCategory("android.intent.category.LAUNCHER");
				shortcut.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
				context.sendBroadcast(shortcut);

				shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra("android.intent.extra.shortcut.NAME", context.getString(R.string.app_name));
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(MyApplication.getInstance(),
				R.drawable.icon_default);
				shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);

				// The duplicate extra set to false asks the launcher not to add a second shortcut
				// with the same name.
				shortcut.putExtra("duplicate", false);

				cn = new ComponentName(context.getPackageName(), AppWallActivity.class.getName());
				shortcutIntent = new Intent("android.intent.action.MAIN");
				shortcutIntent.setComponent(cn);
				shortcutIntent.addCategory("android.intent.category.LAUNCHER");
				shortcut.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
				context.sendBroadcast(shortcut);

				context.getSharedPreferences("ihome_config", 0).edit().putBoolean("is_shortcut", true).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Registered last, after every view the updaters touch exists; onDestroy unregisters it so
        // that EventBus stops calling this activity after it is destroyed.
        EventBus.getInstance().register(this);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// A single item gives the options menu something to show, so the menu key opens it and
		// onMenuOpened runs.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
		// Set to true on the first destroy; after that the check skips the write.
		if (!Prefs.getBoolean("second_tip_push", false)) {
			Prefs.putBoolean("second_tip_push", true);
		}
	}

	@Override
	public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
		boolean b = true;
		// The back key goes through exitActivity and returns true, so the default back handling
		// does not run as well.
		if (n == KeyEvent.KEYCODE_BACK) {
			this.exitActivity();
		} else {
			b = super.onKeyDown(n, keyEvent);
		}
		return b;
	}

	@Override
	public boolean onMenuOpened(final int arg0, final Menu arg1) {
		// This branch builds the popup without the key listener set in onCreate.
		if (this.moreMenu == null) {
			final View viewInstall = LayoutInflater.from(this).inflate(R.layout.menu_setting, null);
            bindVersionView(viewInstall);
            viewInstall.findViewById(R.id.keep_silence_installation2)
            .setOnClickListener((android.view.View.OnClickListener)this);
            viewInstall.findViewById(R.id.keep_silence_installation)
            .setOnClickListener((android.view.View.OnClickListener)this);
            viewInstall.findViewById(R.id.keep_help_action)
            .setOnClickListener((android.view.View.OnClickListener)this);
            viewInstall.findViewById(R.id.keep_aboutus_id)
            .setOnClickListener((android.view.View.OnClickListener)this);
            this.moreMenu = new MenuPopup(this, viewInstall, 0);
		}
		this.moreMenu.show();
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppWallState.active = false;
		// Pending push messages are checked on every resume, not only on creation.
		this.showPendingMessage();
		HomeUtils.refreshBadge(this);
		
		// The switch is re-synced with the system on each resume, since the default home can be
		// changed elsewhere while this screen is hidden.
		if (!AppUtils.isThisApp(AppUtils.getDefaultHome())) {
			((SlipButton)this.firstPage.findViewById(R.id.slipbutton_default_home)).setChecked(false);
        } else {
        	((SlipButton)this.firstPage.findViewById(R.id.slipbutton_default_home)).setChecked(true);
        }
		
		// kidAdapter is created in setupKidPager during onCreate, so it already exists when
		// onResume first runs.
		kidAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Set to half the screen width in onCreate; animateIndicator uses it to find the second tab
	 * position.
	 */
	int indicatorWidth = 0;
    int indicatorOffset = 0;
    /**
     * Public and static, so every instance shares it, and startRefreshThread reads it each time it
     * is called.
     */
    public static boolean autoRefresh = true;
}
