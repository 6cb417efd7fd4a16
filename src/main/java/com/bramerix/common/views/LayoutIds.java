/*
 * Maps layout resource names to fixed integer IDs for LayoutInflater.inflate, and every value
 * shares the 0x7f03 upper half. As compile-time constants the values are copied into the classes
 * that read them, which must be recompiled after a value changes.
 */
package com.bramerix.common.views;

public final class LayoutIds {

    /**
     * The first block rises in name order from 0x7f030000 to 0x7f030113, though not always in
     * steps of one; each value must match the resource table, or inflation fails or builds another
     * layout.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_material = 0x7f030009;
    public static final int abc_dialog_title_material = 0x7f03000a;
    public static final int abc_expanded_menu_layout = 0x7f03000b;
    public static final int abc_list_menu_item_checkbox = 0x7f03000c;
    public static final int abc_list_menu_item_icon = 0x7f03000d;
    public static final int abc_list_menu_item_layout = 0x7f03000e;
    public static final int abc_list_menu_item_radio = 0x7f03000f;
    public static final int abc_popup_menu_item_layout = 0x7f030010;
    public static final int abc_screen_content_include = 0x7f030011;
    public static final int abc_screen_simple = 0x7f030012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
    public static final int abc_screen_toolbar = 0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static final int abc_search_view = 0x7f030016;
    public static final int abc_select_dialog_material = 0x7f030017;
    public static final int abc_simple_dropdown_hint = 0x7f030018;
    public static final int notification_media_action = 0x7f030106;
    public static final int notification_media_cancel_action = 0x7f030107;
    public static final int notification_template_big_media = 0x7f030108;
    public static final int notification_template_big_media_narrow = 0x7f030109;
    public static final int notification_template_lines = 0x7f03010a;
    public static final int notification_template_media = 0x7f03010b;
    public static final int notification_template_part_chronometer = 0x7f03010c;
    public static final int notification_template_part_time = 0x7f03010d;
    public static final int select_dialog_item_material = 0x7f03010f;
    public static final int select_dialog_multichoice_material = 0x7f030110;
    public static final int select_dialog_singlechoice_material = 0x7f030111;
    public static final int support_simple_spinner_dropdown_item = 0x7f030113;

    /**
     * Unlike the block above, these are not in numeric order; cmp_explore_indicator, listed last,
     * has the smallest value of the five.
     */
    public static final int cmp_flod_parent_view_item = 0x7f03007f;
    public static final int cmp_flod_view_item = 0x7f030080;
    /**
     * ExploreTabIndicator inflates this once per tab and treats child 0 as a TextView and child 1
     * as the badge, so the layout's first two children must keep that order and type.
     */
    public static final int cmp_item_indicator_tab = 0x7f030088;
    /**
     * NavigationTabBar inflates this once per tab and looks up ViewIds.image, text and notify_view
     * inside it, casting the first two to ImageView and TextView.
     */
    public static final int cmp_navigation_tab_item = 0x7f030091;
    public static final int cmp_explore_indicator = 0x7f03007a;
    
}
