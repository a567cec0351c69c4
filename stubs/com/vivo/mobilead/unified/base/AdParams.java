// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final Builder builder;

    private AdParams(Builder builder) {
        this.builder = builder;
    }

    public String getPositionId() {
        return builder.positionId;
    }

    public int getRefreshIntervalSeconds() {
        return builder.refreshIntervalSeconds;
    }

    public String getAppTitle() {
        return builder.appTitle;
    }

    public String getAppDesc() {
        return builder.appDesc;
    }

    public int getSplashOrientation() {
        return builder.splashOrientation;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;
        private String appTitle;
        private String appDesc;
        private int splashOrientation;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        /** The stand-in's ads carry no video, so there is no policy to apply. */
        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        /** 1 portrait, 2 landscape. */
        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
