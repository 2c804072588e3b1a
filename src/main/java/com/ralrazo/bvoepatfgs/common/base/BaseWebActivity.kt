package com.ralrazo.bvoepatfgs.common.base

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.repository.CommonRepository
import com.ralrazo.bvoepatfgs.databinding.ActivityBaseWebBinding

/**
 * 备注：通用网页（路由 /base/BaseWebViewActivity）
 * Shows the "title" extra in the bar and loads the "url" extra with the app's request headers.
 */
class BaseWebActivity : BaseMVVMActivity<ActivityBaseWebBinding>() {

    private var mWebView: WebView? = null
    /**
     * Filled once in initView before the only loadUrl.
     */
    private val headerMap: MutableMap<String, String> = HashMap()

    override fun setLayout() = R.layout.activity_base_web

    override fun initView() {
        // A missing title counts as empty, which turns on the page-title mode below.
        val title = intent.getStringExtra("title") ?: ""
        setTitle(title)
        initHeader()
        // The WebView is built in code and added to webContainer. onDestroy removes and destroys
        // it.
        mWebView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Links open inside this page instead of an outside browser.
            webViewClient = WebViewClient()
            // Pages opened with an empty title show the page's own title instead.
            if (title.isEmpty()) {
                webChromeClient = object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView?, webTitle: String?) {
                        super.onReceivedTitle(view, webTitle)
                        setTitle(webTitle ?: "")
                    }
                }
            }
        }
        mBindView.webContainer.addView(
            mWebView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        val url = intent.getStringExtra("url")
        // With a null or empty url the page stays blank.
        if (!url.isNullOrEmpty()) {
            // The extra headers go only with this request. Pages reached by links afterwards are
            // loaded without them.
            mWebView?.loadUrl(url, headerMap)
        }
    }

    /**
     * The app's request headers (CommonRepository.headers()), so the server sees who is asking.
     */
    private fun initHeader() {
        headerMap.putAll(CommonRepository.headers())
    }

    override fun initClick() {
        // The bar's back arrow walks back through the page history like the system back key.
        getMBaseBinding().commonBar.btnBack.setOnClickListener {
            goBack()
        }
    }

    override fun initLiveData() {

    }

    override fun initRequest() {

    }

    private fun goBack() {
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        goBack()
    }

    override fun onPause() {
        super.onPause()
        // The WebView pauses and resumes with the activity, so page timers and media stop while it
        // is hidden.
        mWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
    }

    override fun onDestroy() {
        // The WebView is detached before it is destroyed. It is then set to null so no later call
        // reaches a destroyed view.
        mBindView.webContainer.removeAllViews()
        mWebView?.destroy()
        mWebView = null
        super.onDestroy()
    }
}
