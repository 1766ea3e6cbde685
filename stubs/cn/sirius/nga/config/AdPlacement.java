/*
 * Stand-in for UC's ad SDK (no package registry serves it; an ad service is not rebuilt here):
 * where and how an ad is shown.
 */
package cn.sirius.nga.config;

public class AdPlacement {
    private final String mCodeId;

    private AdPlacement(Builder builder) {
        mCodeId = builder.mCodeId;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public static class Builder {
        private String mCodeId;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdPlacement build() {
            return new AdPlacement(this);
        }
    }
}
