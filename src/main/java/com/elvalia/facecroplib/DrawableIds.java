/*
 * Maps each name to a fixed int identifier and holds no logic of its own. Every field is a public
 * static final int, and callers read them directly by name. Names run in alphabetical order, and
 * values rise with that order, including the one assigned in the static block. Each initialized
 * field is a compile-time constant that callers inline, so any value change only reaches a caller
 * after that caller is recompiled.
 */
package com.elvalia.facecroplib;

/**
 * The class is final, so nothing can extend it. It declares no constructor, so the implicit public
 * one still lets it be instantiated, but an instance adds nothing because every member is static.
 * Keep each new value distinct from all others and in the same alphabetical, ascending slot as its
 * neighbours.
 */
public final class DrawableIds {
    /**
     * Values in this run go up by exactly one per line, from 2131230776 here to 2131230854 on the
     * abc_vector_test line, which makes 79 entries. A value shared by two names would make them
     * indistinguishable to any code that switches or looks up by value.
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
    /**
     * The next value jumps from 2131230854 to 2131230906, leaving 51 numbers unused in this class.
     * Nothing here depends on the gap, but any added entry must not reuse a value that is already
     * taken.
     */
    public static final int abc_vector_test = 2131230854;
    public static final int android_core_ic_premium_item = 2131230906;
    public static final int android_core_item_try_icon = 2131230907;
    public static final int avd_hide_password = 2131230993;
    public static final int avd_show_password = 2131230994;
    /**
     * The values for the background_ entries skip 2131230996, going from 2131230995 straight to
     * 2131230997. Read a skip as a number this class does not name, not as an error in the
     * sequence.
     */
    public static final int background_btn_select_again = 2131230995;
    public static final int background_rounded_text = 2131230997;
    /**
     * The btn_ entries start at 2131231036, which is 39 above the previous line. Within the group,
     * each value is one more than the one before, up to 2131231043.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231036;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231037;
    public static final int btn_checkbox_unchecked_mtrl = 2131231038;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231039;
    public static final int btn_radio_off_mtrl = 2131231040;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231041;
    public static final int btn_radio_on_mtrl = 2131231042;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231043;
    /**
     * The common_ entries run 2131231078 to 2131231099 with no gaps: eleven icon names, eight text
     * names and three common_libs names. Each value is still one apart from its neighbour.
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
    public static final int design_fab_background = 2131231110;
    public static final int design_ic_visibility = 2131231111;
    public static final int design_ic_visibility_off = 2131231112;
    public static final int design_password_eye = 2131231113;
    public static final int design_snackbar_background = 2131231114;
    /**
     * The face and facecroplib entries sit at 2131231186 to 2131231188, right after the design_
     * group, which ends at 2131231114. Adding entries between the groups means choosing values
     * inside the unused range so that the ascending order holds.
     */
    public static final int face_background_dialog = 2131231186;
    public static final int face_dialog_indicator = 2131231187;
    public static final int facecroplib_select_again_bg = 2131231188;
    public static final int googleg_disabled_color_18 = 2131231203;
    public static final int googleg_standard_color_18 = 2131231204;
    /**
     * The ic_ entries are not contiguous. For example, ic_arrow_back_black_24 is 2131231210 and
     * ic_call_answer is 2131231220, and further skips follow before ic_keyboard_black_24dp and
     * ic_search_black_24.
     */
    public static final int ic_arrow_back_black_24 = 2131231210;
    public static final int ic_call_answer = 2131231220;
    public static final int ic_call_answer_low = 2131231221;
    public static final int ic_call_answer_video = 2131231222;
    public static final int ic_call_answer_video_low = 2131231223;
    public static final int ic_call_decline = 2131231224;
    public static final int ic_call_decline_low = 2131231225;
    public static final int ic_cancel = 2131231226;
    public static final int ic_check = 2131231227;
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
     * The m3_ names sort before material_ because the digit 3 orders ahead of the letter a. This
     * keeps the alphabetical order matching the ascending values, 2131231295 through 2131231315.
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
     * The mtrl_ entries run without a break from 2131231316 to 2131231352, which is 37 names. The
     * checkbox and switch_thumb variants differ only by suffix, so check the suffix when reading a
     * value by name.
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
     * The notification entries skip 2131231362, going from 2131231361 on
     * notification_icon_background to 2131231363 on notification_template_icon_bg.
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
    public static final int notification_template_icon_bg = 2131231363;
    public static final int notification_template_icon_low_bg = 2131231364;
    public static final int notification_tile_bg = 2131231365;
    public static final int notify_panel_notification_icon_bg = 2131231366;
    /**
     * This value is 2131231448. The next three names take the consecutive values 2131231449 to
     * 2131231451, even though the middle one is assigned later in the static block.
     */
    public static final int test_level_drawable = 2131231448;
    /**
     * Unlike every other field, this one is a blank final. Without an initializer it is not a
     * compile-time constant, so callers read it at run time instead of inlining it, and that read
     * first runs this class's static initialization. For example, case
     * DrawableIds.tooltip_frame_dark is a legal switch label, but case DrawableIds.tile_progress
     * does not compile.
     */
    public static final int tile_progress;
    public static final int tooltip_frame_dark = 2131231450;
    public static final int tooltip_frame_light = 2131231451;

    static {
        // The static block must assign tile_progress exactly once, or the class will not compile.
        // The value 2131231449 fills the slot between test_level_drawable at 2131231448 and
        // tooltip_frame_dark at 2131231450, so the ascending order holds across the whole class.
        tile_progress = 2131231449;
    }
}
