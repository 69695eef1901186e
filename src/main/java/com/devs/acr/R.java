package com.devs.acr;

public final class R {
    public static final class drawable {
        public static final int ic_warning_black_36dp = 2130837969;
        public static final int ic_warning_black_48dp = 2130837970;
    }

    public static final class id {
        public static final int ll_layout = 2131755297;
        public static final int tv_cancel = 2131755300;
        public static final int tv_message = 2131755299;
        public static final int tv_report = 2131755301;
        public static final int tv_title = 2131755298;
    }

    public static final class layout {
        public static final int activity_erroe_reporter = 2130968619;
    }

    public static final class string {
        public static final int app_name = 2131296374;
    }
}
