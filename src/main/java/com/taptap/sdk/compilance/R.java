package com.taptap.sdk.compilance;

public final class R {
    private R() {}

    public static final class anim {
        public static final int compliance_anim_loading = 2130771980;
        private anim() {}
    }

    public static final class color {
        public static final int compliance_color_15c5ce = 2131034157;
        public static final int compliance_color_222222 = 2131034158;
        public static final int compliance_color_888888 = 2131034159;
        public static final int compliance_color_bfbfbf = 2131034160;
        public static final int compliance_color_black_a30 = 2131034161;
        private color() {}
    }

    public static final class drawable {
        public static final int compliance_alert_positive_bg = 2131165280;
        public static final int compliance_alert_negative_gray_bg = 2131165279;
        public static final int compliance_bg_white_radius_8dp = 2131165281;
        public static final int compliance_common_bg_toast = 2131165282;
        public static final int compliance_edit_cursor = 2131165283;
        public static final int compliance_loading = 2131165284;
        public static final int compliance_loading_bg = 2131165285;
        public static final int compliance_shape_bg_edit_text_18dp = 2131165286;
        public static final int compliance_shape_bg_switch_account = 2131165287;
        public static final int compliance_shape_solid_black_bg_12dp = 2131165288;
        public static final int icon_back = 2131165404;
        public static final int icon_close = 2131165405;
        public static final int icon_triangle = 2131165406;
        public static final int logo_tap_certification_service = 2131165407;
        private drawable() {}
    }

    public static final class id {
        public static final int alert_root = 2131230761;
        public static final int et_user_identification = 2131230868;
        public static final int et_user_real_name = 2131230869;
        public static final int fl_toast_loading = 2131230882;
        public static final int iv_back = 2131231131;
        public static final int iv_close = 2131231132;
        public static final int include_title_bar = 2131231112;
        public static final int iv_toast_loading = 2131231139;
        public static final int ll_detail_tips = 2131231178;
        public static final int ll_use_tap_real_name_tips = 2131231186;
        public static final int tv_agree_use_button = 2131231399;
        public static final int tv_alert_button_container = 2131231400;
        public static final int tv_alert_negative = 2131231403;
        public static final int tv_alert_positive = 2131231404;
        public static final int tv_detail_information_tips = 2131231408;
        public static final int tv_disagree_use_button = 2131231410;
        public static final int tv_function_button = 2131231418;
        public static final int tv_limit_tips = 2131231420;
        public static final int tv_real_name_tips = 2131231427;
        public static final int tv_switch_account_button = 2131231430;
        public static final int tv_title = 2131231432;
        public static final int tv_toast_message = 2131231433;
        public static final int tv_user_authorization_verifying_tips = 2131231435;
        public static final int web_content = 2131231454;
        private id() {}
    }

    public static final class layout {
        public static final int compliance_dialog_common_title_bar = 2131427357;
        public static final int compliance_dialog_compliance_alert = 2131427358;
        public static final int compliance_dialog_health_reminder = 2131427359;
        public static final int compliance_dialog_real_name = 2131427360;
        public static final int compliance_dialog_tap_authorization = 2131427361;
        public static final int compliance_loading_dialog = 2131427362;
        public static final int compliance_view_toast_message = 2131427363;
        private layout() {}
    }

    public static final class string {
        public static final int compliance_dialog_tap_authorization_title = 2131558458;
        public static final int compliance_fetch_realname_fail = 2131558459;
        public static final int compliance_network_error = 2131558460;
        public static final int compliance_realname_success = 2131558461;
        public static final int compliance_retry = 2131558462;
        public static final int compliance_return_game = 2131558463;
        private string() {}
    }

    public static final class style {
        public static final int compliance_common_text_style = 2131624446;
        private style() {}
    }
}
