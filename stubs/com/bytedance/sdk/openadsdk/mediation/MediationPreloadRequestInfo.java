// Stand-in for the Pangle/GroMore ad SDK's mediation preload request
// (com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo); no ad is ever filled.
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.List;

public class MediationPreloadRequestInfo implements IMediationPreloadRequestInfo {

    public MediationPreloadRequestInfo(int adType, AdSlot adSlot, List<String> primeRitList) {
    }
}
