/*
 * Stand-in for UC's ad SDK (no package registry serves it; an ad service is not rebuilt here):
 * the app's settings for init.
 */
package cn.sirius.nga.config;

public class NGAdConfig {

    public static class Builder {

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(NGCustomController controller) {
            return this;
        }

        public NGAdConfig build() {
            return new NGAdConfig();
        }
    }
}
