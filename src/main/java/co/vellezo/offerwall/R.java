package co.vellezo.offerwall;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int civ_border = 2130772225;
        public static final int civ_border_color = 2130772226;
        public static final int civ_border_width = 2130772227;
        public static final int civ_circle_color = 2130772228;
        public static final int civ_shadow = 2130772229;
        public static final int civ_shadow_color = 2130772230;
        public static final int civ_shadow_gravity = 2130772231;
        public static final int civ_shadow_radius = 2130772232;
    }

    public static final class color {
        private color() {
        }

        public static final int d8d8d8 = 2131099924;
        public static final int base_button_color = 2131099704;
        public static final int base_tab_color = 2131099705;
        public static final int colorAccent = 2131099757;
        public static final int colorVellezoBackground = 2131099758;
        public static final int colorVellezoButtonDisable = 2131099759;
        public static final int colorVellezoButtonDisableText = 2131099760;
        public static final int colorVellezoButtonEnable = 2131099761;
        public static final int colorVellezoButtonEnableText = 2131099762;
        public static final int colorVellezoDetailPageSubtileColor = 2131099763;
        public static final int colorVellezoDialogCancelButton = 2131099764;
        public static final int colorVellezoDialogCancelButtonText = 2131099765;
        public static final int colorVellezoDialogDescriptionText = 2131099766;
        public static final int colorVellezoDialogSubmitButton = 2131099767;
        public static final int colorVellezoDialogSubmitButtonText = 2131099768;
        public static final int colorVellezoError = 2131099769;
        public static final int colorVellezoHighLightText = 2131099770;
        public static final int colorVellezoListPageSubtileColor = 2131099771;
        public static final int colorVellezoListPageTotalReward = 2131099772;
        public static final int colorVellezoOnBackground = 2131099773;
        public static final int colorVellezoOnPrimary = 2131099774;
        public static final int colorVellezoOnSecondary = 2131099775;
        public static final int colorVellezoOnSurface = 2131099776;
        public static final int colorVellezoPrimary = 2131099777;
        public static final int colorVellezoPrimaryVariant = 2131099778;
        public static final int colorVellezoProgress_100 = 2131099779;
        public static final int colorVellezoProgress_20 = 2131099780;
        public static final int colorVellezoProgress_50 = 2131099781;
        public static final int colorVellezoSecondary = 2131099782;
        public static final int colorVellezoSecondaryVariant = 2131099783;
        public static final int colorVellezoSupportActionbarBackground = 2131099784;
        public static final int colorVellezoSupportActionbarTitle = 2131099785;
        public static final int colorVellezoSurface = 2131099786;
        public static final int colorBackground = 2131099787;
        public static final int colorPrimary = 2131099788;
        public static final int colorPrimaryDark = 2131099789;
        public static final int default_base_button_text_color = 2131099925;
        public static final int fafafa = 2131100003;
        public static final int grey_700 = 2131100385;
        public static final int red_100 = 2131101248;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bottom_button = 2131231469;
        public static final int btn_back = 2131231475;
        public static final int btn_back_white = 2131231476;
        public static final int btn_offerwall_back_black_d = 2131231514;
        public static final int btn_retry = 2131231526;
        public static final int check_box = 2131231546;
        public static final int circle = 2131231548;
        public static final int circle_alpha = 2131231549;
        public static final int circle_frame = 2131231550;
        public static final int circle_shape = 2131231551;
        public static final int circular_progress_bar = 2131231553;
        public static final int default_base_button = 2131231585;
        public static final int default_base_button_disable = 2131231586;
        public static final int default_base_button_enable = 2131231587;
        public static final int default_loading_indicator_01 = 2131231588;
        public static final int default_loading_indicator_02 = 2131231589;
        public static final int default_loading_indicator_03 = 2131231590;
        public static final int ic_cash_yellow = 2131231729;
        public static final int ic_change_coupon = 2131231730;
        public static final int ic_coupon_check = 2131231733;
        public static final int ic_empty_checkbox = 2131231734;
        public static final int ic_empty_checkbox_on = 2131231735;
        public static final int ic_home = 2131231736;
        public static final int ic_home_faq = 2131231737;
        public static final int ic_home_information = 2131231738;
        public static final int ic_home_next = 2131231739;
        public static final int ic_information = 2131231740;
        public static final int ic_launcher_background = 2131231742;
        public static final int ic_launcher_foreground = 2131231743;
        public static final int ic_offerwall_new = 2131231754;
        public static final int ic_question = 2131231758;
        public static final int ico_info_arrow = 2131231768;
        public static final int ico_move_to_top = 2131231769;
        public static final int img_coupon_effect = 2131231846;
        public static final int img_coupon_selected = 2131231847;
        public static final int img_offerwall_loading_01 = 2131231864;
        public static final int img_offerwall_loading_02 = 2131231865;
        public static final int img_offerwall_loading_03 = 2131231866;
        public static final int img_offerwall_loading_04 = 2131231867;
        public static final int img_offerwall_refresh = 2131231868;
        public static final int loading_indicator = 2131231894;
        public static final int path = 2131232574;
        public static final int product_detail = 2131232758;
        public static final int rounded_button = 2131232824;
        public static final int rounded_button_dark = 2131232825;
        public static final int rounded_input = 2131232826;
        public static final int rounded_input_full = 2131232827;
        public static final int rounded_right_button = 2131232832;
        public static final int rounded_view = 2131232833;
        public static final int selected_card = 2131232957;
        public static final int selected_rounded_view = 2131232958;
    }

    public static final class id {
        private id() {
        }

        public static final int alertMessage = 2131361942;
        public static final int alertMessge = 2131361943;
        public static final int appBarLayout = 2131361980;
        public static final int arrowImage = 2131361991;
        public static final int authLabel = 2131362003;
        public static final int authenticationLayout = 2131362004;
        public static final int brandNameLabel = 2131362120;
        public static final int brandNameLabel2 = 2131362121;
        public static final int btn_back = 2131362145;
        public static final int btn_call_to_action = 2131362146;
        public static final int btn_center = 2131362147;
        public static final int btn_retry = 2131362150;
        public static final int btn_top = 2131362151;
        public static final int buttons = 2131362171;
        public static final int cancelButton = 2131362190;
        public static final int chooseProductButton = 2131362234;
        public static final int codeAuthButton = 2131362267;
        public static final int codeAuthInput = 2131362268;
        public static final int confirmCheck = 2131362313;
        public static final int contentFrame = 2131362333;
        public static final int contentPager = 2131362335;
        public static final int contractButton = 2131362345;
        public static final int coordinatorLayout = 2131362351;
        public static final int currentSaveLabel = 2131362384;
        public static final int dateLabel = 2131362409;
        public static final int denominatorLabel = 2131362446;
        public static final int denominatorLabel2 = 2131362447;
        public static final int descDetailLabel = 2131362449;
        public static final int descTitleLabel = 2131362450;
        public static final int description = 2131362452;
        public static final int detailButton = 2131362468;
        public static final int detail_root = 2131362470;
        public static final int durationLabel = 2131362544;
        public static final int event_wrapper = 2131362617;
        public static final int footer = 2131362863;
        public static final int guide_vertical_begin_18 = 2131362926;
        public static final int guide_vertical_end_18 = 2131362927;
        public static final int header = 2131362934;
        public static final int header1 = 2131362935;
        public static final int header2 = 2131362936;
        public static final int header3 = 2131362937;
        public static final int horizontalScrollView = 2131362978;
        public static final int image = 2131363008;
        public static final int imageView = 2131363014;
        public static final int indicator_01 = 2131363049;
        public static final int indicator_02 = 2131363050;
        public static final int indicator_03 = 2131363051;
        public static final int info = 2131363052;
        public static final int info_head = 2131363056;
        public static final int infoImage = 2131363053;
        public static final int infoLabel = 2131363054;
        public static final int infoView = 2131363055;
        public static final int innerView = 2131363060;
        public static final int iv_mark_new = 2131363107;
        public static final int layout_title = 2131363155;
        public static final int lbl_available_reward = 2131363160;
        public static final int lbl_counter = 2131363161;
        public static final int lbl_prefix = 2131363162;
        public static final int lbl_subtitle = 2131363163;
        public static final int lbl_support = 2131363164;
        public static final int lbl_title = 2131363165;
        public static final int lbl_title2 = 2131363166;
        public static final int lbl_title3 = 2131363167;
        public static final int lbl_title4 = 2131363168;
        public static final int list_root = 2131363198;
        public static final int loading_indicator = 2131363210;
        public static final int messageLabel = 2131363313;
        public static final int myRewardName = 2131363412;
        public static final int numeratorLabel = 2131363525;
        public static final int numeratorLabel2 = 2131363526;
        public static final int obelusLabel = 2131363527;
        public static final int obelusLabel2 = 2131363528;
        public static final int offerwall_ads_list = 2131363530;
        public static final int phoneNumLabel = 2131363663;
        public static final int pointsLabel = 2131363755;
        public static final int points_root = 2131363756;
        public static final int productInfoLayout = 2131363779;
        public static final int productNameLabel = 2131363780;
        public static final int productNameLabel2 = 2131363781;
        public static final int product_list = 2131363782;
        public static final int progressBar = 2131363786;
        public static final int purchaseButton = 2131363795;
        public static final int refresh_layout = 2131363840;
        public static final int result_root = 2131363872;
        public static final int rightButton = 2131363879;
        public static final int sample1 = 2131363910;
        public static final int sample2 = 2131363911;
        public static final int sample3 = 2131363912;
        public static final int sample4 = 2131363913;
        public static final int sample5 = 2131363914;
        public static final int sample6 = 2131363915;
        public static final int scrollView = 2131363932;
        public static final int second_messageLabel = 2131363992;
        public static final int sendMessageButton = 2131364026;
        public static final int shadow = 2131364140;
        public static final int submitButton = 2131364317;
        public static final int subtitle = 2131364319;
        public static final int tabLayout = 2131364328;
        public static final int tasksContainer = 2131364356;
        public static final int te2 = 2131364357;
        public static final int termsButton = 2131364377;
        public static final int termsInput = 2131364378;
        public static final int testes3 = 2131364383;
        public static final int textView = 2131364405;
        public static final int textView2 = 2131364406;
        public static final int textView3 = 2131364407;
        public static final int textView5 = 2131364408;
        public static final int thumbnail = 2131364445;
        public static final int thumbnailCover = 2131364448;
        public static final int thumbnailCover2 = 2131364449;
        public static final int timerLabel = 2131364493;
        public static final int title = 2131364497;
        public static final int titleLabel = 2131364501;
        public static final int toolbar = 2131364525;
        public static final int tv_description = 2131364601;
        public static final int txt_name = 2131364631;
        public static final int user_points = 2131364728;
        public static final int user_root = 2131364729;
        public static final int view = 2131364786;
        public static final int view2 = 2131364787;
        public static final int view3 = 2131364788;
        public static final int view4 = 2131364789;
        public static final int view_bottom_line = 2131364795;
        public static final int view_content = 2131364797;
        public static final int view_counter_anim = 2131364798;
        public static final int view_event_image = 2131364800;
        public static final int view_info = 2131364804;
        public static final int view_offerwall = 2131364808;
        public static final int view_prepare = 2131364812;
        public static final int view_support = 2131364814;
        public static final int view_user = 2131364822;
        public static final int view_web = 2131364823;
        public static final int web_root = 2131364841;
        public static final int wrapperView = 2131364856;
        public static final int wrapper_content = 2131364857;
        public static final int wrapper_inner = 2131364858;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_placement = 2131558445;
        public static final int activity_points_placement = 2131558447;
        public static final int activity_purchase_result = 2131558448;
        public static final int activity_shared_web = 2131558452;
        public static final int activity_user_account = 2131558458;
        public static final int vellezo_activity_offerwall_detail = 2131558463;
        public static final int custom_tab = 2131558536;
        public static final int fragment_offerwall_detail = 2131558654;
        public static final int fragment_offerwall_list = 2131558655;
        public static final int fragment_offerwall_list_header = 2131558656;
        public static final int fragment_points_history_list = 2131558660;
        public static final int fragment_product_detail = 2131558662;
        public static final int fragment_product_list = 2131558663;
        public static final int fragment_purchase = 2131558664;
        public static final int fragment_purchase_list = 2131558665;
        public static final int fragment_user = 2131558679;
        public static final int loading_indicator = 2131558791;
        public static final int offerwall_list_item = 2131558945;
        public static final int offerwall_listview_footer = 2131558946;
        public static final int offerwall_listview_header = 2131558947;
        public static final int offerwall_listview_user_points = 2131558948;
        public static final int point_history_listview_header = 2131559016;
        public static final int points_history_list_item = 2131559017;
        public static final int product_list_header = 2131559020;
        public static final int product_list_item = 2131559021;
        public static final int product_listview_header = 2131559022;
        public static final int purchase_list_item = 2131559025;
        public static final int purchase_listview_header = 2131559026;
        public static final int toolbar_base = 2131559158;
        public static final int view_vellezo_dialog = 2131559188;
        public static final int view_network_error = 2131559190;
        public static final int view_prepare = 2131559191;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2132017312;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2132082709;
        public static final int AppTheme_NoActionBar = 2132082714;
        public static final int Base_AppTheme = 2132082743;
        public static final int HorizontalProgressBarStyle = 2132083185;
        public static final int Theme_VellezoDialog = 2132083587;
        public static final int Toolbar = 2132083823;
        public static final int WebToolbar = 2132083833;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircularImageView = {2130772225, 2130772226, 2130772227, 2130772228,
                2130772229, 2130772230, 2130772231, 2130772232};
        public static final int CircularImageView_civ_border = 0;
        public static final int CircularImageView_civ_border_color = 1;
        public static final int CircularImageView_civ_border_width = 2;
        public static final int CircularImageView_civ_circle_color = 3;
        public static final int CircularImageView_civ_shadow = 4;
        public static final int CircularImageView_civ_shadow_color = 5;
        public static final int CircularImageView_civ_shadow_gravity = 6;
        public static final int CircularImageView_civ_shadow_radius = 7;
    }
}
