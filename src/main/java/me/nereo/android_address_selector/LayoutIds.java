/*
 * Holds integer layout resource ids referred to by name from code; setContentView and inflate look
 * layouts up by these numbers.
 */
package me.nereo.android_address_selector;

public final class LayoutIds {
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_simple_dropdown_hint = 2130903064;
    /**
     * Passed to setContentView in AddressSelector.onCreate. It must contain the selected_area
     * LinearLayout and the three ListViews, because their findViewById results are cast and used
     * without null checks.
     */
    public static final int activity_address_selector = 2130903069;
    /**
     * Inflated once for each selected province or city label. Both click listeners cast its root
     * to TextView, so the root must be one.
     */
    public static final int cmp_selected_text = 2130903206;
    public static final int support_simple_spinner_dropdown_item = 2130903315;
}
