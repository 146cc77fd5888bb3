package com.torravio.zxinglib;

public final class R {
    public static final class color {
        public static final int viewfinder_border = 0x7f0e00c6;
        public static final int viewfinder_laser = 0x7f0e00c7;
        public static final int viewfinder_mask = 0x7f0e00c8;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0904cd;
        public static final int activity_vertical_margin = 0x7f090508;
    }

    public static final class id {
        public static final int scan_window = 0x7f10025d;
    }

    public static final class integer {
        public static final int viewfinder_border_length = 0x7f0d000b;
        public static final int viewfinder_border_width = 0x7f0d000c;
    }

    public static final class layout {
        public static final int default_scan = 0x7f040087;
    }

    public static final class mipmap {
        public static final int scanner = 0x7f0300a8;
    }

    public static final class string {
        /**
         *  应用程序字符串 
         */
        public static final int app_name = 0x7f0a00d0;
        public static final int error = 0x7f0a011f;
        public static final int prompt = 0x7f0a01a7;
    }
}
