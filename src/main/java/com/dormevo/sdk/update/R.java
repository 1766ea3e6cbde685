package com.dormevo.sdk.update;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int dmm_update = 2131820629;
        public static final int dmm_update_cancel = 2131820630;
        public static final int dmm_update_confirm = 2131820631;
        public static final int dmm_update_download_fail = 2131820632;
        public static final int dmm_update_exit = 2131820633;
        public static final int dmm_update_fail_already_start_download = 2131820634;
        public static final int dmm_update_fail_apk_md5_invalid = 2131820635;
        public static final int dmm_update_fail_apk_not_complete = 2131820636;
        public static final int dmm_update_fail_download_url_invalid = 2131820637;
        public static final int dmm_update_fail_net_not_available = 2131820638;
        public static final int dmm_update_fail_open_url_invalid = 2131820639;
        public static final int dmm_update_fail_reason = 2131820640;
        public static final int dmm_update_fail_sdcard_not_enough = 2131820641;
        public static final int dmm_update_fail_try_other_way = 2131820642;
        public static final int dmm_update_go_to_app_store = 2131820643;
        public static final int dmm_update_ing = 2131820644;
        public static final int dmm_update_no_apk = 2131820645;
        public static final int dmm_update_retry = 2131820646;
        public static final int dmm_update_tips = 2131820647;
        public static final int dmm_update_tips_not_wifi = 2131820648;
        public static final int dmm_update_title = 2131820649;
    }

    public static final class xml {
        private xml() {}

        public static final int dmm_update_file_paths = 2132017155;
    }
}
