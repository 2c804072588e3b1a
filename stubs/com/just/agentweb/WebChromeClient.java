// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), which is not served: a plain
// android.webkit.WebChromeClient under AgentWeb's name.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
