package com.quavevex.union.uc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int dotline=0x7f020002;
        public static final int ic_launcher=0x7f020001;
        public static final int icon=0x7f020003;
        public static final int start=0x7f020004;
        public static final int uc=0x7f020005;
    }
    public static final class id {
        public static final int back=0x7f05003d;
        public static final int backgame=0x7f050013;
        public static final int btnAbout=0x7f050033;
        public static final int btnActivityBeforeLoginLog=0x7f05000b;
        public static final int btnActivityOpenLog=0x7f05000a;
        public static final int btnClean=0x7f05000f;
        public static final int btnCreateRole=0x7f05000c;
        public static final int btnEnterPay=0x7f05002e;
        public static final int btnEnterUserCenter=0x7f050030;
        public static final int btnExitSDK=0x7f050032;
        public static final int btnGotoGame=0x7f050004;
        public static final int btnLogin=0x7f050002;
        public static final int btnLoginS2=0x7f050009;
        public static final int btnLogout=0x7f050031;
        public static final int btnPay=0x7f050005;
        public static final int btnPayQuota=0x7f050006;
        public static final int btnRoleLevel=0x7f05000d;
        public static final int btnSwitchUser=0x7f05000e;
        public static final int btnUpdate=0x7f050008;
        public static final int btn_360_antiaddiction=0x7f050022;
        public static final int btn_360_realname=0x7f050021;
        public static final int btn_bbs=0x7f050019;
        public static final int btn_exit=0x7f05001e;
        public static final int btn_game_center=0x7f050018;
        public static final int btn_hide_float=0x7f05001b;
        public static final int btn_login=0x7f050015;
        public static final int btn_logout=0x7f05001c;
        public static final int btn_momo_feed=0x7f05002c;
        public static final int btn_momo_feedshare=0x7f050029;
        public static final int btn_momo_friend_list=0x7f050025;
        public static final int btn_momo_hide_user_center=0x7f05002b;
        public static final int btn_momo_share=0x7f050028;
        public static final int btn_momo_show_user_center=0x7f05002a;
        public static final int btn_momo_userInfo_other=0x7f050027;
        public static final int btn_momo_userInfo_personal=0x7f050026;
        public static final int btn_pay=0x7f050016;
        public static final int btn_show_float=0x7f05001a;
        public static final int btn_switch=0x7f05001d;
        public static final int btn_tengxun_wxlogin=0x7f050024;
        public static final int btn_uc_show_vip=0x7f050023;
        public static final int btn_update=0x7f05001f;
        public static final int btn_user_center=0x7f050017;
        public static final int btnwaEnterPay=0x7f05002f;
        public static final int cb=0x7f050003;
        public static final int center=0x7f050042;
        public static final int edtQuota=0x7f050007;
        public static final int enter_vip_ui=0x7f050047;
        public static final int exitsdk=0x7f05004a;
        public static final int extend=0x7f050044;
        public static final int friend_list=0x7f050048;
        public static final int gameLoginBtn=0x7f050034;
        public static final int guest=0x7f050040;
        public static final int imageView1=0x7f05003e;
        public static final int input=0x7f050014;
        public static final int isvip=0x7f050045;
        public static final int layoutGameContainer=0x7f05002d;
        public static final int linear=0x7f050000;
        public static final int log=0x7f05004c;
        public static final int login=0x7f05003f;
        public static final int logout=0x7f050049;
        public static final int notify=0x7f050043;
        public static final int pay=0x7f050041;
        public static final int pwa=0x7f05003c;
        public static final int radio10=0x7f050037;
        public static final int radio100=0x7f05003b;
        public static final int radio20=0x7f050038;
        public static final int radio30=0x7f050039;
        public static final int radio50=0x7f05003a;
        public static final int radio6=0x7f050036;
        public static final int radioGroup1=0x7f050035;
        public static final int textView1=0x7f050011;
        public static final int textView2=0x7f050012;
        public static final int tvToken=0x7f050010;
        public static final int tv_msg=0x7f050001;
        public static final int tv_msg_bottom=0x7f050020;
        public static final int update=0x7f05004b;
        public static final int vipinfo=0x7f050046;
    }
    public static final class layout {
        public static final int aboutdemo=0x7f030001;
        public static final int dialog=0x7f030002;
        public static final int game=0x7f030003;
        public static final int login=0x7f030004;
        public static final int main=0x7f030000;
        public static final int paywithamount=0x7f030005;
        public static final int splashscreen=0x7f030006;
        public static final int uc=0x7f030007;
    }
    public static final class string {
        public static final int action_settings=0x7f040003;
        public static final int app_name=0x7f040000;
        public static final int center=0x7f04000a;
        public static final int enter_vip_ui=0x7f04000f;
        public static final int exit=0x7f040012;
        public static final int extend=0x7f04000c;
        public static final int fnsdk_demo_app_name=0x7f040001;
        public static final int friend_list=0x7f040010;
        public static final int guest=0x7f040006;
        public static final int hello=0x7f040002;
        public static final int hello_world=0x7f040004;
        public static final int isvip=0x7f04000d;
        public static final int login=0x7f040005;
        public static final int logout=0x7f040011;
        public static final int notify=0x7f04000b;
        public static final int pay=0x7f040007;
        public static final int upoint=0x7f040009;
        public static final int vipinfo=0x7f04000e;
        public static final int wapay=0x7f040008;
    }
}
