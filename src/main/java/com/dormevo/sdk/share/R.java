package com.dormevo.sdk.share;

public final class R {

  private R() {
  }

  public static final class string {

    public static final int not_install_qq = 2131820698;

    public static final int not_install_wechat = 2131820699;

    public static final int not_support_share_video = 2131820700;

    private string() {
    }
  }

  public static final class xml {

    public static final int dmm_qq_file_paths = 2132017154;

    private xml() {
    }
  }
}
