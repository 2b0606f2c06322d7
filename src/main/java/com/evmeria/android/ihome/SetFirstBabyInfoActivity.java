/*
 * Runs first-time setup of a child profile: the user enters a nickname, gender, birthday and an
 * optional header photo, then submits. The photo comes from a chooser dialog offering gallery
 * (request 1) or camera (request 2); both results go to the system crop activity (request 4),
 * whose returned bitmap is rounded and shown as the header. On submit the form is validated, sent
 * to the API client, stored as a new kid record with computed reminder defaults, and the rounded
 * header is saved as the kid's avatar. An update event is then posted, the result scene plays, and
 * the callback is told the new id. Two step helpers are made in onCreate and closed in onDestroy.
 */
package com.evmeria.android.ihome;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class SetFirstBabyInfoActivity extends BaseActivity implements View.OnClickListener {

    // 拍照临时头像文件
	private static final Uri	tempHeaderUri	= Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/aps/ihome/temp_header.jpg"));
	/**
	 * The crop activity is told to write its output to this path.
	 */
	private static final String tempHeaderPath = AppConfig.tempDirectory + "temp_header.jpg";

    ImageView avatarImage;
    ImageView bannerImage;
    ImageView stepImage;
    ImageView cloudImage;
    ImageView backgroundImage;
    TextSwitcher messageSwitcher;

    ImageView headerImage ;
    Button birthdayButton ;
    String gender;
    RadioButton boyRadio;
	RadioButton girlRadio;
    private ImageView maleAvatar;
    private ImageView femaleAvatar;
    private Button submitButton;
    private RelativeLayout resultLayout;
    private String nickname;
    private Uri cropUri ;
    private EditText nicknameInput;

    String babyId = null;
    /**
     * onCreate only builds the step helpers and starts the callback while this is 1; any other
     * value closes the page.
     */
    private int mode = 1 /*STEP_ONE*/ ;
    StepOneHelper stepOneHelper;

    StepTwoHelper stepTwoHelper;

    PhotoChooserDialog chooserDialog = null;

    /**
     * Gets start() at the end of onCreate and onKidCreated() with the new id after a successful
     * submit.
     */
    private BabyInfoCallback callback = new BabyInfoCallbackImpl( this );

    // 头像是否已更改
    boolean headerChanged = false;


    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private String birthdayCompact;
    private String birthdayDisplay;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_set_baby_info );

        // The app is marked initialized as soon as this page is created, before anything is
        // submitted.
        Prefs.setInitialized( true );

        findViewById( R.id.messageGroup ).setVisibility( View.VISIBLE );
        nicknameInput = (EditText) findViewById( R.id.nicknameInput );

        birthdayButton = (Button) findViewById( R.id.birthdayInput );
        Calendar curDate = Calendar.getInstance();
        // The default birthday is four years before today; Calendar months start at 0, so 1 is
        // added to store a 1-based month.
        setBirthday( curDate.get( Calendar.YEAR ) - 4, curDate.get( Calendar.MONTH ) + 1, curDate.get( Calendar.DAY_OF_MONTH ),birthdayButton);
        Log.e( "initView_curDate",String.format( Locale.US,"year,month,day:%d,%d,%d",birthYear,birthMonth,birthDay ) );
        birthdayButton.setOnClickListener( this);

        headerImage = (ImageView) findViewById( R.id.headerImage );
        headerImage.setImageResource(R.drawable.setinfo_header_default);
        headerImage.setOnClickListener( this );
        findViewById( R.id.headerTips ).setOnClickListener( this );
        boyRadio = (RadioButton) findViewById( R.id.boyCheckBox );
        girlRadio = (RadioButton) findViewById( R.id.girlCheckBox );
        maleAvatar = (ImageView)findViewById(R.id.maleAvatar);
        femaleAvatar = (ImageView)findViewById(R.id.femaleAvatar);
        maleAvatar.setOnClickListener(new MaleAvatarClickListener( this));
        femaleAvatar.setOnClickListener(new FemaleAvatarClickListener( this));
        boyRadio.setChecked(true);
        girlRadio.setChecked(false);
        boyRadio.setOnCheckedChangeListener(new BoyCheckedListener( this));
        girlRadio.setOnCheckedChangeListener(new GirlCheckedListener( this));
        submitButton = (Button) findViewById( R.id.submit );
        submitButton.setOnClickListener( this );
        resultLayout = (RelativeLayout) findViewById( R.id.resultGroup );
        resultLayout.setVisibility( View.GONE );

        avatarImage = (ImageView) findViewById(R.id.avatarImage);
        messageSwitcher = (TextSwitcher) findViewById(R.id.messageSwitcher);
        messageSwitcher.setFactory(new TextSwitcherFactory( this));
        Animation in = AnimationUtils.loadAnimation( this, R.anim.dialog_in );
        Animation out = AnimationUtils.loadAnimation( this, R.anim.dialog_out );
        messageSwitcher.setInAnimation( in );
        messageSwitcher.setOutAnimation( out );
        bannerImage = (ImageView) findViewById( R.id.bannerImage );
        stepImage = (ImageView) findViewById( R.id.stepImage );
        cloudImage = (ImageView) findViewById( R.id.cloudImage);
        cloudImage.setImageResource(R.drawable.cloud);
		backgroundImage = (ImageView)findViewById(R.id.backgroundImage);
		backgroundImage.setBackgroundResource(R.drawable.pink_blue_setting);
        // The chooser's two options use this activity as their click listener and are handled by
        // id in onClick.
        View view = LayoutInflater.from( SetFirstBabyInfoActivity.this ).inflate( R.layout.photo_chooser_option,
                null );
        view.findViewById( R.id.photoCamera ).setOnClickListener( this );
        view.findViewById( R.id.photoGallery ).setOnClickListener( this );
        chooserDialog = new PhotoChooserDialog( SetFirstBabyInfoActivity.this, view );
        chooserDialog.setOnKeyListener( new ChooserKeyListener( SetFirstBabyInfoActivity.this ) );

        Stats.trackEventLabel(SetFirstBabyInfoActivity.this, "create_account_1", "in");// 页面加载
        if (mode == 1) {
            stepOneHelper = new StepOneHelper( SetFirstBabyInfoActivity.this );
            stepTwoHelper = new StepTwoHelper( SetFirstBabyInfoActivity.this );
            callback.start();
        } else {
            this.finish();
        }
    }

    final void setBirthday( int year, int month, int day, Button birthdayButton ) {

        birthYear = year;
        birthMonth = month;
        birthDay = day;
        // The compact form pads to 4, 2 and 2 digits, so month 3 and day 7 become 03 and 07;
        // submit stores the compact form as the kid's birthday.
        birthdayCompact = String.format( Locale.US, "%04d%02d%02d", year, month, day );
        birthdayDisplay = String.format( Locale.US, "%04d年%02d月%02d日", year, month, day );
        // A null button only updates the fields.
        if (birthdayButton != null) {
        	birthdayButton.setText(birthdayDisplay);
        }
    }

    private static AnimationDrawable startDrawableAnimation(ImageView image) {
        AnimationDrawable animationDrawable = null;
        // Only an AnimationDrawable is restarted (stopped first if it is running); any other
        // drawable returns null and nothing changes.
        if (image.getDrawable() instanceof AnimationDrawable) {
            try {
                animationDrawable = (AnimationDrawable) image.getDrawable();
                if (null == animationDrawable) {
                    return null;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        }
        return animationDrawable;
    }
    
    private void cropImage(Uri uri) {
		Intent intent = new Intent();
		if(uri != null){
			// Content URIs are turned into a file URI via getImagePath; when no path is found,
			// cropping is skipped.
			if(uri.getScheme().startsWith( "content" )){
				String filePath = getImagePath(uri);
				if(StringUtils.isEmpty(filePath)){
					return;
				}
				uri = Uri.fromFile(new File(filePath));
			}
			// Requests a 1:1 crop scaled to 200 by 200, written to tempHeaderPath and also
			// returned as data, which onActivityResult reads under request 4.
			intent.setDataAndType(uri, "image/*");
			intent.setAction("com.android.camera.action.CROP");  
			intent.putExtra("crop", "true");    		
			intent.putExtra("aspectX", 1);  
			intent.putExtra("aspectY", 1);  
			intent.putExtra("outputX", 200);  
			intent.putExtra("outputY", 200);  
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempHeaderPath)));
			intent.putExtra("noFaceDetection", true); 
			intent.putExtra("return-data", true);

			startActivityForResult(intent, 4);
		}
	}
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
	private String getImagePath(Uri photoUri){
		  String path = "";
		  // Only content URIs are looked up; any other scheme yields an empty string.
		  if(!photoUri.getScheme().startsWith( "content" )){
			  return path;
		  }
		  try{
			  String[] projection={MediaStore.Images.Media.DATA};

			  // From API 19, document URIs carry the row id in their document id and are looked up
			  // in the external images table.
			  if(Build.VERSION.SDK_INT >= 19){
				  if(DocumentsContract.isDocumentUri(this, photoUri)){
					  String wholeID = DocumentsContract.getDocumentId(photoUri);
					  // The id is the part after the colon, e.g. image:42 gives 42.
					  String id = wholeID.split(":")[1];
					  String sel = MediaStore.Images.Media._ID + "=?";
					  Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, sel, new String[]{id}, null);
					  int columnIndex = cursor.getColumnIndex(projection[0]);
					  if(cursor.moveToFirst()){
						  path = cursor.getString(columnIndex);
					  }
					  cursor.close();
				  }else{
					  // Other content URIs are queried directly for the DATA column.
					  Cursor cursor=this.getContentResolver().query(photoUri, projection, null, 
							  null, null);
					  int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					  cursor.moveToFirst();
					  path=cursor.getString(column_index);
					  cursor.close();
				  }
			  }else{
				  Cursor cursor=this.getContentResolver().query(photoUri, projection, null, 
						  null, null);
				  int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				  cursor.moveToFirst();
				  path=cursor.getString(column_index);
				  cursor.close();
			  }
		  }catch(IllegalArgumentException e){
			  e.printStackTrace();
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		  return path;
	}
	
	private void showPhotoChooser() {
		// The dialog is shown only if at least one option has an app that can handle it.
		boolean canShowChooser = false;
		if(chooserDialog != null){
			View view =chooserDialog.findViewById(R.id.photoCamera);
			if(view!=null){
				// The camera option is shown only when some activity answers this capture intent.
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				// 指定开启系统相机的Action  
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempHeaderUri);  
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(
						cameraIntent, 0);
				if(list != null && list.size() > 0){
					view.setVisibility(View.VISIBLE);
					canShowChooser = true;
				}else{
					view.setVisibility(View.GONE);
				}
			}

			view = chooserDialog.findViewById(R.id.photoGallery);
			if(view!=null){
				// The gallery option is shown only when some activity answers GET_CONTENT for
				// images.
				Intent localIntent = new Intent("android.intent.action.GET_CONTENT", null);
				localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(localIntent, 0);
				if(list != null && list.size() > 0){
					view.setVisibility(View.VISIBLE);
					canShowChooser = true;
				}else{
					view.setVisibility(View.GONE);
				}
			}
			if(canShowChooser){
				chooserDialog.show();
			}
		}
	}

    /**
     * Start the loading animation.
     */
    public final void startLoading() {
        // Removing pending callbacks first keeps a single copy of the loader queued on the view.
        stepImage.removeCallbacks(loader);
        loader.start();
        stepImage.post(loader);
        startDrawableAnimation( stepImage );
    }

    /**
     * Same as startLoading, except the loader is started for numFrames frames.
     */
    public final void startTimedLoading( int numFrames ) {
        stepImage.removeCallbacks(loader);
        loader.startTimed( numFrames );
        stepImage.post(loader);
        startDrawableAnimation( stepImage );
    }

    LoadingRunnable loader = new LoadingRunnable( this );

    @Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		super.onActivityResult( requestCode, resultCode, intent );
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if(requestCode == 1 || requestCode ==2){
				// 调用剪切功能
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				if (requestCode == 1) {
					cropIntent.setDataAndType(intent.getData(), "image/*");
				} else {
					cropIntent.setDataAndType(tempHeaderUri, "image/*");
				}
				// If no activity can crop, a toast is shown and the picked image is discarded.
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(
						cropIntent, 0);
				if(list == null ||list.size() == 0 ){
					MyApplication.showToast(MyApplication.getStringById(R.string.crop_not_support));
					return;
				}
	
				// A gallery pick supplies its URI in the returned intent; the camera wrote to
				// tempHeaderUri.
				if(requestCode == 1){
					cropImage(intent.getData());
				}else{
					cropImage(tempHeaderUri);
				}
			}
			
			if(requestCode == 4){
				if(intent != null){
					Bundle extras = intent.getExtras();
					if(extras != null && extras.containsKey("data")){
						Bitmap photo = extras.getParcelable("data");
						if(photo != null){
							// A crop below 160 pixels on either side gets a toast, cropImage is
							// called with cropUri, and the header stays unchanged.
							if(photo.getWidth() >0 && photo.getHeight() > 0 && (photo.getWidth() < 160 || photo.getHeight() < 160)){
								MyApplication.showToast(MyApplication.getStringById(R.string.crop_not_support_small_photo));
								cropImage(cropUri);
								return;
							}
							// Half the width is passed, e.g. 100 for a 200-pixel crop.
							Bitmap converted = new RoundCornerBitmapHelper().roundCorners(photo, photo.getWidth() / 2);
							Drawable drawable = new BitmapDrawable(getResources() , converted);
							headerImage.setImageDrawable(drawable);
							headerChanged = true;
						}
					}
				}
			}
		}
	}

    /**
     * Called by that activity as it is being detached from its window
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sound started after a successful submit is stopped when the page goes away.
        StatsManager.stopSound( StatsEvent.CloudWater );

        if( stepOneHelper != null ){
            stepOneHelper.close();
        }
        if( stepTwoHelper != null ){
            stepTwoHelper.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // A placeholder item lets the menu key reach onMenuOpened.
        menu.add( "menu" );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onMenuOpened( int featureId, Menu menu ) {
        // The dialog is built here if it does not exist yet, with the same option handlers as in
        // onCreate.
        if(chooserDialog == null){
        	View view = LayoutInflater.from( SetFirstBabyInfoActivity.this ).inflate( R.layout.photo_chooser_option,null );
            view.findViewById( R.id.photoCamera ).setOnClickListener(SetFirstBabyInfoActivity.this);
            view.findViewById( R.id.photoGallery ).setOnClickListener(SetFirstBabyInfoActivity.this);
            chooserDialog = new PhotoChooserDialog( SetFirstBabyInfoActivity.this, view );
        }
        showPhotoChooser();
        // Returning false keeps the menu itself from opening; only the chooser is shown.
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks for the soft keyboard to be visible when the window is shown again.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
    }

	@Override
	public void onClick( View v ) {
		switch (v.getId()) {
        case R.id.birthdayInput:{
            // Taps are dropped when the session manager does not allow a click, which gates the
            // date picker, photo chooser and submit.
            if( SessionManager.getInstance().isClickAllowed() ) {
                DatePickerDialog dialog = new DatePickerDialog( SetFirstBabyInfoActivity.this,
                        new BirthdayDateSetListener3( SetFirstBabyInfoActivity.this ), birthYear, birthMonth-1, birthDay );
                dialog.show();
            }
        }
            break;
        case R.id.headerImage:
        case R.id.headerTips:
        {
            if( SessionManager.getInstance().isClickAllowed() ){
                showPhotoChooser();
            }
        }
            break;
        case R.id.photoGallery:
		{
			if(chooserDialog != null && chooserDialog.isShowing()){
				chooserDialog.dismiss();
			}
			// This option opens an image picker with request 1. The photoCamera option below
			// opens the camera with request 2.
			Intent localIntent = new Intent("android.intent.action.GET_CONTENT", null);
			localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(localIntent, 1);
		}
			break;
		case R.id.photoCamera:
		{
			if(chooserDialog != null && chooserDialog.isShowing()){
				chooserDialog.dismiss();
			}
			// The camera is used only when storage is available, since the photo is written to
			// tempHeaderUri.
			if(NetworkUtil.isStorageAvailable()){
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				// 指定开启系统相机的Action  
				intent.putExtra(MediaStore.EXTRA_OUTPUT, tempHeaderUri);  
				startActivityForResult(intent, 2);  
			}else{
				MyApplication.showToast(MyApplication.getStringById(R.string.no_sdcard));
			}
		}
			break;
        case R.id.submit: {
            if( SessionManager.getInstance().isClickAllowed() ){
                boolean valid = true;
                // check nickname
                nickname = nicknameInput.getText().toString().trim();
                // The nickname is checked in order: non-empty, then length 2 to 10, then allowed
                // characters; only the first failure shows a toast.
                if( StringUtils.isEmpty( nickname )){
                    MyApplication.showToast( MyApplication.getStringById(R.string.nickname_require ));
                    valid = false;
                    }
                else if( nickname.length() < 2 || nickname.length() > 10 ){
                        MyApplication.showToast( MyApplication.getStringById(R.string.nickname_error ));
                        valid=false;
                    }
                else{
                    // Only CJK unified ideographs, Latin letters and digits pass, e.g. a nickname
                    // with a space or an underscore is rejected.
                    if( !nickname.matches( "[\u4E00-\u9FA5A-Za-z0-9]{2,10}" ) ) {
                        MyApplication.showToast( MyApplication.getStringById(R.string.nickname_warning ));
                        valid=false;
                    }
                }

                // call api remotely
                if( valid ){

                    TreeMap< String, String > postData = new TreeMap<String, String>();
                    postData.put( "kid_nickname", nickname );
                    // 女 or 1 in gender is sent as 2 and anything else as 1; the local record below
                    // maps the same test to 1 and 0.
                    postData.put( "kid_gender", "女".equals( gender ) || "1".equals( gender ) ? "2" : "1" );
                    // The API gets a dashed date, while the local record keeps the compact form.
                    postData.put( "kid_birthday",String.format( Locale.US, "%04d-%02d-%02d", birthYear, birthMonth, birthDay ) );
                    MyApplication.getInstance().getApiClient().request( "aps.setDeviceKidInfo",postData,null );
                    Stats.trackEventLabel( SetFirstBabyInfoActivity.this, "create_account_1", "success" );
                                if (mode == 1) {
                                    findViewById(R.id.messageGroup).setVisibility(View.GONE);

                                    if (chooserDialog != null) {
                                        chooserDialog.hideDialog();
                                    }

                                    // The kid record is built and saved locally whether or not the
                                    // API request has finished.
                                    JsonMap kidInfo = new JsonMap();
                                    kidInfo.put("nickname", nickname);
                                    kidInfo.put("birthday", birthdayCompact);
                                    kidInfo.put("sex", "女".equals(gender) || "1".equals(gender) ? "1" : "0");
                                    // Minutes by age and screen size: under 3 is 10; under 4 is 15
                                    // on large screens or 10; under 5 is 20 or 15; under 6 and
                                    // under 7 are 30 or 20; 7 and over is 30. For example, age 4.5
                                    // on a small screen gives 15.
                                    int reminderInterval = 10;
                                    float kidAge = DateUtils.getAge(kidInfo.getString("birthday"));
                                    if (kidAge < 3.0f) {
                                        reminderInterval = 10;                               //三岁为10分钟
                                    } else if (kidAge < 4.0f) {
                                        // 四岁15分钟
                                        if (HomeUtils.isLargeScreen(SetFirstBabyInfoActivity.this)) {
                                            reminderInterval = 15;
                                        } else {
                                            reminderInterval = 10;
                                        }
                                    } else if (kidAge < 5.0f) {
                                        //五岁为20分钟
                                        if (HomeUtils.isLargeScreen(SetFirstBabyInfoActivity.this)) {
                                            reminderInterval = 20;
                                        } else {
                                            reminderInterval = 15;
                                        }
                                    } else if (kidAge < 6.0f) {
                                        //六岁为30分钟
                                        if (HomeUtils.isLargeScreen(SetFirstBabyInfoActivity.this)) {
                                            reminderInterval = 30;
                                        } else {
                                            reminderInterval = 20;
                                        }
                                    } else if (kidAge < 7.0f) {
                                        if (HomeUtils.isLargeScreen(SetFirstBabyInfoActivity.this)) {
                                            reminderInterval = 30;
                                        } else {
                                            reminderInterval = 20;
                                        }
                                    } else {
                                        //七岁以上
                                        if (HomeUtils.isLargeScreen(SetFirstBabyInfoActivity.this)) {
                                            reminderInterval = 30;
                                        } else {
                                            reminderInterval = 30;
                                        }
                                    }

                                    kidInfo.put("time_remind", reminderInterval);
                                    // Fixed usage defaults stored for every new kid.
                                    kidInfo.put("use_gap", 30);
                                    kidInfo.put("use_daily", 2);
                                    kidInfo.put("remian_count", 2);
                                    kidInfo.put("use_state", 0);
                                    kidInfo.put("exit_time", 0L);
                                    // When addKid fails, a toast is shown and the result scene is
                                    // not shown.
                                    boolean success = DownloadManager.getInstance().addKid(kidInfo);
                                    if (success) {
                                        // The new kid's id is read back as the current kid and
                                        // names the avatar file, e.g. id 7 gives header_7.header
                                        // under appDir.
                                        babyId = DownloadManager.getInstance().getCurrentKidId();
                                        String seletedHeader = AppConfig.appDir
                                                + "/header_" + babyId + ".header";
                                        if (headerChanged) {
                                            // headerChanged only becomes true after a
                                            // BitmapDrawable is set on the header, so the cast
                                            // matches that drawable.
                                            Drawable drawable = headerImage.getDrawable();
                                            Bitmap headerBitmap = null;
                                            if (null != drawable) {
                                                headerBitmap = ((BitmapDrawable) drawable).getBitmap();
                                            }
                                            // The avatar path is recorded only if the bitmap was
                                            // saved.
                                            boolean result = headerBitmap != null && NetworkUtil.saveBitmap(headerBitmap, seletedHeader);
                                            if (result) {
                                                DownloadManager.getInstance().setAvatarPath(babyId, seletedHeader);
                                            }
                                        }
                                        // The new kid id becomes the application's user id before
                                        // listeners are told of the update.
                                        MyApplication.getInstance().setUserId(babyId);
                                        //发送更新孩子信息的消息
                                        Event updateKidinfoEvent = new Event();
                                        updateKidinfoEvent.type = EventType.UPDATE_KIDINFO;
                                        // Posts UPDATE_KIDINFO on the default bus so subscribers
                                        // can reload the kid info.
                                        EventBus.getDefault().post(updateKidinfoEvent);

                                        // The result scene replaces the form: step image three, a
                                        // looping banner animation, and the sound restarted from
                                        // the beginning.
                                        resultLayout.setVisibility(View.VISIBLE);
                                        stepImage.setImageResource(R.drawable.step3);
                                        bannerImage.setImageResource(R.anim.anim_scene1);
                                        startDrawableAnimation( bannerImage );
                                        StatsManager.stopSound( StatsEvent.CloudWater );
                                        StatsManager.playSound( SetFirstBabyInfoActivity.this,
                                                StatsEvent.CloudWater
                                        );
                                        // Passes the new kid id to the callback as the last step
                                        // of a successful submit.
                                        callback.onKidCreated(babyId);
                                    } else {
                            MyApplication.showToast( MyApplication.getStringById( R.string.data_save_error ) );
                        }
                    }
                }
            }
            break;
        }
			default:
				break;
		}
		
	}
}
