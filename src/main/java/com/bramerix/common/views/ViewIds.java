/*
 * Maps view and related resource names to fixed integer IDs in the 0x7f08 range for use with
 * findViewById, and no two values are equal. The blank lines group names, not numeric ranges, so
 * values from different groups interleave. Because they are compile-time constants, the values are
 * copied into the classes that read them and reach those classes only after recompiling.
 */
package com.bramerix.common.views;

public final class ViewIds {

    /**
     * Listed by name, so the values jump around; action_bar_activity_content at 0x7f080000 is the
     * lowest ID in the class, and only the resource table fixes these numbers.
     */
    public static final int action_bar = 0x7f080057;
    public static final int action_bar_activity_content = 0x7f080000;
    public static final int action_bar_container = 0x7f080056;
    public static final int action_bar_root = 0x7f080052;
    public static final int action_bar_spinner = 0x7f080001;
    public static final int action_bar_subtitle = 0x7f08003b;
    public static final int action_bar_title = 0x7f08003a;
    public static final int action_context_bar = 0x7f080058;
    public static final int action_menu_divider = 0x7f080002;
    public static final int action_menu_presenter = 0x7f080003;
    public static final int action_mode_bar = 0x7f080054;
    public static final int action_mode_bar_stub = 0x7f080053;
    public static final int action_mode_close_button = 0x7f08003c;
    public static final int activity_chooser_view_content = 0x7f08003d;
    public static final int alertTitle = 0x7f080047;
    public static final int buttonPanel = 0x7f08004d;
    public static final int checkbox = 0x7f08004f;
    public static final int contentPanel = 0x7f080048;
    public static final int custom = 0x7f08004c;
    public static final int customPanel = 0x7f08004b;
    public static final int decor_content_parent = 0x7f080055;
    public static final int default_activity_button = 0x7f080040;
    public static final int edit_query = 0x7f080059;
    public static final int expand_activities_button = 0x7f08003e;
    public static final int expanded_menu = 0x7f08004e;
    public static final int home = 0x7f080004;
    public static final int icon = 0x7f080042;
    public static final int list_item = 0x7f080041;
    public static final int listMode = 0x7f08000b;
    public static final int parentPanel = 0x7f080044;
    public static final int progress_circular = 0x7f080005;
    public static final int progress_horizontal = 0x7f080006;
    public static final int radio = 0x7f080051;
    public static final int scrollView = 0x7f080049;
    public static final int search_badge = 0x7f08005b;
    public static final int search_bar = 0x7f08005a;
    public static final int search_button = 0x7f08005c;
    public static final int search_close_btn = 0x7f080061;
    public static final int search_edit_frame = 0x7f08005d;
    public static final int search_go_btn = 0x7f080063;
    public static final int search_mag_icon = 0x7f08005e;
    public static final int search_plate = 0x7f08005f;
    public static final int search_src_text = 0x7f080060;
    public static final int search_voice_btn = 0x7f080064;
    public static final int select_dialog_listview = 0x7f080065;
    public static final int shortcut = 0x7f080050;
    public static final int showCustom = 0x7f080011;
    public static final int split_action_bar = 0x7f080007;
    public static final int submit_area = 0x7f080062;
    public static final int tabMode = 0x7f08000d;
    public static final int textSpacerNoButtons = 0x7f08004a;
    public static final int title = 0x7f080043;
    public static final int title_template = 0x7f080046;
    public static final int topPanel = 0x7f080045;
    public static final int up = 0x7f08000a;

    /**
     * Like every group, these must match the IDs that inflated layouts declare; an ID that names
     * no view in the tree makes findViewById return null.
     */
    public static final int action0 = 0x7f0800cd;
    public static final int action_divider = 0x7f08024a;
    public static final int cancel_action = 0x7f080247;
    public static final int chronometer = 0x7f08024c;
    public static final int end = 0x7f080022;
    /**
     * end_padder holds the largest value in the class, 0x7f080250.
     */
    public static final int end_padder = 0x7f080250;
    /**
     * NavigationTabBar.createTabView fetches each tab icon with this ID and casts the result to
     * ImageView, so in cmp_navigation_tab_item it must sit on an ImageView.
     */
    public static final int image = 0x7f08003f;
    public static final int info = 0x7f08024f;
    public static final int line1 = 0x7f08024b;
    public static final int line3 = 0x7f08024e;
    public static final int media_actions = 0x7f080249;
    public static final int normal = 0x7f08000c;
    public static final int status_bar_latest_event_content = 0x7f080248;
    /**
     * createTabView fetches each tab label with this ID, casts it to TextView, then sets the tab's
     * text colour and name on it.
     */
    public static final int text = 0x7f080113;
    public static final int text2 = 0x7f08024d;
    public static final int time = 0x7f080157;

    /**
     * These values sit among the first group's; for example, disableHome at 0x7f08000e lies
     * between home at 0x7f080004 and showCustom at 0x7f080011.
     */
    public static final int always = 0x7f080015;
    public static final int beginning = 0x7f08002a;
    public static final int collapseActionView = 0x7f08002c;
    public static final int disableHome = 0x7f08000e;
    public static final int dialog = 0x7f080032;
    public static final int dropdown = 0x7f080033;
    public static final int homeAsUp = 0x7f08000f;
    public static final int ifRoom = 0x7f08002d;
    public static final int middle = 0x7f08002b;
    public static final int multiply = 0x7f080035;
    public static final int never = 0x7f080017;
    public static final int none = 0x7f080010;
    public static final int screen = 0x7f080036;
    public static final int showHome = 0x7f080012;
    public static final int showTitle = 0x7f080013;
    public static final int src_atop = 0x7f080037;
    public static final int src_in = 0x7f080038;
    public static final int src_over = 0x7f080039;
    public static final int useLogo = 0x7f080014;
    public static final int withText = 0x7f08002e;
    public static final int wrap_content = 0x7f080034;

    /**
     * A plain int says nothing about the view's class, so a cast after findViewById is only as
     * correct as the layout that holds the ID.
     */
    public static final int arrow = 0x7f080195;
    public static final int main_icon = 0x7f0801a7;
    /**
     * createTabView, showBadge and hideBadge find the badge through this ID and switch it between
     * VISIBLE and GONE; each call dereferences the result, so the tab layout must contain it.
     */
    public static final int notify_view = 0x7f0801a8;
}
