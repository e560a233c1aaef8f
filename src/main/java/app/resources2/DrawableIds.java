/*
 * Gives each drawable name a fixed int id as a public static final field, with values that rise in
 * the same order as the names sort alphabetically. Most fields get their value inline as constant
 * expressions, so the compiler copies each value into every class that reads it. Six paywalllib_
 * icon fields are instead blank finals filled by the static block at the end, so their values are
 * read at run time. No methods or mutable state exist. The only ordering rule is that the static
 * block assigns each of those six exactly once, and the JVM runs it before any outside read.
 */
package app.resources2;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    /**
     * Ids start here at 2131230776 and rise by one per field through abc_vector_test at
     * 2131230854, which is 78 fields on. For example, abc_btn_borderless_material is 2131230776 +
     * 2 = 2131230778. Values must stay distinct: two names sharing one id could not be told apart
     * by anything that looks a drawable up by its number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230776;
    public static final int abc_action_bar_item_background_material = 2131230777;
    public static final int abc_btn_borderless_material = 2131230778;
    public static final int abc_btn_check_material = 2131230779;
    public static final int abc_btn_check_material_anim = 2131230780;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230781;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230782;
    public static final int abc_btn_colored_material = 2131230783;
    public static final int abc_btn_default_mtrl_shape = 2131230784;
    public static final int abc_btn_radio_material = 2131230785;
    public static final int abc_btn_radio_material_anim = 2131230786;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230787;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230788;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230789;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230790;
    public static final int abc_cab_background_internal_bg = 2131230791;
    public static final int abc_cab_background_top_material = 2131230792;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230793;
    public static final int abc_control_background_material = 2131230794;
    public static final int abc_dialog_material_background = 2131230795;
    public static final int abc_edit_text_material = 2131230796;
    public static final int abc_ic_ab_back_material = 2131230797;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230798;
    public static final int abc_ic_clear_material = 2131230799;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230800;
    public static final int abc_ic_go_search_api_material = 2131230801;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230802;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230803;
    public static final int abc_ic_menu_overflow_material = 2131230804;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230805;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230806;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230807;
    public static final int abc_ic_search_api_material = 2131230808;
    public static final int abc_ic_voice_search_api_material = 2131230809;
    public static final int abc_item_background_holo_dark = 2131230810;
    public static final int abc_item_background_holo_light = 2131230811;
    public static final int abc_list_divider_material = 2131230812;
    public static final int abc_list_divider_mtrl_alpha = 2131230813;
    public static final int abc_list_focused_holo = 2131230814;
    public static final int abc_list_longpressed_holo = 2131230815;
    public static final int abc_list_pressed_holo_dark = 2131230816;
    public static final int abc_list_pressed_holo_light = 2131230817;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230818;
    public static final int abc_list_selector_background_transition_holo_light = 2131230819;
    public static final int abc_list_selector_disabled_holo_dark = 2131230820;
    public static final int abc_list_selector_disabled_holo_light = 2131230821;
    public static final int abc_list_selector_holo_dark = 2131230822;
    public static final int abc_list_selector_holo_light = 2131230823;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230824;
    public static final int abc_popup_background_mtrl_mult = 2131230825;
    public static final int abc_ratingbar_indicator_material = 2131230826;
    public static final int abc_ratingbar_material = 2131230827;
    public static final int abc_ratingbar_small_material = 2131230828;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230829;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230830;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230831;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230832;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230833;
    public static final int abc_seekbar_thumb_material = 2131230834;
    public static final int abc_seekbar_tick_mark_material = 2131230835;
    public static final int abc_seekbar_track_material = 2131230836;
    public static final int abc_spinner_mtrl_am_alpha = 2131230837;
    public static final int abc_spinner_textfield_background_material = 2131230838;
    public static final int abc_star_black_48dp = 2131230839;
    public static final int abc_star_half_black_48dp = 2131230840;
    public static final int abc_switch_thumb_material = 2131230841;
    public static final int abc_switch_track_mtrl_alpha = 2131230842;
    public static final int abc_tab_indicator_material = 2131230843;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230844;
    public static final int abc_text_cursor_material = 2131230845;
    public static final int abc_text_select_handle_left_mtrl = 2131230846;
    public static final int abc_text_select_handle_middle_mtrl = 2131230847;
    public static final int abc_text_select_handle_right_mtrl = 2131230848;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230849;
    public static final int abc_textfield_default_mtrl_alpha = 2131230850;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230851;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230852;
    public static final int abc_textfield_search_material = 2131230853;
    public static final int abc_vector_test = 2131230854;
    /**
     * The sequence jumps from 2131230854 to 2131230906 here, so the 51 values in between belong to
     * no field of this class. Ascending order still holds across the gap, and gaps like this recur
     * further down.
     */
    public static final int android_core_ic_premium_item = 2131230906;
    public static final int android_core_item_try_icon = 2131230907;
    public static final int avd_hide_password = 2131230993;
    public static final int avd_show_password = 2131230994;
    public static final int btn_checkbox_checked_mtrl = 2131231036;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231037;
    public static final int btn_checkbox_unchecked_mtrl = 2131231038;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231039;
    public static final int btn_radio_off_mtrl = 2131231040;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231041;
    public static final int btn_radio_on_mtrl = 2131231042;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231043;
    /**
     * Twenty-two consecutive ids run from 2131231078 through 2131231099 (common_libs_ic_undo),
     * with no value skipped between the sign-in button variants.
     */
    public static final int common_full_open_on_phone = 2131231078;
    public static final int common_google_signin_btn_icon_dark = 2131231079;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231080;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231081;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231082;
    public static final int common_google_signin_btn_icon_disabled = 2131231083;
    public static final int common_google_signin_btn_icon_light = 2131231084;
    public static final int common_google_signin_btn_icon_light_focused = 2131231085;
    public static final int common_google_signin_btn_icon_light_normal = 2131231086;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231087;
    public static final int common_google_signin_btn_text_dark = 2131231088;
    public static final int common_google_signin_btn_text_dark_focused = 2131231089;
    public static final int common_google_signin_btn_text_dark_normal = 2131231090;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231091;
    public static final int common_google_signin_btn_text_disabled = 2131231092;
    public static final int common_google_signin_btn_text_light = 2131231093;
    public static final int common_google_signin_btn_text_light_focused = 2131231094;
    public static final int common_google_signin_btn_text_light_normal = 2131231095;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231096;
    public static final int common_libs_ic_back = 2131231097;
    public static final int common_libs_ic_redo = 2131231098;
    public static final int common_libs_ic_undo = 2131231099;
    /**
     * Five consecutive ids, 2131231110 to 2131231114, and then a jump to 2131231203 for the
     * googleg_ pair.
     */
    public static final int design_fab_background = 2131231110;
    public static final int design_ic_visibility = 2131231111;
    public static final int design_ic_visibility_off = 2131231112;
    public static final int design_password_eye = 2131231113;
    public static final int design_snackbar_background = 2131231114;
    public static final int googleg_disabled_color_18 = 2131231203;
    public static final int googleg_standard_color_18 = 2131231204;
    /**
     * The ic_ entries are sparse rather than contiguous. For example, ic_arrow_back_black_24 is
     * 2131231210 and the next, ic_call_answer, is 2131231220, leaving nine values unused here.
     */
    public static final int ic_arrow_back_black_24 = 2131231210;
    public static final int ic_call_answer = 2131231220;
    public static final int ic_call_answer_low = 2131231221;
    public static final int ic_call_answer_video = 2131231222;
    public static final int ic_call_answer_video_low = 2131231223;
    public static final int ic_call_decline = 2131231224;
    public static final int ic_call_decline_low = 2131231225;
    public static final int ic_clear_black_24 = 2131231230;
    public static final int ic_clock_black_24dp = 2131231231;
    public static final int ic_keyboard_black_24dp = 2131231253;
    public static final int ic_launcher = 2131231254;
    public static final int ic_m3_chip_check = 2131231257;
    public static final int ic_m3_chip_checked_circle = 2131231258;
    public static final int ic_m3_chip_close = 2131231259;
    public static final int ic_mtrl_checked_circle = 2131231262;
    public static final int ic_mtrl_chip_checked_black = 2131231263;
    public static final int ic_mtrl_chip_checked_circle = 2131231264;
    public static final int ic_mtrl_chip_close_circle = 2131231265;
    public static final int ic_search_black_24 = 2131231275;
    /**
     * From m3_appbar_background at 2131231295 to mtrl_tabs_default_indicator at 2131231352, the
     * ids rise by exactly one per line: 58 fields covering 58 values with none skipped.
     */
    public static final int m3_appbar_background = 2131231295;
    public static final int m3_avd_hide_password = 2131231296;
    public static final int m3_avd_show_password = 2131231297;
    public static final int m3_password_eye = 2131231298;
    public static final int m3_popupmenu_background_overlay = 2131231299;
    public static final int m3_radiobutton_ripple = 2131231300;
    public static final int m3_selection_control_ripple = 2131231301;
    public static final int m3_tabs_background = 2131231302;
    public static final int m3_tabs_line_indicator = 2131231303;
    public static final int m3_tabs_rounded_line_indicator = 2131231304;
    public static final int m3_tabs_transparent_background = 2131231305;
    public static final int material_cursor_drawable = 2131231306;
    public static final int material_ic_calendar_black_24dp = 2131231307;
    public static final int material_ic_clear_black_24dp = 2131231308;
    public static final int material_ic_edit_black_24dp = 2131231309;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231310;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231311;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231312;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231313;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231314;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231315;
    /**
     * The mtrl_ block continues the same unbroken count. For example, mtrl_bottomsheet_drag_handle
     * is 2131231295 + 21 = 2131231316 because it is the twenty-second field of that run.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231316;
    public static final int mtrl_checkbox_button = 2131231317;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231318;
    public static final int mtrl_checkbox_button_icon = 2131231319;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231320;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231321;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231322;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231323;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231324;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231325;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231326;
    public static final int mtrl_dialog_background = 2131231327;
    public static final int mtrl_dropdown_arrow = 2131231328;
    public static final int mtrl_ic_arrow_drop_down = 2131231329;
    public static final int mtrl_ic_arrow_drop_up = 2131231330;
    public static final int mtrl_ic_cancel = 2131231331;
    public static final int mtrl_ic_check_mark = 2131231332;
    public static final int mtrl_ic_checkbox_checked = 2131231333;
    public static final int mtrl_ic_checkbox_unchecked = 2131231334;
    public static final int mtrl_ic_error = 2131231335;
    public static final int mtrl_ic_indeterminate = 2131231336;
    public static final int mtrl_navigation_bar_item_background = 2131231337;
    public static final int mtrl_popupmenu_background = 2131231338;
    public static final int mtrl_popupmenu_background_overlay = 2131231339;
    public static final int mtrl_switch_thumb = 2131231340;
    public static final int mtrl_switch_thumb_checked = 2131231341;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231342;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231343;
    public static final int mtrl_switch_thumb_pressed = 2131231344;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231345;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231346;
    public static final int mtrl_switch_thumb_unchecked = 2131231347;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231348;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231349;
    public static final int mtrl_switch_track = 2131231350;
    public static final int mtrl_switch_track_decoration = 2131231351;
    public static final int mtrl_tabs_default_indicator = 2131231352;
    /**
     * The run continues unbroken from 2131231353 to 2131231361 (notification_icon_background).
     */
    public static final int navigation_empty_icon = 2131231353;
    public static final int notification_action_background = 2131231354;
    public static final int notification_bg = 2131231355;
    public static final int notification_bg_low = 2131231356;
    public static final int notification_bg_low_normal = 2131231357;
    public static final int notification_bg_low_pressed = 2131231358;
    public static final int notification_bg_normal = 2131231359;
    public static final int notification_bg_normal_pressed = 2131231360;
    public static final int notification_icon_background = 2131231361;
    /**
     * The value 2131231362 is skipped between notification_icon_background and this field, so
     * 2131231363 follows 2131231361.
     */
    public static final int notification_template_icon_bg = 2131231363;
    public static final int notification_template_icon_low_bg = 2131231364;
    public static final int notification_tile_bg = 2131231365;
    public static final int notify_panel_notification_icon_bg = 2131231366;
    /**
     * The paywalllib_ ids form one unbroken run from 2131231380 here to 2131231436 at
     * paywalllib_tricky_trial_info_bg. This holds only once the six values assigned in the static
     * block are counted, because each of those fills a hole left between the inline values.
     */
    public static final int paywalllib_hidden_bg_play_store = 2131231380;
    public static final int paywalllib_hidden_bg_play_store_btn = 2131231381;
    public static final int paywalllib_hidden_continue_btn_bg = 2131231382;
    public static final int paywalllib_hidden_image_gradient = 2131231383;
    public static final int paywalllib_hidden_play_store_icon = 2131231384;
    public static final int paywalllib_hidden_switch_thumb = 2131231385;
    public static final int paywalllib_hidden_track_backgrounds = 2131231386;
    public static final int paywalllib_hidden_track_close = 2131231387;
    public static final int paywalllib_hidden_track_open = 2131231388;
    public static final int paywalllib_hidden_trial_info_bg = 2131231389;
    /**
     * This is a blank final with no initializer, so it is not a constant variable. Readers load it
     * at run time instead of inlining it, and it cannot serve as a switch case label. The static
     * block sets it to 2131231390, the slot between 2131231389 above and 2131231391 below.
     */
    public static final int paywalllib_ic_ad;
    /**
     * Inline value 2131231391 sits between the static-block values 2131231390 and 2131231392, so
     * moving this field to the static block or back changes nothing about ordering.
     */
    public static final int paywalllib_ic_close = 2131231391;
    /**
     * The static block sets this blank final to 2131231392, right after paywalllib_ic_close at
     * 2131231391.
     */
    public static final int paywalllib_ic_endless;
    /**
     * This blank final gets 2131231393 in the static block, the slot just before
     * paywalllib_ic_no_connection at 2131231394.
     */
    public static final int paywalllib_ic_lock;
    public static final int paywalllib_ic_no_connection = 2131231394;
    /**
     * This blank final gets 2131231395 in the static block, filling the space between 2131231394
     * above and 2131231396 below.
     */
    public static final int paywalllib_ic_notification;
    public static final int paywalllib_ic_play_store_white = 2131231396;
    public static final int paywalllib_ic_security = 2131231397;
    public static final int paywalllib_ic_social_proof_half_star = 2131231398;
    public static final int paywalllib_ic_social_proof_star = 2131231399;
    /**
     * This blank final and the next one take 2131231400 and 2131231401 in the static block. That
     * closes the gap between paywalllib_ic_social_proof_star at 2131231399 and
     * paywalllib_play_store_icon at 2131231402.
     */
    public static final int paywalllib_ic_star;
    public static final int paywalllib_ic_watermark;
    /**
     * Inline values resume at 2131231402 and step by one per field through 2131231436, keeping the
     * alphabetical and numeric order in step.
     */
    public static final int paywalllib_play_store_icon = 2131231402;
    public static final int paywalllib_reminder_bg_first_step = 2131231403;
    public static final int paywalllib_reminder_bg_first_to_second_step = 2131231404;
    public static final int paywalllib_reminder_bg_play_store_btn = 2131231405;
    public static final int paywalllib_reminder_bg_purchase_btn_ripple = 2131231406;
    public static final int paywalllib_reminder_bg_second_step = 2131231407;
    public static final int paywalllib_reminder_bg_second_to_third_step = 2131231408;
    public static final int paywalllib_reminder_bg_store_error = 2131231409;
    public static final int paywalllib_reminder_bg_third_step = 2131231410;
    public static final int paywalllib_reminder_bg_third_step_to_bottom = 2131231411;
    public static final int paywalllib_reminder_bottom_text_bg = 2131231412;
    public static final int paywalllib_reminder_gradient = 2131231413;
    public static final int paywalllib_reminder_gradient_bottom = 2131231414;
    public static final int paywalllib_reminder_restore_text_bg = 2131231415;
    public static final int paywalllib_reminder_shimmer_placeholder = 2131231416;
    public static final int paywalllib_social_proof_bottom_text_bg = 2131231417;
    public static final int paywalllib_social_proof_continue_btn_bg = 2131231418;
    public static final int paywalllib_social_proof_gradient_bg = 2131231419;
    public static final int paywalllib_social_proof_restore_text_bg = 2131231420;
    public static final int paywalllib_social_proof_review_item_bg = 2131231421;
    public static final int paywalllib_social_proof_review_leaf_left = 2131231422;
    public static final int paywalllib_social_proof_switch_thumb = 2131231423;
    public static final int paywalllib_social_proof_track_backgrounds = 2131231424;
    public static final int paywalllib_social_proof_track_close = 2131231425;
    public static final int paywalllib_social_proof_track_open = 2131231426;
    public static final int paywalllib_social_proof_trial_info_bg = 2131231427;
    /**
     * The paywalllib_tricky_ fields are the last of the contiguous run: 2131231428 through
     * 2131231436, nine fields for nine values.
     */
    public static final int paywalllib_tricky_bg_store_btn = 2131231428;
    public static final int paywalllib_tricky_continue_btn_bg = 2131231429;
    public static final int paywalllib_tricky_ic_bullet = 2131231430;
    public static final int paywalllib_tricky_image_gradient = 2131231431;
    public static final int paywalllib_tricky_switch_thumb = 2131231432;
    public static final int paywalllib_tricky_track_backgrounds = 2131231433;
    public static final int paywalllib_tricky_track_close = 2131231434;
    public static final int paywalllib_tricky_track_open = 2131231435;
    public static final int paywalllib_tricky_trial_info_bg = 2131231436;
    /**
     * After 2131231436 the sequence jumps to 2131231448, then skips 2131231449 before the two
     * tooltip_frame_ ids 2131231450 and 2131231451.
     */
    public static final int test_level_drawable = 2131231448;
    public static final int tooltip_frame_dark = 2131231450;
    public static final int tooltip_frame_light = 2131231451;

    static {
        // Runs once, when the class is first initialized. Reading any of these six from another
        // class triggers that, while reading an inline constant does not, since its value was
        // already copied at compile time. Each blank final must be assigned exactly once on every
        // path through this block; a missing or repeated assignment is a compile error. A changed
        // value here reaches readers without recompiling them, whereas a changed inline value
        // needs every reader rebuilt.
        paywalllib_ic_ad = 2131231390;
        paywalllib_ic_endless = 2131231392;
        paywalllib_ic_lock = 2131231393;
        paywalllib_ic_notification = 2131231395;
        // The last two assignments give consecutive values 2131231400 and 2131231401, matching the
        // order of the two fields as declared.
        paywalllib_ic_star = 2131231400;
        paywalllib_ic_watermark = 2131231401;
    }
}
