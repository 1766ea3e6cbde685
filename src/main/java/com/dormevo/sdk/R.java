package com.dormevo.sdk;

public final class R {

    private R(){}
    public static final class string{

        private string(){}
        public static final int app_name = 2131820588;
        public static final int permission_camera = 2131820703;
        public static final int confirm = 2131820610;
        public static final int cancel = 2131820609;
        public static final int permission_access_coarse_location = 2131820701;
        public static final int permission_access_fine_location = 2131820702;
        public static final int app_need_request_permission = 2131820589;
        public static final int permission_read_phone_state = 2131820706;
        public static final int permission_record_audio = 2131820707;
        public static final int permission_read_external_storage = 2131820705;
        public static final int permission_write_external_storage = 2131820708;
        public static final int permission_get_install_app = 2131820704;
        public static final int no_permission_external_storage = 2131820697;
        public static final int dmm_open_app_fail = 2131820619;
        public static final int dmm_app_not_install = 2131820616;
        public static final int dmm_crop_image_fail = 2131820618;
        public static final int get_image_fail = 2131820660;

        public static final int dmm_root_tips = 2131820626;
    }

    public static final class style{

        private style(){}
        public static final int BaseUnityTheme = 2131886243;
        public static final int UnityThemeSelector = 2131886390;
        public static final int UnityThemeSelector_Translucent = 2131886391;
    }

    public static final class id {

        private id(){}
        public static final int iv_splash = 2131296501;
        public static final int rl_splash = 2131297257;
    }

    public static final class layout {

        private layout(){}
        public static final int brm_activity_splash = 2131492894;
    }

    public static final class xml {

        private xml(){}
        public static final int brm_file_paths = 2132017152;
    }

}
