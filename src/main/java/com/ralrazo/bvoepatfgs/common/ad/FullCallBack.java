package com.ralrazo.bvoepatfgs.common.ad;

/**
 * 插全屏广告回调
 * A Java interface, so callers may override showFullSuccess with a String or a String? parameter.
 * Only closeFullAd must be implemented; after a failed load closeFullAd follows loadFullFail.
 */
public interface FullCallBack {

    /**
     * This is the one call a caller can rely on: it comes after a failed load too.
     */
    void closeFullAd();

    /**
     * The defaults are empty, so implementers override only what they use.
     */
    default void loadFullFail() {
    }

    default void showFullSuccess(String showType) {
    }
}
