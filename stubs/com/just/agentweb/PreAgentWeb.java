// Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb), which is not served: the built page
// before its first URL is loaded.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        return mAgentWeb.go(url);
    }
}
