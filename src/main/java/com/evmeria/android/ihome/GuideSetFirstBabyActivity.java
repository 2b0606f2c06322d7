/*
 * Runs the first-run guide that collects a first child's nickname, birthday, gender and avatar,
 * then shows a loading page and a page for picking apps and kids, all as three views in one pager.
 * onCreate marks the guide as in progress, builds the pager from the baby, welcome and app page
 * views, and wires only the first page. initCloudPage and initAppPage take the activity as an
 * argument and fill the other two pages from shared fields such as kidId, ageGroup, appInfos and
 * kidInfos. Pressing next checks the nickname, reports the kid to the server, stores it through
 * DownloadManager, saves a changed avatar, posts UPDATE_KIDINFO and moves to page 1. The login
 * buttons on the last page apply any selected kids through the navigator and leave for
 * AccountActivity, and back presses are ignored.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.view.HorizontalListView;
import com.evmeria.android.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TreeMap;

/**
 * 首次引导界面, 主要对宝宝信息的完善!
 *
 */
public class GuideSetFirstBabyActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Page order is fixed by the array in onCreate: baby page at index 0, welcome page at 1, app
     * page at 2. Swiping is switched on with setCanScroll(true) only after a kid has been stored.
     */
    NoScrollViewPager pager;
    /**
     * Display form of the birthday shown on the birthday button, rebuilt by every setBirthday
     * call.
     */
    private String birthdayText;

    private View babyPage;
    View welcomePage;
    View appPage;
    private EditText nicknameInput;
    Button birthdayButton;
    String gender;
    private String nickname;
    private Button nextButton;
    ImageButton boyButton;
    ImageButton girlButton;
    ImageView avatarView;
    /**
     * The avatar is written to disk in the next handler only while this is true, so the
     * placeholder image is never saved.
     */
    boolean avatarChanged = false;
    /**
     * Month is 1-based here, as Calendar.MONTH + 1 is passed in at startup, so the date picker is
     * handed birthMonth - 1.
     */
    private int birthYear,birthMonth,birthDay;
    /**
     * Compact yyyyMMdd form of the birthday; it is stored on the kid record and fed to DateUtils
     * to work out ageGroup.
     */
    private String birthdayCode;

    HorizontalListView horizontalAppList;
    ListView kidListView;

    /**
     * Read by initAppPage: when this is null or empty, the app list container is hidden instead of
     * filled.
     */
    LinkedList<AppItem> appInfos;
    /**
     * Read by initAppPage: when this is null or empty, the kid section is hidden and the login-now
     * button is shown instead.
     */
    ArrayList<JsonMap> kidInfos;
    /**
     * Stays null until the next handler has stored a kid and read back DownloadManager's current
     * kid id; initCloudPage passes it to navigator.load.
     */
    String kidId = null;

    public static void start(Context from) {
        Intent intent = new Intent(from, GuideSetFirstBabyActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_first_baby);

        // 记录正在设置中
        Prefs.setInGuide(true);

        pager = (NoScrollViewPager) findViewById(R.id.pager);
        // The listener is created with the activity, so it can reach the shared fields and the
        // static init methods.
        pager.setOnPageChangeListener(new BabyPageChangeListener(this));

        LayoutInflater inflater = getLayoutInflater();
        // attachToRoot is false because the adapter adds each page to the pager itself; attaching
        // here as well would give a view two parents.
        babyPage = inflater.inflate(R.layout.page_setup_baby_info, pager, false);
        welcomePage = inflater.inflate(R.layout.page_setup_kid_empty, pager, false);
        appPage = inflater.inflate(R.layout.page_setup_app, pager, false);
        View[] pages = new View[]{babyPage, welcomePage, appPage};

        getLayoutInflater();
        ViewArrayPagerAdapter pagerAdapter = new ViewArrayPagerAdapter(this, pages);
        pager.setAdapter(pagerAdapter);

        // Only the baby page is wired now; the welcome and app pages stay empty until
        // initCloudPage and initAppPage run for them.
        initBabyPage();
    }

    /**
     * Restarts the frame animation held by the image view and returns it. Any other kind of
     * drawable is left alone and null is returned.
     */
    private static AnimationDrawable playFrameAnimation(ImageView imageView) {
        AnimationDrawable frameAnimation = null;
        if (imageView.getDrawable() instanceof AnimationDrawable) {//只处理帧动画
            try {
                frameAnimation = (AnimationDrawable) imageView.getDrawable();
                if (frameAnimation == null)
                    return null;
            } catch (ClassCastException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Stopping first makes a running animation start again from its first frame rather
            // than carry on.
            if(frameAnimation.isRunning())
                frameAnimation.stop();
            frameAnimation.start();
        }
        return frameAnimation;
    }

    /**
     * Binds the welcome page's views, sets the fading tip switcher, starts the cloud frame
     * animation and water sound, and then asks the navigator to load data for kidId.
     */
    static void initCloudPage(GuideSetFirstBabyActivity activity) {
        // Schedules another GuideDisableScrollTask one second from now.
        activity.waitThenRun();
        activity.logoView = (ImageView) activity.welcomePage.findViewById(R.id.logo_view);
        activity.tipSwitcher = (TextSwitcher) activity.welcomePage.findViewById(R.id.tip_switcher);
        activity.tipSwitcher.setFactory(new GuideTextViewFactory(activity));
        Animation inAnimation = AnimationUtils.loadAnimation(activity, R.anim.water_fade_in);
        Animation outAnimation = AnimationUtils.loadAnimation(activity, R.anim.water_fade_out);
        activity.tipSwitcher.setInAnimation(inAnimation);
        activity.tipSwitcher.setOutAnimation(outAnimation);
        activity.cloudView = (ImageView) activity.welcomePage.findViewById(R.id.cloud_view);
        activity.backgroundView = (ImageView) activity.welcomePage.findViewById(R.id.water_background);
        activity.titleIcon = (ImageView) activity.welcomePage.findViewById(R.id.title_icon);
        activity.sunView = (ImageView) activity.welcomePage.findViewById(R.id.sun_view);
        activity.sunView.setBackgroundResource(R.drawable.addapp_progress_bg);
        activity.guideAnimator = new GuideLoadTask(activity);
        activity.backgroundView.setImageResource(R.drawable.water_0);
        // The cloud view gets the animation resource first, so playFrameAnimation finds an
        // AnimationDrawable to start.
        activity.cloudView.setImageResource(R.anim.addapp_anim_progress);
        playFrameAnimation(activity.cloudView);
        // Stopping before playing keeps a second call from layering the same water sound over
        // itself.
        StatsManager.stopSound(StatsEvent.CloudWater);
        StatsManager.playSound(activity, StatsEvent.CloudWater);
        // kidId is null here if no kid has been stored yet.
        activity.navigator.load(activity.kidId);
    }

    /**
     * Fills the app page: the horizontal app list when appInfos has items, and the kid list with
     * its age title and bind controls when kidInfos has items, hiding each section that has none.
     */
    static void initAppPage(GuideSetFirstBabyActivity activity) {
        activity.waitThenRun();
        if (activity.appInfos != null && activity.appInfos.size() != 0) {
            activity.horizontalAppList = (HorizontalListView) activity.appPage.findViewById(R.id.setup_app_list);
            AppIconListAdapter appAdapter = new AppIconListAdapter(activity, activity.appInfos);
            activity.horizontalAppList.setAdapter(appAdapter);
            // The pager is passed as the list's conflict view.
            activity.horizontalAppList.setConflictView(activity.pager);
        } else {
            activity.appPage.findViewById(R.id.setup_app_container).setVisibility(View.GONE);
        }
        if (activity.kidInfos != null && activity.kidInfos.size() != 0) {
            ImageView ageFirstDigit = (ImageView) activity.appPage.findViewById(R.id.setup_age_digit1);
            ImageView ageSecondDigit = (ImageView) activity.appPage.findViewById(R.id.setup_age_digit2);
            ImageView ageUnit = (ImageView) activity.appPage.findViewById(R.id.setup_age_unit);
            // 按年龄段显示数字图片
            switch (activity.ageGroup) {
                // ageGroup -1 shows the pregnancy images. Values 0 to 9 set a single digit image.
                // Values 10 to 16 also show the second digit, with a 1 first, so 13 shows 1 then
                // 3. Any other value leaves the layout's own images.
                case -1:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_pregnancy);
                    ageUnit.setImageResource(R.drawable.set_first_baby_add_market_app_title_pregnancy);
                    break;
                case 0:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_0);
                    break;
                case 1:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    break;
                case 2:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_2);
                    break;
                case 3:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_3);
                    break;
                case 4:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_4);
                    break;
                case 5:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_5);
                    break;
                case 6:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_6);
                    break;
                case 7:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_7);
                    break;
                case 8:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_8);
                    break;
                case 9:
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_9);
                    break;
                case 10:
                    ageSecondDigit.setVisibility(View.VISIBLE);
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    ageSecondDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_0);
                    break;
                case 11:
                    ageSecondDigit.setVisibility(View.VISIBLE);
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    ageSecondDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    break;
                case 12:
                    ageSecondDigit.setVisibility(View.VISIBLE);
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    ageSecondDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_2);
                    break;
                case 13:
                    ageSecondDigit.setVisibility(View.VISIBLE);
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    ageSecondDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_3);
                    break;
                case 14:
                    ageSecondDigit.setVisibility(View.VISIBLE);
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    ageSecondDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_4);
                    break;
                case 15:
                    ageSecondDigit.setVisibility(View.VISIBLE);
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    ageSecondDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_5);
                    break;
                case 16:
                    ageSecondDigit.setVisibility(View.VISIBLE);
                    ageFirstDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_1);
                    ageSecondDigit.setImageResource(R.drawable.set_first_baby_add_market_app_title_age_6);
                    break;
                default:
                    break;
            }
            activity.kidListView = (ListView) activity.appPage.findViewById(R.id.setup_kid_list);
            AppListAdapter2 kidAdapter = new AppListAdapter2(activity, activity.kidInfos);
            activity.kidListView.setAdapter(kidAdapter);
            Button loginButton = (Button) activity.appPage.findViewById(R.id.page3_login);
            loginButton.setOnClickListener(activity);
            // The label is the bind string followed by the current selection count in parentheses,
            // so an empty selection ends in "(0)".
            loginButton.setText(activity.getResources().getString(R.string.bind) + "(" + activity.selectedKids.size() + ")");
            CheckBox selectAllBox = (CheckBox) activity.appPage.findViewById(R.id.setup_select_all);
            // The select-all box and the item click listener are handed the same checkbox, button
            // and adapter instances.
            selectAllBox.setOnClickListener(new SelectAllClickListener(activity, selectAllBox, loginButton, kidAdapter));
            activity.kidListView.setOnItemClickListener(new BabyItemSelectListener(activity, selectAllBox, loginButton, kidAdapter));
        } else {
            // With no kids, the login-now button is shown; it goes to the same onClick case as
            // page3_login.
            activity.appPage.findViewById(R.id.page3_login_now).setVisibility(View.VISIBLE);
            activity.appPage.findViewById(R.id.page3_login_now).setOnClickListener(activity);
            activity.appPage.findViewById(R.id.setup_kid_section).setVisibility(View.GONE);
        }
    }

    /**
     * Wires the baby info page: nickname field, birthday button with a default date, avatar
     * placeholder, gender buttons with boy preselected, and the next button.
     */
    final void initBabyPage() {
        waitThenRun();

        EditText kidname = nicknameInput = (EditText) babyPage.findViewById(R.id.page1_inputName);

        Button birthday = birthdayButton = (Button) babyPage.findViewById(R.id.page1_button1);
        Calendar c = Calendar.getInstance();
        // The default birthday is today's date four years back, with the zero-based Calendar.MONTH
        // moved to the 1-based form setBirthday expects.
        setBirthday(c.get(Calendar.YEAR) - 4, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), birthday);
        birthday.setOnClickListener(this);

        ImageView imageView = avatarView = (ImageView) babyPage.findViewById(R.id.page1_imageview);
        imageView.setImageResource(R.drawable.ic_avatar_holder);
        imageView.setOnClickListener(this);

        ImageButton maleButton = boyButton = (ImageButton) babyPage.findViewById(R.id.page1_male);
        ImageButton femaleButton = girlButton = (ImageButton) babyPage.findViewById(R.id.page1_female);

        // Only the button state is set here; the gender field stays null, and with null the next
        // handler sends gender "1" and sex "0", the same as for a boy.
        maleButton.setSelected(true);
        femaleButton.setSelected(false);

        maleButton.setOnClickListener(new GuideSexMaleClickListener(this));
        femaleButton.setOnClickListener(new GuideSexFemaleClickListener(this));

        Button next = nextButton = (Button) babyPage.findViewById(R.id.page1_button);
        next.setOnClickListener(this);

    }

    // 延迟一秒执行
    final void waitThenRun() {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, as onCreate does. Each call queues another task and none is removed.
        Handler handler = new Handler();
        handler.postDelayed(new GuideDisableScrollTask(this), 1000);
    }

    /**
     * Created in initCloudPage.
     */
    GuideLoadTask guideAnimator;
    ImageView backgroundView, logoView, cloudView, titleIcon,sunView;
    TextSwitcher tipSwitcher;
    /**
     * One instance is reused, so removeCallbacks in startCloudAnimation can find and drop a
     * pending post of it.
     */
    ImageFrameAnimator animationRunnable = new ImageFrameAnimator(this);


    /**
     * backgroundView is assigned only in initCloudPage, so this must run after that method.
     */
    public final void startCloudAnimation() {
        backgroundView.removeCallbacks(animationRunnable);//开始动画前,移除未完成的动画[removeCallbacks]
        animationRunnable.prepareFrameRange();
        // The runnable is posted on backgroundView's queue, so it runs on the UI thread after the
        // frame range has been prepared.
        backgroundView.post(animationRunnable);
        playFrameAnimation(backgroundView);
    }

    @Override
    public void onBackPressed() {
        //返回键拦截器.禁止返回
    }

    /**
     * Stores the parts and builds both string forms with zero padding: for 2000, 3, 5 the code is
     * 20000305 and the text is 2000年03月05日. A null button updates only the fields.
     */
    final void setBirthday(int year,int month,int day,Button bt){
        birthYear = year;
        birthMonth = month;
        birthDay = day;
        birthdayCode = String.format(Locale.US, "%04d%02d%02d", birthYear, birthMonth, birthDay);
        birthdayText =  String.format(Locale.US, "%04d年%02d月%02d日", birthYear, birthMonth, birthDay);
        if (bt != null) {
            bt.setText(birthdayText);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            /*
             *  open button for birthday
             *   - birthdayButton
             */
            case R.id.page1_button1:
                // The click takes effect only when ExitHandler.getInstance().canClick() returns
                // true.
                if (ExitHandler.getInstance().canClick()) {
                    nicknameInput.clearFocus();
                    birthdayButton.setSelected(true);
                    // The picker takes a zero-based month, hence birthMonth - 1; picked dates come
                    // back through BirthdayDateSetListener.
                    new NoStopDatePickerDialog(this, new BirthdayDateSetListener(this), birthYear, birthMonth - 1, birthDay).show();
                }
                break;
            /*
             *  create accounts
             *   - next
             */
            case R.id.page1_button:
                if (ExitHandler.getInstance().canClick()) {
                    // Trimming means leading and trailing spaces never count toward the length
                    // limits.
                    nickname = nicknameInput.getText().toString().trim();
                    // This stays true only when the name passes all three checks below, and only
                    // then is the kid created.
                    boolean nicknameErr = true;
                    // 异常处理.判读名字的格式
                    if (StringUtils.isEmpty(nickname)) {
                        MyApplication.showToast(MyApplication.getStringById(R.string.insert_kidname_));
                        nicknameErr = false;
                    } else if (nickname.length() < 2 ||
                            nickname.length() > 10) {
                        MyApplication.showToast(MyApplication.getStringById(R.string.insert_kidname_2));
                        nicknameErr = false;
                    } else if (!nickname.matches("[\u4e00-\u9fa5A-Za-z0-9]{2,10}")) {
                        // 只能是中文、字母和数字
                        MyApplication.showToast(MyApplication.getStringById(R.string.insert_kidname_right));
                        // The pattern allows CJK ideographs from u4e00 to u9fa5, ASCII letters and
                        // digits, 2 to 10 of them. Since the length branch caught bad lengths,
                        // this branch catches other characters, such as a space inside the name.
                        nicknameErr = false;
                    }

                    if (nicknameErr) {
                        // 上报到服务器
                        TreeMap<String, String> tm = new TreeMap<String, String>();
                        // The report is sent with a null third argument, and nothing waits on its
                        // result before the kid is stored locally.
                        tm.put("kid_nickname", nickname);
                        // The server code is "2" when gender is "女" or "1", and "1" for anything
                        // else, null included.
                        tm.put("kid_gender", !"女".equals(gender)&&!"1".equals(gender)  ?"1":"2");
                        tm.put("kid_birthday", String.format(Locale.US, "%04d-%02d-%02d", birthYear, birthMonth, birthDay));
                        MyApplication.getInstance().getApiClient().request("aps.setDeviceKidInfo", tm, null);
                        Stats.trackEventLabel(GuideSetFirstBabyActivity.this, "create_account_1", "success");
                        // The field is initialised to null, so the callback runs only when a
                        // listener has been set.
                        if (creationListener != null)
                            creationListener.onCreated();

                        // 将资料入库, 这里就要开始创建账号了,并且进行跳转
                        JsonMap kidInfo = new JsonMap();
                        kidInfo.put("nickname", nickname);
                        kidInfo.put("birthday", birthdayCode);
                        // ageGroup is computed here and read later by initAppPage's age image
                        // switch.
                        ageGroup = DateUtils.getAgeGroup(birthdayCode);
                        // The local sex code uses the same test but gives "1" for a girl and "0"
                        // otherwise, unlike the "2"/"1" sent to the server.
                        kidInfo.put("sex", !"女".equals(gender)&&!"1".equals(gender) ? "0" : "1");
                        
                        // The reminder value comes from the age band and the screen size. Below 3
                        // it is 10. At 3.5 it is 15 on a large screen and 10 otherwise. From 5 to
                        // below 7 it is 30 or 20, and from 7 up it is 30 either way.
                        float mothAge = DateUtils.getAge(kidInfo.getString("birthday"));
                        int timeRemind;
                        if(mothAge < 3)
                        	timeRemind = 10;
                        else if(mothAge < 4)
                        	timeRemind = HomeUtils.isLargeScreen(this)?15:10;
                        else if(mothAge < 5)
                        	timeRemind = HomeUtils.isLargeScreen(this)?20:15;
                        else if(mothAge < 6)
                        	timeRemind = HomeUtils.isLargeScreen(this)?30:20;
                        else if(mothAge < 7)
                        	timeRemind = HomeUtils.isLargeScreen(this)?30:20;
                        else
                        	timeRemind = HomeUtils.isLargeScreen(this)?30:30;
                        
                        kidInfo.put("time_remind",timeRemind);
                        // The remaining usage fields start at fixed defaults for every new kid.
                        kidInfo.put("use_gap", 30);
                        kidInfo.put("use_daily", 2);
                        kidInfo.put("remian_count", 2);
                        kidInfo.put("use_state", 0);
                        kidInfo.put("exit_time",0L);
                        // When addKid fails, the handler returns after the toast, before scrolling
                        // is enabled and kidId is set, so the user stays on the baby page.
                        boolean succ = DownloadManager.getInstance().addKid(kidInfo);
                        if (!succ) {
                            MyApplication.showToast(MyApplication.getStringById(R.string.create_failed_));
                            return;
                        }
                        /**
                         * 记录是否让滑动
                         */
                        pager.setCanScroll(true);
                        // The new kid's id is read back as DownloadManager's current kid id after
                        // addKid.
                        kidId = DownloadManager.getInstance().getCurrentKidId();

                        String newId = kidId;
                        // 保存头像图片
                        if (avatarChanged) {
                            // For example the path is appDir + "/header_" + id + ".header".
                            String path = AppConfig.appDir + "/header_" + newId + ".header";
                            // The avatar file path is built from the new kid id before the image
                            // is read from the view.
                            Drawable image = avatarView.getDrawable();//拿到图片
                            Bitmap bmp = null;
                            if (image != null) {
                                bmp = ((BitmapDrawable) image).getBitmap();
                            }
                            // A null bitmap skips the save, and setAvatarPath is called only when
                            // saveBitmap returns true.
                            if (bmp == null) {
                                //图片是否为空.空的话不做处理
                            } else if (NetworkUtil.saveBitmap(bmp, path)) {//保存图片
                                DownloadManager.getInstance().setAvatarPath(newId, path);//更新头像链接本地地址
                            }
                        }
                        //发送事件,更新小孩数据
                        MyApplication.getInstance().setUserId(newId);//切换id
                        // The user id is switched before the event is posted, so handlers of
                        // UPDATE_KIDINFO see the new kid.
                        Event event = new Event();
                        event.type = EventType.UPDATE_KIDINFO;
                        EventBus.getInstance().post(event);

                        // Moves with animation to index 1, the welcome page.
                        pager.setCurrentItem(1, true);

                    }
                }
                break;
            // Both the bind button and the login-now button end the guide here.
            case R.id.page3_login_now:
            case R.id.page3_login:
                // 应用首页, 主页
                if (selectedKids.size() != 0)
                    navigator.startFilter(selectedKids);
                // finish() after starting AccountActivity takes the guide out of the back stack.
                startActivity(new Intent(this, AccountActivity.class));
                finish();
                break;
        }
    }




    /**
     * Nothing in this class assigns this field, so the null check in the next handler decides
     * whether onCreated is called.
     */
    private CreationListener creationListener = null;

    /**
     * The count of this list is shown on the bind button, and a non-empty list is passed to
     * navigator.startFilter.
     */
    ArrayList<JsonMap> selectedKids = new ArrayList<JsonMap>();

    /**
     * navigator.load is called from initCloudPage and navigator.startFilter from the login case.
     */
    RecommendHandler navigator = new BabyListLoadCallback(this);

    /**
     * Set from DateUtils.getAgeGroup when the kid is created; -1 and 0 to 16 have matching title
     * images.
     */
    int ageGroup;

}
