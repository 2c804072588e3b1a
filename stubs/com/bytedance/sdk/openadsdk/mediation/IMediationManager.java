// Stand-in for the Pangle/GroMore ad SDK's mediation manager (TTAdSdk.getMediationManager()); no ad
// is ever filled, so a preload never has anything to keep.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.List;

public interface IMediationManager {
    void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum,
                 int requestIntervalS);
}
