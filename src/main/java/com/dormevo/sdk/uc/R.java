package com.dormevo.sdk.uc;

public final class R {

    private R() {
    }

    public static final class xml {

        public static final int sdk_file_paths = 2132017160;

        private xml() {
        }
    }
}
