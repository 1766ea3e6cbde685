package com.dormevo.sdk.qiyu;

public final class R {

  private R() {
  }

  public static final class string {

    public static final int qiyu_app_need_request_permission = 2131820709;

    public static final int qiyu_brm_title = 2131820710;

    public static final int qiyu_permission_camera = 2131820711;

    public static final int qiyu_permission_record_audio = 2131820712;

    public static final int qiyu_permission_storage = 2131820713;

    private string() {
    }
  }
}
