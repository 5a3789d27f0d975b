package com.google.android.gms.appindexing;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130772238;
        public static final int circleCrop = 2130772186;
        public static final int colorScheme = 2130772239;
        public static final int imageAspectRatio = 2130772185;
        public static final int imageAspectRatioAdjust = 2130772184;
        public static final int scopeUris = 2130772240;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131623973;
        public static final int common_google_signin_btn_text_dark_default = 2131623975;
        public static final int common_google_signin_btn_text_dark_disabled = 2131623976;
        public static final int common_google_signin_btn_text_dark_focused = 2131623977;
        public static final int common_google_signin_btn_text_dark_pressed = 2131623978;
        public static final int common_google_signin_btn_text_light_default = 2131623979;
        public static final int common_google_signin_btn_text_light_disabled = 2131623980;
        public static final int common_google_signin_btn_text_light_focused = 2131623981;
        public static final int common_google_signin_btn_text_light_pressed = 2131623982;
        public static final int common_plus_signin_btn_text_dark_default = 2131623983;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131623984;
        public static final int common_plus_signin_btn_text_dark_focused = 2131623985;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131623986;
        public static final int common_plus_signin_btn_text_light_default = 2131623987;
        public static final int common_plus_signin_btn_text_light_disabled = 2131623988;
        public static final int common_plus_signin_btn_text_light_focused = 2131623989;
        public static final int common_plus_signin_btn_text_light_pressed = 2131623990;
        public static final int common_google_signin_btn_text_dark = 2131624140;
        public static final int common_google_signin_btn_text_light = 2131624141;
        public static final int common_plus_signin_btn_text_dark = 2131624142;
        public static final int common_plus_signin_btn_text_light = 2131624143;
    }

    public static final class dimen {
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837656;
        public static final int common_google_signin_btn_icon_dark = 2130837657;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837658;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837659;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837660;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837661;
        public static final int common_google_signin_btn_icon_light = 2130837662;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837663;
        public static final int common_google_signin_btn_icon_light_focused = 2130837664;
        public static final int common_google_signin_btn_icon_light_normal = 2130837665;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837666;
        public static final int common_google_signin_btn_text_dark = 2130837667;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837668;
        public static final int common_google_signin_btn_text_dark_focused = 2130837669;
        public static final int common_google_signin_btn_text_dark_normal = 2130837670;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837671;
        public static final int common_google_signin_btn_text_light = 2130837672;
        public static final int common_google_signin_btn_text_light_disabled = 2130837673;
        public static final int common_google_signin_btn_text_light_focused = 2130837674;
        public static final int common_google_signin_btn_text_light_normal = 2130837675;
        public static final int common_google_signin_btn_text_light_pressed = 2130837676;
        public static final int common_ic_googleplayservices = 2130837677;
        public static final int common_plus_signin_btn_icon_dark = 2130837678;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837679;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837680;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837681;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837682;
        public static final int common_plus_signin_btn_icon_light = 2130837683;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837684;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837685;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837686;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837687;
        public static final int common_plus_signin_btn_text_dark = 2130837688;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837689;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837690;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837691;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837692;
        public static final int common_plus_signin_btn_text_light = 2130837693;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837694;
        public static final int common_plus_signin_btn_text_light_focused = 2130837695;
        public static final int common_plus_signin_btn_text_light_normal = 2130837696;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837697;
    }

    public static final class id {
        public static final int adjust_height = 2131689552;
        public static final int adjust_width = 2131689553;
        public static final int auto = 2131689531;
        public static final int dark = 2131689562;
        public static final int icon_only = 2131689559;
        public static final int light = 2131689563;
        public static final int none = 2131689514;
        public static final int normal = 2131689510;
        public static final int standard = 2131689560;
        public static final int wide = 2131689561;
        public static final int wrap_content = 2131689530;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131558406;
    }

    public static final class layout {
    }

    public static final class raw {
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131296334;
        public static final int auth_google_play_services_client_google_display_name = 2131296335;
        public static final int common_google_play_services_api_unavailable_text = 2131296275;
        public static final int common_google_play_services_enable_button = 2131296276;
        public static final int common_google_play_services_enable_text = 2131296277;
        public static final int common_google_play_services_enable_title = 2131296278;
        public static final int common_google_play_services_install_button = 2131296279;
        public static final int common_google_play_services_install_text_phone = 2131296280;
        public static final int common_google_play_services_install_text_tablet = 2131296281;
        public static final int common_google_play_services_install_title = 2131296282;
        public static final int common_google_play_services_invalid_account_text = 2131296283;
        public static final int common_google_play_services_invalid_account_title = 2131296284;
        public static final int common_google_play_services_network_error_text = 2131296285;
        public static final int common_google_play_services_network_error_title = 2131296286;
        public static final int common_google_play_services_notification_ticker = 2131296287;
        public static final int common_google_play_services_restricted_profile_text = 2131296288;
        public static final int common_google_play_services_restricted_profile_title = 2131296289;
        public static final int common_google_play_services_sign_in_failed_text = 2131296290;
        public static final int common_google_play_services_sign_in_failed_title = 2131296291;
        public static final int common_google_play_services_unknown_issue = 2131296292;
        public static final int common_google_play_services_unsupported_text = 2131296293;
        public static final int common_google_play_services_unsupported_title = 2131296294;
        public static final int common_google_play_services_update_button = 2131296295;
        public static final int common_google_play_services_update_text = 2131296296;
        public static final int common_google_play_services_update_title = 2131296297;
        public static final int common_google_play_services_updating_text = 2131296298;
        public static final int common_google_play_services_updating_title = 2131296299;
        public static final int common_google_play_services_wear_update_text = 2131296300;
        public static final int common_open_on_phone = 2131296301;
        public static final int common_signin_button_text = 2131296302;
        public static final int common_signin_button_text_long = 2131296303;
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
