/*
 * Holds integer identifiers for layouts, one public static final field each. Most fields are set
 * inline to constant values, so javac copies those numbers into every class that reads them, and a
 * change here only reaches readers that are recompiled. Seven fields are blank finals assigned in
 * the static block instead. They are not constant expressions, so reads go through the field at
 * run time, and the first read runs the block. Values rise in declaration order, and the field
 * names run alphabetically.
 */
package com.evmeria.android.ihome;

public final class LayoutResIds {
    public static final int common_loadmore_footer;
    public static final int swipeback_layout;
    /**
     * Inline constant: readers hold a copied value, so changing the number here without rebuilding
     * every reader leaves them on the old value.
     */
    public static final int taobao_common_download_notification = 2130903114;
    public static final int taobao_xp_cm_download_detail = 2130903115;
    public static final int taobao_xp_cm_download_dialog = 2130903116;
    public static final int taobao_xp_cm_screenshot = 2130903117;
    public static final int taobao_xp_cm_suppose = 2130903118;
    public static final int taobao_xp_cm_webview = 2130903119;
    public static final int taobao_xp_hl_action_back = 2130903120;
    public static final int taobao_xp_hl_actionbar = 2130903121;
    public static final int taobao_xp_hl_actionbar_title = 2130903122;
    public static final int taobao_xp_hl_actionbar_view_item = 2130903123;
    public static final int taobao_xp_hl_body_default = 2130903124;
    public static final int taobao_xp_hl_body_tb = 2130903125;
    public static final int taobao_xp_hl_city_item = 2130903126;
    public static final int taobao_xp_hl_ew_main = 2130903127;
    public static final int taobao_xp_hl_ptf_header_horizontal = 2130903128;
    public static final int taobao_xp_hl_ptf_header_vertical = 2130903129;
    public static final int taobao_xp_hl_tbwall_fragment = 2130903130;
    public static final int taobao_xp_hl_tbwall_search = 2130903131;
    public static final int taobao_xp_hl_template_grid_app = 2130903132;
    public static final int taobao_xp_hl_template_grid_waterflow = 2130903133;
    public static final int taobao_xp_hl_template_item_banner_app = 2130903134;
    public static final int taobao_xp_hl_template_item_gaigai = 2130903135;
    public static final int taobao_xp_hl_template_item_grid = 2130903136;
    public static final int taobao_xp_hl_template_item_tuan = 2130903137;
    public static final int taobao_xp_hl_template_item_tuan_app = 2130903138;
    public static final int taobao_xp_hl_template_item_waterfall = 2130903139;
    public static final int taobao_xp_hl_template_list = 2130903140;
    public static final int taobao_xp_hl_template_tb_list = 2130903141;
    public static final int taobao_xp_hl_title_tb = 2130903142;
    public static final int tipslayout_error_layout;
    public static final int tipslayout_loading_layout;
    public static final int titlebar;
    public static final int titlebar_item_img = 2130903148;
    public static final int titlebar_item_text = 2130903149;
    public static final int umeng_common_download_notification = 2130903150;
    public static final int umeng_socialize_actionbar = 2130903151;
    public static final int umeng_socialize_at_item = 2130903152;
    public static final int umeng_socialize_at_overlay = 2130903153;
    public static final int umeng_socialize_at_view = 2130903154;
    public static final int umeng_socialize_base_alert_dialog = 2130903155;
    public static final int umeng_socialize_base_alert_dialog_button = 2130903156;
    public static final int umeng_socialize_bind_select_dialog = 2130903157;
    public static final int umeng_socialize_comment_content = 2130903158;
    public static final int umeng_socialize_comment_detail = 2130903159;
    public static final int umeng_socialize_comment_detail_nomap = 2130903160;
    public static final int umeng_socialize_comment_item = 2130903161;
    public static final int umeng_socialize_comment_more = 2130903162;
    public static final int umeng_socialize_comment_view = 2130903163;
    public static final int umeng_socialize_composer_header = 2130903164;
    public static final int umeng_socialize_failed_load_page = 2130903165;
    public static final int umeng_socialize_full_alert_dialog = 2130903166;
    public static final int umeng_socialize_full_alert_dialog_item = 2130903167;
    public static final int umeng_socialize_full_curtain = 2130903168;
    public static final int umeng_socialize_oauth_dialog = 2130903169;
    public static final int umeng_socialize_post_comment = 2130903170;
    public static final int umeng_socialize_post_comment_platform = 2130903171;
    public static final int umeng_socialize_post_share = 2130903172;
    public static final int umeng_socialize_pull_to_refresh_header = 2130903173;
    public static final int umeng_socialize_shareboard_item = 2130903174;
    public static final int umeng_socialize_simple_spinner_item = 2130903175;
    public static final int umeng_socialize_titile_bar = 2130903176;
    public static final int umeng_socialize_titile_bar_comment = 2130903177;
    public static final int umeng_socialize_ucenter = 2130903178;
    public static final int umeng_socialize_ucenter_platform_item = 2130903179;
    public static final int umeng_update_dialog = 2130903180;
    public static final int xlistview_footer;
    public static final int xlistview_header;

    static {
        // Java requires each blank final to be assigned exactly once in this block; the compiler
        // rejects a missing or repeated assignment.
        common_loadmore_footer = 2130903057;
        swipeback_layout = 2130903113;
        tipslayout_error_layout = 2130903144;
        tipslayout_loading_layout = 2130903145;
        titlebar = 2130903147;
        xlistview_footer = 2130903185;
        xlistview_header = 2130903186;
    }
}
