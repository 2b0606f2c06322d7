/*
 * Dialog-based popup menu anchored at the top-right of the screen with the background dimmed to
 * half. The constructor sets the content, window gravity, flags, type, optional width and offsets,
 * all converted from dp to pixels with the display density. The popup can be cancelled by back or
 * by a touch outside it.
 */
package com.evmeria.android.ihome;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class MenuPopup extends Dialog {
	private boolean visible = true;
	
	public MenuPopup(Activity activity, View contentView, int width) {
		super(activity, R.style.popup_window_anim_style);

		visible = true;

		setContentView(contentView);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();//窗口属性
		lp.gravity = Gravity.TOP | Gravity.RIGHT;  // x,y设置在屏幕的右上角
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;//窗口背后的任何东西变暗- 可以使用dimAmount参数来控制变暗的程度。
		lp.dimAmount = 0.5f; //窗口背后的变暗程度
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG; //附属于应用窗口的对话框
		DisplayMetrics dm2 = new DisplayMetrics();//得到屏幕的像素比
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm2);// Screen properties - density/pitch of the display screen
		// A width of 0 keeps the window's default width. Other widths are in dp; for example, 120
		// at density 2.0 gives 240 px.
		if (width != 0) {
			lp.width = (int)(width * dm2.density);//设置菜单dialog的宽度
		}
		// With RIGHT gravity, x is measured from the right edge: 4 dp in and 59 dp down, e.g. 8 px
		// and 118 px at density 2.0.
		lp.x = (int) (4 * dm2.density);
		lp.y = (int) (59 * dm2.density);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public final void show() {
		if (visible) {
			super.show();
		}
	}
}
