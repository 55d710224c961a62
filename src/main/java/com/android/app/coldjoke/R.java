package com.android.app.coldjoke;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 2130771968;
        public static final int keywords = 2130771970;
        public static final int primaryTextColor = 2130771969;
        public static final int refreshInterval = 2130771972;
        public static final int spots = 2130771971;
    }

    public static final class color {
        public static final int black = 2130968579;
        public static final int darkblack = 2130968578;
        public static final int lightwhite = 2130968577;
        public static final int reader_gray_color = 2130968581;
        public static final int red = 2130968580;
        public static final int white = 2130968576;
    }

    public static final class drawable {
        public static final int biao1 = 2130837504;
        public static final int body_bg = 2130837505;
        public static final int btn_day = 2130837506;
        public static final int btn_menu_normal = 2130837507;
        public static final int btn_night = 2130837508;
        public static final int detail_bottom = 2130837509;
        public static final int detail_mid = 2130837510;
        public static final int detail_top = 2130837511;
        public static final int ic_reader_style_bg = 2130837512;
        public static final int icon = 2130837513;
        public static final int iv_1 = 2130837514;
        public static final int iv_2 = 2130837515;
        public static final int iv_3 = 2130837516;
        public static final int iv_4 = 2130837517;
        public static final int iv_5 = 2130837518;
        public static final int iv_6 = 2130837519;
        public static final int iv_7 = 2130837520;
        public static final int iv_8 = 2130837521;
        public static final int list_below = 2130837522;
        public static final int list_mid = 2130837523;
        public static final int menu_next = 2130837524;
        public static final int menu_previous = 2130837525;
        public static final int menu_quit = 2130837526;
        public static final int menu_refresh = 2130837527;
        public static final int reader_ic_menu_set = 2130837528;
        public static final int reader_menu_icon_bg = 2130837529;
        public static final int reader_menu_icon_brightness = 2130837530;
        public static final int reader_menu_icon_catalog = 2130837531;
        public static final int reader_menu_icon_style = 2130837532;
        public static final int reader_menu_quit = 2130837533;
        public static final int sort_left = 2130837534;
        public static final int sort_right = 2130837535;
        public static final int style01 = 2130837536;
        public static final int style01_bg = 2130837537;
        public static final int style02 = 2130837538;
        public static final int style02_bg = 2130837539;
        public static final int style03 = 2130837540;
        public static final int style03_bg = 2130837541;
        public static final int style04 = 2130837542;
        public static final int style04_bg = 2130837543;
        public static final int style05_bg = 2130837544;
        public static final int titlebar_bg = 2130837545;
    }

    public static final class id {
        public static final int bg_style_01 = 2131230721;
        public static final int bg_style_02 = 2131230723;
        public static final int bg_style_03 = 2131230725;
        public static final int bg_style_04 = 2131230727;
        public static final int button_group = 2131230731;
        public static final int content = 2131230734;
        public static final int contentBody = 2131230737;
        public static final int font_dec_btn = 2131230732;
        public static final int font_inc_btn = 2131230733;
        public static final int home_item_list = 2131230741;
        public static final int imageView = 2131230739;
        public static final int jieImageView = 2131230742;
        public static final int jie_item_list = 2131230743;
        public static final int ll_dialog = 2131230728;
        public static final int main_layou_id = 2131230735;
        public static final int menu_bg = 2131230753;
        public static final int menu_brigtness = 2131230752;
        public static final int menu_catalog = 2131230750;
        public static final int menu_font = 2131230751;
        public static final int menu_help = 2131230757;
        public static final int menu_jie_help = 2131230756;
        public static final int menu_quit = 2131230755;
        public static final int menu_set = 2131230754;
        public static final int notificationImage = 2131230744;
        public static final int notificationPercent = 2131230746;
        public static final int notificationProgress = 2131230747;
        public static final int notificationTitle = 2131230745;
        public static final int scroolView = 2131230738;
        public static final int style_01_layout = 2131230720;
        public static final int style_02_layout = 2131230722;
        public static final int style_03_layout = 2131230724;
        public static final int style_04_layout = 2131230726;
        public static final int theme_mode_day = 2131230729;
        public static final int theme_mode_night = 2131230730;
        public static final int title = 2131230740;
        public static final int titleView = 2131230736;
        public static final int zhangImageView = 2131230748;
        public static final int zhang_item_list = 2131230749;
    }

    public static final class layout {
        public static final int bg_dialog = 2130903040;
        public static final int brigtness_dialog = 2130903041;
        public static final int font_dialog = 2130903042;
        public static final int help = 2130903043;
        public static final int help_layout = 2130903044;
        public static final int home_item = 2130903045;
        public static final int home_layout = 2130903046;
        public static final int jie_item = 2130903047;
        public static final int jie_layout = 2130903048;
        public static final int notification_download = 2130903049;
        public static final int zhang_item = 2130903050;
        public static final int zhang_layout = 2130903051;
    }

    public static final class menu {
        public static final int detail_menu = 2131165184;
        public static final int jie_menu = 2131165185;
        public static final int menu = 2131165186;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int author = 2131034114;
        public static final int detail_info = 2131034113;
        public static final int font_bigger_str = 2131034125;
        public static final int font_smaller_str = 2131034126;
        public static final int style01 = 2131034117;
        public static final int style02 = 2131034118;
        public static final int style03 = 2131034119;
        public static final int style04 = 2131034120;
        public static final int style05 = 2131034121;
        public static final int style06 = 2131034122;
        public static final int style07 = 2131034123;
        public static final int style08 = 2131034124;
        public static final int weibo_info = 2131034115;
        public static final int weibo_link = 2131034116;
    }

    public static final class style {
        public static final int dialog_fullscreen = 2131099657;
        public static final int fill_parent = 2131099649;
        public static final int header_text = 2131099650;
        public static final int layout_body = 2131099652;
        public static final int layout_foot = 2131099653;
        public static final int layout_header = 2131099651;
        public static final int scroll_body = 2131099654;
        public static final int text_style = 2131099655;
        public static final int view_flipper = 2131099656;
        public static final int wrap_content = 2131099648;
    }

    public static final class styleable {
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
        public static final int[] cn_domob_android_ads_DomobAdView = {R.attr.backgroundColor, R.attr.primaryTextColor, R.attr.keywords, R.attr.spots, R.attr.refreshInterval};
    }
}
