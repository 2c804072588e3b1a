// Stand-in for the Tongdun risk SDK's black-box callback (cn.tongdun.mobrisk.TDRiskCallback),
// which is not served; see TDRisk.
package cn.tongdun.mobrisk;

public interface TDRiskCallback {
    void onEvent(String blackBox);
}
