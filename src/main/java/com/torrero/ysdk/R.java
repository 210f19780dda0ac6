package com.torrero.ysdk;

public final class R {
    public R() {
    }

    public static final class xml {
        public static int jw_file_paths = 2130968576;

        public xml() {
        }
    }

    public static final class style {
        public static int jw_loading_dialog_style = 2131034112;
        public static int jw_update_from_store_style = 2131034113;

        public style() {
        }
    }

    public static final class layout {
        public static int jw_activity_splash = 2130903040;
        public static int jw_layout_confirm = 2130903041;
        public static int jw_layout_download_plugin = 2130903042;
        public static int jw_layout_update_from_store = 2130903043;
        public static int jw_plugin_loading_ui = 2130903044;

        public layout() {
        }
    }

    public static final class id {
        public static int btn_exist = 2131099672;
        public static int btn_go_on = 2131099673;
        public static int btn_reset = 2131099671;
        public static int iv_download_icon = 2131099663;
        public static int jw_btn_clear_app = 2131099660;
        public static int jw_btn_exist = 2131099659;
        public static int jw_btn_go_on = 2131099661;
        public static int jw_btn_ok = 2131099676;
        public static int jw_iv_confirm_icon = 2131099650;
        public static int jw_ll_btn_box = 2131099658;
        public static int jw_loading_anim = 2131099677;
        public static int jw_pb_progress = 2131099655;
        public static int jw_splash_view = 2131099648;
        public static int jw_tv_current_size = 2131099653;
        public static int jw_tv_last_time = 2131099657;
        public static int jw_tv_progress = 2131099652;
        public static int jw_tv_speed = 2131099656;
        public static int jw_tv_total_size = 2131099654;
        public static int jw_tv_update_info = 2131099675;
        public static int jw_tv_update_name = 2131099651;
        public static int jw_tv_update_title = 2131099649;
        public static int jw_update_from_store_title = 2131099674;
        public static int pb_progress = 2131099668;
        public static int tv_current_size = 2131099666;
        public static int tv_last_time = 2131099670;
        public static int tv_progress = 2131099665;
        public static int tv_speed = 2131099669;
        public static int tv_total_size = 2131099667;
        public static int tv_update_name = 2131099664;
        public static int tv_update_title = 2131099662;

        public id() {
        }
    }

    public static final class drawable {
        public static int jw_guest_bg = 2130837504;
        public static int jw_login_menu_selector = 2130837505;
        public static int jw_mt_white_dq01 = 2130837506;
        public static int jw_mt_white_dq02 = 2130837507;
        public static int jw_mt_white_dq03 = 2130837508;
        public static int jw_mt_white_dq04 = 2130837509;
        public static int jw_mt_white_dq05 = 2130837510;
        public static int jw_mt_white_dq06 = 2130837511;
        public static int jw_mt_white_dq07 = 2130837512;
        public static int jw_mt_white_dq08 = 2130837513;
        public static int jw_mt_white_dq09 = 2130837514;
        public static int jw_mt_white_dq10 = 2130837515;
        public static int jw_mt_white_dq11 = 2130837516;
        public static int jw_mt_white_dq12 = 2130837517;
        public static int jw_plugin_anim_loading_white = 2130837518;
        public static int jw_progress_drawable = 2130837519;
        public static int jw_shape_progressbar_bg = 2130837520;
        public static int jw_shape_progressbar_progress1 = 2130837521;
        public static int jw_splash_bg = 2130837522;
        public static int jw_tag_btn_selector = 2130837523;
        public static int jw_update_icon = 2130837524;
        public static int jw_update_store_bg = 2130837525;

        public drawable() {
        }
    }

    public static final class styleable {
        public static final int[] PercentLayout = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987};
        public static int PercentLayout_layout_aspectRatio = 19;
        public static int PercentLayout_layout_heightPercent = 1;
        public static int PercentLayout_layout_marginBottomPercent = 6;
        public static int PercentLayout_layout_marginEndPercent = 8;
        public static int PercentLayout_layout_marginLeftPercent = 3;
        public static int PercentLayout_layout_marginPercent = 2;
        public static int PercentLayout_layout_marginRightPercent = 5;
        public static int PercentLayout_layout_marginStartPercent = 7;
        public static int PercentLayout_layout_marginTopPercent = 4;
        public static int PercentLayout_layout_maxHeightPercent = 11;
        public static int PercentLayout_layout_maxWidthPercent = 10;
        public static int PercentLayout_layout_minHeightPercent = 13;
        public static int PercentLayout_layout_minWidthPercent = 12;
        public static int PercentLayout_layout_paddingBottomPercent = 16;
        public static int PercentLayout_layout_paddingLeftPercent = 17;
        public static int PercentLayout_layout_paddingPercent = 14;
        public static int PercentLayout_layout_paddingRightPercent = 18;
        public static int PercentLayout_layout_paddingTopPercent = 15;
        public static int PercentLayout_layout_textSizePercent = 9;
        public static int PercentLayout_layout_widthPercent = 0;

        public styleable() {
        }
    }

    public static final class attr {
        public static int layout_aspectRatio = 2130771987;
        public static int layout_heightPercent = 2130771969;
        public static int layout_marginBottomPercent = 2130771974;
        public static int layout_marginEndPercent = 2130771976;
        public static int layout_marginLeftPercent = 2130771971;
        public static int layout_marginPercent = 2130771970;
        public static int layout_marginRightPercent = 2130771973;
        public static int layout_marginStartPercent = 2130771975;
        public static int layout_marginTopPercent = 2130771972;
        public static int layout_maxHeightPercent = 2130771979;
        public static int layout_maxWidthPercent = 2130771978;
        public static int layout_minHeightPercent = 2130771981;
        public static int layout_minWidthPercent = 2130771980;
        public static int layout_paddingBottomPercent = 2130771984;
        public static int layout_paddingLeftPercent = 2130771985;
        public static int layout_paddingPercent = 2130771982;
        public static int layout_paddingRightPercent = 2130771986;
        public static int layout_paddingTopPercent = 2130771983;
        public static int layout_textSizePercent = 2130771977;
        public static int layout_widthPercent = 2130771968;

        public attr() {
        }
    }
}
