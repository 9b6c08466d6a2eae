package com.dorvolin.jxdts;

public final class R {
    public static final class anim {
        public static final int enter_anim=0x7f010000;
        public static final int exit_anim=0x7f010001;
    }
    public static final class drawable {
        public static final int flash=0x7f020000;
        public static final int game_bg=0x7f020001;
        public static final int game_bg2=0x7f020002;
        public static final int icon=0x7f020003;
    }
    public static final class id {
        public static final int bts=0x7f030000;
        public static final int load_iv=0x7f030001;
        public static final int show=0x7f030002;
        public static final int show_et=0x7f030003;
        public static final int show_shut=0x7f030004;
        public static final int stop=0x7f030005;
        public static final int webview=0x7f030006;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int activity_webkit_web=0x7f040001;
        public static final int flash_activity=0x7f040002;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int SplashTheme=0x7f060000;
    }
}
