package com.briravia.tweebr;

/**
 * Resources2 has no state or behaviour of its own, and its only member is the nested Ids class.
 * Being final, it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, and instances can still be created even though they expose nothing. Code
 * reaches the constants through the qualified form Resources2.Ids.NAME or through a static import
 * of Ids.
 */
public final class Resources2 {
    /**
     * Ids groups 744 public static final int fields. Each is initialised with a literal, so each
     * is a constant variable under the Java language rules. The compiler copies its value into
     * every class that reads it, so changing a number here has no effect on already compiled
     * callers until they are rebuilt. The same rule lets these fields serve as switch case labels,
     * where two labels with equal values fail to compile. Across the class the values are distinct
     * and cover every integer from 2131296256 through 2131296999.
     */
    public static final class Ids {
        /**
         * The first block runs from ALT to zoom_button. It lists names in character-code order:
         * digits come before uppercase letters, uppercase before the underscore, and the
         * underscore before lowercase letters. Values rise strictly in that same order. ALT holds
         * 2131296256, the lowest value in the class, and each later field in this block is higher
         * than the one above it. Where two neighbours differ by more than one, the skipped values
         * belong to fields in the trailing block.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        /**
         * SYM closes the uppercase names at 2131296261, and about follows with 2131296262. Every
         * uppercase letter sorts ahead of every lowercase one, so the six all-caps names take the
         * six lowest values, 2131296256 through 2131296261.
         */
        public static final int SYM = 2131296261;
        public static final int about = 2131296262;
        public static final int accessibility_action_clickable_span = 2131296263;
        public static final int accessibility_custom_action_0 = 2131296264;
        public static final int accessibility_custom_action_1 = 2131296265;
        /**
         * Numeric suffixes sort as text, not as numbers. accessibility_custom_action_10
         * (2131296266) comes right after _1 (2131296265), and _2 only gets 2131296276 after the
         * ten names _10 through _19. A value therefore cannot be computed from an action index by
         * adding it to _0. For example, _0 plus 2 gives 2131296266, which is _10, not _2.
         */
        public static final int accessibility_custom_action_10 = 2131296266;
        public static final int accessibility_custom_action_11 = 2131296267;
        public static final int accessibility_custom_action_12 = 2131296268;
        public static final int accessibility_custom_action_13 = 2131296269;
        public static final int accessibility_custom_action_14 = 2131296270;
        public static final int accessibility_custom_action_15 = 2131296271;
        public static final int accessibility_custom_action_16 = 2131296272;
        public static final int accessibility_custom_action_17 = 2131296273;
        public static final int accessibility_custom_action_18 = 2131296274;
        public static final int accessibility_custom_action_19 = 2131296275;
        public static final int accessibility_custom_action_2 = 2131296276;
        public static final int accessibility_custom_action_20 = 2131296277;
        public static final int accessibility_custom_action_21 = 2131296278;
        public static final int accessibility_custom_action_22 = 2131296279;
        public static final int accessibility_custom_action_23 = 2131296280;
        public static final int accessibility_custom_action_24 = 2131296281;
        public static final int accessibility_custom_action_25 = 2131296282;
        public static final int accessibility_custom_action_26 = 2131296283;
        public static final int accessibility_custom_action_27 = 2131296284;
        public static final int accessibility_custom_action_28 = 2131296285;
        public static final int accessibility_custom_action_29 = 2131296286;
        /**
         * _3 gets 2131296287 because the ten names _20 through _29 take 2131296277 through
         * 2131296286 first. _30 and _31 then take 2131296288 and 2131296289 before _4.
         */
        public static final int accessibility_custom_action_3 = 2131296287;
        public static final int accessibility_custom_action_30 = 2131296288;
        public static final int accessibility_custom_action_31 = 2131296289;
        /**
         * _4 through _9 take 2131296290 to 2131296295 one after another, since no longer names
         * start with those digits. The 32 actions _0 to _31 therefore fill exactly the 32 values
         * 2131296264 through 2131296295, but in text order rather than numeric order.
         */
        public static final int accessibility_custom_action_4 = 2131296290;
        public static final int accessibility_custom_action_5 = 2131296291;
        public static final int accessibility_custom_action_6 = 2131296292;
        public static final int accessibility_custom_action_7 = 2131296293;
        public static final int accessibility_custom_action_8 = 2131296294;
        public static final int accessibility_custom_action_9 = 2131296295;
        /**
         * action0 (2131296296) sorts before action_bar because the digit 0 has a lower character
         * code than the underscore. That is why it directly follows the last accessibility action.
         */
        public static final int action0 = 2131296296;
        public static final int action_bar = 2131296297;
        public static final int action_bar_activity_content = 2131296298;
        public static final int action_bar_container = 2131296299;
        public static final int action_bar_root = 2131296300;
        public static final int action_bar_spinner = 2131296301;
        public static final int action_bar_subtitle = 2131296302;
        public static final int action_bar_title = 2131296303;
        public static final int action_container = 2131296304;
        public static final int action_context_bar = 2131296305;
        public static final int action_divider = 2131296306;
        public static final int action_feed = 2131296307;
        public static final int action_image = 2131296308;
        public static final int action_menu_divider = 2131296309;
        public static final int action_menu_presenter = 2131296310;
        public static final int action_mode_bar = 2131296311;
        public static final int action_mode_bar_stub = 2131296312;
        public static final int action_mode_close_button = 2131296313;
        public static final int action_my_designs = 2131296314;
        public static final int action_search = 2131296315;
        public static final int action_templates = 2131296316;
        public static final int action_text = 2131296317;
        public static final int action_whats_new = 2131296318;
        public static final int actions = 2131296319;
        public static final int activity_chooser_view_content = 2131296320;
        public static final int add = 2131296321;
        public static final int add_to_whatsapp = 2131296322;
        public static final int adjust_height = 2131296323;
        public static final int adjust_width = 2131296324;
        public static final int alertTitle = 2131296325;
        public static final int all = 2131296326;
        /**
         * allFields (2131296327) sorts before always (2131296328) because uppercase F has a lower
         * code than lowercase w. Capitals inside a name decide order just like leading ones.
         */
        public static final int allFields = 2131296327;
        public static final int always = 2131296328;
        public static final int async = 2131296329;
        public static final int auto = 2131296330;
        public static final int auto_clear_button = 2131296331;
        public static final int automatic = 2131296332;
        public static final int barrier = 2131296333;
        public static final int beginning = 2131296334;
        public static final int blocking = 2131296335;
        public static final int bnv_home = 2131296336;
        public static final int bottom = 2131296337;
        public static final int bottom_app_bar = 2131296338;
        public static final int btn_go = 2131296339;
        public static final int btn_login = 2131296340;
        public static final int btn_next = 2131296341;
        public static final int btn_rate_us = 2131296342;
        public static final int btn_redo = 2131296343;
        public static final int btn_skip = 2131296344;
        public static final int btn_undo = 2131296345;
        public static final int buttonPanel = 2131296346;
        public static final int button_apply = 2131296347;
        public static final int button_back = 2131296348;
        public static final int button_cancel = 2131296349;
        public static final int button_delete = 2131296350;
        public static final int button_done = 2131296351;
        public static final int button_done_ok = 2131296352;
        public static final int button_first_update = 2131296353;
        public static final int button_join = 2131296354;
        /**
         * button_ok has 2131296355 and button_reload has 2131296357. The value 2131296356 between
         * them is taken by button_refresh in the trailing block. By name, "ref" falls between "ok"
         * and "rel", so that value matches the slot the name would fill here.
         */
        public static final int button_ok = 2131296355;
        public static final int button_reload = 2131296357;
        public static final int button_reset = 2131296358;
        public static final int button_retry = 2131296359;
        public static final int button_search = 2131296360;
        public static final int button_sign_up = 2131296361;
        public static final int button_submit = 2131296362;
        public static final int button_update = 2131296363;
        public static final int button_upload = 2131296364;
        public static final int button_verify = 2131296365;
        public static final int calendar_view = 2131296366;
        public static final int cancel_action = 2131296367;
        public static final int cardImageView = 2131296368;
        public static final int center = 2131296369;
        public static final int centerCrop = 2131296370;
        public static final int centerInside = 2131296371;
        public static final int center_horizontal = 2131296372;
        public static final int center_vertical = 2131296373;
        public static final int chains = 2131296374;
        /**
         * check_box (2131296375) and checkbox (2131296376) are separate fields with different
         * values. Using one where the other was meant still compiles, and it only shows up as an
         * int comparison that comes out false.
         */
        public static final int check_box = 2131296375;
        public static final int checkbox = 2131296376;
        public static final int checked = 2131296377;
        public static final int chronometer = 2131296378;
        public static final int clip_horizontal = 2131296379;
        public static final int clip_vertical = 2131296380;
        public static final int collapseActionView = 2131296381;
        public static final int completedFields = 2131296382;
        public static final int constraint_layout = 2131296383;
        public static final int container = 2131296384;
        public static final int content = 2131296385;
        public static final int contentPanel = 2131296386;
        public static final int content_frame = 2131296387;
        public static final int controls_shadow = 2131296388;
        public static final int controls_wrapper = 2131296389;
        public static final int coordinator = 2131296390;
        public static final int corporatesRecyclerView = 2131296391;
        public static final int coverUserImageView = 2131296392;
        public static final int currentField = 2131296393;
        public static final int custom = 2131296394;
        public static final int customPanel = 2131296395;
        /**
         * cv_item (2131296396) comes before cv_item_cont_list and cv_item_current because a name
         * that is a prefix of another sorts first.
         */
        public static final int cv_item = 2131296396;
        public static final int cv_item_cont_list = 2131296397;
        public static final int cv_item_current = 2131296398;
        public static final int cv_reminder_list = 2131296399;
        public static final int dark = 2131296400;
        public static final int daysRecyclerView = 2131296401;
        public static final int decor_content_parent = 2131296402;
        public static final int decorated_disabled = 2131296403;
        public static final int default_activity_button = 2131296404;
        public static final int defaults = 2131296405;
        public static final int design_bottom_sheet = 2131296406;
        public static final int design_menu_item_action_area = 2131296407;
        public static final int design_menu_item_action_area_stub = 2131296408;
        public static final int design_menu_item_text = 2131296409;
        public static final int design_navigation_view = 2131296410;
        public static final int dialog_button = 2131296411;
        public static final int dimensions = 2131296412;
        public static final int direct = 2131296413;
        public static final int disableHome = 2131296414;
        public static final int done = 2131296415;
        public static final int drawView = 2131296416;
        public static final int drawer_layout = 2131296417;
        public static final int edit_add = 2131296418;
        public static final int edit_address = 2131296419;
        /**
         * edit_cc (2131296420) and edit_email_id (2131296422) leave 2131296421 to
         * edit_description, which is declared in the trailing block.
         */
        public static final int edit_cc = 2131296420;
        public static final int edit_email_id = 2131296422;
        public static final int edit_first_name = 2131296423;
        public static final int edit_last_name = 2131296424;
        public static final int edit_mobile_no = 2131296425;
        public static final int edit_password = 2131296426;
        public static final int edit_phone = 2131296427;
        /**
         * edit_pswd (2131296428) and edit_password (2131296426) are two fields with different
         * values. The same holds for edit_repeat_pswd (2131296431) and edit_repeat_password
         * (2131296430), so each pair must be chosen to match the value the other side compares
         * against.
         */
        public static final int edit_pswd = 2131296428;
        public static final int edit_query = 2131296429;
        public static final int edit_repeat_password = 2131296430;
        public static final int edit_repeat_pswd = 2131296431;
        public static final int edit_stickerPackName = 2131296432;
        public static final int edit_tags = 2131296433;
        public static final int edit_template_name = 2131296434;
        /**
         * edit_text (2131296435) and edit_website (2131296437) leave 2131296436 to edit_title in
         * the trailing block. "ti" falls between "te" and "we" by name.
         */
        public static final int edit_text = 2131296435;
        public static final int edit_website = 2131296437;
        public static final int educationRecyclerView = 2131296438;
        public static final int ef_imagepicker_fragment_placeholder = 2131296439;
        public static final int ef_item_file_type_indicator = 2131296440;
        public static final int ef_snackbar = 2131296441;
        public static final int ef_snackbar_btn_action = 2131296442;
        public static final int ef_snackbar_txt_bottom_caption = 2131296443;
        public static final int effects_view = 2131296444;
        public static final int emailTextView = 2131296445;
        public static final int end = 2131296446;
        public static final int end_padder = 2131296447;
        public static final int enterAlways = 2131296448;
        public static final int enterAlwaysCollapsed = 2131296449;
        public static final int etfname = 2131296450;
        public static final int etlname = 2131296451;
        public static final int exitUntilCollapsed = 2131296452;
        public static final int expand_activities_button = 2131296453;
        public static final int expanded_menu = 2131296454;
        public static final int fab = 2131296455;
        public static final int fab_filter = 2131296456;
        public static final int fcv = 2131296457;
        public static final int festivalsRecyclerView = 2131296458;
        public static final int fill = 2131296459;
        public static final int fill_horizontal = 2131296460;
        public static final int fill_vertical = 2131296461;
        public static final int filled = 2131296462;
        public static final int fitBottomStart = 2131296463;
        public static final int fitCenter = 2131296464;
        public static final int fitEnd = 2131296465;
        public static final int fitStart = 2131296466;
        public static final int fitXY = 2131296467;
        public static final int fixed = 2131296468;
        public static final int fl_bottom = 2131296469;
        public static final int fl_content = 2131296470;
        public static final int fl_contributions = 2131296471;
        /**
         * fl_contributors (2131296472) and fl_edit_text (2131296474) leave 2131296473 to fl_done.
         * fl_edit_text and fl_item (2131296476) leave 2131296475 to fl_info. Both of those fields
         * live in the trailing block.
         */
        public static final int fl_contributors = 2131296472;
        public static final int fl_edit_text = 2131296474;
        public static final int fl_item = 2131296476;
        public static final int fl_loading = 2131296477;
        public static final int fl_main = 2131296478;
        public static final int fl_nodata = 2131296479;
        public static final int fl_root = 2131296480;
        public static final int fl_selected = 2131296481;
        public static final int fl_shapecrop = 2131296482;
        public static final int focusCrop = 2131296483;
        public static final int forever = 2131296484;
        public static final int fragment_container_view_tag = 2131296485;
        public static final int frameLayout3 = 2131296486;
        public static final int frameLayout4 = 2131296487;
        public static final int frameLayout5 = 2131296488;
        public static final int freeCropLayout = 2131296489;
        public static final int friday = 2131296490;
        public static final int gestureView = 2131296491;
        public static final int ghost_view = 2131296492;
        public static final int glide_custom_view_target_tag = 2131296493;
        public static final int gone = 2131296494;
        public static final int greetingsRecyclerView = 2131296495;
        public static final int group_divider = 2131296496;
        public static final int groups = 2131296497;
        public static final int hardware = 2131296498;
        public static final int header = 2131296499;
        public static final int home = 2131296500;
        public static final int homeAsUp = 2131296501;
        public static final int horizontal = 2131296502;
        public static final int icon = 2131296503;
        public static final int icon_group = 2131296504;
        public static final int icon_only = 2131296505;
        public static final int ifRoom = 2131296506;
        public static final int image = 2131296507;
        /**
         * imageView26 sorts before image_add because uppercase V has a lower code than the
         * underscore. The four imageView names and imageViewPager take 2131296508 through
         * 2131296512 before image_add gets 2131296513.
         */
        public static final int imageView26 = 2131296508;
        public static final int imageView49 = 2131296509;
        public static final int imageView52 = 2131296510;
        public static final int imageView54 = 2131296511;
        public static final int imageViewPager = 2131296512;
        public static final int image_add = 2131296513;
        /**
         * image_add (2131296513) and image_banner (2131296515) leave 2131296514 to image_back,
         * which sorts between them by name.
         */
        public static final int image_banner = 2131296515;
        public static final int image_bookmark = 2131296516;
        /**
         * image_bookmark (2131296516) and image_dp (2131296521) leave four values, 2131296517
         * through 2131296520. They belong to image_close, image_crop, image_done and
         * image_download, in that order, because "do" sorts before "dp".
         */
        public static final int image_dp = 2131296521;
        /**
         * image_dp (2131296521) and image_filter (2131296523) leave 2131296522 to image_edit.
         */
        public static final int image_filter = 2131296523;
        public static final int image_help = 2131296524;
        /**
         * image_icon (2131296525) and image_item_bookmark (2131296527) leave 2131296526 to
         * image_info. "in" falls after "ic" and before "it".
         */
        public static final int image_icon = 2131296525;
        public static final int image_item_bookmark = 2131296527;
        public static final int image_item_design = 2131296528;
        public static final int image_item_follow = 2131296529;
        public static final int image_item_gallery = 2131296530;
        public static final int image_item_logo = 2131296531;
        public static final int image_item_more = 2131296532;
        public static final int image_item_preview = 2131296533;
        public static final int image_item_profile = 2131296534;
        public static final int image_item_share = 2131296535;
        public static final int image_item_template = 2131296536;
        public static final int image_item_thumb = 2131296537;
        public static final int image_item_upload = 2131296538;
        public static final int image_item_view_all = 2131296539;
        public static final int image_lang = 2131296540;
        /**
         * image_lang (2131296540) and image_no_results leave 2131296541 to image_main.
         * image_no_results (2131296542) and image_nodata (2131296544) leave 2131296543 to
         * image_no_schedule. That name sorts between them because r comes before s, and the
         * underscore before d.
         */
        public static final int image_no_results = 2131296542;
        public static final int image_nodata = 2131296544;
        public static final int image_noresults = 2131296545;
        /**
         * image_preference (2131296546) and image_profile (2131296548) leave 2131296547 to
         * image_preview, since "pref" sorts before "prev" and "prev" before "prof".
         */
        public static final int image_preference = 2131296546;
        public static final int image_profile = 2131296548;
        public static final int image_project = 2131296549;
        /**
         * image_project (2131296549) and image_rename (2131296551) leave 2131296550 to
         * image_reminder. image_rename and image_selected (2131296553) leave 2131296552 to
         * image_reset.
         */
        public static final int image_rename = 2131296551;
        public static final int image_selected = 2131296553;
        /**
         * image_shapes (2131296554) and image_test (2131296556) leave 2131296555 to image_share,
         * because "shap" sorts before "shar".
         */
        public static final int image_shapes = 2131296554;
        public static final int image_test = 2131296556;
        public static final int image_toggle = 2131296557;
        public static final int image_unselectall = 2131296558;
        public static final int image_view = 2131296559;
        public static final int image_view_crop = 2131296560;
        public static final int image_view_logo = 2131296561;
        public static final int image_view_state_aspect_ratio = 2131296562;
        public static final int image_view_state_rotate = 2131296563;
        public static final int image_view_state_scale = 2131296564;
        public static final int image_voice = 2131296565;
        public static final int img_expandcollapse = 2131296566;
        public static final int img_expandcollapseicon = 2131296567;
        public static final int img_nodata = 2131296568;
        public static final int info = 2131296569;
        public static final int inside = 2131296570;
        public static final int inspirationalRecyclerView = 2131296571;
        public static final int invisible = 2131296572;
        public static final int italic = 2131296573;
        public static final int itemImageView = 2131296574;
        public static final int itemNameTextView = 2131296575;
        public static final int item_cv_pages = 2131296576;
        public static final int item_delete = 2131296577;
        public static final int item_edit = 2131296578;
        public static final int item_image_pages = 2131296579;
        public static final int item_touch_helper_previous_elevation = 2131296580;
        public static final int keyboardView = 2131296581;
        public static final int kidsRecyclerView = 2131296582;
        public static final int labeled = 2131296583;
        public static final int lang = 2131296584;
        public static final int largeLabel = 2131296585;
        public static final int lav_delete = 2131296586;
        public static final int lav_issue = 2131296587;
        public static final int lav_item_like = 2131296588;
        public static final int lav_loading = 2131296589;
        public static final int lav_on_board = 2131296590;
        public static final int lav_rename = 2131296591;
        public static final int lav_splash = 2131296592;
        public static final int layoutDots = 2131296593;
        public static final int layout_aspect_ratio = 2131296594;
        public static final int layout_rotate_wheel = 2131296595;
        public static final int layout_scale_wheel = 2131296596;
        public static final int left = 2131296597;
        public static final int letExploreTextView = 2131296598;
        public static final int lifestyleRecyclerView = 2131296599;
        public static final int light = 2131296600;
        /**
         * line1 and line3 hold the consecutive values 2131296601 and 2131296602. A digit in a name
         * says nothing about the value, which comes only from the name's sorted position.
         */
        public static final int line1 = 2131296601;
        public static final int line3 = 2131296602;
        public static final int line_pin_field = 2131296603;
        public static final int listMode = 2131296604;
        public static final int list_item = 2131296605;
        /**
         * list_item (2131296605) and ll_bg_text (2131296607) leave 2131296606 to ll_adjust. "li"
         * sorts before "ll", and ll_a before ll_b.
         */
        public static final int ll_bg_text = 2131296607;
        public static final int ll_blur = 2131296608;
        public static final int ll_bookmark_container = 2131296609;
        public static final int ll_brightness = 2131296610;
        public static final int ll_change_image = 2131296611;
        /**
         * ll_contrast (2131296612) and ll_delete (2131296614) leave 2131296613 to ll_crop, because
         * "con" sorts before "cro".
         */
        public static final int ll_contrast = 2131296612;
        public static final int ll_delete = 2131296614;
        public static final int ll_download = 2131296615;
        public static final int ll_duplicate = 2131296616;
        /**
         * ll_edit (2131296617) and ll_error (2131296619) leave 2131296618 to ll_erase, because
         * "era" sorts before "err".
         */
        public static final int ll_edit = 2131296617;
        public static final int ll_error = 2131296619;
        public static final int ll_follow = 2131296620;
        public static final int ll_free = 2131296621;
        public static final int ll_indicator = 2131296622;
        public static final int ll_info = 2131296623;
        public static final int ll_item = 2131296624;
        public static final int ll_main = 2131296625;
        public static final int ll_no_results = 2131296626;
        public static final int ll_nodata = 2131296627;
        public static final int ll_noresults = 2131296628;
        public static final int ll_passWordLayout = 2131296629;
        public static final int ll_phone = 2131296630;
        public static final int ll_recent = 2131296631;
        public static final int ll_rename = 2131296632;
        public static final int ll_save = 2131296633;
        public static final int ll_selctionlay = 2131296634;
        public static final int ll_share = 2131296635;
        public static final int ll_success = 2131296636;
        public static final int ll_text_container = 2131296637;
        public static final int ll_toggle = 2131296638;
        public static final int ll_view = 2131296639;
        public static final int ll_voice = 2131296640;
        public static final int login_view2 = 2131296641;
        public static final int lottie_layer_name = 2131296642;
        public static final int main = 2131296643;
        public static final int main_view = 2131296644;
        public static final int manual_clear_button = 2131296645;
        public static final int masked = 2131296646;
        public static final int match_parent = 2131296647;
        public static final int mcv_pager = 2131296648;
        public static final int media_actions = 2131296649;
        public static final int memesRecyclerView = 2131296650;
        public static final int menu_camera = 2131296651;
        public static final int menu_crop = 2131296652;
        public static final int menu_done = 2131296653;
        public static final int menu_loader = 2131296654;
        public static final int message = 2131296655;
        public static final int middle = 2131296656;
        public static final int mini = 2131296657;
        public static final int monday = 2131296658;
        public static final int month = 2131296659;
        public static final int month_name = 2131296660;
        public static final int mtrl_child_content_container = 2131296661;
        public static final int mtrl_internal_children_alpha_tag = 2131296662;
        public static final int multiple = 2131296663;
        public static final int multiply = 2131296664;
        public static final int nameTextView = 2131296665;
        public static final int nav_calendar = 2131296666;
        public static final int nav_logout = 2131296667;
        public static final int nav_profile = 2131296668;
        public static final int nav_rate = 2131296669;
        public static final int nav_report = 2131296670;
        public static final int nav_view = 2131296671;
        public static final int navigation_header_container = 2131296672;
        public static final int never = 2131296673;
        public static final int next = 2131296674;
        public static final int noFields = 2131296675;
        public static final int none = 2131296676;
        public static final int normal = 2131296677;
        public static final int notification_background = 2131296678;
        public static final int notification_main_column = 2131296679;
        public static final int notification_main_column_container = 2131296680;
        public static final int ocassionRecyclerView = 2131296681;
        public static final int off = 2131296682;
        public static final int on = 2131296683;
        public static final int other_months = 2131296684;
        public static final int out_of_range = 2131296685;
        public static final int outline = 2131296686;
        public static final int outside = 2131296687;
        public static final int packed = 2131296688;
        public static final int parallax = 2131296689;
        public static final int parent = 2131296690;
        public static final int parentPanel = 2131296691;
        /**
         * parent_matrix (2131296692) and pb_loading (2131296694) leave 2131296693 to
         * pb_item_offline. "pa" sorts before "pb", and pb_i before pb_l.
         */
        public static final int parent_matrix = 2131296692;
        public static final int pb_loading = 2131296694;
        public static final int percent = 2131296695;
        public static final int phoneTextView = 2131296696;
        public static final int pin = 2131296697;
        public static final int pivot = 2131296698;
        public static final int placeHolderCardView = 2131296699;
        public static final int presentationRecyclerView = 2131296700;
        public static final int pressed = 2131296701;
        public static final int previous = 2131296702;
        /**
         * profileImageView (2131296703) and progress_circular (2131296705) leave 2131296704 to
         * progress_bar. "profi" sorts before "progr", and progress_b before progress_c.
         */
        public static final int profileImageView = 2131296703;
        public static final int progress_circular = 2131296705;
        public static final int progress_horizontal = 2131296706;
        public static final int quotesRecyclerView = 2131296707;
        public static final int radio = 2131296708;
        public static final int range = 2131296709;
        public static final int recyclerView = 2131296710;
        public static final int rel1 = 2131296711;
        public static final int restart = 2131296712;
        public static final int reverse = 2131296713;
        public static final int right = 2131296714;
        public static final int right_icon = 2131296715;
        public static final int right_side = 2131296716;
        public static final int rl_timepicker = 2131296717;
        public static final int rotate_scroll_wheel = 2131296718;
        public static final int rvSampleImages = 2131296719;
        public static final int rv_cont_file = 2131296720;
        public static final int rv_contributors = 2131296721;
        public static final int rv_current = 2131296722;
        public static final int rv_designs = 2131296723;
        public static final int rv_discretescroll = 2131296724;
        public static final int rv_filter = 2131296725;
        public static final int rv_gallery = 2131296726;
        public static final int rv_item_feed = 2131296727;
        public static final int rv_joined = 2131296728;
        public static final int rv_my_designs = 2131296729;
        public static final int rv_new_feed = 2131296730;
        public static final int rv_notif = 2131296731;
        public static final int rv_on_board = 2131296732;
        public static final int rv_options = 2131296733;
        public static final int rv_pages = 2131296734;
        public static final int rv_popup_onboard = 2131296735;
        public static final int rv_preferenceIcons = 2131296736;
        public static final int rv_preview = 2131296737;
        public static final int rv_recent_contributions = 2131296738;
        public static final int rv_recent_contributors = 2131296739;
        public static final int rv_reminder_list = 2131296740;
        public static final int rv_search = 2131296741;
        public static final int rv_slider = 2131296742;
        public static final int rv_stickers = 2131296743;
        public static final int rv_template_list = 2131296744;
        public static final int rv_upload = 2131296745;
        public static final int rv_view_all = 2131296746;
        public static final int rv_whats_new = 2131296747;
        public static final int rv_winner = 2131296748;
        public static final int rv_winner_preview = 2131296749;
        public static final int saturday = 2131296750;
        public static final int save_image_matrix = 2131296751;
        public static final int save_non_transition_alpha = 2131296752;
        public static final int save_scale_type = 2131296753;
        public static final int sb_blur = 2131296754;
        public static final int sb_brightness = 2131296755;
        /**
         * sb_contrast (2131296756) and scale_scroll_wheel (2131296758) leave 2131296757 to
         * sb_stroke. sb_s follows sb_c, and sb sorts before sc.
         */
        public static final int sb_contrast = 2131296756;
        public static final int scale_scroll_wheel = 2131296758;
        public static final int screen = 2131296759;
        public static final int scroll = 2131296760;
        public static final int scrollIndicatorDown = 2131296761;
        public static final int scrollIndicatorUp = 2131296762;
        /**
         * scrollView (2131296763), scrollable (2131296764) and scrollview (2131296765) differ only
         * after "scroll". Uppercase V sorts before lowercase a, which sorts before lowercase v.
         * That order puts scrollable between the two names that differ only in case, and those two
         * are never interchangeable.
         */
        public static final int scrollView = 2131296763;
        public static final int scrollable = 2131296764;
        public static final int scrollview = 2131296765;
        public static final int search_badge = 2131296766;
        public static final int search_bar = 2131296767;
        public static final int search_button = 2131296768;
        public static final int search_close_btn = 2131296769;
        public static final int search_edit_frame = 2131296770;
        public static final int search_go_btn = 2131296771;
        public static final int search_mag_icon = 2131296772;
        public static final int search_plate = 2131296773;
        public static final int search_src_text = 2131296774;
        public static final int search_view = 2131296775;
        public static final int search_voice_btn = 2131296776;
        public static final int select_dialog_listview = 2131296777;
        public static final int selected = 2131296778;
        public static final int selected_overlay = 2131296779;
        public static final int shortcut = 2131296780;
        public static final int showCustom = 2131296781;
        public static final int showHome = 2131296782;
        public static final int showTitle = 2131296783;
        public static final int single = 2131296784;
        public static final int sizeTextView = 2131296785;
        public static final int slider_price = 2131296786;
        public static final int smallLabel = 2131296787;
        public static final int snackbar_action = 2131296788;
        public static final int snackbar_text = 2131296789;
        public static final int snap = 2131296790;
        public static final int snapMargins = 2131296791;
        public static final int software = 2131296792;
        public static final int spacer = 2131296793;
        public static final int spinner = 2131296794;
        public static final int spinner_cat = 2131296795;
        public static final int spinner_language = 2131296796;
        public static final int spinner_pricing = 2131296797;
        public static final int spinner_sub = 2131296798;
        public static final int spinner_sub_cat = 2131296799;
        public static final int split_action_bar = 2131296800;
        public static final int spngender = 2131296801;
        public static final int sportsRecyclerView = 2131296802;
        public static final int spread = 2131296803;
        public static final int spread_inside = 2131296804;
        public static final int src_atop = 2131296805;
        public static final int src_in = 2131296806;
        public static final int src_over = 2131296807;
        public static final int standard = 2131296808;
        public static final int start = 2131296809;
        public static final int state_aspect_ratio = 2131296810;
        public static final int state_rotate = 2131296811;
        public static final int state_scale = 2131296812;
        public static final int status_bar_latest_event_content = 2131296813;
        public static final int sticker_count = 2131296814;
        public static final int stickersRecyclerView = 2131296815;
        public static final int stretch = 2131296816;
        public static final int submenuarrow = 2131296817;
        public static final int submit_area = 2131296818;
        public static final int sunday = 2131296819;
        public static final int switchd = 2131296820;
        public static final int tabLayout = 2131296821;
        public static final int tabMode = 2131296822;
        public static final int tab_contributors = 2131296823;
        public static final int tab_projects = 2131296824;
        public static final int tabs = 2131296825;
        public static final int tag_accessibility_actions = 2131296826;
        public static final int tag_accessibility_clickable_spans = 2131296827;
        public static final int tag_accessibility_heading = 2131296828;
        public static final int tag_accessibility_pane_title = 2131296829;
        public static final int tag_screen_reader_focusable = 2131296830;
        public static final int tag_transition_group = 2131296831;
        public static final int tag_unhandled_key_event_manager = 2131296832;
        public static final int tag_unhandled_key_listeners = 2131296833;
        public static final int text = 2131296834;
        /**
         * text (2131296834) is followed by text2, textSpacerNoButtons, textSpacerNoTitle,
         * textStart, the textView names and only then text_about (2131296846). Digits sort before
         * uppercase letters, and uppercase letters before the underscore.
         */
        public static final int text2 = 2131296835;
        public static final int textSpacerNoButtons = 2131296836;
        public static final int textSpacerNoTitle = 2131296837;
        public static final int textStart = 2131296838;
        public static final int textView = 2131296839;
        /**
         * textView167 (2131296840) comes before textView29 (2131296841) because names compare
         * character by character, and 1 sorts before 2 whatever digits follow.
         */
        public static final int textView167 = 2131296840;
        public static final int textView29 = 2131296841;
        public static final int textView31 = 2131296842;
        public static final int textView74 = 2131296843;
        public static final int textView76 = 2131296844;
        public static final int textView78 = 2131296845;
        /**
         * text_about (2131296846) and text_basicInfo (2131296848) leave 2131296847 to text_add in
         * the trailing block.
         */
        public static final int text_about = 2131296846;
        public static final int text_basicInfo = 2131296848;
        public static final int text_body = 2131296849;
        public static final int text_bookmark = 2131296850;
        public static final int text_category_title = 2131296851;
        public static final int text_celebrate_in = 2131296852;
        public static final int text_cout = 2131296853;
        public static final int text_date = 2131296854;
        /**
         * text_desc (2131296855) and text_designs (2131296857) leave 2131296856 to
         * text_description. text_desc sorts first as a prefix, and "descr" sorts before "desig".
         */
        public static final int text_desc = 2131296855;
        public static final int text_designs = 2131296857;
        /**
         * text_details (2131296858) and text_email (2131296860) leave 2131296859 to text_done.
         */
        public static final int text_details = 2131296858;
        public static final int text_email = 2131296860;
        public static final int text_follow = 2131296861;
        public static final int text_followers = 2131296862;
        public static final int text_following = 2131296863;
        /**
         * text_head (2131296864) and text_input_password_toggle (2131296866) leave 2131296865 to
         * text_info, because "inf" sorts before "inp".
         */
        public static final int text_head = 2131296864;
        public static final int text_input_password_toggle = 2131296866;
        public static final int text_item_cont_name = 2131296867;
        public static final int text_item_date = 2131296868;
        public static final int text_item_desc = 2131296869;
        public static final int text_item_details = 2131296870;
        public static final int text_item_follower = 2131296871;
        public static final int text_item_left = 2131296872;
        public static final int text_item_letter = 2131296873;
        public static final int text_item_likes = 2131296874;
        public static final int text_item_location = 2131296875;
        public static final int text_item_name = 2131296876;
        public static final int text_item_photos = 2131296877;
        public static final int text_item_proj_name = 2131296878;
        public static final int text_item_rewards = 2131296879;
        public static final int text_item_shared = 2131296880;
        public static final int text_item_tags = 2131296881;
        public static final int text_item_time = 2131296882;
        public static final int text_item_title = 2131296883;
        public static final int text_item_views = 2131296884;
        public static final int text_left = 2131296885;
        public static final int text_loading = 2131296886;
        public static final int text_location = 2131296887;
        public static final int text_message = 2131296888;
        public static final int text_mobile = 2131296889;
        /**
         * text_name (2131296890) and text_on_off (2131296892) leave 2131296891 to
         * text_no_schedules.
         */
        public static final int text_name = 2131296890;
        public static final int text_on_off = 2131296892;
        public static final int text_photos = 2131296893;
        public static final int text_price = 2131296894;
        /**
         * text_publish (2131296895) and text_resend (2131296897) leave 2131296896 to text_remove.
         */
        public static final int text_publish = 2131296895;
        public static final int text_resend = 2131296897;
        public static final int text_resolution = 2131296898;
        public static final int text_retry = 2131296899;
        /**
         * text_rewards (2131296900) and text_shared (2131296903) leave two values. 2131296901 goes
         * to text_schedule and 2131296902 to text_schedule_info, since "sch" sorts before "sha".
         */
        public static final int text_rewards = 2131296900;
        public static final int text_shared = 2131296903;
        public static final int text_sign_in = 2131296904;
        public static final int text_sign_up = 2131296905;
        public static final int text_staging = 2131296906;
        public static final int text_status = 2131296907;
        public static final int text_sub = 2131296908;
        public static final int text_temp = 2131296909;
        public static final int text_terms = 2131296910;
        public static final int text_textAll = 2131296911;
        /**
         * text_time (2131296912) and text_user_name (2131296920) leave seven values, 2131296913
         * through 2131296919. They go to the six text_time_ names and text_title in the trailing
         * block.
         */
        public static final int text_time = 2131296912;
        public static final int text_user_name = 2131296920;
        public static final int text_view_crop = 2131296921;
        public static final int text_view_rotate = 2131296922;
        public static final int text_view_scale = 2131296923;
        public static final int textinput_counter = 2131296924;
        public static final int textinput_error = 2131296925;
        public static final int textinput_helper_text = 2131296926;
        public static final int thursday = 2131296927;
        public static final int time = 2131296928;
        public static final int title = 2131296929;
        public static final int titleDividerNoCustom = 2131296930;
        public static final int titleTextView = 2131296931;
        public static final int title_template = 2131296932;
        public static final int toolbar = 2131296933;
        public static final int toolbar_title = 2131296934;
        public static final int top = 2131296935;
        public static final int topPanel = 2131296936;
        public static final int touch_outside = 2131296937;
        public static final int transition_current_scene = 2131296938;
        public static final int transition_layout_save = 2131296939;
        public static final int transition_position = 2131296940;
        public static final int transition_scene_layoutid_cache = 2131296941;
        public static final int transition_transform = 2131296942;
        public static final int tuesday = 2131296943;
        public static final int tv_empty_images = 2131296944;
        public static final int tv_name = 2131296945;
        public static final int tv_number = 2131296946;
        public static final int txt_blur = 2131296947;
        public static final int txt_brightness = 2131296948;
        public static final int txt_contrast = 2131296949;
        public static final int txt_nodatatext = 2131296950;
        public static final int ucrop = 2131296951;
        public static final int ucrop_frame = 2131296952;
        public static final int ucrop_photobox = 2131296953;
        public static final int unchecked = 2131296954;
        public static final int uniform = 2131296955;
        public static final int unlabeled = 2131296956;
        public static final int unpressed = 2131296957;
        public static final int up = 2131296958;
        public static final int useLogo = 2131296959;
        public static final int vertical = 2131296960;
        public static final int videoImageView = 2131296961;
        public static final int view54 = 2131296962;
        public static final int viewAllCorporatesTextView = 2131296963;
        public static final int viewAllDaysTextView = 2131296964;
        public static final int viewAllEducationTextView = 2131296965;
        public static final int viewAllFestivalsTextView = 2131296966;
        public static final int viewAllGreetingsTextView = 2131296967;
        public static final int viewAllInspirationalTextView = 2131296968;
        public static final int viewAllKidsTextView = 2131296969;
        public static final int viewAllLifestyleTextView = 2131296970;
        public static final int viewAllMemesTextView = 2131296971;
        public static final int viewAllOcassionsTextView = 2131296972;
        public static final int viewAllPresentationTextView = 2131296973;
        public static final int viewAllQuotesTextView = 2131296974;
        public static final int viewAllSportsTextView = 2131296975;
        public static final int viewAllStickersTextView = 2131296976;
        /**
         * viewPager (2131296977) and viewpager (2131296982) are distinct fields five apart. The
         * view_ names take the values between them, because uppercase P sorts before the
         * underscore and the underscore before lowercase p.
         */
        public static final int viewPager = 2131296977;
        public static final int view_alpha = 2131296978;
        public static final int view_item = 2131296979;
        public static final int view_offset_helper = 2131296980;
        public static final int view_overlay = 2131296981;
        public static final int viewpager = 2131296982;
        public static final int visible = 2131296983;
        public static final int visible_removing_fragment_view_tag = 2131296984;
        public static final int vp_contributors = 2131296985;
        public static final int vp_projects = 2131296986;
        public static final int web_view = 2131296987;
        public static final int websiteTextView = 2131296988;
        /**
         * The day names are spread by spelling, not by week order. friday is 2131296490, monday
         * 2131296658, saturday 2131296750, sunday 2131296819, thursday 2131296927, tuesday
         * 2131296943 and wednesday 2131296989. No arithmetic on a day index can produce these
         * values.
         */
        public static final int wednesday = 2131296989;
        public static final int week = 2131296990;
        public static final int wide = 2131296991;
        public static final int withText = 2131296992;
        public static final int wrap = 2131296993;
        public static final int wrap_content = 2131296994;
        public static final int wrapper_controls = 2131296995;
        public static final int wrapper_reset_rotate = 2131296996;
        public static final int wrapper_rotate_by_angle = 2131296997;
        public static final int wrapper_states = 2131296998;
        /**
         * zoom_button holds 2131296999, the highest value in the class. 2131296999 minus
         * 2131296256 plus one gives 744, which equals the 705 fields of the first block plus the
         * 39 of the trailing block. No value in that span is free, so a new field given one would
         * equal an existing field.
         */
        public static final int zoom_button = 2131296999;
        /**
         * The trailing block, from button_refresh to text_title, is sorted by the same
         * character-code rule, and its values rise strictly as well. Every value it holds sits in
         * a gap between two name neighbours of the first block. Merging both blocks by name
         * therefore gives one list in which values rise by exactly one at each step.
         */
        public static final int button_refresh = 2131296356;
        public static final int edit_description = 2131296421;
        public static final int edit_title = 2131296436;
        public static final int fl_done = 2131296473;
        public static final int fl_info = 2131296475;
        /**
         * The thirteen image_ fields from image_back to image_share fill all thirteen gaps that
         * the first block leaves between image_add (2131296513) and image_test (2131296556).
         */
        public static final int image_back = 2131296514;
        public static final int image_close = 2131296517;
        public static final int image_crop = 2131296518;
        public static final int image_done = 2131296519;
        public static final int image_download = 2131296520;
        public static final int image_edit = 2131296522;
        public static final int image_info = 2131296526;
        public static final int image_main = 2131296541;
        public static final int image_no_schedule = 2131296543;
        public static final int image_preview = 2131296547;
        public static final int image_reminder = 2131296550;
        public static final int image_reset = 2131296552;
        public static final int image_share = 2131296555;
        /**
         * ll_adjust, ll_crop and ll_erase hold 2131296606, 2131296613 and 2131296618. Each is one
         * above a first-block ll_ or list_ neighbour and one below the next.
         */
        public static final int ll_adjust = 2131296606;
        public static final int ll_crop = 2131296613;
        public static final int ll_erase = 2131296618;
        /**
         * pb_item_offline (2131296693) and progress_bar (2131296704) are eleven apart. The
         * first-block fields from pb_loading to profileImageView take 2131296694 through
         * 2131296703 between them.
         */
        public static final int pb_item_offline = 2131296693;
        public static final int progress_bar = 2131296704;
        /**
         * sb_stroke (2131296757) is the only sb_ field in this block. The first block's sb_blur,
         * sb_brightness and sb_contrast take 2131296754 through 2131296756 just before it.
         */
        public static final int sb_stroke = 2131296757;
        public static final int text_add = 2131296847;
        public static final int text_description = 2131296856;
        public static final int text_done = 2131296859;
        public static final int text_info = 2131296865;
        public static final int text_no_schedules = 2131296891;
        public static final int text_remove = 2131296896;
        public static final int text_schedule = 2131296901;
        public static final int text_schedule_info = 2131296902;
        /**
         * The text_time_ suffixes are words, so they sort by spelling: custom, five, four, one,
         * three, two. text_time_one is therefore 2131296916, not 2131296913, and the values cannot
         * be read as a count.
         */
        public static final int text_time_custom = 2131296913;
        public static final int text_time_five = 2131296914;
        public static final int text_time_four = 2131296915;
        public static final int text_time_one = 2131296916;
        public static final int text_time_three = 2131296917;
        public static final int text_time_two = 2131296918;
        /**
         * text_title holds 2131296919, the highest value in this block. It follows every
         * text_time_ name because "tim" sorts before "tit", and it sits just below text_user_name
         * (2131296920) in the first block.
         */
        public static final int text_title = 2131296919;
    }
}
