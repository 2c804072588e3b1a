// Stand-in for the Pangle/GroMore ad SDK's AdSlot (com.bytedance.sdk.openadsdk.AdSlot): a plain
// request description; the stand-in SDK fills no ad for it.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    private final String mCodeId;
    private final String mUserID;
    private final int mAdCount;
    private final int mOrientation;
    private final int mImgAcceptedWidth;
    private final int mImgAcceptedHeight;

    private AdSlot(Builder builder) {
        mCodeId = builder.mCodeId;
        mUserID = builder.mUserID;
        mAdCount = builder.mAdCount;
        mOrientation = builder.mOrientation;
        mImgAcceptedWidth = builder.mImgAcceptedWidth;
        mImgAcceptedHeight = builder.mImgAcceptedHeight;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public String getUserID() {
        return mUserID;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getImgAcceptedWidth() {
        return mImgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return mImgAcceptedHeight;
    }

    public static class Builder {
        private String mCodeId = "";
        private String mUserID = "";
        private int mAdCount = 1;
        private int mOrientation = 1;
        private int mImgAcceptedWidth;
        private int mImgAcceptedHeight;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mImgAcceptedWidth = width;
            mImgAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
