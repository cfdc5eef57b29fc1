package com.taptap.sdk.moment;

public final class R {
    private R() {}

    public static final class anim {
        public static final int ttos_moment_in_bottom = 2130771989;
        public static final int ttos_moment_out_bottom = 2130771990;
        private anim() {}
    }

    public static final class color {
        public static final int moment_browser_load_failed_message = 2131034230;
        public static final int moment_security_jump_alert_message = 2131034231;
        public static final int moment_security_jump_alert_title = 2131034232;
        public static final int tapMomentBlack = 2131034282;
        public static final int ttos_moment_black = 2131034297;
        public static final int ttos_moment_font = 2131034298;
        public static final int ttos_moment_white = 2131034299;
        private color() {}
    }

    public static final class dimen {
        public static final int ttos_moment_fragment_browser_button_margin = 2131099923;
        private dimen() {}
    }

    public static final class drawable {
        public static final int error_background = 2131165295;
        public static final int ic_refresh = 2131165402;
        public static final int network_error = 2131165411;
        public static final int tds_common_alert_negative_gray_bg = 2131165501;
        public static final int tds_common_alert_positive_bg = 2131165502;
        public static final int tds_common_bg_white_radius_8dp = 2131165503;
        public static final int tds_common_permission_alert_bg = 2131165504;
        public static final int tds_common_permission_close = 2131165505;
        public static final int tds_common_permission_negative_bg = 2131165506;
        public static final int tds_common_permission_positive_bg = 2131165507;
        public static final int ttos_moment_action_sheet = 2131165511;
        public static final int ttos_moment_alert_bg = 2131165512;
        public static final int ttos_moment_alert_close = 2131165513;
        public static final int ttos_moment_alert_negative_bg = 2131165514;
        public static final int ttos_moment_alert_positive_bg = 2131165515;
        public static final int ttos_moment_back = 2131165516;
        public static final int ttos_moment_browser_back = 2131165517;
        public static final int ttos_moment_browser_close = 2131165518;
        public static final int ttos_moment_browser_network_error = 2131165519;
        public static final int ttos_moment_browser_reload = 2131165520;
        public static final int ttos_moment_close = 2131165521;
        public static final int ttos_moment_close_normal = 2131165522;
        public static final int ttos_moment_close_pressed = 2131165523;
        public static final int ttos_moment_download = 2131165524;
        public static final int ttos_moment_indicator_bg = 2131165525;
        public static final int ttos_moment_loading = 2131165526;
        public static final int ttos_moment_permission_close = 2131165527;
        public static final int ttos_moment_permission_top = 2131165528;
        public static final int ttos_moment_security_jump_alert_content_close = 2131165529;
        private drawable() {}
    }

    public static final class id {
        public static final int back = 2131230772;
        public static final int bt_permission_cancel = 2131230813;
        public static final int bt_permission_ok = 2131230814;
        public static final int close = 2131230825;
        public static final int iv_alert_close = 2131231130;
        public static final int iv_permission_close = 2131231137;
        public static final int ll_container = 2131231177;
        public static final int ll_root = 2131231184;
        public static final int loadFailedLayout = 2131231187;
        public static final int loading = 2131231188;
        public static final int moment_container = 2131231195;
        public static final int moment_fg_container = 2131231196;
        public static final int reload = 2131231258;
        public static final int reloadIcon = 2131231259;
        public static final int reloadMessage = 2131231260;
        public static final int root = 2131231284;
        public static final int rl_permission_top = 2131231283;
        public static final int titleBar = 2131231382;
        public static final int tv_alert_button_container = 2131231400;
        public static final int tv_alert_container = 2131231401;
        public static final int tv_alert_content = 2131231402;
        public static final int tv_alert_negative = 2131231403;
        public static final int tv_alert_positive = 2131231404;
        public static final int tv_alert_title = 2131231405;
        public static final int tv_bottom_cancel = 2131231406;
        public static final int tv_negative = 2131231421;
        public static final int tv_permission_content = 2131231423;
        public static final int tv_permission_title = 2131231424;
        public static final int tv_positive = 2131231425;
        public static final int webView = 2131231452;
        public static final int webview = 2131231455;
        private id() {}
    }

    public static final class layout {
        public static final int tds_common_permission_forward_setting = 2131427513;
        public static final int tds_common_view_alert = 2131427514;
        public static final int ttos_moment_activity_container = 2131427516;
        public static final int ttos_moment_dialog_alert = 2131427517;
        public static final int ttos_moment_dialog_bottom_sheet = 2131427518;
        public static final int ttos_moment_fragment_browser = 2131427519;
        public static final int ttos_moment_fragment_moment = 2131427520;
        public static final int ttos_moment_security_jump_alert_content = 2131427521;
        private layout() {}
    }

    public static final class string {
        public static final int moment_browser_load_failed_message = 2131558590;
        public static final int moment_dialog_cancel = 2131558591;
        public static final int moment_dialog_confirm = 2131558592;
        public static final int moment_dialog_content = 2131558593;
        public static final int moment_dialog_title = 2131558594;
        public static final int moment_load_fail_hint = 2131558595;
        public static final int moment_permission_intent_confirm = 2131558596;
        public static final int moment_permission_intent_reason = 2131558597;
        public static final int moment_permission_intent_title = 2131558598;
        public static final int moment_permission_tip_confirm = 2131558599;
        public static final int moment_permission_tip_reason = 2131558600;
        public static final int moment_permission_tip_title = 2131558601;
        public static final int moment_save_fail = 2131558602;
        public static final int moment_save_image = 2131558603;
        public static final int moment_save_success = 2131558604;
        public static final int moment_security_jump_alert_message = 2131558605;
        public static final int moment_security_jump_alert_title = 2131558606;
        private string() {}
    }

    public static final class style {
        public static final int BottomSheetStyle = 2131624131;
        public static final int com_taptap_sdk_moment_alert_dialog_style = 2131624445;
        public static final int dialog = 2131624447;
        public static final int dialog_fragment_animation = 2131624448;
        public static final int layout_width_max_335dp = 2131624461;
        public static final int Theme_Tap_Light_NoActionBar = 2131624302;
        public static final int tds_common_permission_dialog = 2131624465;
        private style() {}
    }
}
