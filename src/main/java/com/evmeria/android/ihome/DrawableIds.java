/*
 * Drawable resource identifiers stored as int constants and ordered alphabetically by name, not by
 * value. Most fields have constant initializers, so they are compile-time constants: the compiler
 * copies their values into every class that reads them, and a changed value only takes effect
 * after those classes are recompiled. Three fields are blank finals assigned in the static block,
 * so they are not constant expressions. Their values are read from this class at run time, which
 * also means they cannot be used as case labels in a switch.
 */
package com.evmeria.android.ihome;

public final class DrawableIds {
	/**
	 * This value is lower than the entries that follow, which shows that the order of the lines
	 * follows the names, not the numbers.
	 */
	public static final int common_loadmore_progress_bar = 0x7f02006f;
	/**
	 * This and the next two fields are blank finals with no initializer. Java requires each to be
	 * assigned exactly once, and that happens in the static block at the end of the class. Adding
	 * an initializer here as well would be a compile error.
	 */
	public static final int swipeback_shadow_bottom;
	public static final int swipeback_shadow_left;
	public static final int swipeback_shadow_right;
	/**
	 * Entries with this prefix run in unbroken value order from 0x7f020140 to 0x7f02016d, one
	 * value per line, 46 entries in all. A new name inserted in this group would break the
	 * one-step spacing of the values.
	 */
	public static final int taobao_common_gradient_green=0x7f020140;
	public static final int taobao_common_gradient_orange=0x7f020141;
	public static final int taobao_common_gradient_red=0x7f020142;
	public static final int taobao_xp_cm_back=0x7f020143;
	public static final int taobao_xp_cm_back_button=0x7f020144;
	public static final int taobao_xp_cm_back_button_normal=0x7f020145;
	public static final int taobao_xp_cm_back_button_selected=0x7f020146;
	public static final int taobao_xp_cm_back_click=0x7f020147;
	public static final int taobao_xp_cm_button_download=0x7f020148;
	public static final int taobao_xp_cm_button_download_click=0x7f020149;
	public static final int taobao_xp_cm_button_download_selector=0x7f02014a;
	public static final int taobao_xp_cm_button_normal=0x7f02014b;
	public static final int taobao_xp_cm_close=0x7f02014c;
	public static final int taobao_xp_cm_close_click=0x7f02014d;
	public static final int taobao_xp_cm_download_dialog_bg=0x7f02014e;
	public static final int taobao_xp_cm_download_dialog_close=0x7f02014f;
	public static final int taobao_xp_cm_download_dialog_close_clicked=0x7f020150;
	public static final int taobao_xp_cm_download_dialog_close_selector=0x7f020151;
	public static final int taobao_xp_cm_download_dialog_des_bg=0x7f020152;
	public static final int taobao_xp_cm_forward=0x7f020153;
	public static final int taobao_xp_cm_forward_click=0x7f020154;
	public static final int taobao_xp_cm_item_button=0x7f020155;
	public static final int taobao_xp_cm_item_button_selected=0x7f020156;
	public static final int taobao_xp_cm_loading=0x7f020157;
	public static final int taobao_xp_cm_new_tip_bg=0x7f020158;
	public static final int taobao_xp_cm_new_tip_button=0x7f020159;
	public static final int taobao_xp_cm_ptf_default_ptr_rotate=0x7f02015a;
	public static final int taobao_xp_cm_ptf_indicator_arrow=0x7f02015b;
	public static final int taobao_xp_cm_ptf_indicator_bg_bottom=0x7f02015c;
	public static final int taobao_xp_cm_ptf_indicator_bg_top=0x7f02015d;
	public static final int taobao_xp_cm_ptf_reflush=0x7f02015e;
	public static final int taobao_xp_cm_ptf_reflush_icon=0x7f02015f;
	public static final int taobao_xp_cm_ptr_flip=0x7f020160;
	public static final int taobao_xp_cm_reflush=0x7f020161;
	public static final int taobao_xp_cm_reflush_click=0x7f020162;
	public static final int taobao_xp_cm_selector_back=0x7f020163;
	public static final int taobao_xp_cm_selector_close=0x7f020164;
	public static final int taobao_xp_cm_selector_forward=0x7f020165;
	public static final int taobao_xp_cm_selector_reflush=0x7f020166;
	public static final int taobao_xp_cm_thumb_loading=0x7f020167;
	public static final int taobao_xp_cm_title_back=0x7f020168;
	public static final int taobao_xp_cm_title_back_normal=0x7f020169;
	public static final int taobao_xp_cm_title_back_selected=0x7f02016a;
	public static final int taobao_xp_cm_title_bg_default=0x7f02016b;
	public static final int taobao_xp_cm_webview_progressbar_drawable=0x7f02016c;
	public static final int taobao_xp_cm_zhanwei=0x7f02016d;
	/**
	 * This prefix group continues the previous one without a gap. It runs from 0x7f02016e to
	 * 0x7f020189 in single steps, 28 entries.
	 */
	public static final int taobao_xp_hl_ew_item_bg=0x7f02016e;
	public static final int taobao_xp_hl_ewall_back_normal=0x7f02016f;
	public static final int taobao_xp_hl_ewall_back_selected=0x7f020170;
	public static final int taobao_xp_hl_ewall_back_selector=0x7f020171;
	public static final int taobao_xp_hl_grid_item_shadow_bg=0x7f020172;
	public static final int taobao_xp_hl_indicator_bg=0x7f020173;
	public static final int taobao_xp_hl_indicator_default=0x7f020174;
	public static final int taobao_xp_hl_indicator_divider=0x7f020175;
	public static final int taobao_xp_hl_indicator_focused=0x7f020176;
	public static final int taobao_xp_hl_indicator_tb_bg=0x7f020177;
	public static final int taobao_xp_hl_list_item_bg=0x7f020178;
	public static final int taobao_xp_hl_post_free=0x7f020179;
	public static final int taobao_xp_hl_reservation=0x7f02017a;
	public static final int taobao_xp_hl_search_bg=0x7f02017b;
	public static final int taobao_xp_hl_search_delete=0x7f02017c;
	public static final int taobao_xp_hl_search_icon=0x7f02017d;
	public static final int taobao_xp_hl_tmall_icon=0x7f02017e;
	public static final int taobao_xp_hl_tuan_app_item_background_focused=0x7f02017f;
	public static final int taobao_xp_hl_tuan_app_item_background_selector=0x7f020180;
	public static final int taobao_xp_hl_tuan_button_normal=0x7f020181;
	public static final int taobao_xp_hl_tuan_button_selected=0x7f020182;
	public static final int taobao_xp_hl_tuan_button_selector=0x7f020183;
	public static final int taobao_xp_hl_tuan_publisher=0x7f020184;
	public static final int taobao_xp_hl_tuan_resource_background=0x7f020185;
	public static final int taobao_xp_hl_webview_error_button_background_click=0x7f020186;
	public static final int taobao_xp_hl_webview_error_button_background_normal=0x7f020187;
	public static final int taobao_xp_hl_webview_error_button_background_selector=0x7f020188;
	public static final int taobao_xp_hl_webview_error_button_color_selector=0x7f020189;
	/**
	 * These two values are not adjacent to each other or to the group above. Code that steps
	 * through values must not assume the table is consecutive across groups.
	 */
	public static final int tips_error=0x7f02018c;
	public static final int tips_error_no_network=0x7f02018e;
	public static final int tipslayout_background=0x7f02018f;
	public static final int tipslayout_loading_progress=0x7f020190;
	/**
	 * The six numbered entries have consecutive values, so zhN equals tipslayout_zh1 + N - 1. For
	 * example, zh4 = 0x7f020191 + 3 = 0x7f020194.
	 */
	public static final int tipslayout_zh1=0x7f020191;
	public static final int tipslayout_zh2=0x7f020192;
	public static final int tipslayout_zh3=0x7f020193;
	public static final int tipslayout_zh4=0x7f020194;
	public static final int tipslayout_zh5=0x7f020195;
	public static final int tipslayout_zh6=0x7f020196;
	/**
	 * The four back-related title bar entries have consecutive values from 0x7f020198 to
	 * 0x7f02019b.
	 */
	public static final int titlebar_back=0x7f020198;
	public static final int titlebar_back_line=0x7f020199;
	public static final int titlebar_back_normal=0x7f02019a;
	public static final int titlebar_back_press=0x7f02019b;
	/**
	 * These two title bar values are far higher than their alphabetical neighbours. Numerically
	 * they fall between xlistview_arrow (0x7f020273) and xlistview_divider_line (0x7f020276).
	 */
	public static final int titlebar_background=0x7f020274;
	public static final int titlebar_item_background=0x7f020275;
	/**
	 * The three gradient entries here have consecutive values from 0x7f0201a1, in the same order
	 * of colour names as the earlier group at 0x7f020140.
	 */
	public static final int umeng_common_gradient_green=0x7f0201a1;
	public static final int umeng_common_gradient_orange=0x7f0201a2;
	public static final int umeng_common_gradient_red=0x7f0201a3;
	/**
	 * Entries with this prefix run in unbroken single steps from 0x7f0201a4 to 0x7f020227, 132
	 * lines. Pairs such as the _on/_off and _normal/_selected variants sit next to each other in
	 * both name and value.
	 */
	public static final int umeng_socialize_action_back=0x7f0201a4;
	public static final int umeng_socialize_action_back_normal=0x7f0201a5;
	public static final int umeng_socialize_action_back_selected=0x7f0201a6;
	public static final int umeng_socialize_action_comment_normal=0x7f0201a7;
	public static final int umeng_socialize_action_comment_selected=0x7f0201a8;
	public static final int umeng_socialize_action_item_bg=0x7f0201a9;
	public static final int umeng_socialize_action_like=0x7f0201aa;
	public static final int umeng_socialize_action_personal_icon=0x7f0201ab;
	public static final int umeng_socialize_action_personal_normal=0x7f0201ac;
	public static final int umeng_socialize_action_personal_selected=0x7f0201ad;
	public static final int umeng_socialize_action_share_icon=0x7f0201ae;
	public static final int umeng_socialize_action_share_normal=0x7f0201af;
	public static final int umeng_socialize_action_share_selected=0x7f0201b0;
	public static final int umeng_socialize_action_unlike=0x7f0201b1;
	public static final int umeng_socialize_actionbar_bg=0x7f0201b2;
	public static final int umeng_socialize_at_button=0x7f0201b3;
	public static final int umeng_socialize_at_label_bg=0x7f0201b4;
	public static final int umeng_socialize_at_normal=0x7f0201b5;
	public static final int umeng_socialize_at_search_bg=0x7f0201b6;
	public static final int umeng_socialize_at_selected=0x7f0201b7;
	public static final int umeng_socialize_bind_bg=0x7f0201b8;
	public static final int umeng_socialize_bind_bt=0x7f0201b9;
	public static final int umeng_socialize_bind_select_bg=0x7f0201ba;
	public static final int umeng_socialize_button_blue=0x7f0201bb;
	public static final int umeng_socialize_button_grey=0x7f0201bc;
	public static final int umeng_socialize_button_grey_blue=0x7f0201bd;
	public static final int umeng_socialize_button_login=0x7f0201be;
	public static final int umeng_socialize_button_login_normal=0x7f0201bf;
	public static final int umeng_socialize_button_login_pressed=0x7f0201c0;
	public static final int umeng_socialize_button_red=0x7f0201c1;
	public static final int umeng_socialize_button_red_blue=0x7f0201c2;
	public static final int umeng_socialize_button_white=0x7f0201c3;
	public static final int umeng_socialize_button_white_blue=0x7f0201c4;
	public static final int umeng_socialize_checked=0x7f0201c5;
	public static final int umeng_socialize_comment_bg=0x7f0201c6;
	public static final int umeng_socialize_comment_icon=0x7f0201c7;
	public static final int umeng_socialize_comment_item_bg_shape=0x7f0201c8;
	public static final int umeng_socialize_comment_normal=0x7f0201c9;
	public static final int umeng_socialize_comment_selected=0x7f0201ca;
	public static final int umeng_socialize_commnet_header_bg=0x7f0201cb;
	public static final int umeng_socialize_default_avatar=0x7f0201cc;
	public static final int umeng_socialize_divider_line=0x7f0201cd;
	public static final int umeng_socialize_douban_off=0x7f0201ce;
	public static final int umeng_socialize_douban_on=0x7f0201cf;
	public static final int umeng_socialize_facebook=0x7f0201d0;
	public static final int umeng_socialize_facebook_off=0x7f0201d1;
	public static final int umeng_socialize_fetch_image=0x7f0201d2;
	public static final int umeng_socialize_fetch_image_disabled=0x7f0201d3;
	public static final int umeng_socialize_fetch_location=0x7f0201d4;
	public static final int umeng_socialize_fetch_location_disabled=0x7f0201d5;
	public static final int umeng_socialize_follow_check=0x7f0201d6;
	public static final int umeng_socialize_follow_off=0x7f0201d7;
	public static final int umeng_socialize_follow_on=0x7f0201d8;
	public static final int umeng_socialize_gmail=0x7f0201d9;
	public static final int umeng_socialize_gmail_off=0x7f0201da;
	public static final int umeng_socialize_google=0x7f0201db;
	public static final int umeng_socialize_google_off=0x7f0201dc;
	public static final int umeng_socialize_input_bar=0x7f0201dd;
	public static final int umeng_socialize_light_bar_bg=0x7f0201de;
	public static final int umeng_socialize_light_bar_bg_pad=0x7f0201df;
	public static final int umeng_socialize_location_grey=0x7f0201e0;
	public static final int umeng_socialize_location_ic=0x7f0201e1;
	public static final int umeng_socialize_location_mark=0x7f0201e2;
	public static final int umeng_socialize_location_off=0x7f0201e3;
	public static final int umeng_socialize_location_on=0x7f0201e4;
	public static final int umeng_socialize_nav_bar_bg=0x7f0201e5;
	public static final int umeng_socialize_nav_bar_bg_pad=0x7f0201e6;
	public static final int umeng_socialize_oauth_check=0x7f0201e7;
	public static final int umeng_socialize_oauth_check_off=0x7f0201e8;
	public static final int umeng_socialize_oauth_check_on=0x7f0201e9;
	public static final int umeng_socialize_pulltorefresh_arrow=0x7f0201ea;
	public static final int umeng_socialize_pv=0x7f0201eb;
	public static final int umeng_socialize_qq_login=0x7f0201ec;
	public static final int umeng_socialize_qq_off=0x7f0201ed;
	public static final int umeng_socialize_qq_on=0x7f0201ee;
	public static final int umeng_socialize_qzone_off=0x7f0201ef;
	public static final int umeng_socialize_qzone_on=0x7f0201f0;
	public static final int umeng_socialize_refersh=0x7f0201f1;
	public static final int umeng_socialize_renren_off=0x7f0201f2;
	public static final int umeng_socialize_renren_on=0x7f0201f3;
	public static final int umeng_socialize_search_icon=0x7f0201f4;
	public static final int umeng_socialize_shape_bt=0x7f0201f5;
	public static final int umeng_socialize_shape_cyan=0x7f0201f6;
	public static final int umeng_socialize_shape_hollow_grey=0x7f0201f7;
	public static final int umeng_socialize_shape_red=0x7f0201f8;
	public static final int umeng_socialize_shape_solid_black=0x7f0201f9;
	public static final int umeng_socialize_shape_solid_grey=0x7f0201fa;
	public static final int umeng_socialize_shape_yellow=0x7f0201fb;
	public static final int umeng_socialize_share_music=0x7f0201fc;
	public static final int umeng_socialize_share_pic=0x7f0201fd;
	public static final int umeng_socialize_share_to_button=0x7f0201fe;
	public static final int umeng_socialize_share_transparent_corner=0x7f0201ff;
	public static final int umeng_socialize_share_video=0x7f020200;
	public static final int umeng_socialize_shareboard_item_background=0x7f020201;
	public static final int umeng_socialize_sidebar_normal=0x7f020202;
	public static final int umeng_socialize_sidebar_selected=0x7f020203;
	public static final int umeng_socialize_sidebar_selector=0x7f020204;
	public static final int umeng_socialize_sina_off=0x7f020205;
	public static final int umeng_socialize_sina_on=0x7f020206;
	public static final int umeng_socialize_slate_bg=0x7f020207;
	public static final int umeng_socialize_sms=0x7f020208;
	public static final int umeng_socialize_sms_off=0x7f020209;
	public static final int umeng_socialize_switchbutton_bottom=0x7f02020a;
	public static final int umeng_socialize_switchbutton_btn_pressed=0x7f02020b;
	public static final int umeng_socialize_switchbutton_btn_unpressed=0x7f02020c;
	public static final int umeng_socialize_switchbutton_frame=0x7f02020d;
	public static final int umeng_socialize_switchbutton_mask=0x7f02020e;
	public static final int umeng_socialize_switchimage_choose=0x7f02020f;
	public static final int umeng_socialize_switchimage_unchoose=0x7f020210;
	public static final int umeng_socialize_title_back_bt=0x7f020211;
	public static final int umeng_socialize_title_back_bt_normal=0x7f020212;
	public static final int umeng_socialize_title_back_bt_selected=0x7f020213;
	public static final int umeng_socialize_title_right_bt=0x7f020214;
	public static final int umeng_socialize_title_right_bt_normal=0x7f020215;
	public static final int umeng_socialize_title_right_bt_selected=0x7f020216;
	public static final int umeng_socialize_title_tab_button_left=0x7f020217;
	public static final int umeng_socialize_title_tab_button_right=0x7f020218;
	public static final int umeng_socialize_title_tab_left_normal=0x7f020219;
	public static final int umeng_socialize_title_tab_left_pressed=0x7f02021a;
	public static final int umeng_socialize_title_tab_right_normal=0x7f02021b;
	public static final int umeng_socialize_title_tab_right_pressed=0x7f02021c;
	public static final int umeng_socialize_twitter=0x7f02021d;
	public static final int umeng_socialize_twitter_off=0x7f02021e;
	public static final int umeng_socialize_tx_off=0x7f02021f;
	public static final int umeng_socialize_tx_on=0x7f020220;
	public static final int umeng_socialize_ucenter_hbg=0x7f020221;
	public static final int umeng_socialize_wechat=0x7f020222;
	public static final int umeng_socialize_wechat_gray=0x7f020223;
	public static final int umeng_socialize_window_shadow_pad=0x7f020224;
	public static final int umeng_socialize_wxcircle=0x7f020225;
	public static final int umeng_socialize_wxcircle_gray=0x7f020226;
	public static final int umeng_socialize_x_button=0x7f020227;
	/**
	 * Entries with this prefix continue straight on from the group above. They run from 0x7f020228
	 * to 0x7f02023c, 21 consecutive values.
	 */
	public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020228;
	public static final int umeng_update_btn_check_off_holo_light=0x7f020229;
	public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02022a;
	public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02022b;
	public static final int umeng_update_btn_check_on_holo_light=0x7f02022c;
	public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02022d;
	public static final int umeng_update_button_cancel_bg_focused=0x7f02022e;
	public static final int umeng_update_button_cancel_bg_normal=0x7f02022f;
	public static final int umeng_update_button_cancel_bg_selector=0x7f020230;
	public static final int umeng_update_button_cancel_bg_tap=0x7f020231;
	public static final int umeng_update_button_check_selector=0x7f020232;
	public static final int umeng_update_button_close_bg_selector=0x7f020233;
	public static final int umeng_update_button_ok_bg_focused=0x7f020234;
	public static final int umeng_update_button_ok_bg_normal=0x7f020235;
	public static final int umeng_update_button_ok_bg_selector=0x7f020236;
	public static final int umeng_update_button_ok_bg_tap=0x7f020237;
	public static final int umeng_update_close_bg_normal=0x7f020238;
	public static final int umeng_update_close_bg_tap=0x7f020239;
	public static final int umeng_update_dialog_bg=0x7f02023a;
	public static final int umeng_update_title_bg=0x7f02023b;
	public static final int umeng_update_wifi_disable=0x7f02023c;
	/**
	 * The two entries with this prefix are not adjacent in value: 0x7f020273 and 0x7f020276
	 * enclose the two title bar background values.
	 */
	public static final int xlistview_arrow=0x7f020273;
	public static final int xlistview_divider_line=0x7f020276;

	static {
		// The static initializer runs once, when the class is initialized and before any other
		// class can read these fields. Each of the three blank finals gets its only assignment
		// here.
		swipeback_shadow_bottom = 0x7f02013a;
		swipeback_shadow_left = 0x7f02013b;
		swipeback_shadow_right = 0x7f02013c;
	}
}
