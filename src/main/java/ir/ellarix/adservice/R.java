package ir.ellarix.adservice;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int cameraBearing=0x7f010003;
        public static final int cameraTargetLat=0x7f010004;
        public static final int cameraTargetLng=0x7f010005;
        public static final int cameraTilt=0x7f010006;
        public static final int cameraZoom=0x7f010007;
        public static final int mapType=0x7f010002;
        public static final int uiCompass=0x7f010008;
        public static final int uiRotateGestures=0x7f010009;
        public static final int uiScrollGestures=0x7f01000a;
        public static final int uiTiltGestures=0x7f01000b;
        public static final int uiZoomControls=0x7f01000c;
        public static final int uiZoomGestures=0x7f01000d;
        public static final int useViewLifecycle=0x7f01000e;
        public static final int zOrderOnTop=0x7f01000f;
    }
    public static final class color {
        public static final int ads_bg=0x7f05000a;
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f050040;
        public static final int common_signin_btn_text_light=0x7f050041;
        public static final int green=0x7f05000b;
    }
    public static final class dimen {
        public static final int ad_block_height;
		static {
			ad_block_height= 0x7f0a0002;
		}
    }
    public static final class drawable {
        public static final int ad_bottom=0x7f020058;
        public static final int ad_top=0x7f020059;
        public static final int common_signin_btn_icon_dark=0x7f020063;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020064;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020065;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020066;
        public static final int common_signin_btn_icon_disabled_light=0x7f020067;
        public static final int common_signin_btn_icon_focus_dark=0x7f020068;
        public static final int common_signin_btn_icon_focus_light=0x7f020069;
        public static final int common_signin_btn_icon_light=0x7f02006a;
        public static final int common_signin_btn_icon_normal_dark=0x7f02006b;
        public static final int common_signin_btn_icon_normal_light=0x7f02006c;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02006d;
        public static final int common_signin_btn_icon_pressed_light=0x7f02006e;
        public static final int common_signin_btn_text_dark=0x7f02006f;
        public static final int common_signin_btn_text_disabled_dark=0x7f020070;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020071;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020072;
        public static final int common_signin_btn_text_disabled_light=0x7f020073;
        public static final int common_signin_btn_text_focus_dark=0x7f020074;
        public static final int common_signin_btn_text_focus_light=0x7f020075;
        public static final int common_signin_btn_text_light=0x7f020076;
        public static final int common_signin_btn_text_normal_dark=0x7f020077;
        public static final int common_signin_btn_text_normal_light=0x7f020078;
        public static final int common_signin_btn_text_pressed_dark=0x7f020079;
        public static final int common_signin_btn_text_pressed_light=0x7f02007a;
        public static final int drawable_ad_bottom=0x7f02007c;
        public static final int drawable_ad_top=0x7f02007d;
        public static final int ic_launcher=0x7f020092;
        public static final int ic_plusone_medium_off_client=0x7f020098;
        public static final int ic_plusone_small_off_client=0x7f020099;
        public static final int ic_plusone_standard_off_client=0x7f02009a;
        public static final int ic_plusone_tall_off_client=0x7f02009b;
    }
    public static final class id {
        public static final int ad=0x7f060048;
        public static final int ad_Layout_adad_adContainer;
        public static final int ad_ellarix;
        public static final int hybrid=0x7f060004;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int satellite=0x7f060002;
        public static final int terrain=0x7f060003;
		static {
			ad_Layout_adad_adContainer= 0x7f060047;
			ad_ellarix= 0x7f060046;
		}
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int ad_layout;
        public static final int adad_layout;
		static {
			ad_layout= 0x7f03001a;
			adad_layout= 0x7f03001b;
		}
    }
    public static final class string {
        public static final int app_name=0x7f07001a;
        public static final int auth_client_needs_enabling_title=0x7f070015;
        public static final int auth_client_needs_installation_title=0x7f070016;
        public static final int auth_client_needs_update_title=0x7f070017;
        public static final int auth_client_play_services_err_notification_msg=0x7f070018;
        public static final int auth_client_requested_by_msg=0x7f070019;
        public static final int auth_client_using_bad_version_title=0x7f070014;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000b;
        public static final int common_google_play_services_network_error_text=0x7f07000a;
        public static final int common_google_play_services_network_error_title=0x7f070009;
        public static final int common_google_play_services_unknown_issue=0x7f07000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f070010;
        public static final int common_google_play_services_unsupported_text=0x7f07000f;
        public static final int common_google_play_services_unsupported_title=0x7f07000e;
        public static final int common_google_play_services_update_button=0x7f070011;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f070012;
        public static final int common_signin_button_text_long=0x7f070013;
        public static final int email;
        public static final int other_apps_raw_data=0x7f07001b;
        public static final int telephone;
		static {
			telephone= 0x7f07001e;
			email= 0x7f07001f;
		}
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs;
		public static final int[] MapAttrs;
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adUnitId=1;
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
		static {
			int[]tmp_arr2= { 2130771968, 2130771969 };
			AdsAttrs= tmp_arr2;
			int[]tmp_arr3= { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983 };
			MapAttrs= tmp_arr3;
		}
    }
}
