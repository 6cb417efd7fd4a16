/*
 * Holds integer string resource ids. The shown code reads only address_data, through
 * getResources().getString in AddressDataParser.
 */
package me.nereo.android_address_selector;

public final class StringIds {
    public static final int abc_action_bar_home_description = 2131361806;
    public static final int abc_action_bar_home_description_format = 2131361807;
    public static final int abc_action_bar_home_subtitle_description_format = 2131361808;
    public static final int abc_action_bar_up_description = 2131361809;
    public static final int abc_action_menu_overflow_description = 2131361810;
    public static final int abc_action_mode_done = 2131361811;
    public static final int abc_activity_chooser_view_see_all = 2131361812;
    public static final int abc_activitychooserview_choose_application = 2131361813;
    public static final int abc_searchview_description_clear = 2131361815;
    public static final int abc_searchview_description_query = 2131361816;
    public static final int abc_searchview_description_search = 2131361817;
    public static final int abc_searchview_description_submit = 2131361818;
    public static final int abc_searchview_description_voice = 2131361819;
    public static final int abc_shareactionprovider_share_with = 2131361820;
    public static final int abc_shareactionprovider_share_with_application = 2131361821;
    public static final int abc_toolbar_collapse_description = 2131361822;
    /**
     * Holds the whole address tree as one JSON array string. Each entry has a name under "p" and
     * cities under "c", and each city has "n" and optional areas under "a" named by "s".
     */
    public static final int address_data = 2131361881;
    public static final int app_name = 2131361882;
}
