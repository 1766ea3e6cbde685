/*
 * Stand-in for UC's ad SDK (no package registry serves it; an ad service is not rebuilt here):
 * what the app lets the ad SDK use and read, with plain defaults that an app overrides.
 */
package cn.sirius.nga.config;

public abstract class NGCustomController {

    public boolean isCanUseLocation() {
        return false;
    }

    public boolean alist() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }
}
