/*
 * Holds integer view ids for findViewById. AddressSelector looks up four of them after
 * setContentView and casts each result to LinearLayout or ListView without a null check. Those ids
 * must therefore exist in activity_address_selector with those view types.
 */
package me.nereo.android_address_selector;

public final class ViewIds {
    public static final int action_bar = 2131230807;
    public static final int action_bar_activity_content = 2131230720;
    public static final int action_bar_container = 2131230806;
    public static final int action_bar_root = 2131230802;
    public static final int action_bar_spinner = 2131230721;
    public static final int action_bar_subtitle = 2131230779;
    public static final int action_bar_title = 2131230778;
    public static final int action_context_bar = 2131230808;
    public static final int action_menu_divider = 2131230722;
    public static final int action_menu_presenter = 2131230723;
    public static final int action_mode_bar = 2131230804;
    public static final int action_mode_bar_stub = 2131230803;
    public static final int action_mode_close_button = 2131230780;
    public static final int activity_chooser_view_content = 2131230781;
    public static final int always = 2131230741;
    public static final int beginning = 2131230762;
    public static final int checkbox = 2131230799;
    public static final int collapseActionView = 2131230764;
    public static final int decor_content_parent = 2131230805;
    public static final int default_activity_button = 2131230784;
    public static final int dialog = 2131230770;
    public static final int disableHome = 2131230734;
    public static final int dropdown = 2131230771;
    public static final int edit_query = 2131230809;
    public static final int end = 2131230754;
    public static final int expand_activities_button = 2131230782;
    public static final int expanded_menu = 2131230798;
    public static final int home = 2131230724;
    public static final int homeAsUp = 2131230735;
    public static final int icon = 2131230786;
    public static final int ifRoom = 2131230765;
    public static final int image = 2131230783;
    public static final int listMode = 2131230731;
    /**
     * The area list is the third step. CityClickListener gives it a new AreaAdapter and shows it,
     * and both back listeners hide it again.
     */
    public static final int list_area = 2131230841;
    /**
     * The city list is the second step. ProvinceClickListener and CityBackListener each set a new
     * CityAdapter on it and make it visible.
     */
    public static final int list_city = 2131230840;
    public static final int list_item = 2131230785;
    /**
     * The province list is the first step. Its adapter is set in onCreate and rebuilt by
     * ProvinceBackListener.
     */
    public static final int list_province = 2131230839;
    public static final int middle = 2131230763;
    public static final int never = 2131230743;
    public static final int none = 2131230736;
    public static final int normal = 2131230732;
    public static final int progress_circular = 2131230725;
    public static final int progress_horizontal = 2131230726;
    public static final int radio = 2131230801;
    public static final int search_badge = 2131230811;
    public static final int search_bar = 2131230810;
    public static final int search_button = 2131230812;
    public static final int search_close_btn = 2131230817;
    public static final int search_edit_frame = 2131230813;
    public static final int search_go_btn = 2131230819;
    public static final int search_mag_icon = 2131230814;
    public static final int search_plate = 2131230815;
    public static final int search_src_text = 2131230816;
    public static final int search_voice_btn = 2131230820;
    /**
     * Holds the row of selected labels. Province and city labels are appended in tap order;
     * CityBackListener removes the child at index 1, and ProvinceBackListener removes every child.
     */
    public static final int selected_area = 2131230838;
    public static final int shortcut = 2131230800;
    public static final int showCustom = 2131230737;
    public static final int showHome = 2131230738;
    public static final int showTitle = 2131230739;
    public static final int split_action_bar = 2131230727;
    public static final int submit_area = 2131230818;
    public static final int tabMode = 2131230733;
    public static final int title = 2131230787;
    public static final int up = 2131230730;
    public static final int useLogo = 2131230740;
    public static final int withText = 2131230766;
    public static final int wrap_content = 2131230772;
}
