/*
 * Collects a child's nickname, birthday, sex and optional avatar, then creates or updates the kid
 * record through DownloadManager. onCreate decides from MyApplication's userId whether a record
 * already exists, fills the form from that record, saved instance state or defaults, and wires the
 * click listeners. Avatar images come back through onActivityResult: results 1 and 2 go to the
 * system crop action, and the cropped bitmap (request 4) is masked to an ellipse and shown. The
 * save button validates the form, calls addKid and/or updateKid, and on success posts an update
 * event and finishes; a failed save of a new child deletes the record just added.
 */
package com.evmeria.android.ihome;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evmeria.android.ihome.core.MyApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 设置宝贝信息
 * 
 */
public class SetBabyInfoActivity1 extends BaseActivity {

	private EditText nicknameEdit;
	/**
	 * Trimmed nickname, captured when the save button is pressed or restored from saved state; it
	 * is what onSaveInstanceState writes back.
	 */
	String nickname;

	/**
	 * Birthday as a Date; the save path fills it from the button text and onCreate from the saved
	 * "date" string, and it is written back as yyyyMMdd when state is saved.
	 */
	Date birthday;
	/**
	 * Shows the birthday as yyyy/MM/dd; its text is what getBirthdayDate parses at save time.
	 */
	Button birthdayButton;

	ImageView avatarView;

	RadioButton maleRadio;
	RadioButton femaleRadio;

	/**
	 * Value sent under "sex" on save and kept across recreation in saved state; setSexSelection
	 * takes a value of this kind, with "女" meaning the female radio.
	 */
	String sex;

	/**
	 * Initial year, zero-based month (Calendar.MONTH) and day handed to the date picker, filled in
	 * onCreate from the stored birthday or the four-years-back default.
	 */
	int birthYear;
	int birthMonth;
	int birthDay;

	/**
	 * Taken in onCreate as the current time and used there to build the default birthday.
	 */
	Calendar calendar;

	// 要操作照片的Uri
	private Uri imageUri;
	/**
	 * True when MyApplication already had a userId at onCreate, so saving updates that kid instead
	 * of adding a new one.
	 */
	private boolean isExistingBaby = false;

	/**
	 * 裁剪
	 * 
	 * @param uri
	 */
	private void cropImage(final Uri uri) {
		// Remembered so the too-small check in onActivityResult can reopen the crop on the same
		// image.
		this.imageUri = uri;
		try {
			// Asks for a square 200x200 crop returned inline as a bitmap extra ("return-data"),
			// delivered to onActivityResult with request code 4.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 4);
		} catch (SecurityException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set only right after a BitmapDrawable is placed in avatarView, which is what lets the save
	 * path cast the view's drawable to BitmapDrawable.
	 */
	boolean hasAvatar = false;

	/**
	 * Any value other than "女", including null, selects the male radio; the null check skips the
	 * call while the radios have not been looked up.
	 */
	private void setSexSelection(String sex) {
		if (femaleRadio != null && maleRadio != null) {
			if ("女".equals(sex)) {
				femaleRadio.setChecked(true);
				maleRadio.setChecked(false);
			} else {
				maleRadio.setChecked(true);
				femaleRadio.setChecked(false);
			}
		}
	}

	/**
	 * Runs only after a new kid is created: each package in the "presetlist" list that
	 * findInstalledApp reports as installed is linked to the new userId through linkApp, and
	 * packages not installed are skipped.
	 */
	private static void uploadPresets() {
		ArrayList<String> packages = DownloadManager.getInstance().queryList("presetlist");
		int index;
		String package_name;
		AppItem info;
		int count = packages.size();
		for (index = 0; index < count; index++) {
			package_name = packages.get(index);
			info = AppUtils.findInstalledApp(package_name);
			if (info != null) {
				DownloadManager.getInstance().linkApp("-1", info.packageName, info.category, "cus", MyApplication.getInstance().userId, "0", 99);
			}
		}
	}

	/**
	 * Parses the button's yyyy/MM/dd text; empty text or text that fails to parse yields null,
	 * which the save path reports as a missing birthday.
	 */
	private Date getBirthdayDate() {
		String str = "";
		if (birthdayButton != null) {
			str = birthdayButton.getText().toString();
		}
		if (!StringUtils.isEmpty(str)) {
			try {
				return new SimpleDateFormat("yyyy/MM/dd").parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, including a cancelled crop, is ignored and leaves the current avatar
		// as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Case 1 falls into case 2 so both share the crop setup; they differ only in where the
		// image comes from.
		case 1:

		case 2:
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (requestCode == 1) {
				// Request 1 carries the chosen image's URI in the result intent; request 2 reads
				// temp.jpg in the app directory, the output path the camera intent in onClick
				// names.
				intent.setDataAndType(data.getData(), "image/*");
			} else {
				intent.setDataAndType(Uri.fromFile(new File(AppConfig.appDir + "/temp.jpg")), "image/*");
			}
			// With no activity for the crop action the flow stops here with a toast, so cropImage
			// is never called in that case.
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
			int size = list == null ? 0 : list.size();
			if (size == 0) {
				MyApplication.showToast("无法剪裁");
				return;
			}

			if (requestCode == 1) {
				cropImage(data.getData());
			} else {
				cropImage(Uri.fromFile(new File(AppConfig.appDir + "/temp.jpg")));
			}
		// Cases 1 and 2 fall through to here and stop; case 4 is handled separately below.
		default:
			break;

		case 4:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null && extras.containsKey("data")) {
					Bitmap bitmap = extras.getParcelable("data");
					if (bitmap != null) {
						// A crop smaller than 160 on either side, e.g. 150x200, is rejected and
						// the crop reopens on the same URI; zero-sized bitmaps skip this check.
						if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && (bitmap.getWidth() < 160 || bitmap.getHeight() < 160)) {
							MyApplication.showToast("剪裁的头像太小，请重新剪裁。");
							cropImage(imageUri);
							return;
						}
						// Radii are half the width and height, so the four corner masks cut the
						// image to the ellipse inscribed in it; a 200x200 crop becomes a circle of
						// radius 100.
						RoundedCornerParams params = new RoundedCornerParams();
						params.bitmap = bitmap;
						params.radiusX = params.bitmap.getWidth() / 2;
						params.radiusY = params.bitmap.getHeight() / 2;
						params.cornerPaint = new Paint();
						params.cornerPaint.setColor(0xFFFFFFFF);
						params.cornerPaint.setAntiAlias(true);
						// DST_OUT with an opaque paint clears whatever lies under each drawn path,
						// making the corners transparent in the ARGB_8888 output.
						params.cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
						params.bitmapPaint = new Paint();
						params.bitmapPaint.setXfermode(null);
						Bitmap output = Bitmap.createBitmap(params.bitmap.getWidth(), params.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(output);
						c.drawBitmap(params.bitmap, 0, 0, params.bitmapPaint);

						// Top-left mask: the region between the corner and the quarter arc running
						// from the top edge to the left edge.
						Path path = new Path();
						path.moveTo(0, params.radiusY);
						path.lineTo(0, 0);
						path.lineTo(params.radiusX, 0);
						path.arcTo(new RectF(0, 0, params.radiusX * 2, params.radiusY * 2), -90, -90);
						path.close();
						c.drawPath(path, params.cornerPaint);

						// Top-right mask, built the same way with the arc swept toward the right
						// edge.
						path = new Path();
						path.moveTo(params.bitmap.getWidth(), params.radiusY);
						path.lineTo(params.bitmap.getWidth(), 0);
						path.lineTo(params.bitmap.getWidth() - params.radiusX, 0);
						path.arcTo(new RectF(params.bitmap.getWidth() - params.radiusX * 2, 0, params.bitmap.getWidth(), 0 + params.radiusY * 2),
								-90, 90);
						path.close();
						c.drawPath(path, params.cornerPaint);

						path = new Path();
						path.moveTo(0, params.bitmap.getHeight() - params.radiusY);
						path.lineTo(0, params.bitmap.getHeight());
						path.lineTo(params.radiusX, params.bitmap.getHeight());
						path.arcTo(new RectF(0, params.bitmap.getHeight() - params.radiusY * 2, 0 + params.radiusX * 2, params.bitmap.getWidth()),
								90, 90);
						path.close();
						c.drawPath(path, params.cornerPaint);

						// Bottom-right mask, with the arc running from the right edge to the
						// bottom edge.
						path = new Path();
						path.moveTo(params.bitmap.getWidth() - params.radiusX, params.bitmap.getHeight());
						path.lineTo(params.bitmap.getWidth(), params.bitmap.getHeight());
						path.lineTo(params.bitmap.getWidth(), params.bitmap.getHeight() - params.radiusY);
						path.arcTo(new RectF(params.bitmap.getWidth() - params.radiusX * 2, params.bitmap.getHeight() - params.radiusY * 2,
								params.bitmap.getWidth(), params.bitmap.getHeight()), 0, 90);
						path.close();
						c.drawPath(path, params.cornerPaint);

						// Overwrites temp.jpg with the rounded avatar; the image the save path
						// writes out is taken from avatarView, not from this file.
						NetworkUtil.saveBitmap(output, AppConfig.appDir + "/temp.jpg");

						BitmapDrawable bd = new BitmapDrawable(output);
						avatarView.setImageDrawable(bd);
						hasAvatar = true;
					}
				}
			}
			break;
		}
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		// Tapping the avatar image or its button runs the same handler.
		case R.id.set_avatar:

		case R.id.set_avatar_btn:
			// Clicks are gated by SessionManager.isClickAllowed, with 600 here and 1000 for the
			// birthday and save buttons.
			if (SessionManager.getInstance().isClickAllowed(600)) {
				String[] items = getResources().getStringArray(R.array.avatar_setting_item);
				PackageManager pm = getPackageManager();
				List<ResolveInfo> list1;
				List<ResolveInfo> list2;
				ArrayList<String> items2 = new ArrayList<String>();
				// 先创建相机
				Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// This camera intent is only used to ask the package manager whether a camera
				// activity exists; it is not started here.
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.appDir, "temp.jpg")));
				list1 = pm.queryIntentActivities(getImageByCamera, 0);
				int size1 = list1 == null ? 0 : list1.size();
				if (size1 > 0) {
					items2.add(items[0]);
				}

				final Intent getImageFromLocalIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
				getImageFromLocalIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				list2 = pm.queryIntentActivities(getImageFromLocalIntent, 0);
				int size2 = list2 == null ? 0 : list2.size();
				if (size2 > 0) {
					items2.add(items[1]);
				}
				// When neither a camera nor a gallery handler exists, a toast is shown and the
				// dialog does not open.
				if (items2.size() == 0) {
					MyApplication.showToast("无法设置头像");
					return;
				}
				// AvatarSourceListener receives this activity and handles the chosen entry of the
				// avatar_setting_item list.
				new AlertDialog.Builder(this).setItems(items, new AvatarSourceListener(this)).setPositiveButton("取消", new CancelOnClickListener())
						.show();
			}
			break;
		case R.id.birthday:
			if (!SessionManager.getInstance().isClickAllowed(1000)) {
				return;
			}
			// 生日
			// 创建日期选择对话
			DatePickerDialog dateDlg = new DatePickerDialog(this, new BirthdayDateListener(this), birthYear, birthMonth, birthDay);
			dateDlg.show();
			break;
		case R.id.another_week_btn:
			if (!SessionManager.getInstance().isClickAllowed(1000)) {
				return;
			}

			// 校验
			boolean ok = true;
			nickname = nicknameEdit.getText().toString().trim();

			if (StringUtils.isEmpty(nickname)) {
				ok = false;
				MyApplication.showToast("请填写宝贝昵称");

			} else if (nickname.length() < 2 || nickname.length() > 10) {
				ok = false;
				MyApplication.showToast("宝贝昵称请控制在2-10个字符");
			} else if (!nickname.matches("[\u4e00-\u9fa5A-Za-z0-9]{2,10}")) {
				ok = false;
				MyApplication.showToast("昵称只能包含中文字、英文字母和数字");
			} else {
				birthday = getBirthdayDate();
				if (birthday == null) {
					ok = false;
					MyApplication.showToast("请填写宝贝生日");
				}
			}

			if (ok) {
				// Birthday goes to the kid record as yyyyMMdd, the same form onCreate parses back.
				String birthdayStr = new SimpleDateFormat("yyyyMMdd").format(birthday);
				JsonMap babyInfo = new JsonMap();
				babyInfo.put("nickname", nickname);
				babyInfo.put("birthday", birthdayStr);
				babyInfo.put("sex", sex);
				boolean success = false;
				// A new kid is first created with nickname, birthday and sex; if that fails,
				// nothing else is written.
				if (!isExistingBaby) {
					success = DownloadManager.getInstance().addKid(babyInfo);
					if (!success) {
						MyApplication.showToast("宝贝信息设置失败，请重试");
						break;
					}
					// The new kid becomes the current user, and the map is emptied so the later
					// update sends only the id and, if present, the header.
					MyApplication.getInstance().setUserId(DownloadManager.getInstance().getCurrentKidId());
					babyInfo.getData().clear();
				}
				babyInfo.put("id", MyApplication.getInstance().userId);
				String header = "";
				if (hasAvatar) {
					// The avatar file is named after the kid id, so for a new kid it depends on
					// the id set just above.
					header = AppConfig.appDir + "/header_" + MyApplication.getInstance().userId
							+ ".header";
					Drawable d = avatarView.getDrawable();
					Bitmap bitmap = null;
					if (d != null) {
						bitmap = ((BitmapDrawable) d).getBitmap();
					}
					if (bitmap != null) {
						NetworkUtil.saveBitmap(
								bitmap,
								AppConfig.appDir + "/header_" + MyApplication.getInstance().userId
										+ ".header");
						babyInfo.put("header", header);
					}
				}
				// A new kid needs a second call only to attach the header; an existing kid always
				// gets the full update with nickname, birthday, sex and header.
				if (!isExistingBaby) {
					if (babyInfo.containsKey("header")) {
						if (success) {
							success = DownloadManager.getInstance().updateKid(babyInfo);
						}
					}
				} else {
					success = DownloadManager.getInstance().updateKid(babyInfo);
				}
				// For a new kid with no avatar, success is still true here from addKid, since no
				// update call was made.
				if (success) {
					if (!isExistingBaby) {
						uploadPresets();
					}
					// Result code 14 goes back to the calling activity; other listeners learn of
					// the change through the UPDATE_KIDINFO event.
					setResult(14);
					// 设置完孩子信息后发送更新通知
					Event updateKidInfoEvent = new Event();
					updateKidInfoEvent.type = EventType.UPDATE_KIDINFO;
					EventBus.getInstance().post(updateKidInfoEvent);
					Prefs.putValue("age_year_last", DateUtils.calculateAge(babyInfo.getString("birthday")));

					// UploadRunnable runs on its own thread with this activity, which finishes
					// right after starting it.
					new Thread(new UploadRunnable(this)).start();

					finish();
				} else {
					if (!isExistingBaby) {
						// Rolls back the kid that addKid created above, so a failed header update
						// does not leave a half-saved new kid.
						DownloadManager.getInstance().deleteKid(MyApplication.getInstance().userId);
					}
					MyApplication.showToast("宝贝信息设置失败，请重试");
				}
			}
			break;
		case R.id.return_now_state:
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_baby_info_activity);

		// Existing-versus-new is decided once here; the id a new kid gets during save does not
		// change it.
		isExistingBaby = !StringUtils.isEmpty(MyApplication.getInstance().userId);

		// Saved state holds nickname, a yyyyMMdd birthday and sex from onSaveInstanceState; a
		// parse failure leaves birthday null.
		if (savedInstanceState != null) {
			nickname = savedInstanceState.getString("nickname");
			String dateStr = savedInstanceState.getString("date");
			if (dateStr != null) {
				try {
					birthday = new SimpleDateFormat("yyyyMMdd").parse(dateStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			sex = savedInstanceState.getString("sex");
		}

		JsonMap babyInfo = null;
		// With a current user, the stored kid record is loaded and any saved-state values override
		// its fields.
		if (!StringUtils.isEmpty(MyApplication.getInstance().userId)) {
			babyInfo = DownloadManager.getInstance().getKid(MyApplication.getInstance().userId);

			if (!StringUtils.isEmpty(sex)) {
				if (babyInfo == null) {
					babyInfo = new JsonMap();
				}
				babyInfo.put("sex", sex);
			}
			if (!StringUtils.isEmpty(nickname)) {
				babyInfo.put("nickname", nickname);
			}
			if (birthday != null) {
				babyInfo.put("birthday", new SimpleDateFormat("yyyyMMdd").format(birthday));
			}
		} else {
			if (!StringUtils.isEmpty(sex)) {
				babyInfo = new JsonMap();
				babyInfo.put("sex", sex);
			}
			if (!StringUtils.isEmpty(nickname)) {
				babyInfo.put("nickname", nickname);
			}
			if (birthday != null) {
				babyInfo.put("birthday", new SimpleDateFormat("yyyyMMdd").format(birthday));
			}
		}

		birthdayButton = (Button) findViewById(R.id.birthday);
		nicknameEdit = (EditText) findViewById(R.id.baby_name);

		maleRadio = (RadioButton) findViewById(R.id.male);
		femaleRadio = (RadioButton) findViewById(R.id.female);
		avatarView = (ImageView) findViewById(R.id.set_avatar);

		maleRadio.setOnCheckedChangeListener(new MaleCheckListener(this));
		femaleRadio.setOnCheckedChangeListener(new FemaleCheckListener(this));

		findViewById(R.id.set_avatar_btn).setOnClickListener(this);

		calendar = Calendar.getInstance();

		findViewById(R.id.another_week_btn).setOnClickListener(this);
		findViewById(R.id.return_now_state).setOnClickListener(this);
		findViewById(R.id.another_week_btn).setOnClickListener(this);
		avatarView.setOnClickListener(this);
		birthdayButton.setOnClickListener(this);
		// Fills the form from the record: nickname with the cursor at its end, birthday converted
		// from yyyyMMdd to the button's yyyy/MM/dd and to the picker fields, the sex radios, and
		// the avatar file if it exists.
		if (babyInfo != null) {
			String nickname = babyInfo.getString("nickname");
			nicknameEdit.setText(nickname);
			nicknameEdit.setSelection(nickname.length());
			try {
				String strDate = babyInfo.getString("birthday");
				Date date = new SimpleDateFormat("yyyyMMdd").parse(strDate);
				birthdayButton.setText(new SimpleDateFormat("yyyy/MM/dd").format(date));
				// This local Calendar shadows the field, which keeps the current time.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				birthYear = calendar.get(Calendar.YEAR);
				birthMonth = calendar.get(Calendar.MONTH);
				birthDay = calendar.get(Calendar.DAY_OF_MONTH);

			} catch (ParseException e) {
				e.printStackTrace();
			}
			setSexSelection(babyInfo.getString("sex"));
			String headerFile = babyInfo.getString("header");
			File file = new File(headerFile);
			// An avatar that cannot be decoded, including when memory runs out, leaves the
			// layout's image and hasAvatar false.
			if (!StringUtils.isEmpty(headerFile) && file.exists()) {
				Bitmap bitmap = null;
				try {
					bitmap = BitmapFactory.decodeFile(headerFile);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					avatarView.setImageDrawable(new BitmapDrawable(bitmap));
					hasAvatar = true;
				}
			}

		} else {
			// Defaults for a blank form: male, and a birthday on the same month and day as today
			// but four years earlier.
			setSexSelection("男");
			birthYear = calendar.get(Calendar.YEAR) - 4;
			birthMonth = calendar.get(Calendar.MONTH);
			birthDay = calendar.get(Calendar.DAY_OF_MONTH);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, birthYear);
			calendar.set(Calendar.MONTH, birthMonth);
			calendar.set(Calendar.DAY_OF_MONTH, birthDay);
			birthdayButton.setText(new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the camera and crop scratch file temp.jpg when the screen is destroyed.
		new File(AppConfig.appDir + "/temp.jpg").delete();
		System.gc();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes the activity and is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		outState.putString("nickname", nickname);
		// Birthday is stored as yyyyMMdd so onCreate can parse it back; a null birthday is left
		// out of the bundle.
		if (birthday != null) {
			String date = new SimpleDateFormat("yyyyMMdd").format(birthday);
			outState.putString("date", date);
		}
		outState.putString("sex", sex);
		super.onSaveInstanceState(outState);
	}

}
