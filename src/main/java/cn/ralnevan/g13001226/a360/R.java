package cn.ralnevan.g13001226.a360;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        /** fade in and fadeout animation
         */
        public static int ralnevan_fade_in_out=0x7f040000;
        /** animation for mbga notification message fade in
         */
        public static int ralnevan_mn_fade_in=0x7f040001;
        /** animation for mbga notification message's fadein,wait 2s and then fadeout
         */
        public static int ralnevan_mn_fade_in_and_out=0x7f040002;
        /** animation for mbga notification message fade out
         */
        public static int ralnevan_mn_fade_out=0x7f040003;
        /** animation for mbga notification message fade out quickly
         */
        public static int ralnevan_mn_fade_out_quickly=0x7f040004;
        /** animation for mbga notification bar appear
         */
        public static int ralnevan_mn_notif_bar_appear=0x7f040005;
        /** animation for mbga notification bar disappear
         */
        public static int ralnevan_mn_notif_bar_disappear=0x7f040006;
        /** animation for mbga notification popupin
         */
        public static int ralnevan_mn_notif_bar_popupin=0x7f040007;
        /** animation for mbga notification popupout
         */
        public static int ralnevan_mn_notif_bar_popupout=0x7f040008;
        /** animation for mbga menu slide view left in
         */
        public static int ralnevan_slide_left_in=0x7f040009;
        /** animation for mbga menu slide view left out
         */
        public static int ralnevan_slide_left_out=0x7f04000a;
        /** animation for slide bottom down
         */
        public static int ralnevan_slip_bottom_down=0x7f04000b;
        /** animation for slide bottom up
         */
        public static int ralnevan_slip_bottom_up=0x7f04000c;
        /** animation for slide in to right
         */
        public static int ralnevan_slip_right_in=0x7f04000d;
        /** animation for slide out to right
         */
        public static int ralnevan_slip_right_out=0x7f04000e;
        public static int ralnevan_zoomin=0x7f04000f;
        public static int ralnevan_zoomout=0x7f040010;
        /** animation for show the ad list
         */
        public static int promotion_bottom_popupin=0x7f040011;
        /** animation for hiden the ad list
         */
        public static int promotion_bottom_popupout=0x7f040012;
        /** animation for show the ad list
         */
        public static int promotion_left_popupin=0x7f040013;
        /** animation for hiden the ad list
         */
        public static int promotion_left_popupout=0x7f040014;
        /** animation for show the ad list
         */
        public static int promotion_right_popupin=0x7f040015;
        /** animation for hiden the ad list
         */
        public static int promotion_right_popupout=0x7f040016;
        /** animation for show the ad list
         */
        public static int promotion_top_popupin=0x7f040017;
        /** animation for hiden the ad list
         */
        public static int promotion_top_popupout=0x7f040018;
        /** zoom in animation
         */
        public static int promotion_zoomin=0x7f040019;
        /** zoom out animation
         */
        public static int promotion_zoomout=0x7f04001a;
    }
    public static final class attr {
    }
    public static final class color {
        public static int bg=0x7f070016;
        public static int black=0x7f070015;
        public static int blue=0x7f070014;
        public static int edit_hint_text_color=0x7f070006;
        public static int edit_hint_text_color2=0x7f070007;
        public static int edit_text_color=0x7f070003;
        public static int edit_text_color2=0x7f070005;
        public static int go_register_color=0x7f070004;
        public static int gohelp_button_color=0x7f070008;
        public static int gray=0x7f070013;
        public static int green=0x7f070012;
        public static int label_text_color=0x7f070002;
        public static int mbga_text_black=0x7f07000e;
        public static int mbga_text_gray_list=0x7f070010;
        public static int mbga_text_gray_title=0x7f07000f;
        public static int mbga_title_bg_gray=0x7f07000c;
        public static int mbga_title_bg_green=0x7f07000d;
        public static int mbga_transparent=0x7f07000a;
        public static int mbga_white=0x7f07000b;
        public static int promotion_text_deep=0x7f070018;
        public static int promotion_text_light=0x7f070019;
        public static int promotion_transparent=0x7f070017;
        public static int simiple_button_color=0x7f070000;
        public static int text_color=0x7f070001;
        public static int transparent=0x7f070009;
        public static int white=0x7f070011;
    }
    public static final class drawable {
        public static int app_icon=0x7f020000;
        public static int ic_launcher=0x7f020001;
        public static int ralnevan_announcement_button=0x7f020002;
        public static int ralnevan_bar_back_normal=0x7f020003;
        public static int ralnevan_bar_back_pressed=0x7f020004;
        public static int ralnevan_bar_bg=0x7f020005;
        public static int ralnevan_bar_bg_line=0x7f020006;
        public static int ralnevan_bar_bg_pressed=0x7f020007;
        public static int ralnevan_bar_btn_back=0x7f020008;
        public static int ralnevan_bar_btn_bg=0x7f020009;
        public static int ralnevan_bar_btn_icon=0x7f02000a;
        public static int ralnevan_bar_foreground=0x7f02000b;
        public static int ralnevan_bar_game=0x7f02000c;
        public static int ralnevan_bar_icon_normal=0x7f02000d;
        public static int ralnevan_bar_icon_pressed=0x7f02000e;
        public static int ralnevan_bar_message=0x7f02000f;
        public static int ralnevan_bar_recharge=0x7f020010;
        public static int ralnevan_circle_corner=0x7f020011;
        public static int ralnevan_close=0x7f020012;
        public static int ralnevan_close_state=0x7f020013;
        public static int ralnevan_coin_blue=0x7f020014;
        public static int ralnevan_coin_white=0x7f020015;
        public static int ralnevan_force_update_dialog_bg=0x7f020016;
        public static int ralnevan_force_update_pb_container_bg=0x7f020017;
        public static int ralnevan_game=0x7f020018;
        public static int ralnevan_game_out=0x7f020019;
        public static int ralnevan_game_pressed=0x7f02001a;
        public static int ralnevan_game_state=0x7f02001b;
        public static int ralnevan_gradation_background=0x7f02001c;
        public static int ralnevan_home=0x7f02001d;
        public static int ralnevan_home_out=0x7f02001e;
        public static int ralnevan_home_pressed=0x7f02001f;
        public static int ralnevan_home_state=0x7f020020;
        public static int ralnevan_icon=0x7f020021;
        public static int ralnevan_invite_close_normal=0x7f020022;
        public static int ralnevan_invite_close_pressed=0x7f020023;
        public static int ralnevan_loading=0x7f020024;
        public static int ralnevan_login_account_btn=0x7f020025;
        public static int ralnevan_login_account_btn_bg=0x7f020026;
        public static int ralnevan_login_account_btn_f=0x7f020027;
        public static int ralnevan_login_auto_btn=0x7f020028;
        public static int ralnevan_login_auto_btn_bg=0x7f020029;
        public static int ralnevan_login_auto_btn_f=0x7f02002a;
        public static int ralnevan_login_back=0x7f02002b;
        public static int ralnevan_login_back_bg=0x7f02002c;
        public static int ralnevan_login_back_f=0x7f02002d;
        public static int ralnevan_login_bg=0x7f02002e;
        public static int ralnevan_login_bg_l=0x7f02002f;
        public static int ralnevan_login_bg_p=0x7f020030;
        public static int ralnevan_login_goto_btn=0x7f020031;
        public static int ralnevan_login_goto_btn_bg=0x7f020032;
        public static int ralnevan_login_goto_btn_f=0x7f020033;
        public static int ralnevan_login_input_name=0x7f020034;
        public static int ralnevan_login_input_pwd=0x7f020035;
        public static int ralnevan_login_main_bg_l=0x7f020036;
        public static int ralnevan_login_main_bg_p=0x7f020037;
        public static int ralnevan_login_other_btn1=0x7f020038;
        public static int ralnevan_login_other_btn1_bg=0x7f020039;
        public static int ralnevan_login_other_btn1_f=0x7f02003a;
        public static int ralnevan_login_other_btn2=0x7f02003b;
        public static int ralnevan_login_other_btn2_bg=0x7f02003c;
        public static int ralnevan_login_other_btn2_f=0x7f02003d;
        public static int ralnevan_login_other_btn3=0x7f02003e;
        public static int ralnevan_login_other_btn3_bg=0x7f02003f;
        public static int ralnevan_login_other_btn3_f=0x7f020040;
        public static int ralnevan_login_other_btn4=0x7f020041;
        public static int ralnevan_login_other_btn4_bg=0x7f020042;
        public static int ralnevan_login_other_btn4_f=0x7f020043;
        public static int ralnevan_login_problem=0x7f020044;
        public static int ralnevan_login_problem_bg=0x7f020045;
        public static int ralnevan_login_problem_f=0x7f020046;
        public static int ralnevan_login_regist_btn=0x7f020047;
        public static int ralnevan_login_regist_btn_bg=0x7f020048;
        public static int ralnevan_login_regist_btn_f=0x7f020049;
        public static int ralnevan_login_welcome_btn=0x7f02004a;
        public static int ralnevan_login_welcome_btn_bg=0x7f02004b;
        public static int ralnevan_login_welcome_btn_f=0x7f02004c;
        public static int ralnevan_logintittle=0x7f02004d;
        public static int ralnevan_logo_portrait=0x7f02004e;
        public static int ralnevan_logo_portrait_focused=0x7f02004f;
        public static int ralnevan_logo_portrait_pressed=0x7f020050;
        public static int ralnevan_logo_portrait_state=0x7f020051;
        public static int ralnevan_mypage=0x7f020052;
        public static int ralnevan_mypage_disabled=0x7f020053;
        public static int ralnevan_mypage_out=0x7f020054;
        public static int ralnevan_mypage_pressed=0x7f020055;
        public static int ralnevan_mypage_state=0x7f020056;
        public static int ralnevan_new_notice=0x7f020057;
        public static int ralnevan_progressbar_style_list=0x7f020058;
        public static int ralnevan_reload=0x7f020059;
        public static int ralnevan_reload_focused=0x7f02005a;
        public static int ralnevan_reload_out=0x7f02005b;
        public static int ralnevan_reload_pressed=0x7f02005c;
        public static int ralnevan_reload_state=0x7f02005d;
        public static int ralnevan_resume_ad_close=0x7f02005e;
        public static int ralnevan_rsume_ads=0x7f02005f;
        public static int ralnevan_share_close_btn=0x7f020060;
        public static int ralnevan_share_icon=0x7f020061;
        public static int ralnevan_splash_l=0x7f020062;
        public static int ralnevan_splash_p=0x7f020063;
        public static int ralnevan_tips_left=0x7f020064;
        public static int ralnevan_tips_middle=0x7f020065;
        public static int ralnevan_tips_right=0x7f020066;
        public static int ralnevan_title_bg=0x7f020067;
        public static int ralnevan_title_close=0x7f020068;
        public static int ralnevan_title_close_pressed=0x7f020069;
        public static int ralnevan_title_logo=0x7f02006a;
        public static int ralnevan_topbar_backgame_normal=0x7f02006b;
        public static int ralnevan_topbar_backgame_pressed=0x7f02006c;
        public static int ralnevan_topbar_bg=0x7f02006d;
        public static int promotion_main_back=0x7f02006e;
        public static int promotion_main_back_bg=0x7f02006f;
        public static int promotion_main_back_f=0x7f020070;
        public static int promotion_mian_bottom_bg=0x7f020071;
        public static int promotion_mian_line=0x7f020072;
        public static int promotion_mian_top_bg=0x7f020073;
        public static int promotion_webview_back=0x7f020074;
        public static int promotion_webview_back_f=0x7f020075;
        public static int promotion_webview_cancel=0x7f020076;
        public static int promotion_webview_forward=0x7f020077;
        public static int promotion_webview_forward_f=0x7f020078;
        public static int promotion_webview_reload=0x7f020079;
        public static int round_button_force_update_dialog=0x7f02007a;
        public static int screen_background_black=0x7f02007b;
        public static int transparent_background=0x7f02007c;
        public static int translucent_background=0x7f02007d;
    }
    public static final class id {
        public static int View1=0x7f090005;
        public static int background_img=0x7f09003c;
        public static int btn_bar_back=0x7f090044;
        public static int btn_mobageicon=0x7f09001c;
        public static int close_btn=0x7f09006c;
        public static int close_button=0x7f090007;
        public static int control_next=0x7f090055;
        public static int dialog_ad_main=0x7f090069;
        public static int executeButton=0x7f09001e;
        public static int frameLayout1=0x7f09004b;
        public static int frame_black=0x7f090010;
        public static int frame_splash=0x7f090048;
        public static int fu_button_negative=0x7f090018;
        public static int fu_button_positive=0x7f090017;
        public static int fu_dialog=0x7f090015;
        public static int fu_dialog_msg=0x7f090016;
        public static int fu_dialog_pb=0x7f09001a;
        public static int fu_pb_container=0x7f090019;
        public static int fu_pb_hint=0x7f09001b;
        public static int full_screen_img=0x7f09006b;
        public static int full_screen_main=0x7f09006a;
        public static int game_button=0x7f09000e;
        public static int home_button=0x7f09000b;
        public static int icons_close_btn=0x7f09006f;
        public static int image_wrapper=0x7f09005c;
        public static int img_new=0x7f09001d;
        public static int includemenu=0x7f090062;
        public static int item=0x7f09004a;
        public static int itemWebView=0x7f09004c;
        public static int layout=0x7f09004e;
        public static int line=0x7f090036;
        public static int linear01=0x7f090000;
        public static int linearLayout1=0x7f090049;
        public static int linearLayout2=0x7f090046;
        public static int linearLayoutrr=0x7f090042;
        public static int logo_button=0x7f090004;
        public static int main_layout=0x7f09003d;
        public static int mbga_ad_close=0x7f090057;
        public static int mbga_cp_title=0x7f090011;
        public static int mbga_cp_title_bg=0x7f090013;
        public static int mbga_cp_title_close=0x7f090014;
        public static int mbga_cp_title_logo=0x7f090012;
        public static int mbga_resume_ad=0x7f090056;
        public static int mbga_startup_progress=0x7f09005b;
        public static int menu_inner_fl=0x7f090045;
        public static int menu_inner_rl=0x7f090043;
        public static int menu_item_btn=0x7f090047;
        public static int message=0x7f090054;
        public static int ralnevan_input_edit=0x7f090003;
        public static int ralnevan_input_layout=0x7f090002;
        public static int ralnevan_login_account_btn=0x7f090028;
        public static int ralnevan_login_auto_btn=0x7f090022;
        public static int ralnevan_login_backtosecond=0x7f09002b;
        public static int ralnevan_login_cancel=0x7f09003a;
        public static int ralnevan_login_contact_cs=0x7f090038;
        public static int ralnevan_login_firstbar=0x7f090020;
        public static int ralnevan_login_firstbar_bg=0x7f090021;
        public static int ralnevan_login_forget_pwd=0x7f090037;
        public static int ralnevan_login_goto_btn=0x7f090031;
        public static int ralnevan_login_main_bg=0x7f09001f;
        public static int ralnevan_login_name=0x7f09002e;
        public static int ralnevan_login_name_bg=0x7f09002d;
        public static int ralnevan_login_other=0x7f090023;
        public static int ralnevan_login_other_account=0x7f090039;
        public static int ralnevan_login_other_btn1=0x7f090024;
        public static int ralnevan_login_other_btn2=0x7f090025;
        public static int ralnevan_login_other_btn3=0x7f090026;
        public static int ralnevan_login_other_btn4=0x7f090027;
        public static int ralnevan_login_problem=0x7f090032;
        public static int ralnevan_login_problem_bg=0x7f090034;
        public static int ralnevan_login_problem_dialog=0x7f090035;
        public static int ralnevan_login_pwd=0x7f090030;
        public static int ralnevan_login_pwd_bg=0x7f09002f;
        public static int ralnevan_login_regist_btn=0x7f090033;
        public static int ralnevan_login_secondbar=0x7f090029;
        public static int ralnevan_login_thirdbar_bg=0x7f09002a;
        public static int ralnevan_login_thirdbar_title=0x7f09002c;
        public static int ralnevan_spinner=0x7f090060;
        public static int ralnevan_title=0x7f090006;
        public static int mobagemenu=0x7f090061;
        public static int mypage_button=0x7f09000c;
        public static int navi_bar_footer=0x7f090009;
        public static int navi_bar_header=0x7f090001;
        public static int notification_image=0x7f09004f;
        public static int notification_text=0x7f090052;
        public static int notification_time=0x7f090051;
        public static int notification_title=0x7f090050;
        public static int popup_ad_main=0x7f090070;
        public static int progressBar1=0x7f09004d;
        public static int promotion_app_name=0x7f090064;
        public static int promotion_back=0x7f090063;
        public static int promotion_icons_mian=0x7f09006e;
        public static int promotion_icons_srollview=0x7f09006d;
        public static int promotion_webview_back=0x7f090066;
        public static int promotion_webview_forward=0x7f090068;
        public static int promotion_webview_layout=0x7f090065;
        public static int promotion_webview_reload=0x7f090067;
        public static int reload_button=0x7f09000d;
        public static int share_close_btn=0x7f09005a;
        public static int share_rl=0x7f090058;
        public static int space_view=0x7f09000a;
        public static int spinner_wrapper=0x7f09005e;
        public static int splash_imageview=0x7f09005d;
        public static int splash_textview=0x7f09005f;
        public static int top_layout=0x7f090053;
        public static int web_view=0x7f090008;
        public static int webview=0x7f09000f;
        public static int webview_share=0x7f090059;
        public static int welcome_btn=0x7f090040;
        public static int welcome_btn_text=0x7f090041;
        public static int welcome_main=0x7f09003b;
        public static int welcome_text=0x7f09003f;
        public static int welcome_title=0x7f09003e;
    }
    public static final class layout {
        public static int ralnevan=0x7f030000;
        public static int ralnevan_activity_weakaccount=0x7f030001;
        public static int ralnevan_black=0x7f030002;
        public static int ralnevan_cp_dialog_title=0x7f030003;
        public static int ralnevan_forced_update_dialog=0x7f030004;
        public static int ralnevan_icon=0x7f030005;
        public static int ralnevan_ivitem=0x7f030006;
        public static int ralnevan_login_main=0x7f030007;
        public static int ralnevan_login_welcome_dialog=0x7f030008;
        public static int ralnevan_menu=0x7f030009;
        public static int ralnevan_menu_item=0x7f03000a;
        public static int ralnevan_mm_layout=0x7f03000b;
        public static int ralnevan_noimage_splash=0x7f03000c;
        public static int ralnevan_notification_item=0x7f03000d;
        public static int ralnevan_notification_largeicon=0x7f03000e;
        public static int ralnevan_notification_normal=0x7f03000f;
        public static int ralnevan_notification_popup=0x7f030010;
        public static int ralnevan_resume_ad_layout=0x7f030011;
        public static int ralnevan_share_dialog=0x7f030012;
        public static int ralnevan_splash=0x7f030013;
        public static int mobagemenu=0x7f030014;
        public static int promotion_activity_main=0x7f030015;
        public static int promotion_dialog_ad_dialog=0x7f030016;
        public static int promotion_full_screen_dialog=0x7f030017;
        public static int promotion_icon_list_ad_view=0x7f030018;
        public static int promotion_popup_ad_view=0x7f030019;
    }
    public static final class string {
        public static int ActivityNotFoundException=0x7f08008a;
        public static int URISyntaxException=0x7f080089;
        /** Settings
         */
        public static int action_settings=0x7f080086;
        /** title of game
         */
        public static int app_name=0x7f080088;
        public static int debit_dialog_msg1=0x7f08004b;
        public static int debit_dialog_msg2=0x7f08004c;
        public static int debit_dialog_msg3=0x7f08004d;
        public static int debit_dialog_msg4=0x7f08004e;
        public static int debit_dialog_msg5=0x7f08004f;
        public static int debit_dialog_msg6=0x7f080050;
        public static int debit_dialog_msg7=0x7f080051;
        public static int debit_dialog_title=0x7f08004a;
        public static int debit_warning_btn=0x7f080046;
        public static int debit_warning_choices=0x7f080049;
        public static int debit_warning_msg=0x7f080045;
        public static int debit_warning_msg1=0x7f080048;
        public static int debit_warning_title=0x7f080044;
        public static int debit_warning_title1=0x7f080047;
        /** Default "Hello World!" text.
         */
        public static int hello_world=0x7f08008b;
        public static int mbga_APKDownloadTask_download=0x7f080031;
        public static int mbga_APKDownloadTask_error=0x7f080032;
        public static int mbga_Billing_busy=0x7f080016;
        /** Common resource strings
         */
        public static int mbga_Billing_errorTitle=0x7f080014;
        public static int mbga_Billing_order=0x7f080015;
        public static int mbga_Billing_supported=0x7f080017;
        public static int mbga_CNBalanceButton_MCoin=0x7f080033;
        public static int mbga_CNPlatform_Dialog_cancel=0x7f08000c;
        public static int mbga_CNPlatform_Dialog_yes=0x7f08000b;
        public static int mbga_CNPlatform_launchPortalApp=0x7f08000d;
        public static int mbga_CNPlatform_openUserProfile=0x7f08000e;
        public static int mbga_CNPlatform_showDialogCannotPurchaseItem=0x7f08000f;
        public static int mbga_CNPlatform_showDialogCheckingBillingSupported=0x7f080010;
        public static int mbga_CNPortalWebViewClient_switchAccount=0x7f080012;
        public static int mbga_CNPortalWebViewClient_switchAccount_Dialogtitle=0x7f080011;
        public static int mbga_CNPortalWebViewClient_switchAccount_OK=0x7f080013;
        public static int mbga_CNWebViewClient_error=0x7f080035;
        public static int mbga_CNWebViewClient_message=0x7f080036;
        public static int mbga_CNWebViewClient_progress=0x7f080034;
        public static int mbga_DmActivity_cancel=0x7f08006e;
        public static int mbga_DmActivity_confirm=0x7f08006d;
        public static int mbga_DmActivity_deleteFileTitle=0x7f08006c;
        public static int mbga_DmActivity_deleteTaskTitle=0x7f08006b;
        public static int mbga_DmActivity_empty=0x7f08006f;
        public static int mbga_DmActivity_emptyMessage=0x7f080070;
        public static int mbga_DmActivity_setting=0x7f080067;
        public static int mbga_DmActivity_tabDownloading=0x7f080069;
        public static int mbga_DmActivity_tabFinished=0x7f08006a;
        public static int mbga_DmActivity_title=0x7f080068;
        public static int mbga_DmActivity_updateReceiverFilter=0x7f080071;
        public static int mbga_DmNotification_cancel=0x7f080083;
        public static int mbga_DmNotification_complete=0x7f080084;
        public static int mbga_DmNotification_failed=0x7f080085;
        public static int mbga_DmNotification_pause=0x7f080081;
        public static int mbga_DmNotification_stop=0x7f080082;
        public static int mbga_DmNotification_tasks_unit=0x7f080080;
        public static int mbga_DmService_hasBeenDownloaded=0x7f080065;
        public static int mbga_DmService_hasBeenInstalled=0x7f080066;
        public static int mbga_DmService_isInDownloadTask=0x7f080064;
        public static int mbga_DmService_network_mobile_download=0x7f08005e;
        public static int mbga_DmService_network_not_available=0x7f08005f;
        public static int mbga_DmService_network_setting_3G=0x7f080061;
        public static int mbga_DmService_network_setting_wifi=0x7f080060;
        public static int mbga_DmService_network_state=0x7f08005d;
        public static int mbga_DmService_newTask=0x7f080063;
        public static int mbga_DmService_parseFileError=0x7f080062;
        public static int mbga_DownloadInfo_complete=0x7f08007a;
        public static int mbga_DownloadInfo_connect_failed=0x7f080074;
        public static int mbga_DownloadInfo_connecting=0x7f080073;
        public static int mbga_DownloadInfo_downloading=0x7f080075;
        public static int mbga_DownloadInfo_failed=0x7f08007b;
        public static int mbga_DownloadInfo_fileSize=0x7f08007e;
        public static int mbga_DownloadInfo_install=0x7f08007c;
        public static int mbga_DownloadInfo_pause=0x7f080076;
        public static int mbga_DownloadInfo_resume=0x7f080077;
        public static int mbga_DownloadInfo_run=0x7f08007d;
        public static int mbga_DownloadInfo_stop=0x7f080078;
        public static int mbga_DownloadInfo_versionName=0x7f08007f;
        public static int mbga_DownloadInfo_wait=0x7f080079;
        public static int mbga_DownloadInfo_waiting=0x7f080072;
        public static int mbga_DownloadService_cancel=0x7f080021;
        public static int mbga_DownloadService_error=0x7f080022;
        public static int mbga_DownloadService_md5error=0x7f080023;
        public static int mbga_DownloadService_pdMsg=0x7f080020;
        public static int mbga_DownloadService_pdTitle=0x7f08001e;
        public static int mbga_DownloadService_pdTitle2=0x7f08001f;
        public static int mbga_GetMessageTask_freezeConfirm=0x7f080026;
        public static int mbga_GetMessageTask_freezeText=0x7f080025;
        public static int mbga_GetMessageTask_freezeTitle=0x7f080024;
        public static int mbga_ImageCropHelper_album=0x7f08003d;
        public static int mbga_ImageCropHelper_camera=0x7f08003c;
        public static int mbga_ImageCropHelper_picSelect=0x7f08003e;
        public static int mbga_RalnevanActivity_uploading=0x7f08003b;
        public static int mbga_NotificationHelper_done=0x7f08002a;
        public static int mbga_NotificationHelper_downloading=0x7f080027;
        public static int mbga_NotificationHelper_install=0x7f08002b;
        public static int mbga_NotificationHelper_status=0x7f080029;
        public static int mbga_NotificationHelper_text=0x7f080028;
        public static int mbga_PurchaseController_checkOrphanedReceipt_button=0x7f08001c;
        public static int mbga_PurchaseController_checkOrphanedReceipt_msg=0x7f08001a;
        public static int mbga_PurchaseController_checkOrphanedReceipt_title=0x7f08001b;
        public static int mbga_PurchaseController_onNetWorkError=0x7f080019;
        public static int mbga_PurchaseController_onPurchaseError=0x7f080018;
        public static int mbga_PurchaseController_resendOrphanedReceipt=0x7f08001d;
        public static int mbga_SDKHelper_ForceDone=0x7f08002e;
        public static int mbga_SDKHelper_ForceDownloading=0x7f08002f;
        public static int mbga_SDKHelper_ForceError=0x7f080030;
        public static int mbga_SDKHelper_title=0x7f08002d;
        public static int mbga_SDKHelper_update=0x7f08002c;
        public static int mbga_SdkChkAndAuthTask_Dialog_exit=0x7f080009;
        public static int mbga_SdkChkAndAuthTask_Dialog_retry=0x7f08000a;
        public static int mbga_SdkChkAndAuthTask_Server_error=0x7f080008;
        public static int mbga_SharedUtil_choices=0x7f080038;
        public static int mbga_SharedUtil_choose=0x7f08003a;
        public static int mbga_SharedUtil_others=0x7f080039;
        public static int mbga_SharedUtil_share=0x7f080037;
        public static int mbga_ShortCutConfirmText=0x7f08003f;
        public static int mbga_WeakAccount_modifyNick=0x7f080003;
        public static int mbga_WeakAccount_toast=0x7f080002;
        public static int mbga_cancel=0x7f080053;
        public static int mbga_contact_cs=0x7f080059;
        public static int mbga_content_description=0x7f080000;
        public static int mbga_dialog_tittle=0x7f080004;
        public static int mbga_download_complete_msg=0x7f080006;
        public static int mbga_download_failed_msg=0x7f080007;
        public static int mbga_edit_name=0x7f080043;
        public static int mbga_exit=0x7f080054;
        public static int mbga_failed_api_login=0x7f08005c;
        public static int mbga_failed_one_click=0x7f08005b;
        public static int mbga_forget_pwd=0x7f080058;
        public static int mbga_go=0x7f080040;
        public static int mbga_initialize=0x7f080001;
        public static int mbga_name_hint=0x7f080056;
        public static int mbga_note=0x7f080055;
        public static int mbga_notification_dialog_tittle=0x7f080005;
        public static int mbga_ok=0x7f080052;
        public static int mbga_other_account=0x7f08005a;
        public static int mbga_pwd_hint=0x7f080057;
        public static int mbga_user_name=0x7f080041;
        public static int mbga_welcome_back=0x7f080042;
        public static int menu_settings=0x7f08008c;
        public static int promotion_title=0x7f080087;
    }
    public static final class style {
        /** Base application theme.
         */
        public static int AppBaseTheme=0x7f060012;
        /** Application theme.
         */
        public static int AppTheme=0x7f060013;
        public static int CodeFont=0x7f06000d;
        public static int MainContent=0x7f06000e;
        public static int RalnevanPhotoGalleryDialogAnimation=0x7f06000c;
        public static int TableContent=0x7f06000f;
        public static int Theme=0x7f060000;
        public static int Theme_Transparent=0x7f060010;
        public static int Theme_dialog=0x7f060009;
        public static int ctestore_title_style=0x7f060001;
        /** edit text style
         */
        public static int editText=0x7f060005;
        /** edit text style
         */
        public static int editText2=0x7f060006;
        public static int lableFont=0x7f060004;
        public static int mbga_cp_dialog=0x7f060008;
        public static int mbga_notification_popup_anim=0x7f06000a;
        public static int ralnevan_login_dialog=0x7f06000b;
        public static int ralnevan_progressbar_style=0x7f060011;
        public static int normalButton=0x7f060007;
        public static int normalText=0x7f060002;
        public static int normalText_Big=0x7f060003;
        public static int promotion_PhotoGalleryDialogAnimation=0x7f060015;
        public static int promotion_bottom_popup_anim=0x7f060017;
        public static int promotion_dialog=0x7f060014;
        public static int promotion_left_popup_anim=0x7f060018;
        public static int promotion_right_popup_anim=0x7f060019;
        public static int promotion_top_popup_anim=0x7f060016;
    }
    public static final class xml {
        public static int ralnevan_alliance=0x7f050000;
        public static int ralnevan_init=0x7f050001;
        public static int ralnevan_market=0x7f050002;
    }
}
