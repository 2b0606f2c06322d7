/*
 * Lets a user add a new kid profile or edit an existing one, covering nickname, gender, birthday
 * and an avatar picture. onCreate reads the mode from the "key_setbabyinfo_state" extra and fills
 * the form: 0 edits the kid given by "key_kidid", 2 adds a kid, and any other value closes the
 * screen. Picking an avatar is a chain of activity results: a result for request 1 or 2 launches
 * the system crop action as request 4, and that result's bitmap is kept in headerBitmap and shown
 * with rounded corners. On save the nickname is validated, the info is sent through the API
 * client, and then it is stored locally through DownloadManager along with the avatar file.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class SetBabyInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Fixed file on external storage; a result for request code 2 is cropped from this URI rather
	 * than from the result intent's data.
	 */
	static final Uri tempHeaderUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/aps/ihome/temp_header.jpg"));

	private Button saveButton;
	ImageView headerImage;

	ImageButton boyButton;
	ImageButton girlButton;
	Button birthdayButton;
	
	/**
	 * month is 1-based (Calendar month + 1); the date picker is given month - 1.
	 */
	private int year, month, day;
	/**
	 * birthday is "yyyyMMdd" and is stored locally; birthdayText is "yyyy/MM/dd" and is shown on
	 * the button.
	 */
	private String birthday, birthdayText;
	private EditText nicknameEdit;
	
	private String nickname;
	/**
	 * Remembers the crop source so a crop rejected as too small can be reopened on the same
	 * picture.
	 */
	private Uri cropUri;

	/** 性别 "0"男 "1"女 */
	String sex;
	/**
	 * Comes from the intent in edit mode, or from DownloadManager's current kid after an add; it
	 * is part of the avatar file name.
	 */
	String kidId = null;  //宝贝id
	
	/**
	 * Holds the unrounded crop result; saveHeader writes this one, not the rounded copy shown on
	 * screen.
	 */
	private Bitmap headerBitmap;
	/**
	 * Mode from the intent: 0 edit, 2 add; -1 means the extra was absent, which closes the screen.
	 */
	private int state = -1;
	/**
	 * After a successful add, load(kidId) is called on this while a progress indicator is shown.
	 */
	private RecommendHandler kidInfoCallback = new AddAppResultCallback(this);
	/**
	 * Set when a crop is accepted or an existing avatar file is decoded; saveHeader writes nothing
	 * while it is false.
	 */
	boolean hasHeader = false;

	/**
	 * Stores the date parts and derives both strings, e.g. (2020, 3, 7) gives "20200307" and
	 * "2020/03/07"; a null button updates only the fields.
	 */
	final void setBirthday(int y, int m, int d, Button button) {
		year = y;
		month = m;
		day = d;
		birthday = String.format(Locale.US, "%04d%02d%02d", y, m, d);
		birthdayText = String.format(Locale.US, "%04d/%02d/%02d", y, m, d);
		if (button != null) {
			button.setText(birthdayText);
		}
	}

	/**
	 * 切图 
	 * */
	private void startCrop(Uri data) {
		// Saved before launching so the too-small branch of request 4 can retry on the same
		// source.
		cropUri = data;
		try {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(data, "image/*");
			// 设置裁剪
			cropIntent.putExtra("crop", "true");
			// Requests a 1:1 crop scaled to 200x200; return-data asks for the bitmap in the result
			// extras under "data", which is read in the request 4 branch.
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 200);
			cropIntent.putExtra("outputY", 200);
			cropIntent.putExtra("return-data", true);
			startActivityForResult(cropIntent, 4);
		} catch (SecurityException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void fillKidParams(JsonMap kid) {
		kid.put("nickname", nickname);
		kid.put("birthday", birthday);
		// Local encoding is "1" for girl ("女" or "1") and "0" for anything else, including null;
		// the API request uses "2"/"1" instead.
		kid.put("sex", "女".equals(sex) || "1".equals(sex) ? "1" : "0");
	}
	
	/**
	 * Returns true only if an avatar was chosen, the bitmap was saved as
	 * appDir/header_<kidId>.header, and setAvatarPath succeeded; the callers here ignore the
	 * result.
	 */
	private boolean saveHeader(String kidId) {
		if (hasHeader) {
			String filePath = AppConfig.appDir + "/header_" + kidId + ".header";
			if (headerBitmap != null && NetworkUtil.saveBitmap(headerBitmap, filePath)) {
				return DownloadManager.getInstance().setAvatarPath(kidId, filePath);
			}
		}
		return false;
	}
	
	private void exitWithAnimation() {
		// finish comes first and overridePendingTransition right after it, so this exit animation
		// replaces the default one.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/** 删除当前宝贝并关闭页面 */
	static void deleteKidAndFinish(SetBabyInfoActivity activity) {
		// 失败时再试一次
		if (!DownloadManager.getInstance().clearKidRecords(MyApplication.getInstance().userId)) {
			DownloadManager.getInstance().clearKidRecords(MyApplication.getInstance().userId);
		}
		// Deletes the record keyed by the application's userId, which the add path sets to the new
		// kid's id through setUserId.
		DownloadManager.getInstance().deleteKid(MyApplication.getInstance().userId);
		// Same path pattern that saveHeader writes.
		new File(AppConfig.appDir + "/header_" + activity.kidId + ".header").delete();
		MyApplication.showToast(activity.getResources().getString(R.string.kid_deleted));
		MyApplication.getInstance().reloadKids();
		// Code 1001 marks a deletion, as distinct from 50 (added) and 51 (updated) on save.
		activity.setResult(1001);
		activity.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results are handled, so a cancelled pick or crop leaves the avatar
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
			case 2:
				// This intent only checks that some activity can handle cropping; startCrop builds
				// and launches the real one.
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				if (requestCode == 1) {
					cropIntent.setDataAndType(intent.getData(), "image/*");
				} else {
					cropIntent.setDataAndType(tempHeaderUri, "image/*");
				}
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, 0);
				// With no crop handler the user gets a toast and the avatar stays as it was.
				if (list == null || list.size() == 0) {
					MyApplication.showToast(MyApplication.getStringById(R.string.no_picture_app));
					return ;
				}
				if (requestCode == 1) {
					startCrop(intent.getData());
				} else {
					startCrop(tempHeaderUri);
				}
				break;
			case 4:
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null && bundle.containsKey("data")) {
						Bitmap bitmap = bundle.getParcelable("data");
						if (bitmap != null) {
							// Rejects a crop with either side under 160 px and reopens the
							// cropper: 150x200 is rejected, 200x200 is accepted; a zero-sized
							// bitmap skips this check.
							if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && (bitmap.getWidth() < 160 || bitmap.getHeight() < 160)) {
								MyApplication.showToast(MyApplication.getStringById(R.string.picture_too_small));
								startCrop(cropUri);
							} else {
								// The unrounded bitmap is kept for saving, while the displayed
								// copy gets corner radius 15.
								headerBitmap = bitmap;
								RoundCornerBitmapHelper bb = new RoundCornerBitmapHelper();
								bitmap = bb.roundCorners(bitmap, 15);
								try {
									headerImage.setImageBitmap(bitmap);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Set even if showing the image threw, so the bitmap will still be
								// saved.
								hasHeader = true;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			exitWithAnimation();
			break;
		case R.id.edit_nickname:
			// Tapping the nickname field focuses it and opens the soft keyboard.
			nicknameEdit.requestFocus();
			nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(nicknameEdit, 0);
			break;
		case R.id.selector_birthday:
			if (SessionManager.getInstance().isClickAllowed()) {
				// The picker expects a 0-based month, hence month - 1.
				new NoStopDatePickerDialog(SetBabyInfoActivity.this, new BirthdayDateSetListener2(this), year, month - 1, day).show();
			}
			break;
		case R.id.btn_save:
			if (SessionManager.getInstance().isClickAllowed()) {
				// Trimmed before the checks, so " ab " counts as 2 characters.
				nickname = nicknameEdit.getText().toString().trim();
				boolean isValid = true;
				if (StringUtils.isEmpty(nickname)) {
					isValid = false;
					MyApplication.showToast(MyApplication.getStringById(R.string.kid_nickname_empty));
				} else {
					// Length is checked first so it gets its own message; the regex then allows
					// only U+4E00–U+9FA5 ideographs, ASCII letters and digits, e.g. "宝宝1" passes
					// and "ab_c" fails.
					if (nickname.length() < 2 || nickname.length() > 10) {
						isValid = false;
						MyApplication.showToast(MyApplication.getStringById(R.string.kid_nickname_length));
					} else {
						if (!nickname.matches("[\u4E00-\u9FA5A-Za-z0-9]{2,10}")) {
							isValid = false;
							MyApplication.showToast(MyApplication.getStringById(R.string.kid_nickname_chars));
						}
					}
				}
				if (isValid) {
					// TreeMap keeps the parameter keys in sorted order.
					TreeMap<String, String> kid = new TreeMap<String, String>();
					kid.put("kid_nickname", nickname);
					// API gender encoding is "2" for girl and "1" otherwise.
					kid.put("kid_gender", "女".equals(sex) || "1".equals(sex) ? "2" : "1");
					// Sent as "yyyy-MM-dd", e.g. "2020-03-07", unlike the local "yyyyMMdd".
					kid.put("kid_birthday", String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
					// The return value is not used, and the local save below runs whatever happens
					// here.
					MyApplication.getInstance().getApiClient().request("aps.setDeviceKidInfo", kid, null);
					
					// Edit mode: updates by id, and on success saves the avatar, sets result 51,
					// posts UPDATE_KIDINFO and closes; on failure the screen stays open.
					if (this.state == 0) {
						JsonMap kidNew = new JsonMap();
						kidNew.put("id", this.kidId);
						fillKidParams(kidNew);
						boolean isOk = DownloadManager.getInstance().updateKid(kidNew);  //更新成功
						if (isOk) {
							saveHeader(kidId);
							setResult(51);
							Event event = new Event();
							//把更新的宝贝信息的event告知相关的widget或activity
							event.type = EventType.UPDATE_KIDINFO;
							EventBus.getInstance().post(event);
							finish();
						} else {
							MyApplication.showToast(MyApplication.getStringById(R.string.kid_save_failed));
						}
					} else if (this.state == 2) {
						//Build JsonMap to fill in the BabyInfo.
						JsonMap kidNew = new JsonMap();
						fillKidParams(kidNew);
						
						// 智能选择定时
						float age = DateUtils.getAge(kidNew.getString("birthday"));
						if (age < 3.0F) {
							kidNew.put("time_remind", 10);
						} else if (age < 4.0F) {
							kidNew.put("time_remind", HomeUtils.isLargeScreen(this) ? 15 : 10);
						} else if (age < 5.0F) {
							kidNew.put("time_remind", HomeUtils.isLargeScreen(this) ? 20 : 15);
						} else if (age < 6.0F) {
							kidNew.put("time_remind", HomeUtils.isLargeScreen(this) ? 30 : 20);
						} else if (age < 7.0F) {
							kidNew.put("time_remind", HomeUtils.isLargeScreen(this) ? 30 : 20);
						} else {
							kidNew.put("time_remind", HomeUtils.isLargeScreen(this) ? 30 : 30);
						}
						// The remaining usage fields of a new kid start at fixed defaults.
						kidNew.put("use_gap", 30);
						kidNew.put("use_daily", 2);
						kidNew.put("remian_count",  2);
						kidNew.put("use_state", 0);
						kidNew.put("exit_time", 0L);
						
						boolean isOk = DownloadManager.getInstance().addKid(kidNew);
						if (isOk) {
							// addKid does not hand back the new id, so it is read from
							// DownloadManager's current kid and then used for the avatar file,
							// userId and the result extra.
							this.kidId = DownloadManager.getInstance().getCurrentKidId();
							saveHeader(this.kidId);
							MyApplication.getInstance().setUserId(this.kidId);
							Intent intent = new Intent();
							// The concatenation turns the id into a String extra.
							intent.putExtra("kidId", "" + this.kidId);
							setResult(50, intent);
							// The screen is not finished here; it stays open while kidInfoCallback
							// loads the new kid.
							showProgress(MyApplication.getStringById(R.string.kid_reloading));
							kidInfoCallback.load(kidId);
						} else {
							MyApplication.showToast(MyApplication.getStringById(R.string.kid_save_failed));
						}
					}
				}
			}
			break;
		case R.id.selector_select_header:
		case R.id.image_header:
			if (SessionManager.getInstance().isClickAllowed()) {
				// Both the avatar image and its selector open the same list of sources from
				// R.array.getpic_mothod.
				new AlertDialog.Builder(SetBabyInfoActivity.this).setItems(R.array.getpic_mothod, new AvatarSourceDialogListener(this)).show();
			}
			break;
		case R.id.btn_del:
			// The delete button only gets this listener in edit mode; onCreate hides it otherwise.
			AlertDialog.Builder builder = new AlertDialog.Builder(SetBabyInfoActivity.this);
			builder.setMessage(getResources().getString(R.string.delete_kid_confirm));
			builder.setNegativeButton(getResources().getString(R.string.cancel), new DeleteKidCancelListener(this));
			builder.setPositiveButton(getResources().getString(R.string.ok), new DeleteKidConfirmListener(this));
			builder.show();
			
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_kid);

	
		Bundle b = getIntent().getExtras();
		
		// A default of -1 sends an intent without this key down the closing branch at the end of
		// onCreate.
		state = b.getInt("key_setbabyinfo_state", -1);

		findViewById(R.id.kid_info_panel).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		if(state==0){
			findViewById(R.id.btn_del).setOnClickListener(this);
		}else{
			findViewById(R.id.btn_del).setVisibility(View.GONE);
		}

		nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
		nicknameEdit.setOnClickListener(this);
		birthdayButton = (Button) findViewById(R.id.selector_birthday);

		Calendar calendar = Calendar.getInstance();
		// The default birthday is four years before today, with the month converted to 1-based.
		setBirthday(calendar.get(Calendar.YEAR) - 4, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), birthdayButton);
		Log.e("initView_curDate", String.format(Locale.US, "year,month,day:%d,%d,%d", year, month, day));
		birthdayButton.setOnClickListener(this);

		headerImage = (ImageView) findViewById(R.id.image_header);
		headerImage.setImageResource(R.drawable.default_header_middle);
		headerImage.setOnClickListener(this);
		findViewById(R.id.selector_select_header).setOnClickListener(this);

		boyButton = (ImageButton) findViewById(R.id.selector_boy);
		girlButton = (ImageButton) findViewById(R.id.selector_girl);
		// Boy is preselected; sex stays null until changed or loaded, and null encodes as boy.
		boyButton.setSelected(true);
		girlButton.setSelected(false);
		boyButton.setOnClickListener(new GenderZeroClickListener(this));
		girlButton.setOnClickListener(new GenderOneClickListener(this));

		saveButton = (Button) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(this);

		if(state==0){
			this.kidId = b.getString("key_kidid");

			final JsonMap kid = DownloadManager.getInstance().getKid(this.kidId);
			// finish() only schedules the close, so the null check below is still needed before
			// kid is used.
			if(kid == null)
				finish();
			if(kid!=null){
				String nickname = kid.getString("nickname");
				nicknameEdit.setText(nickname);
				nicknameEdit.setSelection(nickname.length());
				
				String strBirthday = kid.getString("birthday");
				try {
					// Parses the stored "yyyyMMdd"; if that fails, the four-years-ago default
					// stays.
					Date d = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(strBirthday);
					Calendar cl = Calendar.getInstance();
					cl.setTime(d);
					
					setBirthday(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH) + 1, cl.get(Calendar.DAY_OF_MONTH), birthdayButton);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String header = kid.getString("header");
				File fileHeader = new File(header);
				// An avatar is loaded only if the path is non-empty and the file exists; an
				// OutOfMemoryError while decoding leaves the default image.
				if(!StringUtils.isEmpty(header) &&  fileHeader.exists()){
					Bitmap bitm;
					try {
						bitm = BitmapFactory.decodeFile((header));
						RoundCornerBitmapHelper blur = new RoundCornerBitmapHelper();
						bitm = blur.roundCorners(bitm, 15);
						if (bitm != null) {
							headerImage.setImageBitmap(bitm);
							hasHeader = true;
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				} else {
					hasHeader = false;
				}
				
				
				sex = kid.getString("sex");
				// Normalizes "女"/"1" to "1" and anything else to "0", and picks a default image
				// that matches the gender when there is no avatar.
				if("女".equals(sex) || "1".equals(sex)){
					sex = "1";
					boyButton.setSelected(false);
					girlButton.setSelected(true);
					if (!hasHeader) {
						headerImage.setImageResource(R.drawable.default_header_girl_middle);
					}
				}
				else{
					sex = "0";
					boyButton.setSelected(true);
					girlButton.setSelected(false);
					if (!hasHeader) {
						headerImage.setImageResource(R.drawable.default_header_middle);
					}
				}
			
				
			}
		}else if(state != 2){
			// Any state other than 0 or 2 closes the screen.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// When the screen stops, the window's soft input mode is set to request a visible
		// keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}


}
