// Stand-in for the Pangle/GroMore ad SDK's mediation preload request
// (com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo); no ad is ever filled.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationPreloadRequestInfo {
}
