/*
 * Holds a table of named int identifiers as public static final fields of one final class that has
 * no methods, so callers read the fields directly. Most fields get their value in the declaration
 * and are therefore compile-time constants. A smaller set is declared blank and assigned once in
 * the static initializer at the end of the class. The two kinds look the same to a caller but
 * behave differently: only the first kind can be a switch case label or be folded into the calling
 * class at compile time, and only reading the second kind forces ResourceIds to be initialized. No
 * field reads another, so the one ordering rule is that each blank field gets exactly one
 * assignment in that initializer.
 */
package app.resources;

/**
 * Resource IDs.
 */
public final class ResourceIds {

    /**
     * A field with an initializer like this one is a constant variable. javac copies its literal
     * into every class that reads it, so after a value here changes, each class that uses it must
     * be recompiled or it keeps the old number. Reading such a field does not run the static
     * initializer below, because no class initialization is needed to get its value.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * Field names are case-sensitive, and this table mixes upper-case names such as TOP_START with
     * lower-case ones such as top. TOP_START (2131361805) and top (2131362715) are distinct fields
     * with unrelated values, so a change to one leaves the other untouched.
     */
    public static final int accelerate = 2131361806;
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The numbers in this run follow the text order of the names, not the numeric suffix: _1 is
     * 2131361809, _10 is 2131361810, and _2 comes only after _19, at 2131361820. Computing an id
     * as the _0 value plus an index therefore gives the wrong field. For example, 2131361808 + 2 =
     * 2131361810, which is _10 and not _2, and _9 is 2131361839, which is _0 plus 31. Looking up
     * the named field is the only way to get a given entry.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    public static final int actionDown = 2131361840;
    public static final int actionDownUp = 2131361841;
    public static final int actionUp = 2131361842;
    public static final int action_bar = 2131361843;
    public static final int action_bar_activity_content = 2131361844;
    public static final int action_bar_container = 2131361845;
    public static final int action_bar_root = 2131361846;
    public static final int action_bar_spinner = 2131361847;
    public static final int action_bar_subtitle = 2131361848;
    public static final int action_bar_title = 2131361849;
    public static final int action_container = 2131361850;
    public static final int action_context_bar = 2131361851;
    public static final int action_divider = 2131361852;
    public static final int action_image = 2131361853;
    public static final int action_menu_divider = 2131361854;
    public static final int action_menu_presenter = 2131361855;
    public static final int action_mode_bar = 2131361856;
    public static final int action_mode_bar_stub = 2131361857;
    public static final int action_mode_close_button = 2131361858;
    /**
     * The numbers are not contiguous. action_mode_close_button is 2131361858 and action_text is
     * 2131361860, and no field in this class holds 2131361859. Stepping from one id to a neighbour
     * by adding 1 can therefore land on a value this table does not name.
     */
    public static final int action_text = 2131361860;
    public static final int actions = 2131361861;
    public static final int activity_chooser_view_content = 2131361862;
    public static final int ad_badge = 2131361863;
    public static final int add = 2131361868;
    public static final int adjust_height = 2131361869;
    public static final int adjust_width = 2131361870;
    /**
     * Larger gaps occur as well: adjust_width is 2131361870 and alertTitle is 2131361913, a jump
     * of 43 with nothing declared here in between. The spread of values says nothing about how
     * many names lie between two fields.
     */
    public static final int alertTitle = 2131361913;
    public static final int aligned = 2131361914;
    public static final int allStates = 2131361916;
    public static final int animateToEnd = 2131361918;
    public static final int animateToStart = 2131361919;
    public static final int antiClockwise = 2131361921;
    public static final int anticipate = 2131361922;
    public static final int appinstall_app_icon = 2131361926;
    public static final int appinstall_body = 2131361927;
    public static final int appinstall_call_to_action = 2131361928;
    public static final int appinstall_headline = 2131361929;
    public static final int appinstall_media = 2131361930;
    public static final int arc = 2131361952;
    public static final int asConfigured = 2131361953;
    public static final int async = 2131361954;
    public static final int auto = 2131361955;
    public static final int autoComplete = 2131361956;
    public static final int autoCompleteToEnd = 2131361957;
    public static final int autoCompleteToStart = 2131361958;
    public static final int barrier = 2131361965;
    public static final int baseline = 2131361966;
    public static final int bestChoice = 2131361969;
    public static final int blocking = 2131361970;
    public static final int bottom = 2131361971;
    public static final int bottomSheetRoot = 2131361972;
    public static final int bounce = 2131361974;
    public static final int browser_actions_header_text = 2131361978;
    public static final int browser_actions_menu_item_icon = 2131361979;
    public static final int browser_actions_menu_item_text = 2131361980;
    public static final int browser_actions_menu_items = 2131361981;
    public static final int browser_actions_menu_view = 2131361982;
    /**
     * No initializer here, so btnClose is a blank final. The static block assigns it 2131361983,
     * which falls between browser_actions_menu_view (2131361982) and btnGoStore (2131361990). It
     * is not a constant expression, so its value is read at run time, and the first read from
     * another class triggers initialization of ResourceIds.
     */
    public static final int btnClose;
    public static final int btnGoStore = 2131361990;
    /**
     * Blank fields sit among the initialized ones in the same name order, and their values fill
     * the gaps in the numeric run. btnGotIt gets 2131361991, between btnGoStore at 2131361990 and
     * btnInstall at 2131361992. Both kinds share one number sequence even though they are assigned
     * in different places.
     */
    public static final int btnGotIt;
    public static final int btnInstall = 2131361992;
    public static final int btnPrimary = 2131361993;
    public static final int btnRate = 2131361995;
    public static final int btnSave;
    public static final int btnSecondary = 2131361998;
    public static final int btnTryAgain;
    public static final int btnUpdateNow = 2131362001;
    /**
     * Neighbouring ids can differ in kind. buttonCancel (2131362002, assigned in the static block)
     * can't be a switch case label, while buttonPanel (2131362003, initialized here) can. A switch
     * that must tell the two apart needs an if-chain or a lookup for buttonCancel.
     */
    public static final int buttonCancel;
    public static final int buttonPanel = 2131362003;
    public static final int callMeasure = 2131362007;
    public static final int cancel_button = 2131362008;
    public static final int carryVelocity = 2131362017;
    public static final int center = 2131362018;
    public static final int centerCrop = 2131362019;
    public static final int centerInside = 2131362020;
    public static final int chain = 2131362023;
    public static final int chain2 = 2131362024;
    public static final int checkbox = 2131362026;
    public static final int checked = 2131362027;
    public static final int chronometer = 2131362028;
    public static final int circle_center = 2131362029;
    public static final int clamp = 2131362030;
    public static final int clear_text = 2131362031;
    public static final int clockwise = 2131362034;
    public static final int closest = 2131362035;
    public static final int compress = 2131362038;
    public static final int confirm_button = 2131362039;
    public static final int constraint = 2131362040;
    public static final int container = 2131362041;
    public static final int content = 2131362044;
    public static final int contentPanel = 2131362045;
    public static final int contiguous = 2131362046;
    public static final int continuousVelocity = 2131362047;
    public static final int coordinator = 2131362048;
    public static final int cos = 2131362049;
    public static final int counterclockwise = 2131362050;
    public static final int cradle = 2131362051;
    public static final int currentState = 2131362053;
    public static final int custom = 2131362054;
    public static final int customPanel = 2131362055;
    public static final int cut = 2131362056;
    public static final int dark = 2131362057;
    public static final int dataBinding = 2131362058;
    public static final int date_picker_actions = 2131362059;
    public static final int decelerate = 2131362060;
    public static final int decelerateAndComplete = 2131362061;
    public static final int decor_content_parent = 2131362062;
    public static final int default_activity_button = 2131362063;
    public static final int deltaRelative = 2131362064;
    public static final int design_bottom_sheet = 2131362066;
    public static final int design_menu_item_action_area = 2131362067;
    public static final int design_menu_item_action_area_stub = 2131362068;
    public static final int design_menu_item_text = 2131362069;
    public static final int design_navigation_view = 2131362070;
    public static final int dialog_button = 2131362072;
    public static final int disjoint = 2131362080;
    public static final int dragAnticlockwise = 2131362083;
    public static final int dragClockwise = 2131362084;
    public static final int dragDown = 2131362085;
    public static final int dragEnd = 2131362086;
    public static final int dragLeft = 2131362087;
    public static final int dragRight = 2131362088;
    public static final int dragStart = 2131362089;
    public static final int dragUp = 2131362090;
    public static final int dropdown_menu = 2131362091;
    public static final int easeIn = 2131362092;
    public static final int easeInOut = 2131362093;
    public static final int easeOut = 2131362094;
    public static final int east = 2131362095;
    public static final int edge = 2131362096;
    /**
     * editView (2131362097) and editViewHolder (2131362098) are both blank, and the initialized
     * edit_query directly follows at 2131362099. Code comparing an id against editView compares
     * against a field read at run time, and never against a literal copied into the calling class.
     */
    public static final int editView;
    public static final int editViewHolder;
    public static final int edit_query = 2131362099;
    public static final int elastic = 2131362101;
    public static final int embed = 2131362103;
    public static final int end = 2131362105;
    public static final int endToStart = 2131362106;
    public static final int eraserView;
    public static final int expand_activities_button = 2131362118;
    public static final int expanded_menu = 2131362119;
    public static final int facesLayout;
    public static final int fade = 2131362122;
    public static final int fill = 2131362123;
    public static final int filled = 2131362126;
    public static final int fitCenter = 2131362128;
    public static final int fitEnd = 2131362129;
    public static final int fitStart = 2131362130;
    public static final int fitXY = 2131362132;
    public static final int fixed = 2131362133;
    public static final int flip = 2131362136;
    public static final int floating = 2131362137;
    public static final int forever = 2131362139;
    public static final int fragment_container_view_tag = 2131362140;
    public static final int frost = 2131362142;
    public static final int fullscreen_header = 2131362143;
    public static final int ghost_view = 2131362144;
    public static final int ghost_view_holder = 2131362145;
    public static final int glide_custom_view_target_tag = 2131362146;
    public static final int gone = 2131362147;
    public static final int group_divider = 2131362155;
    public static final int header_title = 2131362159;
    public static final int home = 2131362163;
    public static final int honorRequest = 2131362165;
    public static final int horizontal_only = 2131362166;
    public static final int icon = 2131362167;
    public static final int icon_group = 2131362168;
    public static final int icon_only = 2131362169;
    public static final int ignore = 2131362171;
    public static final int ignoreRequest = 2131362172;
    public static final int image = 2131362173;
    public static final int imgAppIcon = 2131362209;
    /**
     * Reading any one blank field, such as imgApply, runs the whole static initializer once. After
     * that, every blank field in the class (imgBack, imgUndo, toolbar and the rest) holds its
     * value. The initializer does not run again on later reads, and it does not run per field.
     */
    public static final int imgApply;
    public static final int imgBack;
    public static final int imgBtnIcon = 2131362213;
    public static final int imgCancel = 2131362214;
    public static final int imgLanviTecSS = 2131362219;
    public static final int imgDiamond;
    public static final int imgEraser;
    public static final int imgFace;
    public static final int imgGPlay = 2131362227;
    public static final int imgGooglePlayIcon = 2131362228;
    public static final int imgIcon;
    public static final int imgInfo;
    public static final int imgInfoGif;
    public static final int imgItemIcon;
    public static final int imgItemProIcon;
    public static final int imgNotification = 2131362238;
    public static final int imgPreviewPhoto;
    public static final int imgRateEmoji = 2131362244;
    public static final int imgRedo;
    /**
     * Unlike the accessibility run, these five have single-digit suffixes in order and consecutive
     * values, 2131362251 through 2131362255, so imgStar1 plus 4 equals imgStar5 here.
     * imgStarCorner follows at 2131362256. That arithmetic holds only for these five as declared.
     */
    public static final int imgStar1 = 2131362251;
    public static final int imgStar2 = 2131362252;
    public static final int imgStar3 = 2131362253;
    public static final int imgStar4 = 2131362254;
    public static final int imgStar5 = 2131362255;
    public static final int imgStarCorner = 2131362256;
    public static final int imgUndo;
    public static final int imgWatermark;
    /**
     * Because values follow name order, the End field is the lower number here: imgWheatEnd is
     * 2131362261 and imgWheatStart is 2131362262. Code must not assume that a Start id is below
     * its matching End id.
     */
    public static final int imgWheatEnd = 2131362261;
    public static final int imgWheatStart = 2131362262;
    public static final int immediateStop = 2131362263;
    public static final int included = 2131362264;
    public static final int indeterminate = 2131362265;
    public static final int info = 2131362267;
    public static final int invisible = 2131362270;
    public static final int inward = 2131362271;
    public static final int italic = 2131362273;
    /**
     * These three blank fields are assigned 2131362274, 2131362276 and 2131362277.
     * item_touch_helper_previous_elevation, initialized inline at 2131362279, continues the same
     * ascending sequence after them.
     */
    public static final int itemErrorIcon;
    public static final int itemProgressBar;
    public static final int itemProgressBarHolder;
    public static final int item_touch_helper_previous_elevation = 2131362279;
    public static final int jumpToEnd = 2131362280;
    public static final int jumpToStart = 2131362281;
    public static final int keyboardView;
    public static final int labeled = 2131362283;
    public static final int layout = 2131362284;
    public static final int layoutRecyclerViews;
    /**
     * layoutSelectPhoto (2131362315) and layoutTakePhoto (2131362321) are initialized here.
     * layoutRecyclerViews, just above, is blank and gets 2131362309 from the static block, so it
     * sorts before both in value as well as in name.
     */
    public static final int layoutSelectPhoto = 2131362315;
    public static final int layoutTakePhoto = 2131362321;
    public static final int layout_inner_card = 2131362327;
    public static final int left = 2131362328;
    public static final int leftToRight = 2131362329;
    public static final int legacy = 2131362331;
    public static final int light = 2131362332;
    public static final int line1 = 2131362333;
    public static final int line3 = 2131362334;
    public static final int linear = 2131362335;
    public static final int listMode = 2131362336;
    public static final int list_item = 2131362338;
    public static final int m3_side_sheet = 2131362341;
    public static final int mainLoading;
    public static final int marquee = 2131362344;
    public static final int masked = 2131362345;
    public static final int match_constraint = 2131362346;
    public static final int match_parent = 2131362347;
    public static final int material_clock_display = 2131362348;
    public static final int material_clock_display_and_toggle = 2131362349;
    public static final int material_clock_face = 2131362350;
    public static final int material_clock_hand = 2131362351;
    public static final int material_clock_level = 2131362352;
    public static final int material_clock_period_am_button = 2131362353;
    public static final int material_clock_period_pm_button = 2131362354;
    public static final int material_clock_period_toggle = 2131362355;
    public static final int material_hour_text_input = 2131362356;
    public static final int material_hour_tv = 2131362357;
    public static final int material_label = 2131362358;
    public static final int material_minute_text_input = 2131362359;
    public static final int material_minute_tv = 2131362360;
    public static final int material_textinput_timepicker = 2131362361;
    public static final int material_timepicker_cancel_button = 2131362362;
    public static final int material_timepicker_container = 2131362363;
    public static final int material_timepicker_mode_button = 2131362364;
    public static final int material_timepicker_ok_button = 2131362365;
    public static final int material_timepicker_view = 2131362366;
    public static final int material_value_index = 2131362367;
    public static final int matrix = 2131362368;
    public static final int message = 2131362370;
    public static final int middle = 2131362371;
    public static final int mini = 2131362372;
    public static final int mirror = 2131362374;
    public static final int month_grid = 2131362375;
    public static final int month_navigation_bar = 2131362376;
    public static final int month_navigation_fragment_toggle = 2131362377;
    public static final int month_navigation_next = 2131362378;
    public static final int month_navigation_previous = 2131362379;
    public static final int month_title = 2131362380;
    public static final int motion_base = 2131362381;
    public static final int mtrl_anchor_parent = 2131362385;
    public static final int mtrl_calendar_day_selector_frame = 2131362386;
    public static final int mtrl_calendar_days_of_week = 2131362387;
    public static final int mtrl_calendar_frame = 2131362388;
    public static final int mtrl_calendar_main_pane = 2131362389;
    public static final int mtrl_calendar_months = 2131362390;
    public static final int mtrl_calendar_selection_frame = 2131362391;
    public static final int mtrl_calendar_text_input_frame = 2131362392;
    public static final int mtrl_calendar_year_selector_frame = 2131362393;
    public static final int mtrl_card_checked_layer_id = 2131362394;
    public static final int mtrl_child_content_container = 2131362395;
    public static final int mtrl_internal_children_alpha_tag = 2131362396;
    public static final int mtrl_motion_snapshot_view = 2131362397;
    public static final int mtrl_picker_fullscreen = 2131362398;
    public static final int mtrl_picker_header = 2131362399;
    public static final int mtrl_picker_header_selection_text = 2131362400;
    public static final int mtrl_picker_header_title_and_selection = 2131362401;
    public static final int mtrl_picker_header_toggle = 2131362402;
    public static final int mtrl_picker_text_input_date = 2131362403;
    public static final int mtrl_picker_text_input_range_end = 2131362404;
    public static final int mtrl_picker_text_input_range_start = 2131362405;
    public static final int mtrl_picker_title_text = 2131362406;
    public static final int mtrl_view_tag_bottom_padding = 2131362407;
    public static final int multiply = 2131362408;
    public static final int nativeAdContainer = 2131362409;
    public static final int navigation_bar_item_active_indicator_view = 2131362416;
    public static final int navigation_bar_item_icon_container = 2131362417;
    public static final int navigation_bar_item_icon_view = 2131362418;
    public static final int navigation_bar_item_labels_group = 2131362419;
    public static final int navigation_bar_item_large_label_view = 2131362420;
    public static final int navigation_bar_item_small_label_view = 2131362421;
    public static final int navigation_header_container = 2131362422;
    public static final int neverCompleteToEnd = 2131362424;
    public static final int neverCompleteToStart = 2131362425;
    public static final int noState = 2131362427;
    public static final int none = 2131362428;
    public static final int normal = 2131362429;
    public static final int north = 2131362430;
    public static final int notification_background = 2131362431;
    public static final int notification_main_column = 2131362432;
    public static final int notification_main_column_container = 2131362433;
    public static final int off = 2131362434;
    public static final int offline_dialog_advertiser_name = 2131362435;
    public static final int offline_dialog_image = 2131362436;
    public static final int offline_dialog_text = 2131362437;
    public static final int on = 2131362438;
    public static final int onAttachStateChangeListener = 2131362439;
    public static final int onDateChanged = 2131362440;
    public static final int outline = 2131362444;
    public static final int outward = 2131362445;
    public static final int overshoot = 2131362446;
    public static final int packed = 2131362447;
    public static final int parallax = 2131362448;
    public static final int parent = 2131362449;
    public static final int parentPanel = 2131362450;
    public static final int parentRelative = 2131362451;
    public static final int parent_matrix = 2131362452;
    public static final int password_toggle = 2131362453;
    public static final int path = 2131362454;
    public static final int pathRelative = 2131362455;
    public static final int percent = 2131362457;
    public static final int pin = 2131362459;
    public static final int position = 2131362461;
    public static final int postLayout = 2131362462;
    public static final int pressed = 2131362463;
    public static final int previewView;
    public static final int progressView;
    public static final int progress_circular = 2131362470;
    public static final int progress_horizontal = 2131362471;
    public static final int radio = 2131362475;
    public static final int rectangles = 2131362477;
    public static final int recyclerViewColor = 2131362479;
    /**
     * The six row fields are blank and get consecutive values in the static block, in text order
     * of their names: RowOneBack 2131362488, RowOneFront 2131362489, RowThreeBack 2131362490,
     * RowThreeFront 2131362491, RowTwoBack 2131362492, RowTwoFront 2131362493. Row Two is
     * therefore numerically above Row Three, and looping from the One value up to the Two value
     * also passes the Three fields.
     */
    public static final int recyclerViewRowOneBack;
    public static final int recyclerViewRowOneFront;
    public static final int recyclerViewRowThreeBack;
    public static final int recyclerViewRowThreeFront;
    public static final int recyclerViewRowTwoBack;
    public static final int recyclerViewRowTwoFront;
    /**
     * recyclerViewSS (2131362494) and recyclerViewSSPreview (2131362495) continue straight on from
     * RowTwoFront (2131362493). This shows that inline values and values set in the static block
     * form one interleaved sequence.
     */
    public static final int recyclerViewSS = 2131362494;
    public static final int recyclerViewSSPreview = 2131362495;
    /**
     * recyclerViewSplit and recyclerViewSplitColor are blank and get 2131362498 and 2131362499.
     * recyclerViewStandard, below, is initialized inline at 2131362500.
     */
    public static final int recyclerViewSplit;
    public static final int recyclerViewSplitColor;
    public static final int recyclerViewStandard = 2131362500;
    public static final int repeat = 2131362501;
    public static final int report_drawn = 2131362503;
    public static final int reverseSawtooth = 2131362506;
    public static final int rewardedBg = 2131362508;
    public static final int right = 2131362513;
    public static final int rightToLeft = 2131362514;
    public static final int right_icon = 2131362515;
    public static final int right_side = 2131362516;
    public static final int rootFaceItem = 2131362519;
    public static final int rounded = 2131362522;
    public static final int row_index_key = 2131362527;
    public static final int save_non_transition_alpha = 2131362529;
    public static final int save_overlay_view = 2131362530;
    public static final int sawtooth = 2131362531;
    public static final int scale = 2131362532;
    public static final int screen = 2131362533;
    public static final int scrollIndicatorDown = 2131362535;
    public static final int scrollIndicatorUp = 2131362536;
    public static final int scrollView = 2131362537;
    public static final int scrollable = 2131362538;
    public static final int search_badge = 2131362539;
    public static final int search_bar = 2131362540;
    public static final int search_bar_text_view = 2131362541;
    public static final int search_button = 2131362542;
    public static final int search_close_btn = 2131362543;
    public static final int search_edit_frame = 2131362544;
    public static final int search_go_btn = 2131362545;
    public static final int search_mag_icon = 2131362546;
    public static final int search_plate = 2131362547;
    public static final int search_src_text = 2131362548;
    public static final int search_view_background = 2131362549;
    public static final int search_view_clear_button = 2131362550;
    public static final int search_view_content_container = 2131362551;
    public static final int search_view_divider = 2131362552;
    public static final int search_view_dummy_toolbar = 2131362553;
    public static final int search_view_edit_text = 2131362554;
    public static final int search_view_header_container = 2131362555;
    public static final int search_view_root = 2131362556;
    public static final int search_view_scrim = 2131362557;
    public static final int search_view_search_prefix = 2131362558;
    public static final int search_view_status_bar_spacer = 2131362559;
    public static final int search_view_toolbar = 2131362560;
    public static final int search_view_toolbar_container = 2131362561;
    public static final int search_voice_btn = 2131362562;
    /**
     * seekBarThickness is blank and gets 2131362564. It lies between search_voice_btn (2131362562)
     * and select_dialog_listview (2131362565), both initialized inline.
     */
    public static final int seekBarThickness;
    public static final int select_dialog_listview = 2131362565;
    public static final int selected = 2131362566;
    public static final int selection_type = 2131362568;
    public static final int sharedValueSet = 2131362570;
    public static final int sharedValueUnset = 2131362571;
    public static final int shortcut = 2131362574;
    public static final int sin = 2131362580;
    public static final int skipped = 2131362583;
    public static final int slide = 2131362584;
    public static final int snackbar_action = 2131362585;
    public static final int snackbar_text = 2131362586;
    public static final int south = 2131362590;
    public static final int spaceBetween = 2131362591;
    public static final int spaceBottom = 2131362592;
    public static final int spacer = 2131362594;
    public static final int special_effects_controller_view_tag = 2131362595;
    public static final int spline = 2131362597;
    public static final int split_action_bar = 2131362598;
    public static final int spread = 2131362599;
    public static final int spread_inside = 2131362600;
    public static final int spring = 2131362601;
    public static final int square = 2131362602;
    public static final int src_atop = 2131362604;
    public static final int src_in = 2131362605;
    public static final int src_over = 2131362606;
    public static final int standard = 2131362607;
    public static final int start = 2131362608;
    public static final int startHorizontal = 2131362609;
    public static final int startToEnd = 2131362610;
    public static final int startVertical = 2131362611;
    public static final int staticLayout = 2131362612;
    public static final int staticPostLayout = 2131362613;
    public static final int stop = 2131362615;
    public static final int stretch = 2131362616;
    public static final int submenuarrow = 2131362618;
    public static final int submit_area = 2131362619;
    public static final int tabLayoutCategories;
    public static final int tabMode = 2131362625;
    public static final int tag_accessibility_actions = 2131362626;
    public static final int tag_accessibility_clickable_spans = 2131362627;
    public static final int tag_accessibility_heading = 2131362628;
    public static final int tag_accessibility_pane_title = 2131362629;
    public static final int tag_on_apply_window_listener = 2131362630;
    public static final int tag_on_receive_content_listener = 2131362631;
    public static final int tag_on_receive_content_mime_types = 2131362632;
    public static final int tag_screen_reader_focusable = 2131362633;
    public static final int tag_state_description = 2131362634;
    public static final int tag_transition_group = 2131362635;
    public static final int tag_unhandled_key_event_manager = 2131362636;
    public static final int tag_unhandled_key_listeners = 2131362637;
    public static final int tag_window_insets_animation_callback = 2131362638;
    public static final int text = 2131362639;
    public static final int text2 = 2131362640;
    public static final int textSpacerNoButtons = 2131362642;
    public static final int textSpacerNoTitle = 2131362643;
    /**
     * textViewThickness gets 2131362689 in the static block, a long way from its inline neighbours
     * textSpacerNoTitle (2131362643) and textWatcher (2131362694). Name order holds across the
     * gap, but the distance between two adjacent declarations is not fixed.
     */
    public static final int textViewThickness;
    public static final int textWatcher = 2131362694;
    public static final int text_input_end_icon = 2131362695;
    public static final int text_input_error_icon = 2131362696;
    public static final int text_input_start_icon = 2131362697;
    public static final int textinput_counter = 2131362698;
    public static final int textinput_error = 2131362699;
    public static final int textinput_helper_text = 2131362700;
    public static final int textinput_placeholder = 2131362701;
    public static final int textinput_prefix_text = 2131362702;
    public static final int textinput_suffix_text = 2131362703;
    public static final int time = 2131362706;
    public static final int title = 2131362707;
    public static final int titleDividerNoCustom = 2131362708;
    public static final int title_template = 2131362709;
    /**
     * tmp1 and tmp2 are blank finals like the others, assigned 2131362710 and 2131362711.
     * title_template above (2131362709) is inline, and toolbar and toonAppFrgContainer below are
     * blank again, at 2131362713 and 2131362714.
     */
    public static final int tmp1;
    public static final int tmp2;
    public static final int toolbar;
    public static final int toonAppFrgContainer;
    public static final int top = 2131362715;
    public static final int topPanel = 2131362716;
    public static final int touch_outside = 2131362718;
    public static final int transition_current_scene = 2131362721;
    public static final int transition_layout_save = 2131362722;
    public static final int transition_position = 2131362723;
    public static final int transition_scene_layoutid_cache = 2131362724;
    public static final int transition_transform = 2131362725;
    public static final int triangle = 2131362726;
    public static final int tvAppName = 2131362728;
    public static final int tvBtnText = 2131362731;
    public static final int tvDesc = 2131362733;
    public static final int tvEditorChoice = 2131362734;
    public static final int tvGoToSettings;
    public static final int tvGooglePlay = 2131362741;
    public static final int tvHeader;
    public static final int tvInfo;
    public static final int tvInfo1;
    public static final int tvInfo2;
    public static final int tvPublisherName = 2131362758;
    public static final int tvRateInfo = 2131362759;
    public static final int tvSave;
    public static final int tvSubTitle = 2131362767;
    public static final int tvTitle;
    public static final int unchecked = 2131362782;
    public static final int undoRedoView;
    public static final int uniform = 2131362784;
    public static final int unlabeled = 2131362785;
    public static final int up = 2131362786;
    /**
     * The remaining blank fields from here to the end (verticalDivider, viewColor, viewMotion,
     * viewPagerEdit and the two border fields) are assigned at the bottom of the static block.
     * Each declaration here must keep a matching assignment there.
     */
    public static final int verticalDivider;
    public static final int vertical_only = 2131362789;
    public static final int viewColor;
    public static final int viewIndicator = 2131362798;
    public static final int viewMotion;
    public static final int viewPagerEdit;
    public static final int viewSelectedItemInnerBorder;
    public static final int viewSelectedItemOutsideBorder;
    public static final int view_offset_helper = 2131362811;
    public static final int view_transition = 2131362812;
    public static final int view_tree_lifecycle_owner = 2131362813;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131362814;
    public static final int view_tree_saved_state_registry_owner = 2131362815;
    public static final int view_tree_view_model_store_owner = 2131362816;
    public static final int visible = 2131362817;
    public static final int visible_removing_fragment_view_tag = 2131362818;
    public static final int west = 2131362819;
    public static final int wide = 2131362821;
    public static final int with_icon = 2131362823;
    public static final int withinBounds = 2131362824;
    public static final int wrap = 2131362825;
    public static final int wrap_content = 2131362826;
    public static final int wrap_content_constrained = 2131362827;
    public static final int x_left = 2131362828;
    /**
     * x_right holds 2131362829, the highest value in this table. Integer.MAX_VALUE is 2147483647,
     * leaving 16120818 of headroom, so adding 16120819 or more to it wraps to a negative int.
     * BOTTOM_END, the lowest at 2131361793, is 1036 below it.
     */
    public static final int x_right = 2131362829;

    static {
        // The static initializer runs once, when ResourceIds is first initialized, and gives each
        // blank final field its only value. No assignment here reads another field, so the lines
        // can be reordered freely. Here they follow the same name order as the declarations above.
        btnClose = 2131361983;
        btnGotIt = 2131361991;
        btnSave = 2131361997;
        btnTryAgain = 2131362000;
        buttonCancel = 2131362002;
        editView = 2131362097;
        editViewHolder = 2131362098;
        eraserView = 2131362109;
        facesLayout = 2131362121;
        imgApply = 2131362210;
        imgBack = 2131362211;
        imgDiamond = 2131362221;
        imgEraser = 2131362223;
        imgFace = 2131362224;
        imgIcon = 2131362230;
        imgInfo = 2131362231;
        imgInfoGif = 2131362232;
        imgItemIcon = 2131362234;
        imgItemProIcon = 2131362235;
        imgPreviewPhoto = 2131362242;
        imgRedo = 2131362245;
        imgUndo = 2131362258;
        imgWatermark = 2131362259;
        itemErrorIcon = 2131362274;
        itemProgressBar = 2131362276;
        itemProgressBarHolder = 2131362277;
        keyboardView = 2131362282;
        layoutRecyclerViews = 2131362309;
        // mainLoading gets 2131362343, the value just below marquee (2131362344), which is
        // initialized inline. The numbers assigned in this block slot into the gaps of the
        // declared sequence, as this one does.
        mainLoading = 2131362343;
        previewView = 2131362464;
        progressView = 2131362469;
        recyclerViewRowOneBack = 2131362488;
        recyclerViewRowOneFront = 2131362489;
        recyclerViewRowThreeBack = 2131362490;
        recyclerViewRowThreeFront = 2131362491;
        recyclerViewRowTwoBack = 2131362492;
        recyclerViewRowTwoFront = 2131362493;
        recyclerViewSplit = 2131362498;
        recyclerViewSplitColor = 2131362499;
        seekBarThickness = 2131362564;
        tabLayoutCategories = 2131362624;
        textViewThickness = 2131362689;
        // Consecutive values here mirror consecutive names. tmp1 and tmp2 differ by 1, as do
        // toolbar (2131362713) and toonAppFrgContainer (2131362714) two lines below.
        tmp1 = 2131362710;
        tmp2 = 2131362711;
        toolbar = 2131362713;
        toonAppFrgContainer = 2131362714;
        tvGoToSettings = 2131362740;
        tvHeader = 2131362742;
        tvInfo = 2131362743;
        tvInfo1 = 2131362744;
        tvInfo2 = 2131362745;
        tvSave = 2131362763;
        tvTitle = 2131362773;
        undoRedoView = 2131362783;
        verticalDivider = 2131362788;
        viewColor = 2131362792;
        viewMotion = 2131362799;
        viewPagerEdit = 2131362800;
        viewSelectedItemInnerBorder = 2131362806;
        // The compiler's definite-assignment check requires every blank final field to be assigned
        // exactly once by the end of this block. Dropping a line, or assigning a field twice,
        // fails compilation. Adding a blank field above therefore needs exactly one new assignment
        // here.
        viewSelectedItemOutsideBorder = 2131362807;
    }
}
