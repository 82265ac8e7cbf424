package com.solsanix.client;

/**
 * Each field names one drawable by a fixed int id. Because the fields are static final ints with
 * constant values, Java copies each value into every class that reads it when that class is
 * compiled. A changed value therefore reaches a caller only after the caller is recompiled as
 * well. The ids follow the Android resource id layout: the top byte is the package, the next byte
 * is the resource type, and the low 16 bits are the entry index. Every id here begins with 0x7f02,
 * so all entries share one package and one type and differ only in the index. Entries are listed
 * alphabetically and the indices run without gaps. Adding or removing one drawable therefore
 * shifts the id of every entry that sorts after it. For that reason, an id should never be stored,
 * sent elsewhere or compared across builds; keep the name and resolve it again at run time.
 */
public final class R$drawable {
    /**
     * This is the first entry, so its index is 0, as the low 16 bits 0x0000 show. Each later field
     * is one more than the field above it. For example, the next entry is 0x7f020001, which is
     * index 1.
     */
    public static final int ab_bg_drawer = 0x7f020000;
    /**
     * Day and night variants here are separate entries with their own ids, so the resource system
     * never swaps one for the other. Code that switches themes must pick the matching id itself.
     * For example, it chooses between ab_bg_drawer and ab_bg_night_drawer, or between a _day and a
     * _night name. Renaming either half of a pair breaks that choice.
     */
    public static final int ab_bg_night_drawer = 0x7f020001;
    public static final int ab_divider_bg_drawer = 0x7f020002;
    public static final int ab_item_drawer_pressed = 0x7f020003;
    public static final int ab_item_selectable = 0x7f020004;
    public static final int abc_ab_bottom_solid_dark_holo = 0x7f020005;
    public static final int abc_ab_bottom_solid_light_holo = 0x7f020006;
    public static final int abc_ab_bottom_transparent_dark_holo = 0x7f020007;
    public static final int abc_ab_bottom_transparent_light_holo = 0x7f020008;
    public static final int abc_ab_share_pack_holo_dark = 0x7f020009;
    public static final int abc_ab_share_pack_holo_light = 0x7f02000a;
    public static final int abc_ab_solid_dark_holo = 0x7f02000b;
    public static final int abc_ab_solid_light_holo = 0x7f02000c;
    public static final int abc_ab_stacked_solid_dark_holo = 0x7f02000d;
    public static final int abc_ab_stacked_solid_light_holo = 0x7f02000e;
    public static final int abc_ab_stacked_transparent_dark_holo = 0x7f02000f;
    public static final int abc_ab_stacked_transparent_light_holo = 0x7f020010;
    public static final int abc_ab_transparent_dark_holo = 0x7f020011;
    public static final int abc_ab_transparent_light_holo = 0x7f020012;
    public static final int abc_cab_background_bottom_holo_dark = 0x7f020013;
    public static final int abc_cab_background_bottom_holo_light = 0x7f020014;
    public static final int abc_cab_background_top_holo_dark = 0x7f020015;
    public static final int abc_cab_background_top_holo_light = 0x7f020016;
    public static final int abc_ic_ab_back_holo_dark = 0x7f020017;
    public static final int abc_ic_ab_back_holo_light = 0x7f020018;
    public static final int abc_ic_cab_done_holo_dark = 0x7f020019;
    public static final int abc_ic_cab_done_holo_light = 0x7f02001a;
    public static final int abc_ic_clear = 0x7f02001b;
    public static final int abc_ic_clear_disabled = 0x7f02001c;
    public static final int abc_ic_clear_holo_light = 0x7f02001d;
    public static final int abc_ic_clear_normal = 0x7f02001e;
    public static final int abc_ic_clear_search_api_disabled_holo_light = 0x7f02001f;
    public static final int abc_ic_clear_search_api_holo_light = 0x7f020020;
    public static final int abc_ic_commit_search_api_holo_dark = 0x7f020021;
    public static final int abc_ic_commit_search_api_holo_light = 0x7f020022;
    public static final int abc_ic_go = 0x7f020023;
    public static final int abc_ic_go_search_api_holo_light = 0x7f020024;
    public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 0x7f020025;
    public static final int abc_ic_menu_moreoverflow_normal_holo_light = 0x7f020026;
    public static final int abc_ic_menu_share_holo_dark = 0x7f020027;
    public static final int abc_ic_menu_share_holo_light = 0x7f020028;
    public static final int abc_ic_search = 0x7f020029;
    public static final int abc_ic_search_api_holo_light = 0x7f02002a;
    public static final int abc_ic_voice_search = 0x7f02002b;
    public static final int abc_ic_voice_search_api_holo_light = 0x7f02002c;
    public static final int abc_item_background_holo_dark = 0x7f02002d;
    public static final int abc_item_background_holo_light = 0x7f02002e;
    public static final int abc_list_divider_holo_dark = 0x7f02002f;
    public static final int abc_list_divider_holo_light = 0x7f020030;
    public static final int abc_list_focused_holo = 0x7f020031;
    public static final int abc_list_longpressed_holo = 0x7f020032;
    public static final int abc_list_pressed_holo_dark = 0x7f020033;
    public static final int abc_list_pressed_holo_light = 0x7f020034;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020035;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020036;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020037;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020038;
    public static final int abc_list_selector_holo_dark = 0x7f020039;
    public static final int abc_list_selector_holo_light = 0x7f02003a;
    public static final int abc_menu_dropdown_panel_holo_dark = 0x7f02003b;
    public static final int abc_menu_dropdown_panel_holo_light = 0x7f02003c;
    public static final int abc_menu_hardkey_panel_holo_dark = 0x7f02003d;
    public static final int abc_menu_hardkey_panel_holo_light = 0x7f02003e;
    public static final int abc_search_dropdown_dark = 0x7f02003f;
    public static final int abc_search_dropdown_light = 0x7f020040;
    public static final int abc_spinner_ab_default_holo_dark = 0x7f020041;
    public static final int abc_spinner_ab_default_holo_light = 0x7f020042;
    public static final int abc_spinner_ab_disabled_holo_dark = 0x7f020043;
    public static final int abc_spinner_ab_disabled_holo_light = 0x7f020044;
    public static final int abc_spinner_ab_focused_holo_dark = 0x7f020045;
    public static final int abc_spinner_ab_focused_holo_light = 0x7f020046;
    public static final int abc_spinner_ab_holo_dark = 0x7f020047;
    public static final int abc_spinner_ab_holo_light = 0x7f020048;
    public static final int abc_spinner_ab_pressed_holo_dark = 0x7f020049;
    public static final int abc_spinner_ab_pressed_holo_light = 0x7f02004a;
    public static final int abc_tab_indicator_ab_holo = 0x7f02004b;
    public static final int abc_tab_selected_focused_holo = 0x7f02004c;
    public static final int abc_tab_selected_holo = 0x7f02004d;
    public static final int abc_tab_selected_pressed_holo = 0x7f02004e;
    public static final int abc_tab_unselected_pressed_holo = 0x7f02004f;
    public static final int abc_textfield_search_default_holo_dark = 0x7f020050;
    public static final int abc_textfield_search_default_holo_light = 0x7f020051;
    public static final int abc_textfield_search_right_default_holo_dark = 0x7f020052;
    public static final int abc_textfield_search_right_default_holo_light = 0x7f020053;
    public static final int abc_textfield_search_right_selected_holo_dark = 0x7f020054;
    public static final int abc_textfield_search_right_selected_holo_light = 0x7f020055;
    public static final int abc_textfield_search_selected_holo_dark = 0x7f020056;
    public static final int abc_textfield_search_selected_holo_light = 0x7f020057;
    public static final int abc_textfield_searchview_holo_dark = 0x7f020058;
    public static final int abc_textfield_searchview_holo_light = 0x7f020059;
    public static final int abc_textfield_searchview_right_holo_dark = 0x7f02005a;
    public static final int abc_textfield_searchview_right_holo_light = 0x7f02005b;
    /**
     * Names are used exactly as written, including unusual spellings such as
     * list_item_icon_defualt and umeng_socialize_commnet_header_bg. Lookups by name must match
     * those spellings. Correcting a spelling renames the resource, and because of the alphabetical
     * ordering it can also move its id.
     */
    public static final int account_login_default_logo = 0x7f02005c;
    public static final int activity_browser_more_menu_item_bg_day = 0x7f02005d;
    public static final int activity_browser_more_menu_item_bg_night = 0x7f02005e;
    public static final int activity_fb_button_send_bg_day = 0x7f02005f;
    public static final int activity_fb_button_send_bg_night = 0x7f020060;
    public static final int activity_fb_text_date_bg_day = 0x7f020061;
    public static final int activity_fb_text_date_bg_night = 0x7f020062;
    public static final int bg_new_data_notify = 0x7f020063;
    public static final int bottom_back_normal = 0x7f020064;
    public static final int bottom_back_normal_night = 0x7f020065;
    public static final int bottom_comment_normal = 0x7f020066;
    public static final int bottom_comment_normal_night = 0x7f020067;
    public static final int bottom_edit_normal = 0x7f020068;
    public static final int bottom_edit_normal_night = 0x7f020069;
    public static final int bottom_saved_normal = 0x7f02006a;
    public static final int bottom_saved_normal_night = 0x7f02006b;
    public static final int bottom_saved_press = 0x7f02006c;
    public static final int bottom_saved_press_night = 0x7f02006d;
    public static final int bottom_share_normal = 0x7f02006e;
    public static final int bottom_share_normal_night = 0x7f02006f;
    public static final int btn_send_normal_day = 0x7f020070;
    public static final int btn_send_normal_night = 0x7f020071;
    public static final int btn_send_pressed_day = 0x7f020072;
    public static final int btn_send_pressed_night = 0x7f020073;
    public static final int channel_new = 0x7f020074;
    public static final int checkbox_checked_style = 0x7f020075;
    public static final int column_add_rightblock = 0x7f020076;
    public static final int column_add_subscribe = 0x7f020077;
    public static final int comment_edit_normal = 0x7f020078;
    public static final int comment_edit_normal_night = 0x7f020079;
    public static final int comment_edittext_bg = 0x7f02007a;
    public static final int comment_edittext_bg_night = 0x7f02007b;
    public static final int comment_sent_btn_bg = 0x7f02007c;
    public static final int comment_sent_btn_bg_night = 0x7f02007d;
    public static final int comment_sent_normal = 0x7f02007e;
    public static final int comment_sent_normal_night = 0x7f02007f;
    public static final int comment_sent_pressed = 0x7f020080;
    public static final int comment_sent_pressed_night = 0x7f020081;
    public static final int comments_num_bg = 0x7f020082;
    public static final int comments_num_bg_night = 0x7f020083;
    public static final int content_bottom_bar_bg = 0x7f020084;
    public static final int content_bottom_bar_bg_night = 0x7f020085;
    public static final int content_bottom_btn_bg = 0x7f020086;
    public static final int content_bottom_btn_bg_night = 0x7f020087;
    public static final int content_comment_more = 0x7f020088;
    public static final int content_comment_reply = 0x7f020089;
    public static final int custom_columns_item_bg = 0x7f02008a;
    public static final int custom_columns_item_bg_night = 0x7f02008b;
    public static final int default_ptr_flip = 0x7f02008c;
    public static final int default_ptr_rotate = 0x7f02008d;
    public static final int default_small_profile_bg = 0x7f02008e;
    public static final int drawer_shadow = 0x7f02008f;
    public static final int drawer_shadow_bottom_listitem = 0x7f020090;
    public static final int drawer_shadow_left_listitem = 0x7f020091;
    public static final int drawer_shadow_right_listitem = 0x7f020092;
    public static final int edit_feed_back_bg_day = 0x7f020093;
    public static final int edit_feed_back_bg_night = 0x7f020094;
    public static final int ic_action_button_del_day = 0x7f020095;
    public static final int ic_action_button_del_night = 0x7f020096;
    public static final int ic_action_button_edit_day = 0x7f020097;
    public static final int ic_action_button_edit_night = 0x7f020098;
    public static final int ic_action_button_refresh_day = 0x7f020099;
    public static final int ic_action_button_refresh_night = 0x7f02009a;
    public static final int ic_action_button_search_day = 0x7f02009b;
    public static final int ic_action_button_search_night = 0x7f02009c;
    public static final int ic_action_button_up_day = 0x7f02009d;
    public static final int ic_action_button_up_night = 0x7f02009e;
    public static final int ic_action_home = 0x7f02009f;
    public static final int ic_action_search_clear_day = 0x7f0200a0;
    public static final int ic_action_search_edit_hint_day = 0x7f0200a1;
    public static final int ic_action_search_view_bg_day = 0x7f0200a2;
    public static final int ic_btn_back_dark = 0x7f0200a3;
    public static final int ic_btn_back_day = 0x7f0200a4;
    public static final int ic_btn_back_night = 0x7f0200a5;
    public static final int ic_btn_download_dark = 0x7f0200a6;
    public static final int ic_btn_more_day = 0x7f0200a7;
    public static final int ic_btn_more_night = 0x7f0200a8;
    public static final int ic_btn_refresh_day = 0x7f0200a9;
    public static final int ic_btn_refresh_night = 0x7f0200aa;
    public static final int ic_btn_save_dark = 0x7f0200ab;
    public static final int ic_btn_stop_day = 0x7f0200ac;
    public static final int ic_btn_stop_night = 0x7f0200ad;
    public static final int ic_drawer = 0x7f0200ae;
    public static final int ic_drawer_night = 0x7f0200af;
    public static final int ic_place_holder = 0x7f0200b0;
    /**
     * This is a worked example of reading an id. 0x7f0200b1 splits into package 0x7f, type 0x02
     * and index 0xb1, which is 177. That index is this field's position in the sorted list,
     * counting from 0. It changes whenever an entry is added or removed anywhere above it.
     */
    public static final int icon = 0x7f0200b1;
    public static final int indicator_arrow = 0x7f0200b2;
    public static final int indicator_bg_bottom = 0x7f0200b3;
    public static final int indicator_bg_top = 0x7f0200b4;
    public static final int left_slider_drawer_shadow = 0x7f0200b5;
    public static final int list_fast_scroll_top = 0x7f0200b6;
    public static final int list_fast_scroll_top_night = 0x7f0200b7;
    public static final int list_item_comment_icon = 0x7f0200b8;
    public static final int list_item_drawer_checked = 0x7f0200b9;
    public static final int list_item_drawer_checked_night = 0x7f0200ba;
    public static final int list_item_drawer_pressed = 0x7f0200bb;
    public static final int list_item_drawer_pressed_night = 0x7f0200bc;
    public static final int list_item_highlight_flag_bg = 0x7f0200bd;
    public static final int list_item_hot_flag = 0x7f0200be;
    public static final int list_item_hot_icon = 0x7f0200bf;
    public static final int list_item_icon_defualt = 0x7f0200c0;
    public static final int list_item_news_hightlight_title_bg = 0x7f0200c1;
    public static final int login_account_edittext_bg = 0x7f0200c2;
    public static final int login_account_edittext_bg_focused = 0x7f0200c3;
    public static final int login_account_edittext_bg_focused_night = 0x7f0200c4;
    public static final int login_account_edittext_bg_night = 0x7f0200c5;
    public static final int login_account_psd_edittext_bg = 0x7f0200c6;
    public static final int login_account_psd_edittext_bg_night = 0x7f0200c7;
    public static final int login_qq_platform = 0x7f0200c8;
    public static final int login_qq_platform_night = 0x7f0200c9;
    public static final int login_sina_platform = 0x7f0200ca;
    public static final int login_sina_platform_night = 0x7f0200cb;
    public static final int logo_day = 0x7f0200cc;
    public static final int logo_night = 0x7f0200cd;
    public static final int main_left_list_item_bg = 0x7f0200ce;
    public static final int main_left_list_item_bg_night = 0x7f0200cf;
    public static final int main_list_refresh_notify = 0x7f0200d0;
    public static final int main_list_refresh_notify_night = 0x7f0200d1;
    public static final int main_news_list_selectable = 0x7f0200d2;
    public static final int main_news_list_selectable_night = 0x7f0200d3;
    public static final int my_loading_progress_bar = 0x7f0200d4;
    public static final int myprogress = 0x7f0200d5;
    public static final int navigation_bar_top_img = 0x7f0200d6;
    public static final int new_data_toast = 0x7f0200d7;
    public static final int new_progress_bar = 0x7f0200d8;
    public static final int new_progress_bar_bg = 0x7f0200d9;
    public static final int new_progress_bar_secondary = 0x7f0200da;
    public static final int no_saves_data = 0x7f0200db;
    public static final int pager_sliding_tabstrip_selectable = 0x7f0200dc;
    public static final int pager_sliding_tabstrip_selectable_night = 0x7f0200dd;
    public static final int preference_category_background = 0x7f0200de;
    public static final int progress = 0x7f0200df;
    public static final int search_hot_key_tag_bg0 = 0x7f0200e0;
    public static final int search_hot_key_tag_bg1 = 0x7f0200e1;
    public static final int search_hot_key_tag_bg2 = 0x7f0200e2;
    public static final int search_hot_key_tag_bg3 = 0x7f0200e3;
    public static final int selector_settings_sub_background = 0x7f0200e4;
    public static final int setting_checkbox_off = 0x7f0200e5;
    public static final int setting_checkbox_on = 0x7f0200e6;
    /**
     * Short generic names such as shape, progress, start and transparent still each map to exactly
     * one drawable. Callers should reference the field rather than rebuild the number. The field
     * follows the entry through any renumbering, while a copied literal does not.
     */
    public static final int shape = 0x7f0200e7;
    public static final int shape_rec_gray_solid_corners = 0x7f0200e8;
    public static final int shape_rec_tran_solid_gray_stroke = 0x7f0200e9;
    public static final int shape_rounded = 0x7f0200ea;
    public static final int slider_menu_comments = 0x7f0200eb;
    public static final int slider_menu_comments_night = 0x7f0200ec;
    public static final int slider_menu_feedback = 0x7f0200ed;
    public static final int slider_menu_feedback_night = 0x7f0200ee;
    public static final int slider_menu_my_comment = 0x7f0200ef;
    public static final int slider_menu_my_comment_night = 0x7f0200f0;
    public static final int slider_menu_night = 0x7f0200f1;
    public static final int slider_menu_save = 0x7f0200f2;
    public static final int slider_menu_save_night = 0x7f0200f3;
    public static final int slider_menu_setting = 0x7f0200f4;
    public static final int slider_menu_setting_night = 0x7f0200f5;
    public static final int slider_menu_sun = 0x7f0200f6;
    public static final int slider_menu_top_background = 0x7f0200f7;
    public static final int slider_menu_top_background_night = 0x7f0200f8;
    public static final int start = 0x7f0200f9;
    public static final int text_left_bg_day = 0x7f0200fa;
    public static final int text_left_bg_night = 0x7f0200fb;
    public static final int text_right_bg_day = 0x7f0200fc;
    public static final int text_right_bg_night = 0x7f0200fd;
    public static final int transparent = 0x7f0200fe;
    /**
     * The entries from here on carry the same 0x7f02 prefix as the app's own drawables. They are
     * therefore resolved through the same package and type and form one continuous sequence of
     * indices with them. They sort after the other names only because of their prefix, which means
     * an app drawable whose name sorts later would renumber all of them.
     */
    public static final int umeng_common_gradient_green = 0x7f0200ff;
    public static final int umeng_common_gradient_orange = 0x7f020100;
    public static final int umeng_common_gradient_red = 0x7f020101;
    public static final int umeng_socialize_action_back = 0x7f020102;
    public static final int umeng_socialize_action_back_normal = 0x7f020103;
    public static final int umeng_socialize_action_back_selected = 0x7f020104;
    public static final int umeng_socialize_action_comment_normal = 0x7f020105;
    public static final int umeng_socialize_action_comment_selected = 0x7f020106;
    public static final int umeng_socialize_action_item_bg = 0x7f020107;
    public static final int umeng_socialize_action_like = 0x7f020108;
    public static final int umeng_socialize_action_personal_icon = 0x7f020109;
    public static final int umeng_socialize_action_personal_normal = 0x7f02010a;
    public static final int umeng_socialize_action_personal_selected = 0x7f02010b;
    public static final int umeng_socialize_action_share_icon = 0x7f02010c;
    public static final int umeng_socialize_action_share_normal = 0x7f02010d;
    public static final int umeng_socialize_action_share_selected = 0x7f02010e;
    public static final int umeng_socialize_action_unlike = 0x7f02010f;
    public static final int umeng_socialize_actionbar_bg = 0x7f020110;
    public static final int umeng_socialize_at_button = 0x7f020111;
    public static final int umeng_socialize_at_label_bg = 0x7f020112;
    public static final int umeng_socialize_at_normal = 0x7f020113;
    public static final int umeng_socialize_at_search_bg = 0x7f020114;
    public static final int umeng_socialize_at_selected = 0x7f020115;
    public static final int umeng_socialize_bind_bg = 0x7f020116;
    public static final int umeng_socialize_bind_bt = 0x7f020117;
    public static final int umeng_socialize_bind_select_bg = 0x7f020118;
    public static final int umeng_socialize_button_blue = 0x7f020119;
    public static final int umeng_socialize_button_grey = 0x7f02011a;
    public static final int umeng_socialize_button_grey_blue = 0x7f02011b;
    public static final int umeng_socialize_button_login = 0x7f02011c;
    public static final int umeng_socialize_button_login_normal = 0x7f02011d;
    public static final int umeng_socialize_button_login_pressed = 0x7f02011e;
    public static final int umeng_socialize_button_red = 0x7f02011f;
    public static final int umeng_socialize_button_red_blue = 0x7f020120;
    public static final int umeng_socialize_button_white = 0x7f020121;
    public static final int umeng_socialize_button_white_blue = 0x7f020122;
    public static final int umeng_socialize_checked = 0x7f020123;
    public static final int umeng_socialize_comment_bg = 0x7f020124;
    public static final int umeng_socialize_comment_icon = 0x7f020125;
    public static final int umeng_socialize_comment_item_bg_shape = 0x7f020126;
    public static final int umeng_socialize_comment_normal = 0x7f020127;
    public static final int umeng_socialize_comment_selected = 0x7f020128;
    public static final int umeng_socialize_commnet_header_bg = 0x7f020129;
    public static final int umeng_socialize_default_avatar = 0x7f02012a;
    public static final int umeng_socialize_divider_line = 0x7f02012b;
    public static final int umeng_socialize_douban_off = 0x7f02012c;
    public static final int umeng_socialize_douban_on = 0x7f02012d;
    public static final int umeng_socialize_facebook = 0x7f02012e;
    public static final int umeng_socialize_fetch_image = 0x7f02012f;
    public static final int umeng_socialize_fetch_image_disabled = 0x7f020130;
    public static final int umeng_socialize_fetch_location = 0x7f020131;
    public static final int umeng_socialize_fetch_location_disabled = 0x7f020132;
    public static final int umeng_socialize_follow_check = 0x7f020133;
    public static final int umeng_socialize_follow_off = 0x7f020134;
    public static final int umeng_socialize_follow_on = 0x7f020135;
    public static final int umeng_socialize_gmail = 0x7f020136;
    public static final int umeng_socialize_gmail_off = 0x7f020137;
    public static final int umeng_socialize_gmail_on = 0x7f020138;
    public static final int umeng_socialize_google = 0x7f020139;
    public static final int umeng_socialize_input_bar = 0x7f02013a;
    public static final int umeng_socialize_light_bar_bg = 0x7f02013b;
    public static final int umeng_socialize_location_grey = 0x7f02013c;
    public static final int umeng_socialize_location_ic = 0x7f02013d;
    public static final int umeng_socialize_location_mark = 0x7f02013e;
    public static final int umeng_socialize_location_off = 0x7f02013f;
    public static final int umeng_socialize_location_on = 0x7f020140;
    public static final int umeng_socialize_more = 0x7f020141;
    public static final int umeng_socialize_nav_bar_bg = 0x7f020142;
    public static final int umeng_socialize_oauth_check = 0x7f020143;
    public static final int umeng_socialize_oauth_check_off = 0x7f020144;
    public static final int umeng_socialize_oauth_check_on = 0x7f020145;
    public static final int umeng_socialize_pulltorefresh_arrow = 0x7f020146;
    public static final int umeng_socialize_pv = 0x7f020147;
    public static final int umeng_socialize_qq_login = 0x7f020148;
    public static final int umeng_socialize_qq_off = 0x7f020149;
    public static final int umeng_socialize_qq_on = 0x7f02014a;
    public static final int umeng_socialize_qzone_off = 0x7f02014b;
    public static final int umeng_socialize_qzone_on = 0x7f02014c;
    public static final int umeng_socialize_refersh = 0x7f02014d;
    public static final int umeng_socialize_renren_off = 0x7f02014e;
    public static final int umeng_socialize_renren_on = 0x7f02014f;
    public static final int umeng_socialize_search_icon = 0x7f020150;
    public static final int umeng_socialize_shape_bt = 0x7f020151;
    public static final int umeng_socialize_shape_cyan = 0x7f020152;
    public static final int umeng_socialize_shape_hollow_grey = 0x7f020153;
    public static final int umeng_socialize_shape_red = 0x7f020154;
    public static final int umeng_socialize_shape_solid_black = 0x7f020155;
    public static final int umeng_socialize_shape_solid_grey = 0x7f020156;
    public static final int umeng_socialize_shape_yellow = 0x7f020157;
    public static final int umeng_socialize_share_music = 0x7f020158;
    public static final int umeng_socialize_share_pic = 0x7f020159;
    public static final int umeng_socialize_share_to_button = 0x7f02015a;
    public static final int umeng_socialize_share_transparent_corner = 0x7f02015b;
    public static final int umeng_socialize_share_video = 0x7f02015c;
    public static final int umeng_socialize_shareboard_item_background = 0x7f02015d;
    public static final int umeng_socialize_sidebar_normal = 0x7f02015e;
    public static final int umeng_socialize_sidebar_selected = 0x7f02015f;
    public static final int umeng_socialize_sidebar_selector = 0x7f020160;
    public static final int umeng_socialize_sina_off = 0x7f020161;
    public static final int umeng_socialize_sina_on = 0x7f020162;
    public static final int umeng_socialize_slate_bg = 0x7f020163;
    public static final int umeng_socialize_sms = 0x7f020164;
    public static final int umeng_socialize_title_back_bt = 0x7f020165;
    public static final int umeng_socialize_title_back_bt_normal = 0x7f020166;
    public static final int umeng_socialize_title_back_bt_selected = 0x7f020167;
    public static final int umeng_socialize_title_right_bt = 0x7f020168;
    public static final int umeng_socialize_title_right_bt_normal = 0x7f020169;
    public static final int umeng_socialize_title_right_bt_selected = 0x7f02016a;
    public static final int umeng_socialize_title_tab_button_left = 0x7f02016b;
    public static final int umeng_socialize_title_tab_button_right = 0x7f02016c;
    public static final int umeng_socialize_title_tab_left_normal = 0x7f02016d;
    public static final int umeng_socialize_title_tab_left_pressed = 0x7f02016e;
    public static final int umeng_socialize_title_tab_right_normal = 0x7f02016f;
    public static final int umeng_socialize_title_tab_right_pressed = 0x7f020170;
    public static final int umeng_socialize_twitter = 0x7f020171;
    public static final int umeng_socialize_tx_off = 0x7f020172;
    public static final int umeng_socialize_tx_on = 0x7f020173;
    public static final int umeng_socialize_ucenter_hbg = 0x7f020174;
    public static final int umeng_socialize_wechat = 0x7f020175;
    public static final int umeng_socialize_wechat_gray = 0x7f020176;
    public static final int umeng_socialize_window_shadow_pad = 0x7f020177;
    public static final int umeng_socialize_wxcircle = 0x7f020178;
    public static final int umeng_socialize_wxcircle_gray = 0x7f020179;
    public static final int umeng_socialize_x_button = 0x7f02017a;
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02017b;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f02017c;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02017d;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02017e;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f02017f;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020180;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f020181;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f020182;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f020183;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f020184;
    public static final int umeng_update_button_check_selector = 0x7f020185;
    public static final int umeng_update_button_close_bg_selector = 0x7f020186;
    public static final int umeng_update_button_ok_bg_focused = 0x7f020187;
    public static final int umeng_update_button_ok_bg_normal = 0x7f020188;
    public static final int umeng_update_button_ok_bg_selector = 0x7f020189;
    public static final int umeng_update_button_ok_bg_tap = 0x7f02018a;
    public static final int umeng_update_close_bg_normal = 0x7f02018b;
    public static final int umeng_update_close_bg_tap = 0x7f02018c;
    public static final int umeng_update_dialog_bg = 0x7f02018d;
    public static final int umeng_update_title_bg = 0x7f02018e;
    /**
     * This is the last entry, at index 0x018f, which is 399, so the class holds 400 drawables. The
     * low 16 bits allow up to 65536 entries for this type, which leaves plenty of room. Code that
     * loops over these ids must not assume any value beyond 0x7f02018f exists.
     */
    public static final int umeng_update_wifi_disable = 0x7f02018f;
}
