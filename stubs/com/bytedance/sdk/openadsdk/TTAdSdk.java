// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk.TTAdSdk), which is not served
// and not rebuilt here: init can succeed, but no ad is ever filled. Init answers after a short
// delay, as an SDK's init takes time; every load answers "no ad" (20001). Answers come on the
// main thread, as the real SDK delivers its callbacks there.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public final class TTAdSdk {

    private static final String TAG = "TTAdSdk";

    /** The answer to every ad request: nothing to show. */
    public static final int ERROR_NO_AD = 20001;

    /** How long init takes before it answers. */
    private static final long INIT_TIME_MS = 100;

    private static volatile boolean sInitSuccess = false;
    private static String sAppId = "";
    private static IMediationManager sMediationManager;

    private TTAdSdk() {
    }

    /** Answers of {@link #init}. */
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Answer of {@link #loadAd}. Only a failure exists here: no ad is ever filled. */
    public interface AdLoadListener {
        void onError(int code, String message);
    }

    /**
     * Succeeds for a non-empty app id; an empty one fails as the real SDK does without an app id.
     * The callback may be null; it is answered after {@link #INIT_TIME_MS}.
     */
    public static void init(Context context, String appId, Callback callback) {
        final boolean ok = appId != null && !appId.isEmpty();
        if (ok) {
            sAppId = appId;
            sInitSuccess = true;
            sMediationManager = (activity, requests, parallelNum, requestIntervalS) ->
                    Log.i(TAG, "preload " + requests.size() + " requests -> no ad");
        }
        Log.i(TAG, "init appId=" + appId + " success=" + ok);
        if (callback != null) {
            mainHandler().postDelayed(() -> {
                if (ok) {
                    callback.success();
                } else {
                    callback.fail(4000, "app id is empty");
                }
            }, INIT_TIME_MS);
        }
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    /** Null until init succeeded. */
    public static IMediationManager getMediationManager() {
        return sMediationManager;
    }

    /** One request for any ad kind; the answer is always no fill. */
    public static void loadAd(Context context, AdSlot adSlot, AdLoadListener listener) {
        Log.i(TAG, "loadAd appId=" + sAppId + " codeId=" + adSlot.getCodeId() + " -> no ad");
        mainHandler().post(() -> listener.onError(ERROR_NO_AD, "no ad"));
    }
}
