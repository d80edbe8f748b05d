package com.selrevel.mafatih;

public final class R {

    public static final class attr {
        public static int fonttt = 2130903458;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034163;
        public static int colorFade = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int colorPrimary_transparent = 2131034167;
        public static int colorText = 2131034168;
        public static int descripcolor = 2131034180;
        public static int favoritecolor = 2131034225;
        public static int gray = 2131034228;
        public static int gray_2 = 2131034229;
        public static int gray_3 = 2131034230;
        public static int light_gray = 2131034233;
        public static int searchcolor = 2131034334;
        public static int subtitle_txt_color = 2131034339;
        public static int title_color = 2131034349;
        public static int transparent = 2131034352;
        public static int transparent3 = 2131034353;
        public static int white = 2131034354;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099730;
        public static int activity_vertical_margin = 2131099731;
        public static int custom_tab_layout_height = 2131099746;
        public static int extra_large = 2131099797;
        public static int font_double_extra_large = 2131099801;
        public static int font_extra_large = 2131099802;
        public static int large = 2131099813;
        public static int medium = 2131099851;
        public static int small = 2131100062;
        public static int tab_label = 2131100067;
        public static int tab_max_width = 2131100068;
        public static int tab_padding_bottom = 2131100069;
        public static int title_font_extra = 2131100083;
        public static int title_font_large = 2131100084;
        public static int title_font_medium = 2131100085;
        public static int title_font_small = 2131100086;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad = 2131165269;
        public static int back_btn = 2131165275;
        public static int bg_main = 2131165276;
        public static int bg_rounded_primary = 2131165277;
        public static int bg_search = 2131165278;
        public static int bookmark = 2131165279;
        public static int bookmark_btn = 2131165280;
        public static int bookmark_btn_main = 2131165281;
        public static int bookmark_item_selector = 2131165282;
        public static int bookmarkimg = 2131165283;
        public static int border = 2131165284;
        public static int btn_1 = 2131165285;
        public static int btn_2 = 2131165286;
        public static int btn_list_1 = 2131165291;
        public static int btn_list_2 = 2131165292;
        public static int cancell = 2131165297;
        public static int close = 2131165298;
        public static int flag_en = 2131165323;
        public static int flag_fa = 2131165324;
        public static int header = 2131165327;
        public static int headertow = 2131165328;
        public static int ic_close = 2131165330;
        public static int ic_launcher = 2131165332;
        public static int ico_search_gray = 2131165337;
        public static int main_item_selector = 2131165338;
        public static int mrnu_btn = 2131165349;
        public static int navugation_bg = 2131165361;
        public static int privacy_btn = 2131165376;
        public static int rate_btn = 2131165377;
        public static int rounded_button = 2131165378;
        public static int search_btn = 2131165379;
        public static int searchh = 2131165380;
        public static int shimmer_placeholder = 2131165381;
        public static int splash = 2131165382;
        public static int zoom_in_btn = 2131165387;
        public static int zoom_out_btn = 2131165388;

        private drawable() {
        }
    }

    public static final class id {
        public static int Arabic_txt = 2131230721;
        public static int CoordinatorLayout = 2131230725;
        public static int CoordinatorLayout2 = 2131230726;
        public static int adContainer = 2131230794;
        public static int adRelative2 = 2131230795;
        public static int adView4 = 2131230796;
        public static int ad_btn = 2131230797;
        public static int ad_btn2 = 2131230798;
        public static int ad_relative = 2131230799;
        public static int appBarLayout = 2131230812;
        public static int appBarLayout2 = 2131230813;
        public static int back_btn = 2131230821;
        public static int bookmark_btn = 2131230828;
        public static int btn_rate_submit = 2131230840;
        public static int cardviewRateDialog = 2131230846;
        public static int collapsing_toolbar = 2131230869;
        public static int collapsing_toolbar2 = 2131230870;
        public static int desc_auto_update = 2131230894;
        public static int desc_custom_dialog = 2131230895;
        public static int desc_force_update_dilaog = 2131230896;
        public static int desc_warning_dialog = 2131230897;
        public static int drawemain = 2131230919;
        public static int font = 2131230944;
        public static int guide_20 = 2131230957;
        public static int guide_80 = 2131230958;
        public static int header = 2131230960;
        public static int header2 = 2131230961;
        public static int header3 = 2131230962;
        public static int header4 = 2131230963;
        public static int imgLanguage_english = 2131230977;
        public static int imgLanguage_persian = 2131230978;
        public static int img_back = 2131230979;
        public static int img_menu = 2131230980;
        public static int lCancel_custom_dialog = 2131230990;
        public static int lCancel_force_update = 2131230991;
        public static int lExit_warning = 2131230992;
        public static int lOk_custom_dialog = 2131230993;
        public static int lTxtCancelDialog = 2131230994;
        public static int lTxtRateDialog = 2131230995;
        public static int lUpdate_force = 2131230996;
        public static int layout_act_third = 2131230999;
        public static int layout_desc = 2131231000;
        public static int layout_english = 2131231001;
        public static int layout_favorites = 2131231002;
        public static int layout_persian = 2131231003;
        public static int layout_second_item = 2131231004;
        public static int layout_second_menu = 2131231005;
        public static int layout_splash = 2131231006;
        public static int linear1 = 2131231015;
        public static int linear2 = 2131231016;
        public static int listView = 2131231018;
        public static int main_menu_recycler = 2131231020;
        public static int main_menu_recycler2 = 2131231021;
        public static int main_title = 2131231022;
        public static int main_title2 = 2131231023;
        public static int menu = 2131231047;
        public static int menu_title = 2131231048;
        public static int nav_drawer_recycler_view = 2131231083;
        public static int navigation_view = 2131231091;
        public static int null_txt = 2131231103;
        public static int progress = 2131231127;
        public static int ratingBar = 2131231132;
        public static int ratingbar = 2131231133;
        public static int recyclerlines = 2131231136;
        public static int reject = 2131231137;
        public static int relative_main_item = 2131231138;
        public static int relativesidemenu = 2131231139;
        public static int rootLayout = 2131231148;
        public static int search = 2131231161;
        public static int search_btn = 2131231164;
        public static int search_img = 2131231169;
        public static int shimmer_view_container = 2131231179;
        public static int subtitle = 2131231216;
        public static int tab_title = 2131231219;
        public static int tabs = 2131231220;
        public static int title = 2131231255;
        public static int title_auto_update = 2131231257;
        public static int title_btn_cancel_auto_update = 2131231258;
        public static int title_btn_cancel_custom_dialog = 2131231259;
        public static int title_btn_ok_auto_update = 2131231260;
        public static int title_btn_ok_custom_dialog = 2131231261;
        public static int title_custom_dialog = 2131231262;
        public static int toolbar = 2131231265;
        public static int toolbar2 = 2131231266;
        public static int toolbar_txt = 2131231267;
        public static int toolbar_txt2 = 2131231268;
        public static int txt1 = 2131231281;
        public static int txt2 = 2131231282;
        public static int txt3 = 2131231283;
        public static int txt4 = 2131231284;
        public static int txt5 = 2131231285;
        public static int txtDescToRateDialog = 2131231286;
        public static int txtLanguage_english = 2131231287;
        public static int txtLanguage_persian = 2131231288;
        public static int txtRateUs = 2131231289;
        public static int txtTitleRateExitDialog = 2131231290;
        public static int txt_event_warning = 2131231291;
        public static int txt_title_language_dialog = 2131231292;
        public static int viewpager = 2131231305;
        public static int zoomIn_btn = 2131231318;
        public static int zoom_out_btn = 2131231319;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_discription = 2131427356;
        public static int activity_favorite = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_second_menu = 2131427359;
        public static int activity_second_menu_item = 2131427360;
        public static int activity_splash_screen = 2131427361;
        public static int activity_third_second = 2131427362;
        public static int force_update_dialog = 2131427382;
        public static int fragment_one = 2131427383;
        public static int fragment_progress_dialog = 2131427384;
        public static int fragment_two = 2131427385;
        public static int layout_custom_dialog = 2131427386;
        public static int layout_force_update_dialog = 2131427387;
        public static int layout_language_dialog = 2131427388;
        public static int layout_progress_dialog = 2131427389;
        public static int layout_rating_dialog = 2131427390;
        public static int layout_warning_dialog = 2131427391;
        public static int menu_items = 2131427406;
        public static int rate_dialog = 2131427452;
        public static int recycler_aye_item = 2131427453;
        public static int recycler_bookmark_item = 2131427454;
        public static int recycler_menu_item = 2131427455;
        public static int search_activity = 2131427456;
        public static int search_result = 2131427457;
        public static int side_menu_item = 2131427461;
        public static int tablayout = 2131427463;

        private layout() {
        }
    }

    public static final class string {
        public static int aapt = 2131558400;
        public static int abnt = 2131558428;
        public static int accept_update = 2131558429;
        public static int ain = 2131558430;
        public static int ant = 2131558432;
        public static int aoa = 2131558433;
        public static int app_link = 2131558434;
        public static int app_name = 2131558435;
        public static int arbnt = 2131558437;
        public static int art = 2131558438;
        public static int cancel = 2131558441;
        public static int cancel_update = 2131558442;
        public static int choose_language = 2131558447;
        public static int desc_rate_dialog = 2131558468;
        public static int desc_update = 2131558469;
        public static int desc_warning_dialog = 2131558470;
        public static int english_language = 2131558471;
        public static int exit = 2131558473;
        public static int exit_app = 2131558474;
        public static int favorites = 2131558481;
        public static int install = 2131558484;
        public static int language = 2131558486;
        public static int loading_ads = 2131558487;
        public static int my_url = 2131558543;
        public static int new_app_ready = 2131558547;
        public static int new_update = 2131558548;
        public static int no_favorites = 2131558549;
        public static int not_found = 2131558550;
        public static int ok = 2131558562;
        public static int persian_language = 2131558568;
        public static int ppm = 2131558569;
        public static int rate_submit_btn = 2131558570;
        public static int rate_title = 2131558571;
        public static int rating_bar = 2131558572;
        public static int register_point = 2131558573;
        public static int sample_str = 2131558581;
        public static int search = 2131558582;
        public static int search_in_titles = 2131558583;
        public static int search_in_verses = 2131558584;
        public static int timeOut = 2131558587;
        public static int title = 2131558588;
        public static int titlemain = 2131558589;
        public static int toast_language = 2131558590;
        public static int txtTwoStepForExitApp = 2131558591;
        public static int update = 2131558592;
        public static int update_done = 2131558593;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131623944;
        public static int AppTheme_SplashScreen = 2131623945;
        public static int MyMaterialTheme = 2131624180;
        public static int MyMaterialTheme_Base = 2131624181;
        public static int MyTabLayoutTextAppearance = 2131624182;
        public static int ProgressDownload = 2131624197;
        public static int Progressbar = 2131624198;
        public static int RatingBar = 2131624199;
        public static int SearchViewTheme = 2131624217;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] CustomTextView = {2130903458};
        public static int CustomTextView_fonttt = 0;

        private styleable() {
        }
    }

    private R() {
    }
}
