/*
 * Holds style resource ids as int constants, one per style name. All of them are compile-time
 * constants except SwipeBack, which is assigned in the static initializer.
 */
package com.evmeria.android.ihome;

public final class ThemeResourceIds {
	/**
	 * Each value must match the id the packaged resources use for that style; passing an id that
	 * no resource carries to the resource APIs makes the lookup fail.
	 */
	public static final int CustomTabPageIndicator_Text = 0x7f09000f;
	public static final int DefaltTabIndicator = 0x7f09000d;
	public static final int DefaultStyledIndicators = 0x7f09000b;
	/**
	 * A blank final, so it is not a constant expression. Other classes read it at run time instead
	 * of inlining it, and it cannot be used as a switch case label. The static block must assign
	 * it exactly once.
	 */
	public static final int SwipeBack;
	public static final int TaobaoStyledIndicators = 0x7f09000c;
	public static final int TaobaoTabIndicator = 0x7f09000e;
	public static final int TextAppearance_TabPageIndicator = 0x7f090012;
	public static final int Theme_UMDefault = 0x7f090021;
	public static final int Theme_UMDialog = 0x7f090020;
	public static final int TitleBar = 0x7f090014;
	public static final int TitleBarMiddleText = 0x7f090015;
	public static final int TitleBarRightImg = 0x7f090017;
	public static final int TitleBarRightText = 0x7f090016;
	public static final int UmengActionBarItem = 0x7f09000a;
	public static final int UmengActionbarDefault = 0x7f090009;
	public static final int Widget = 0x7f090010;
	public static final int Widget_IconPageIndicator = 0x7f090013;
	public static final int Widget_TabPageIndicator = 0x7f090011;
	public static final int XListViewStyle = 0x7f090025;
	public static final int taobao_xp_cloud_dialog_animation = 0x7f090007;
	public static final int taobao_xp_dialog_animations = 0x7f090003;
	public static final int taobao_xp_dialog_download = 0x7f090001;
	public static final int taobao_xp_dialog_download_window = 0x7f090002;
	public static final int taobao_xp_suppose_cell_image = 0x7f090004;
	public static final int taobao_xp_suppose_cell_text = 0x7f090005;
	public static final int taobao_xp_welcome_dialog_animation = 0x7f090006;
	public static final int taobao_xp_welcome_dialog_style = 0x7f090008;
	public static final int umeng_socialize_action_bar_item_im = 0x7f090019;
	public static final int umeng_socialize_action_bar_item_tv = 0x7f09001a;
	public static final int umeng_socialize_action_bar_itemlayout = 0x7f090018;
	public static final int umeng_socialize_dialog_anim_fade = 0x7f09001e;
	public static final int umeng_socialize_dialog_animations = 0x7f09001d;
	public static final int umeng_socialize_divider = 0x7f090022;
	public static final int umeng_socialize_edit_padding = 0x7f090024;
	public static final int umeng_socialize_list_item = 0x7f090023;
	public static final int umeng_socialize_popup_dialog = 0x7f09001c;
	public static final int umeng_socialize_popup_dialog_anim = 0x7f09001b;
	public static final int umeng_socialize_shareboard_animation = 0x7f09001f;

	static {
		// The only assignment of SwipeBack; the other constants are fixed by their initializers
		// and are inlined into the classes that use them when those are compiled.
		SwipeBack = 0x7f090000;
	}
}
