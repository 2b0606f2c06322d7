/*
 * Shows an app's screenshots as a full-screen swipeable gallery, opened at a chosen image, with a
 * page counter, a close handle and an optional button that opens the app's detail page.
 * startPicWall packs the index, URLs, app id, app info and button flag into extras, and onCreate
 * reads the same keys back, closing the page at once if any required value is missing. The gallery
 * adapter and listener objects receive the activity itself and share its fields. onTouch
 * pinch-scales the selected gallery item by updating the zoom fields between pointer events.
 */
package com.evmeria.android.ihome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;
import android.widget.TextView;

import com.evmeria.android.ihome.core.MyApplication;
import com.evmeria.android.ihome.ui.market.OnlineAppDetailActivity;
import com.evmeria.android.view.CustomGallery;

public class PicWallActivity extends BaseActivity implements View.OnTouchListener
{
	//是否在缩放
	boolean isZooming = false;
	//上次两指距离
	float lastSpan = 0f;
	//当前两指距离
	float currentSpan = 0f;
	//当前比例
	float zoomScale = 1f;
	//startIndex
	int imageIndex;
	String appId;
	String[] imageUrls;
	private CustomGallery gallery;
	private GalleryAdapter galleryAdapter;
	TextView pageIndicator;
	View indicatorView;
	public static int screenWidth;
	public static int screenHeight;
	//是否显示进入详情按钮
	private boolean showDetailButton = false;
	//应用详情
	JsonMap appInfo;
	/**
	 * 启动图集activity
	 * @param context
	 * @param startIndex
	 * @param imageUrls
	 * @param appId		应用ID
	 * @param appInfo
	 * @param showGotoDetailButton
	 */
	public  static void startPicWall( Context context,int startIndex , String[] imageUrls,String appId,JsonMap appInfo, boolean showGotoDetailButton)
	{
		// An empty app id stops here with a toast, so no activity is started.
		if(StringUtils.isEmpty(appId)){
			MyApplication.showToast(MyApplication.getStringById(R.string.param_error));
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putInt("EXTRAS_KEY_INDEX",startIndex);
		bundle.putStringArray("EXTRAS_KEY_IMAGURLS", imageUrls);
		bundle.putString("EXTRAS_KEY_APPID", appId);
		// App info is passed through stripEmptyFields before storing; onCreate casts the stored
		// value back to JsonMap.
		bundle.putSerializable("EXTRAS_KEY_MARKETAPPINFO", HomeUtils.stripEmptyFields(appInfo));
		bundle.putSerializable("EXTRAS_KEY_SHOWGOTODETAILBTN",showGotoDetailButton);
		try
		{
			// A failure to start the activity is printed and swallowed, so the caller carries on.
			Intent intent = new Intent(context, PicWallActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	static void resetZoomScale(PicWallActivity activity) {
		activity.zoomScale = 1f;
	}
	
	static void resetZooming(PicWallActivity activity) {
		activity.isZooming = false;
	}
	
	static void resetLastSpan(PicWallActivity activity) {
		activity.lastSpan = 0f;
	}
	
	static void resetCurrentSpan(PicWallActivity activity) {
		activity.currentSpan = 0f;
	}
	
	//进去应用详情页面
	static void showAppDetail(PicWallActivity activity) {
		Stats.trackEventLabel(activity, "show_detail", "PicWallActivity");
		// Needs appInfo, which onCreate sets only when the parameters are valid; app_id and
		// KEY_DOWNLOADSTATE are read from that map.
		OnlineAppDetailActivity.startDetailWithInfo(activity, activity.appInfo.getString("app_id"), activity.appInfo, activity.appInfo.getInt("KEY_DOWNLOADSTATE"));
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView(R.layout.pic_wall);
		
		//检测参数是否错误标识（1，错误)
		int paramCheckFlag = 1;
		// The flag starts at 1, so a missing intent or missing extras fall through to finish()
		// just as invalid values do.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle intentExtras = getIntent().getExtras(); 
			appId = intentExtras.getString("EXTRAS_KEY_APPID");
			// -1 is the default that marks a missing start index in the check below.
			imageIndex = getIntent().getIntExtra("EXTRAS_KEY_INDEX", -1);
			imageUrls = getIntent().getStringArrayExtra("EXTRAS_KEY_IMAGURLS");
			if (StringUtils.isEmpty(appId) || imageUrls == null || imageUrls.length == 0 || imageIndex == -1) {
				MyApplication.showToast(MyApplication.getStringById(R.string.param_error));
				paramCheckFlag = 1;
			} else {
				showDetailButton = intentExtras.getBoolean("EXTRAS_KEY_SHOWGOTODETAILBTN",false);
				appInfo = (JsonMap)intentExtras.getSerializable("EXTRAS_KEY_MARKETAPPINFO");
				paramCheckFlag = 0;
			}
		}
		
		//若参数错误，直接退出本页面
		if (paramCheckFlag == 1) {
			finish();
		} else {
			ScreenSize holder = ScreenSize.of(PicWallActivity.this);
			screenWidth = holder.width;
			// Height is reduced by 25 density-scaled pixels, e.g. 1920 high at density 3 gives
			// 1920 - 75 = 1845.
			screenHeight =  Math.round(holder.height - holder.density *25);
			pageIndicator = (TextView)findViewById(R.id.pageIndicator);
			// The counter is 1-based, so start index 0 of 5 URLs shows 1/5 between the two
			// resource strings.
			pageIndicator.setText(MyApplication.getStringById(R.string.comma)+(imageIndex + 1)+"/"+imageUrls.length+MyApplication.getStringById(R.string.zhang));
			indicatorView = findViewById(R.id.indicatorView);
			gallery = (CustomGallery)findViewById(R.id.gallery);
			gallery.setVerticalFadingEdgeEnabled(false);
			gallery.setHorizontalFadingEdgeEnabled(false);
			galleryAdapter = new GalleryAdapter(this,imageUrls);
			galleryAdapter.setOnImageClickListener(new ImageTapListener(this));
			gallery.setAdapter(galleryAdapter);
			// The start image is selected before the selection listener is attached.
			gallery.setSelection(imageIndex);
			gallery.setOnItemSelectedListener(new GallerySelectionListener(this));
			View closeView= findViewById(R.id.closeHandler);
			closeView.setOnClickListener(new CloseClickListener(this));
			if(showDetailButton){
				findViewById(R.id.goToDetail).setVisibility(View.VISIBLE);
				findViewById(R.id.goToDetail).setOnClickListener(new DetailClickListener(this));
			}else{
				findViewById(R.id.goToDetail).setVisibility(View.GONE);
			}
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	/**
	 * 获取两指距离
	 * 
	 * @param event
	 * @return
	 */
	private static float spacing(MotionEvent event)
	{
		// Distance between the first two pointers, e.g. offsets of 3 and 4 give 5; the event must
		// carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	@Override
	public boolean onTouch(View v ,MotionEvent arg1)
	{
		// Masking removes the pointer index bits, so a second finger arrives as
		// ACTION_POINTER_DOWN.
		switch  (arg1.getAction() & MotionEvent.ACTION_MASK) { 
	       case MotionEvent.ACTION_POINTER_DOWN : 
	    	   {
	    		   lastSpan = spacing(arg1);
	    		   // Two fingers closer than 5 pixels do not start a zoom.
	    		   if(lastSpan>5)
	    		   {
	    			   isZooming = true;
	    		   }
	    	   }
	    	   break; 
	       case MotionEvent.ACTION_POINTER_UP :
	       {
	    	   isZooming = false;
	       }
	       break;
	       case MotionEvent.ACTION_MOVE:
	       {
	    	   if(isZooming)
	    	   {

	    		   
	    		   currentSpan = spacing(arg1);
	    		   // During a pinch, a span under 5 or no change since the last applied step is
	    		   // ignored.
	    		   if(currentSpan<5)
	    			   return false;
					float span = currentSpan - lastSpan;
					if(span == 0)
						return false;
					if(Math.abs(span) >5)
					{
						// The change is divided by 854, e.g. a span going from 200 to 290 gives
						// 90/854 ≈ 0.105, taking zoomScale from 1 to about 1.105.
						span = span /854;
						Animation fadeIn = new ScaleAnimation(zoomScale,zoomScale+span,zoomScale,zoomScale+span,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
						   fadeIn.setDuration(100);
						   fadeIn.setFillAfter(true);
						   fadeIn.setFillEnabled(true);
						   zoomScale +=span;
						   //-------设置image大小
						   gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int)(480*zoomScale),(int)(854*zoomScale)));
						   lastSpan = currentSpan;
	    		   }
					return true;
	    	   }
	       }
	       break;
	}
		// Every action other than an applied pinch step returns false.
		return false;
	}
}
