/*
 * Holds a flat table of named int constants and no methods: every member is a public static final
 * int, so callers read a value straight off the class by name and never need an instance. The
 * names are sorted alphabetically, and the values rise strictly in that same order, from
 * 2131230727 at the top to 2131231534 at the bottom, so no two fields share a value. Most fields
 * take their value from a constant expression in the declaration itself. Eight are blank finals
 * that get their value from the static initializer at the end, and that split decides whether a
 * caller sees a value at compile time or at run time.
 */
package app.resources.drawable;

/**
 * Declared final with only static fields, so it works purely as a namespace and cannot be
 * subclassed to add or shadow constants. Because the values strictly ascend, each value belongs to
 * at most one field, so mapping a value back to its name is never ambiguous. The class itself
 * offers no such reverse lookup and no validation that a given int is one of its values.
 */
public final class DrawableIds {
    /**
     * A field like this one, initialised with a constant expression, is a compile-time constant.
     * The compiler copies 2131230727 into every class that reads it, so changing the number here
     * has no effect on callers that were already compiled until they are recompiled too. Fields of
     * this kind may also be used as case labels in a switch statement.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * Values do not advance by exactly one per field everywhere. abc_btn_check_material is
     * 2131230730 and this field is 2131230732, so no field in this class holds 2131230731. Code
     * that walks the range by adding one would land on values that have no name here. The radio
     * pair below skips 2131230737 in the same way.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The numeric suffix in a name does not predict the value. The 00001 and 00012 variants sit on
     * the consecutive values 2131230740 and 2131230741, so a value must be read from its field,
     * not computed from the digits in its name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    /**
     * Another skip: abc_item_background_holo_light is 2131230768 and this field is 2131230770, so
     * 2131230769 has no name in this class.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * The abc_ prefix block ends here at 2131230812, and actionbar_bg continues at 2131230813
     * without any break. A change of name prefix is therefore not marked by a jump in value, and a
     * value range alone cannot tell which prefix a value belongs to.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int actionbar_bg = 2131230813;
    public static final int actionbar_bg_gradient_light = 2131230814;
    /**
     * A blank final: it has no initializer here and gets 2131230815 from the static block below.
     * Because the declaration holds no constant expression, this is not a compile-time constant.
     * Callers read it at run time, which triggers initialization of this class, and it cannot
     * appear as a switch case label. The Java definite-assignment rules require the static block
     * to assign it exactly once, so deleting that assignment or adding a second one fails
     * compilation.
     */
    public static final int album_art_placeholder;
    /**
     * Also a blank final, set to 2131230816 in the static block, one above album_art_placeholder.
     * The next declared value, cast_ic_notification_0 at 2131230878, jumps well past it, so
     * nothing in this class holds the values in between.
     */
    public static final int album_art_placeholder_large;
    /**
     * cast_ic_notification_0, _1, _2 and _connecting take the unbroken run 2131230878 to
     * 2131230881. cast_ic_notification_on then jumps to 2131230886, leaving 2131230882 through
     * 2131230885 without a name here.
     */
    public static final int cast_ic_notification_0 = 2131230878;
    public static final int cast_ic_notification_1 = 2131230879;
    public static final int cast_ic_notification_2 = 2131230880;
    public static final int cast_ic_notification_connecting = 2131230881;
    public static final int cast_ic_notification_on = 2131230886;
    public static final int cast_player_bg_gradient_light = 2131230900;
    public static final int cc = 2131230902;
    public static final int common_full_open_on_phone = 2131230907;
    /**
     * Each theme variant below comes as a triple of base, focused and normal on three consecutive
     * values: 2131230908 to 2131230910 for icon dark, and 2131230913 to 2131230915 for icon light.
     * Between the dark and light triples two values are skipped. The text triples repeat the
     * pattern at 2131230917 to 2131230919 and at 2131230922 to 2131230924.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230908;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230909;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230910;
    public static final int common_google_signin_btn_icon_light = 2131230913;
    public static final int common_google_signin_btn_icon_light_focused = 2131230914;
    public static final int common_google_signin_btn_icon_light_normal = 2131230915;
    public static final int common_google_signin_btn_text_dark = 2131230917;
    public static final int common_google_signin_btn_text_dark_focused = 2131230918;
    public static final int common_google_signin_btn_text_dark_normal = 2131230919;
    public static final int common_google_signin_btn_text_light = 2131230922;
    public static final int common_google_signin_btn_text_light_focused = 2131230923;
    public static final int common_google_signin_btn_text_light_normal = 2131230924;
    public static final int default_video = 2131230929;
    /**
     * The ic_ block starts at 2131231009, a jump of 80 from default_video at 2131230929.
     */
    public static final int ic_audiotrack_dark = 2131231009;
    public static final int ic_audiotrack_light = 2131231010;
    public static final int ic_av_close_sm_dark = 2131231011;
    /**
     * The pause, play and stop variants follow one another on consecutive values. The pause group
     * spans 2131231012 to 2131231017, play spans 2131231018 to 2131231023, and stop spans
     * 2131231024 to 2131231028. Any field added inside these groups would have to shift every
     * later value to keep the ascending order.
     */
    public static final int ic_av_pause = 2131231012;
    public static final int ic_av_pause_dark = 2131231013;
    public static final int ic_av_pause_light = 2131231014;
    public static final int ic_av_pause_over_video = 2131231015;
    public static final int ic_av_pause_over_video_large = 2131231016;
    public static final int ic_av_pause_sm_dark = 2131231017;
    public static final int ic_av_play = 2131231018;
    public static final int ic_av_play_dark = 2131231019;
    public static final int ic_av_play_light = 2131231020;
    public static final int ic_av_play_over_video = 2131231021;
    public static final int ic_av_play_over_video_large = 2131231022;
    public static final int ic_av_play_sm_dark = 2131231023;
    public static final int ic_av_stop = 2131231024;
    public static final int ic_av_stop_dark = 2131231025;
    public static final int ic_av_stop_light = 2131231026;
    public static final int ic_av_stop_sm_dark = 2131231027;
    public static final int ic_av_stop_sm_light = 2131231028;
    /**
     * The clear icons resume at 2131231034 after ic_av_stop_sm_light at 2131231028. Two colours
     * times two sizes give four consecutive values, ending at 2131231037.
     */
    public static final int ic_clear_black_24dp = 2131231034;
    public static final int ic_clear_black_48dp = 2131231035;
    public static final int ic_clear_white_24dp = 2131231036;
    public static final int ic_clear_white_48dp = 2131231037;
    public static final int ic_closed_caption_blue = 2131231040;
    public static final int ic_closed_caption_googblue_24dp = 2131231041;
    public static final int ic_closed_caption_googblue_36dp = 2131231042;
    public static final int ic_closed_caption_googblue_48dp = 2131231043;
    public static final int ic_closed_caption_grey = 2131231044;
    public static final int ic_closed_caption_grey600_24dp = 2131231045;
    public static final int ic_closed_caption_grey600_36dp = 2131231046;
    public static final int ic_closed_caption_grey600_48dp = 2131231047;
    public static final int ic_closed_caption_white = 2131231048;
    public static final int ic_closed_caption_white_24dp = 2131231049;
    public static final int ic_closed_caption_white_36dp = 2131231050;
    public static final int ic_closed_caption_white_48dp = 2131231051;
    public static final int ic_device_access_volume_muted = 2131231052;
    public static final int ic_device_access_volume_on = 2131231053;
    public static final int ic_dialog_close_dark = 2131231054;
    public static final int ic_dialog_close_light = 2131231055;
    public static final int ic_drag_updown_grey_24dp = 2131231057;
    public static final int ic_drag_updown_white_24dp = 2131231058;
    public static final int ic_forward_10_white_48dp = 2131231064;
    public static final int ic_forward_30_white_48dp = 2131231065;
    public static final int ic_forward_white_48dp = 2131231066;
    /**
     * The sixteen collapse frames 00 through 15 occupy an unbroken run, so within this run frame n
     * equals 2131231069 + n. For example, frame 07 is 2131231069 + 7 = 2131231076, which matches
     * the field below. This arithmetic holds only inside the run and only while every frame keeps
     * its current value.
     */
    public static final int ic_group_collapse_00 = 2131231069;
    public static final int ic_group_collapse_01 = 2131231070;
    public static final int ic_group_collapse_02 = 2131231071;
    public static final int ic_group_collapse_03 = 2131231072;
    public static final int ic_group_collapse_04 = 2131231073;
    public static final int ic_group_collapse_05 = 2131231074;
    public static final int ic_group_collapse_06 = 2131231075;
    public static final int ic_group_collapse_07 = 2131231076;
    public static final int ic_group_collapse_08 = 2131231077;
    public static final int ic_group_collapse_09 = 2131231078;
    public static final int ic_group_collapse_10 = 2131231079;
    public static final int ic_group_collapse_11 = 2131231080;
    public static final int ic_group_collapse_12 = 2131231081;
    public static final int ic_group_collapse_13 = 2131231082;
    public static final int ic_group_collapse_14 = 2131231083;
    public static final int ic_group_collapse_15 = 2131231084;
    /**
     * The expand frames continue directly from collapse_15 at 2131231084, so frame n equals
     * 2131231085 + n. For example, frame 15 is 2131231085 + 15 = 2131231100.
     */
    public static final int ic_group_expand_00 = 2131231085;
    public static final int ic_group_expand_01 = 2131231086;
    public static final int ic_group_expand_02 = 2131231087;
    public static final int ic_group_expand_03 = 2131231088;
    public static final int ic_group_expand_04 = 2131231089;
    public static final int ic_group_expand_05 = 2131231090;
    public static final int ic_group_expand_06 = 2131231091;
    public static final int ic_group_expand_07 = 2131231092;
    public static final int ic_group_expand_08 = 2131231093;
    public static final int ic_group_expand_09 = 2131231094;
    public static final int ic_group_expand_10 = 2131231095;
    public static final int ic_group_expand_11 = 2131231096;
    public static final int ic_group_expand_12 = 2131231097;
    public static final int ic_group_expand_13 = 2131231098;
    public static final int ic_group_expand_14 = 2131231099;
    public static final int ic_group_expand_15 = 2131231100;
    /**
     * After the expand frames end at 2131231100, the values jump to 2131231109 for
     * ic_media_pause_dark. The ic_media_route_controller trio then runs unbroken to 2131231115.
     */
    public static final int ic_media_pause_dark = 2131231109;
    public static final int ic_media_pause_light = 2131231110;
    public static final int ic_media_play_dark = 2131231111;
    public static final int ic_media_play_light = 2131231112;
    public static final int ic_media_route_controller_pause = 2131231113;
    public static final int ic_media_route_controller_play = 2131231114;
    public static final int ic_media_route_controller_stop = 2131231115;
    /**
     * This field and the next two are blank finals, assigned 2131231121, 2131231122 and 2131231123
     * in the static initializer. Those values fall between ic_media_route_controller_stop
     * (2131231115) and ic_mini_controller_upcoming_play (2131231124), so the ascending order still
     * holds. Unlike their neighbours, they are read at run time and cannot serve as switch case
     * labels.
     */
    public static final int ic_mini_controller_pause;
    public static final int ic_mini_controller_play;
    public static final int ic_mini_controller_stop;
    public static final int ic_mini_controller_upcoming_play = 2131231124;
    public static final int ic_mini_controller_upcoming_stop = 2131231125;
    /**
     * Dark and light variants alternate on consecutive values. For frame NN from 00 to 22, the
     * dark value is 2131231126 + 2 times NN and the light value is one more. For frame 10 this
     * gives 2131231146 and 2131231147, matching the fields below. Every dark value in this run is
     * even and its light partner is odd.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231126;
    public static final int ic_mr_button_connected_00_light = 2131231127;
    public static final int ic_mr_button_connected_01_dark = 2131231128;
    public static final int ic_mr_button_connected_01_light = 2131231129;
    public static final int ic_mr_button_connected_02_dark = 2131231130;
    public static final int ic_mr_button_connected_02_light = 2131231131;
    public static final int ic_mr_button_connected_03_dark = 2131231132;
    public static final int ic_mr_button_connected_03_light = 2131231133;
    public static final int ic_mr_button_connected_04_dark = 2131231134;
    public static final int ic_mr_button_connected_04_light = 2131231135;
    public static final int ic_mr_button_connected_05_dark = 2131231136;
    public static final int ic_mr_button_connected_05_light = 2131231137;
    public static final int ic_mr_button_connected_06_dark = 2131231138;
    public static final int ic_mr_button_connected_06_light = 2131231139;
    public static final int ic_mr_button_connected_07_dark = 2131231140;
    public static final int ic_mr_button_connected_07_light = 2131231141;
    public static final int ic_mr_button_connected_08_dark = 2131231142;
    public static final int ic_mr_button_connected_08_light = 2131231143;
    public static final int ic_mr_button_connected_09_dark = 2131231144;
    public static final int ic_mr_button_connected_09_light = 2131231145;
    public static final int ic_mr_button_connected_10_dark = 2131231146;
    public static final int ic_mr_button_connected_10_light = 2131231147;
    public static final int ic_mr_button_connected_11_dark = 2131231148;
    public static final int ic_mr_button_connected_11_light = 2131231149;
    public static final int ic_mr_button_connected_12_dark = 2131231150;
    public static final int ic_mr_button_connected_12_light = 2131231151;
    public static final int ic_mr_button_connected_13_dark = 2131231152;
    public static final int ic_mr_button_connected_13_light = 2131231153;
    public static final int ic_mr_button_connected_14_dark = 2131231154;
    public static final int ic_mr_button_connected_14_light = 2131231155;
    public static final int ic_mr_button_connected_15_dark = 2131231156;
    public static final int ic_mr_button_connected_15_light = 2131231157;
    public static final int ic_mr_button_connected_16_dark = 2131231158;
    public static final int ic_mr_button_connected_16_light = 2131231159;
    public static final int ic_mr_button_connected_17_dark = 2131231160;
    public static final int ic_mr_button_connected_17_light = 2131231161;
    public static final int ic_mr_button_connected_18_dark = 2131231162;
    public static final int ic_mr_button_connected_18_light = 2131231163;
    public static final int ic_mr_button_connected_19_dark = 2131231164;
    public static final int ic_mr_button_connected_19_light = 2131231165;
    public static final int ic_mr_button_connected_20_dark = 2131231166;
    public static final int ic_mr_button_connected_20_light = 2131231167;
    public static final int ic_mr_button_connected_21_dark = 2131231168;
    public static final int ic_mr_button_connected_21_light = 2131231169;
    public static final int ic_mr_button_connected_22_dark = 2131231170;
    public static final int ic_mr_button_connected_22_light = 2131231171;
    /**
     * The connecting frames follow the same two-per-frame pattern from a new base. Dark is
     * 2131231188 + 2 times NN and light is one more, so frame 22 dark is 2131231188 + 44 =
     * 2131231232. That base cannot be derived from the connected run, which ends at 2131231171;
     * the values in between have no name here.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231188;
    public static final int ic_mr_button_connecting_00_light = 2131231189;
    public static final int ic_mr_button_connecting_01_dark = 2131231190;
    public static final int ic_mr_button_connecting_01_light = 2131231191;
    public static final int ic_mr_button_connecting_02_dark = 2131231192;
    public static final int ic_mr_button_connecting_02_light = 2131231193;
    public static final int ic_mr_button_connecting_03_dark = 2131231194;
    public static final int ic_mr_button_connecting_03_light = 2131231195;
    public static final int ic_mr_button_connecting_04_dark = 2131231196;
    public static final int ic_mr_button_connecting_04_light = 2131231197;
    public static final int ic_mr_button_connecting_05_dark = 2131231198;
    public static final int ic_mr_button_connecting_05_light = 2131231199;
    public static final int ic_mr_button_connecting_06_dark = 2131231200;
    public static final int ic_mr_button_connecting_06_light = 2131231201;
    public static final int ic_mr_button_connecting_07_dark = 2131231202;
    public static final int ic_mr_button_connecting_07_light = 2131231203;
    public static final int ic_mr_button_connecting_08_dark = 2131231204;
    public static final int ic_mr_button_connecting_08_light = 2131231205;
    public static final int ic_mr_button_connecting_09_dark = 2131231206;
    public static final int ic_mr_button_connecting_09_light = 2131231207;
    public static final int ic_mr_button_connecting_10_dark = 2131231208;
    public static final int ic_mr_button_connecting_10_light = 2131231209;
    public static final int ic_mr_button_connecting_11_dark = 2131231210;
    public static final int ic_mr_button_connecting_11_light = 2131231211;
    public static final int ic_mr_button_connecting_12_dark = 2131231212;
    public static final int ic_mr_button_connecting_12_light = 2131231213;
    public static final int ic_mr_button_connecting_13_dark = 2131231214;
    public static final int ic_mr_button_connecting_13_light = 2131231215;
    public static final int ic_mr_button_connecting_14_dark = 2131231216;
    public static final int ic_mr_button_connecting_14_light = 2131231217;
    public static final int ic_mr_button_connecting_15_dark = 2131231218;
    public static final int ic_mr_button_connecting_15_light = 2131231219;
    public static final int ic_mr_button_connecting_16_dark = 2131231220;
    public static final int ic_mr_button_connecting_16_light = 2131231221;
    public static final int ic_mr_button_connecting_17_dark = 2131231222;
    public static final int ic_mr_button_connecting_17_light = 2131231223;
    public static final int ic_mr_button_connecting_18_dark = 2131231224;
    public static final int ic_mr_button_connecting_18_light = 2131231225;
    public static final int ic_mr_button_connecting_19_dark = 2131231226;
    public static final int ic_mr_button_connecting_19_light = 2131231227;
    public static final int ic_mr_button_connecting_20_dark = 2131231228;
    public static final int ic_mr_button_connecting_20_light = 2131231229;
    public static final int ic_mr_button_connecting_21_dark = 2131231230;
    public static final int ic_mr_button_connecting_21_light = 2131231231;
    public static final int ic_mr_button_connecting_22_dark = 2131231232;
    public static final int ic_mr_button_connecting_22_light = 2131231233;
    /**
     * The disabled, disconnected and grey variants sit at 2131231250 to 2131231254, after the
     * connecting run ends at 2131231233. The dark variants again sit on even values, one below
     * their light partners.
     */
    public static final int ic_mr_button_disabled_dark = 2131231250;
    public static final int ic_mr_button_disabled_light = 2131231251;
    public static final int ic_mr_button_disconnected_dark = 2131231252;
    public static final int ic_mr_button_disconnected_light = 2131231253;
    public static final int ic_mr_button_grey = 2131231254;
    /**
     * The ic_notification_ fields form an unbroken run from 2131231259 to 2131231275, one value
     * per field in name order. The 24dp and 48dp sizes of the same action therefore sit next to
     * each other, as with pause at 2131231263 and 2131231264.
     */
    public static final int ic_notification_disconnect_24dp = 2131231259;
    public static final int ic_notification_forward10_48dp = 2131231260;
    public static final int ic_notification_forward30_48dp = 2131231261;
    public static final int ic_notification_forward_48dp = 2131231262;
    public static final int ic_notification_pause_24dp = 2131231263;
    public static final int ic_notification_pause_48dp = 2131231264;
    public static final int ic_notification_play_24dp = 2131231265;
    public static final int ic_notification_play_48dp = 2131231266;
    public static final int ic_notification_rewind10_48dp = 2131231267;
    public static final int ic_notification_rewind30_48dp = 2131231268;
    public static final int ic_notification_rewind_48dp = 2131231269;
    public static final int ic_notification_skip_next_48dp = 2131231270;
    public static final int ic_notification_skip_next_semi_48dp = 2131231271;
    public static final int ic_notification_skip_prev_48dp = 2131231272;
    public static final int ic_notification_skip_prev_semi_48dp = 2131231273;
    public static final int ic_notification_stop_24dp = 2131231274;
    public static final int ic_notification_stop_48dp = 2131231275;
    /**
     * The pause icons restart at 2131231279 after the notification run, leaving three values
     * without a name.
     */
    public static final int ic_pause_black_24dp = 2131231279;
    public static final int ic_pause_black_36dp = 2131231280;
    public static final int ic_pause_black_48dp = 2131231281;
    public static final int ic_pause_circle_grey_64dp = 2131231282;
    public static final int ic_pause_circle_grey_80dp = 2131231283;
    public static final int ic_pause_circle_white_64dp = 2131231285;
    /**
     * A blank final assigned 2131231286 in the static block. That value lies between
     * ic_pause_circle_white_64dp (2131231285) and ic_pause_grey600_24dp (2131231287), so the
     * static value fills exactly the slot its declaration position implies.
     */
    public static final int ic_pause_circle_white_80dp;
    public static final int ic_pause_grey600_24dp = 2131231287;
    public static final int ic_pause_grey600_36dp = 2131231288;
    public static final int ic_pause_grey600_48dp = 2131231289;
    /**
     * The white pause icons jump from 2131231289 to 2131231292 and cover only 24dp and 48dp, so
     * 2131231290 and 2131231291 have no name here.
     */
    public static final int ic_pause_white_24dp = 2131231292;
    public static final int ic_pause_white_48dp = 2131231293;
    public static final int ic_play_arrow_black_24dp = 2131231296;
    public static final int ic_play_arrow_black_36dp = 2131231297;
    public static final int ic_play_arrow_black_48dp = 2131231298;
    public static final int ic_play_arrow_googblue_36dp = 2131231299;
    public static final int ic_play_arrow_grey600_24dp = 2131231300;
    public static final int ic_play_arrow_grey600_36dp = 2131231301;
    public static final int ic_play_arrow_grey600_48dp = 2131231302;
    public static final int ic_play_arrow_white_24dp = 2131231305;
    public static final int ic_play_arrow_white_36dp = 2131231306;
    public static final int ic_play_arrow_white_48dp = 2131231307;
    public static final int ic_play_circle_grey_64dp = 2131231308;
    public static final int ic_play_circle_grey_80dp = 2131231309;
    public static final int ic_play_circle_white_64dp = 2131231311;
    /**
     * Another blank final, assigned 2131231312 in the static block, which is exactly the slot
     * between ic_play_circle_white_64dp (2131231311) and ic_playlist_black_24dp (2131231313).
     */
    public static final int ic_play_circle_white_80dp;
    public static final int ic_playlist_black_24dp = 2131231313;
    public static final int ic_playlist_grey_24dp = 2131231314;
    public static final int ic_playlist_white_24dp = 2131231315;
    public static final int ic_remove_circle_white_24dp = 2131231316;
    public static final int ic_repeat_grey600_36dp = 2131231317;
    public static final int ic_repeat_one_grey600_36dp = 2131231318;
    public static final int ic_repeat_one_white_36dp = 2131231319;
    public static final int ic_repeat_white_36dp = 2131231320;
    /**
     * The replay icons start at 2131231323 after the repeat icons end at 2131231320. They are
     * ordered 10, 30, then white, because the digits sort before letters in the names.
     */
    public static final int ic_replay_10_white_48dp = 2131231323;
    public static final int ic_replay_30_white_48dp = 2131231324;
    public static final int ic_replay_white_48dp = 2131231325;
    public static final int ic_shuffle_grey600_36dp = 2131231330;
    public static final int ic_shuffle_white_36dp = 2131231331;
    public static final int ic_skip_next_grey300_48dp = 2131231332;
    public static final int ic_skip_next_grey600_48dp = 2131231333;
    public static final int ic_skip_next_white_36dp = 2131231334;
    public static final int ic_skip_next_white_48dp = 2131231335;
    public static final int ic_skip_next_white_semi_48dp = 2131231336;
    public static final int ic_skip_previous_grey300_48dp = 2131231337;
    public static final int ic_skip_previous_grey600_48dp = 2131231338;
    public static final int ic_skip_previous_white_36dp = 2131231339;
    public static final int ic_skip_previous_white_48dp = 2131231340;
    public static final int ic_skip_previous_white_semi_48dp = 2131231341;
    /**
     * The ic_stat_ fields occupy 2131231342 to 2131231344, directly after the skip_previous icons
     * end at 2131231341.
     */
    public static final int ic_stat_action_democast = 2131231342;
    public static final int ic_stat_action_notification = 2131231343;
    public static final int ic_stat_content_remove = 2131231344;
    public static final int ic_stop_black_36dp = 2131231346;
    /**
     * A blank final assigned 2131231347 in the static block. That value fits between
     * ic_stop_black_36dp (2131231346) and ic_stop_grey600_24dp (2131231348), keeping the ascending
     * order across the static and declared values.
     */
    public static final int ic_stop_circle_white_80dp;
    public static final int ic_stop_grey600_24dp = 2131231348;
    public static final int ic_stop_grey600_36dp = 2131231349;
    public static final int ic_stop_grey600_48dp = 2131231350;
    public static final int ic_stop_white_18dp = 2131231351;
    public static final int ic_stop_white_24dp = 2131231352;
    public static final int ic_stop_white_36dp = 2131231353;
    public static final int ic_stop_white_48dp = 2131231354;
    public static final int ic_vol_type_speaker_dark = 2131231359;
    public static final int ic_vol_type_speaker_group_dark = 2131231360;
    public static final int ic_vol_type_speaker_group_light = 2131231361;
    public static final int ic_vol_type_speaker_light = 2131231362;
    public static final int ic_vol_type_tv_dark = 2131231363;
    public static final int ic_vol_type_tv_light = 2131231364;
    /**
     * The mini_ fields form a consecutive run from 2131231392 to 2131231395, after the ic_ block
     * closes at 2131231364.
     */
    public static final int mini_bg = 2131231392;
    public static final int mini_bg_shadow = 2131231393;
    public static final int mini_controller_img_placeholder = 2131231394;
    public static final int mini_gradient_light = 2131231395;
    /**
     * In the mr_ fields each dark value is even and sits one below its light partner, for example
     * 2131231400 and 2131231401 here. The collapse and expand pair at 2131231410 and 2131231411
     * follows the same spacing without a dark or light suffix.
     */
    public static final int mr_button_connected_dark = 2131231400;
    public static final int mr_button_connected_light = 2131231401;
    public static final int mr_button_connecting_dark = 2131231402;
    public static final int mr_button_connecting_light = 2131231403;
    public static final int mr_button_dark = 2131231404;
    public static final int mr_button_light = 2131231405;
    public static final int mr_dialog_close_dark = 2131231406;
    public static final int mr_dialog_close_light = 2131231407;
    public static final int mr_dialog_material_background_dark = 2131231408;
    public static final int mr_dialog_material_background_light = 2131231409;
    public static final int mr_group_collapse = 2131231410;
    public static final int mr_group_expand = 2131231411;
    public static final int mr_media_pause_dark = 2131231412;
    public static final int mr_media_pause_light = 2131231413;
    public static final int mr_media_play_dark = 2131231414;
    public static final int mr_media_play_light = 2131231415;
    /**
     * The audiotrack pair jumps to 2131231418 after mr_media_play_light at 2131231415, so two
     * values have no name here.
     */
    public static final int mr_vol_type_audiotrack_dark = 2131231418;
    public static final int mr_vol_type_audiotrack_light = 2131231419;
    /**
     * The notification_ and notify_ fields form an unbroken run of twelve values, from 2131231452
     * to 2131231463. Because notify_ sorts after notification_, it takes the last value of the
     * run.
     */
    public static final int notification_action_background = 2131231452;
    public static final int notification_bg = 2131231453;
    public static final int notification_bg_low = 2131231454;
    public static final int notification_bg_low_normal = 2131231455;
    public static final int notification_bg_low_pressed = 2131231456;
    public static final int notification_bg_normal = 2131231457;
    public static final int notification_bg_normal_pressed = 2131231458;
    public static final int notification_icon_background = 2131231459;
    public static final int notification_template_icon_bg = 2131231460;
    public static final int notification_template_icon_low_bg = 2131231461;
    public static final int notification_tile_bg = 2131231462;
    public static final int notify_panel_notification_icon_bg = 2131231463;
    /**
     * progress_drawable at 2131231483 stands alone between the notification run and the two skip_
     * buttons.
     */
    public static final int progress_drawable = 2131231483;
    /**
     * skip_next_button and skip_previous_button close the table at 2131231533 and 2131231534, the
     * largest values here. A constant placed after them in name order would need a value above
     * 2131231534 to keep the ascending order the rest of the table follows.
     */
    public static final int skip_next_button = 2131231533;
    public static final int skip_previous_button = 2131231534;

    static {
        // These assignments run once, when the class is initialized, and they are the only writes
        // to the eight blank finals declared above. Each one is assigned exactly once, as Java
        // requires for a blank static final. Because these fields are not compile-time constants,
        // callers always see the values set here, and a change in this block takes effect without
        // recompiling those callers.
        album_art_placeholder = 2131230815;
        album_art_placeholder_large = 2131230816;
        ic_mini_controller_pause = 2131231121;
        ic_mini_controller_play = 2131231122;
        ic_mini_controller_stop = 2131231123;
        ic_pause_circle_white_80dp = 2131231286;
        ic_play_circle_white_80dp = 2131231312;
        // This is the last of the eight assignments. Once the block finishes, every blank final
        // holds its value and class initialization is complete. A read of any of these fields from
        // another class first triggers this initialization if it has not yet run.
        ic_stop_circle_white_80dp = 2131231347;
    }
}
