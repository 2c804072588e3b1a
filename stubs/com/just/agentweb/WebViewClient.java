// Stand-in for AgentWeb's WebViewClient (com.just.agentweb), which is not served: a plain
// android.webkit.WebViewClient under AgentWeb's name.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
