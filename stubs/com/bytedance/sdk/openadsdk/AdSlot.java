// Stand-in for the Pangle/GroMore ad SDK's AdSlot (com.bytedance.sdk.openadsdk.AdSlot): a plain
// request description; the stand-in SDK fills no ad for it, so only the code id is kept.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private final String mCodeId;

    private AdSlot(String codeId) {
        mCodeId = codeId;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public static class Builder {
        private String mCodeId = "";

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(mCodeId);
        }
    }
}
