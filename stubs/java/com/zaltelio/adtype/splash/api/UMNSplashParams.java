// Stand-in for the UMN (Ubix) ad SDK: splash request parameters, made with a Builder.
package com.zaltelio.adtype.splash.api;

public class UMNSplashParams {
    final String slotId;

    private UMNSplashParams(Builder builder) {
        slotId = builder.slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSplashWidth(int widthDp) {
            return this;
        }

        public Builder setSplashHeight(int heightDp) {
            return this;
        }

        public UMNSplashParams build() {
            return new UMNSplashParams(this);
        }
    }
}
