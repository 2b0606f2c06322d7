/*
 * Holds int view ids as public static final fields, grouped loosely by name prefix, for other
 * classes to read by name. Most fields get an int literal where they are declared. The rest are
 * blank finals that get their values once, in the static block at the end. The class has no
 * methods and no instance state, so reading a field is its only use.
 */
package com.evmeria.android.ihome;

/**
 * Being final, the class cannot be subclassed. With no declared constructor, Java still adds a
 * public no-argument one, but an instance would hold nothing, since every member is static.
 */
public final class ViewIdConstants {

	/**
	 * A final field with a literal initializer is a compile-time constant. javac copies its value
	 * into every class that reads it, so a changed value here reaches those classes only when they
	 * are recompiled too. Reading such a field also does not trigger this class's initialization.
	 */
	public static final int header = 2131362443;
	/**
	 * Declaration order says nothing about value order: indicator is 2131362359 and is declared
	 * after header at 2131362443, yet it is smaller. So no id should be derived from a neighbour's
	 * by arithmetic.
	 */
	public static final int indicator = 2131362359;
	public static final int pull_to_refresh_image = 2131362316;
	public static final int pull_to_refresh_progress = 2131362317;
	public static final int pull_to_refresh_text = 2131362319;
	public static final int pull_to_refresh_sub_text = 2131362320;
	public static final int pull_to_refresh_updated_at = 2131362481;
	public static final int vp_search_content = 2131362364;
	public static final int common_mask_guide = 2131362312;
	public static final int common_mask_tips = 2131362311;
	public static final int fragment_container = 2131362314;
	public static final int error_layout = 2131362310;
	public static final int gridview = 2131361792;
	public static final int screen = 2131362287;

	/**
	 * Close values here come from the literals, not from a rule. action_back is 2131362281 and
	 * action_forward is 2131362282, then action_reflush is 2131362283 and action_close is
	 * 2131362284, although action_close is declared second and action_reflush last.
	 */
	public static final int action_back = 2131362281;
	public static final int action_close = 2131362284;
	public static final int action_forward = 2131362282;
	public static final int action_reflush = 2131362283;
	public static final int actionbar = 2131362280;
	/**
	 * The prefix alone does not mark this run of values: munion_actionbar, at 2131362298, sits
	 * between actionbar_actions at 2131362297 and actionbar_item at 2131362299.
	 */
	public static final int munion_actionbar = 2131362298;
	public static final int actionbar_actions = 2131362297;
	public static final int actionbar_home = 2131362288;
	public static final int actionbar_home_is_back = 2131362294;
	public static final int actionbar_home_left = 2131362293;
	public static final int actionbar_item = 2131362299;
	public static final int actionbar_plus = 2131362296;
	public static final int actionbar_title = 2131362290;
	public static final int actionbar_title_indicator = 2131362291;
	public static final int actionbar_title_right = 2131362292;
	public static final int actionbar_title_view = 2131362289;
	public static final int actionbar_view_plus = 2131362295;

	/**
	 * Only titlebar_layout and titlebar_item in this group are compile-time constants. The next
	 * four are blank finals, so they cannot be case labels in a switch, and each read of them goes
	 * through this class at run time.
	 */
	public static final int titlebar_layout = 2131362376;
	public static final int titlebar_item = 2131362381;
	/**
	 * Java requires a blank final to be assigned exactly once before class initialization
	 * finishes, and the static block does this with 2131362377. Dropping that line, or assigning
	 * it twice, is a compile error.
	 */
	public static final int titlebar_left_layout;
	public static final int titlebar_right_layout;
	public static final int titlebar_right_layout2;
	public static final int titlebar_title;

	/**
	 * webView and webview differ only in letter case and hold different ids, 2131362456 and
	 * 2131361793. Java names are case-sensitive, so a wrong capital still compiles and quietly
	 * yields the other value.
	 */
	public static final int webView = 2131362456;
	public static final int webview = 2131361793;
	public static final int scrollview = 2131361794;
	/**
	 * Short names such as text and section can be shadowed by a local variable of the same name in
	 * a class that imports them statically, unless they are qualified with ViewIdConstants.
	 */
	public static final int text = 2131362303;
	public static final int text_vp = 2131362318;
	public static final int section = 2131362302;
	
	//公共的资源 from UMENG
		public static final int umeng_common_notification = 2131362386;
		/**
		 * The umeng_common_ ids are declared in a different order from their values.
		 * umeng_common_notification comes first at 2131362386, while umeng_common_progress_text at
		 * 2131362382 is the lowest of the seven.
		 */
		public static final int umeng_common_notification_controller = 2131362383;
		public static final int umeng_common_progress_bar = 2131362388;
		public static final int umeng_common_progress_text = 2131362382;
		public static final int umeng_common_rich_notification_cancel = 2131362385;
		public static final int umeng_common_rich_notification_continue = 2131362384;
		public static final int umeng_common_title = 2131362387;
		
		/**
		 * Each umeng_socialize_ field carries its own literal and none refers to another.
		 * Inserting, removing or moving a line therefore never changes any other field's value.
		 */
		public static final int umeng_socialize_action_comment_im = 2131362391;
		public static final int umeng_socialize_action_comment_tv = 2131362392;
		public static final int umeng_socialize_action_like_tv = 2131362396;// 点赞数
		public static final int umeng_socialize_action_pv_im = 2131362404;
		public static final int umeng_socialize_action_pv_tv = 2131362405;
		public static final int umeng_socialize_action_share_im = 2131362399;
		public static final int umeng_socialize_action_share_tv = 2131362400;
		public static final int umeng_socialize_action_user_center_im = 2131362402;
		public static final int umeng_socialize_action_user_center_tv = 2131362403;
		public static final int umeng_socialize_alert_body = 2131362415;
		public static final int umeng_socialize_alert_button = 2131362417;
		public static final int umeng_socialize_alert_footer = 2131362416;
		public static final int umeng_socialize_avatar_imv = 2131362406;// 头像
		public static final int umeng_socialize_bind_cancel = 2131362424;
		public static final int umeng_socialize_bind_douban = 2131362422;
		public static final int umeng_socialize_bind_no_tip = 2131362423;
		public static final int umeng_socialize_bind_qzone = 2131362418;
		public static final int umeng_socialize_bind_renren = 2131362421;
		public static final int umeng_socialize_bind_sina = 2131362420;
		public static final int umeng_socialize_bind_tel = 2131362419;
		public static final int umeng_socialize_comment_avatar = 2131362427;
		public static final int umeng_socialize_comment_bt = 2131362390;
		public static final int umeng_socialize_comment_item = 2131362425;
		public static final int umeng_socialize_comment_item_content = 2131362429;
		public static final int umeng_socialize_comment_item_has_location = 2131362431;
		public static final int umeng_socialize_comment_item_name = 2131362428;
		public static final int umeng_socialize_comment_item_profile_gp = 2131362426;
		public static final int umeng_socialize_comment_item_time = 2131362430;
		public static final int umeng_socialize_comment_list = 2131362441;
		public static final int umeng_socialize_comment_write = 2131362440;
		public static final int umeng_socialize_comment_list_progress = 2131362442;
		public static final int umeng_socialize_comment_more_root = 2131362435;
		public static final int umeng_socialize_content = 2131362436;
		public static final int umeng_socialize_divider = 2131362507;
		public static final int umeng_socialize_first_area = 2131362446;
		public static final int umeng_socialize_first_area_title = 2131362445;
		public static final int umeng_socialize_follow = 2131362454;
		public static final int umeng_socialize_follow_check = 2131362455;
		public static final int umeng_socialize_follow_layout = 2131362473;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131362452;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131362449;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131362451;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131362450;
		public static final int umeng_socialize_funcation_area = 2131362389;
		public static final int umeng_socialize_ic = 2131362495;
		public static final int umeng_socialize_icon = 2131362504;
		public static final int umeng_socialize_info = 2131362434;
		public static final int umeng_socialize_like_bt = 2131362393;// 点赞按钮
		public static final int umeng_socialize_like_bt_progress = 2131362397;// 点赞进度框
		public static final int umeng_socialize_like_bt_show = 2131362394;
		public static final int umeng_socialize_like_icon = 2131362395;
		public static final int umeng_socialize_line_edit = 2131362439;
		public static final int umeng_socialize_line_serach = 2131362409;
		public static final int umeng_socialize_load_error = 2131362493;
		public static final int umeng_socialize_location_ic = 2131362463;// 定位
		public static final int umeng_socialize_location_progressbar = 2131362464;
		public static final int umeng_socialize_loginAddr = 2131362500;
		public static final int umeng_socialize_loginButton = 2131362499;
		public static final int umeng_socialize_loginNm = 2131362497;
		public static final int umeng_socialize_login_switch = 2131362498;
		public static final int umeng_socialize_map = 2131362432;
		public static final int umeng_socialize_map_invisable = 2131362433;
		public static final int umeng_socialize_msg = 2131362505;
		/**
		 * progress_bar_parent lacks the umeng_socialize_ prefix although it sits inside that
		 * block, so a search for the group by prefix misses it.
		 */
		public static final int progress_bar_parent = 2131362457;
		public static final int umeng_socialize_pb = 2131362438;
		/**
		 * 评论 ===================================
		 */
		public static final int umeng_socialize_post_comment_bottom_area = 2131362459;
		public static final int umeng_socialize_post_comment_edittext = 2131362466;// 评论的输入框
		public static final int umeng_socialize_post_comment_fetch_img = 2131362460;// 图片
		public static final int umeng_socialize_post_comment_location = 2131362461;
		public static final int umeng_socialize_post_comment_previewImg = 2131362462;
		public static final int umeng_socialize_post_comment_titlebar = 2131362458;// 标题
		public static final int umeng_socialize_post_cws_ic = 2131362467;
		public static final int umeng_socialize_post_cws_selected = 2131362468;
		public static final int umeng_socialize_post_fetch_image = 2131362472;// 获取图片
		public static final int umeng_socialize_post_ws_area = 2131362465;
		public static final int umeng_socialize_progress = 2131362413;
		public static final int umeng_socialize_second_area = 2131362448;
		public static final int umeng_socialize_second_area_title = 2131362447;
		public static final int umeng_socialize_share_area = 2131362501;
		public static final int umeng_socialize_share_at = 2131362475;
		public static final int umeng_socialize_share_bottom_area = 2131362471;
		public static final int umeng_socialize_share_bt = 2131362398;
		public static final int umeng_socialize_share_config_area = 2131362503;
		/**
		 * 分享 =======================
		 */
		public static final int umeng_socialize_share_edittext = 2131362479;// 分享内容输入框
		public static final int umeng_socialize_share_location = 2131362474;
		public static final int umeng_socialize_share_previewImg = 2131362476;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131362478;
		public static final int umeng_socialize_share_previewImg_remove = 2131362477;// 已分享图片移除
		public static final int umeng_socialize_share_root = 2131362469;
		public static final int umeng_socialize_share_titlebar = 2131362470;
		public static final int umeng_socialize_share_tv = 2131362502;
		public static final int umeng_socialize_share_word_num = 2131362480;// 分享字数
		public static final int umeng_socialize_shareboard_image = 2131362482;
		public static final int umeng_socialize_shareboard_pltform_name = 2131362483;
		public static final int umeng_socialize_spinner_img = 2131362484;
		public static final int umeng_socialize_spinner_txt = 2131362485;
		public static final int umeng_socialize_text = 2131362437;
		public static final int umeng_socialize_text_view = 2131362407;
		public static final int umeng_socialize_tipinfo = 2131362414;
		public static final int umeng_socialize_title = 2131362444;
		public static final int umeng_socialize_title_bar_leftBt = 2131362486;// 左边的按钮
		public static final int umeng_socialize_title_bar_middleTv = 2131362487;
		public static final int umeng_socialize_title_bar_middle_tab = 2131362488;
		public static final int umeng_socialize_title_bar_rightBt = 2131362491;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131362492;
		public static final int umeng_socialize_title_middle_left = 2131362489;
		public static final int umeng_socialize_title_middle_right = 2131362490;
		public static final int umeng_socialize_title_tv = 2131362496;
		public static final int umeng_socialize_titlebar = 2131362453;
		public static final int umeng_socialize_toggle = 2131362506;
		public static final int umeng_socialize_ucenter_info = 2131362494;
		public static final int umeng_socialize_user_center_bt = 2131362401;
		/**
		 * The seven umeng_update_ fields take every value from 2131362508 to 2131362514 exactly
		 * once, in an order unlike their declaration. This run starts just above
		 * umeng_socialize_divider at 2131362507.
		 */
		public static final int umeng_update_content = 2131362510;
		public static final int umeng_update_id_close = 2131362509;
		public static final int umeng_update_id_cancel = 2131362513;
		public static final int umeng_update_id_check = 2131362511;
		public static final int umeng_update_id_ignore = 2131362514;
		public static final int umeng_update_id_ok = 2131362512;
		public static final int umeng_update_wifi_indicator = 2131362508;

		 /**
		  * cannel_button, search_icon and search_edit hold the consecutive literals 2131362365 to
		  * 2131362367. search_text, declared next, jumps to 2131362410, so these four are not one
		  * numbered run.
		  */
		 public static final int cannel_button=2131362365;
		 public static final int search_icon=2131362366;
		 public static final int search_edit=2131362367;
		 public static final int search_text=2131362410;
		 public static final int fl_inner=2131362315;
		 public static final int search_icon_iv=2131362361;
		 /**
		  * Between them, promoter_price, price, sells, describle and impressionIv cover 2131362354
		  * to 2131362358, but they are declared in neither ascending nor descending order.
		  */
		 public static final int promoter_price=2131362356;
		 public static final int price=2131362357;
		 public static final int sells=2131362358;
		 public static final int describle=2131362355;
		 public static final int impressionIv=2131362354;
		 
		 /**
		  * umeng_xp_banner is declared apart from the umeng_xp_ block below. Its value,
		  * 2131362329, still lies inside that block's range, which runs from umeng_xp_panelHeight
		  * at 2131362247 up to umeng_xp_ew_item_sells at 2131362353.
		  */
		 public static final int umeng_xp_banner=2131362329;
		 
		 public static final int umeng_xp_ScrollView=2131362254;
		 public static final int umeng_xp_actionBar=2131362248;
		 public static final int umeng_xp_action_btn=2131362350;
		 public static final int umeng_xp_addr=2131362351;
		 public static final int umeng_xp_appIcon0=2131362250;
		 public static final int umeng_xp_appname=2131362251;
		 public static final int umeng_xp_cancel=2131362249;
		 public static final int umeng_xp_content=2131362307;
		 public static final int umeng_xp_des0=2131362259;
		 public static final int umeng_xp_dev=2131362252;
		 public static final int umeng_xp_dlCon=2131362258;
		 public static final int umeng_xp_ew_content_frame=2131362322;
		 public static final int umeng_xp_ew_curtain=2131362325;
		 public static final int umeng_xp_ew_error=2131362309;
		 public static final int umeng_xp_ew_error_btn=2131362313;
		 public static final int umeng_xp_ew_footview=2131362323;
		 public static final int umeng_xp_ew_gridview=2131362328;
		 public static final int umeng_xp_ew_item_describle=2131362339;
		 public static final int umeng_xp_ew_item_imv=2131362336;
		 public static final int umeng_xp_ew_item_price=2131362337;
		 public static final int umeng_xp_ew_item_price_symbol=2131362338;
		 public static final int umeng_xp_ew_item_sells=2131362353;
		 public static final int umeng_xp_ew_layout_content=2131362304;
		 public static final int umeng_xp_ew_page_loading=2131362324;
		 /**
		  * Neighbouring names do not imply neighbouring values. umeng_xp_ew_pageIndicator at
		  * 2131362300 and umeng_xp_ew_pager at 2131362301 are adjacent, but
		  * umeng_xp_ew_page_loading, declared right beside them, is 2131362324.
		  */
		 public static final int umeng_xp_ew_pageIndicator=2131362300;
		 public static final int umeng_xp_ew_pager=2131362301;
		 public static final int umeng_xp_ew_root=2131362321;
		 public static final int umeng_xp_ew_search_result_content=2131362327;
		 public static final int umeng_xp_ew_search_result_layout=2131362326;
		 public static final int umeng_xp_ew_title_layout=2131362305;
		 public static final int umeng_xp_gallery_parent=2131362255;
		 public static final int umeng_xp_gallery_progress=2131362257;
		 public static final int umeng_xp_handler_grid_item_icon=2131362341;
		 public static final int umeng_xp_handler_grid_item_tv=2131362343;
		 public static final int umeng_xp_header_frame=2131362306;
		 public static final int umeng_xp_horizontalstip=2131362256;
		 public static final int umeng_xp_icon_area=2131362340;
		 public static final int umeng_xp_image=2131362344;
		 public static final int umeng_xp_more=2131362260;
		 public static final int umeng_xp_name=2131362346;
		 public static final int umeng_xp_new_tip=2131362342;
		 public static final int umeng_xp_ok=2131362253;
		 public static final int umeng_xp_order=2131362345;
		 public static final int umeng_xp_orders=2131362349;
		 public static final int umeng_xp_panelHeight=2131362247;
		 public static final int umeng_xp_preloading=2131362308;
		 public static final int umeng_xp_price=2131362348;
		 public static final int umeng_xp_promoterPrice=2131362347;
		 public static final int umeng_xp_publisher=2131362352;
		 
		 /**
		  * Many names in this block repeat umeng_ names with a taobao_ prefix but hold different
		  * values. For example, taobao_common_title is 2131362229 while umeng_common_title is
		  * 2131362387, so one family's id cannot stand in for the other's.
		  */
		 public static final  int swipe=2131362221;
		 public static final  int taobao_common_app=2131362222;
		 public static final  int taobao_common_appIcon=2131362223;
		 public static final  int taobao_common_description=2131362230;
		 public static final  int taobao_common_notification=2131362228;
		 public static final  int taobao_common_notification_controller=2131362225;
		 public static final  int taobao_common_progress_bar=2131362231;
		 public static final  int taobao_common_progress_text=2131362224;
		 public static final  int taobao_common_rich_notification_cancel=2131362227;
		 public static final  int taobao_common_rich_notification_continue=2131362226;
		 public static final  int taobao_common_title=2131362229;
		 public static final  int taobao_xp_ScrollView=2131362240;
		 public static final  int taobao_xp_actionBar=2131362233;
		 public static final  int taobao_xp_ad_action_btn=2131362335;
		 /**
		  * taobao_xp_appIcon0 and taobao_xp_appicon0 differ only in the case of one letter, yet
		  * hold 2131362236 and 2131362271. The lower-case form belongs to the numbered appicon0 to
		  * appicon3 set below.
		  */
		 public static final  int taobao_xp_appIcon0=2131362236;
		 public static final  int taobao_xp_appicon0=2131362271;
		 /**
		  * The appicon and apptext fields pair by index, and their literals alternate. appicon1 is
		  * 2131362273 and apptext1 is 2131362274, so in these literals each apptextN is its
		  * appiconN plus one.
		  */
		 public static final  int taobao_xp_appicon1=2131362273;
		 public static final  int taobao_xp_appicon2=2131362275;
		 public static final  int taobao_xp_appicon3=2131362277;
		 public static final  int taobao_xp_appname=2131362237;
		 public static final  int taobao_xp_apptext0=2131362272;
		 public static final  int taobao_xp_apptext1=2131362274;
		 public static final  int taobao_xp_apptext2=2131362276;
		 public static final  int taobao_xp_apptext3=2131362278;
		 public static final  int taobao_xp_cancel=2131362234;
		 public static final  int taobao_xp_cm_title_bar_text=2131362235;
		 public static final  int taobao_xp_des=2131362334;
		 public static final  int taobao_xp_des0=2131362245;
		 public static final  int taobao_xp_detail0=2131362261;
		 public static final  int taobao_xp_dev=2131362238;
		 public static final  int taobao_xp_dlCon=2131362244;
		 public static final  int taobao_xp_gallery_parent=2131362241;
		 public static final  int taobao_xp_gallery_progress=2131362243;
		 public static final  int taobao_xp_horizontalstip=2131362242;
		 public static final  int taobao_xp_icon=2131362331;
		 public static final  int taobao_xp_icon_area=2131362330;
		 public static final  int taobao_xp_message=2131362262;
		 public static final  int taobao_xp_more=2131362246;
		 public static final  int taobao_xp_name=2131362333;
		 public static final  int taobao_xp_new_tip=2131362332;
		 public static final  int taobao_xp_ok=2131362239;
		 public static final  int taobao_xp_panelHeight=2131362232;
		 public static final  int taobao_xp_photo=2131362263;
		 public static final  int taobao_xp_progressbar=2131362286;
		 public static final  int taobao_xp_rootId=2131362279;
		 public static final  int taobao_xp_size=2131362264;
		 public static final  int taobao_xp_suppose=2131362269;
		 public static final  int taobao_xp_suppose_iconparent=2131362270;
		 public static final  int taobao_xp_swipeview=2131362268;
		 public static final  int taobao_xp_webview=2131362285;
		 /**
		  * By value, test_left, test_step and test_right run 2131362265, 2131362266 and
		  * 2131362267. test_step, declared last, therefore sits between the other two.
		  */
		 public static final  int test_left=2131362265;
		 public static final  int test_right=2131362267;
		 public static final  int test_step=2131362266;
		 
		 
		 /**
		  * Of the four tipslayout_ fields, only tipslayout_error_layout has a literal here,
		  * 2131362370. The other three are blank finals set in the static block to 2131362371,
		  * 2131362372 and 2131362373, the values just after it.
		  */
		 public static final int tipslayout_error_img;
		 public static final int tipslayout_error_layout = 2131362370;
		 public static final int tipslayout_error_text;
		 public static final int tipslayout_loading_text;
		 public static final int mirror_search_text = 2131362363;
		 public static final int search_delete = 2131362362;
		 public static final int vp_title_bar_normal = 2131362360;
		 
		 /**
		  * These ten fields, together with center, bottom, left and right further down, take every
		  * value from 2131361808 to 2131361821 exactly once, although they are declared in two
		  * separate places.
		  */
		 public static final int flip=2131361819;
		 public static final int manualOnly=2131361814;
		 public static final int pullFromEnd=2131361816;
		 public static final int pullFromStart=2131361817;
		 public static final int rotate=2131361820;
		 public static final int all=2131361808;
		 public static final int both=2131361812;
		 public static final int disabled=2131361813;
		 public static final int pullDownFromTop=2131361815;
		 public static final int pullUpFromBottom=2131361818;
		 public static final int listView=2131362411;
		 public static final int slideBar=2131362412;
		 /**
		  * Nine of the ten xlistview_ fields are blank finals set in the static block.
		  * xlistview_header_text alone has a literal, 2131362529, which falls between
		  * xlistview_header_content at 2131362528 and xlistview_header_hint_textview at
		  * 2131362530, both assigned there.
		  */
		 public static final int xlistview_footer_content;
		 public static final int xlistview_footer_hint_textview;
		 public static final int xlistview_footer_progressbar;
		 public static final int xlistview_header_arrow;
		 public static final int xlistview_header_content;
		 public static final int xlistview_header_text=2131362529;
		 public static final int xlistview_header_hint_textview;
		 public static final int xlistview_header_progressbar;
		 public static final int xlistview_header_time;
		 public static final int xlistview_header_timelabel;
		 public static final int center=2131361821;
		 /**
		  * load_more_footer, at 2131361930, is a compile-time constant, while
		  * load_more_progressBar is a blank final set to 2131361931 in the static block. Only the
		  * first can serve as a switch case label.
		  */
		 public static final int load_more_footer = 2131361930;
		 public static final int load_more_progressBar;
		 public static final int bottom=2131361809;
		 public static final int left=2131361810;
		 public static final int right=2131361811;
		 public static final int title=2131362408;

	static {
		// Runs once, when the class is initialized, before any read of these blank finals from
		// another class returns. None of these assignments reads another field, so their order
		// here does not matter. Every blank final declared above needs exactly one line in this
		// block.
		load_more_progressBar = 2131361931;
		tipslayout_error_img = 2131362371;
		tipslayout_error_text = 2131362372;
		tipslayout_loading_text = 2131362373;
		// Together with titlebar_layout at 2131362376 and titlebar_item at 2131362381, these four
		// values fill 2131362376 to 2131362381 with no gap.
		titlebar_left_layout = 2131362377;
		titlebar_right_layout = 2131362378;
		titlebar_right_layout2 = 2131362379;
		titlebar_title = 2131362380;
		// The xlistview_ values assigned here, together with xlistview_header_text, fill
		// 2131362525 to 2131362534 with no gaps or repeats.
		xlistview_footer_content = 2131362525;
		xlistview_footer_hint_textview = 2131362527;
		xlistview_footer_progressbar = 2131362526;
		xlistview_header_arrow = 2131362533;
		xlistview_header_content = 2131362528;
		xlistview_header_hint_textview = 2131362530;
		xlistview_header_progressbar = 2131362534;
		xlistview_header_time = 2131362532;
		xlistview_header_timelabel = 2131362531;
	}
}
