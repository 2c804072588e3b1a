/*
 * Hosts a web page in an AgentWeb container, loaded from the "url" intent extra with a set of
 * request headers, and shows a full-screen ad once the view is set up. initView fixes the order:
 * headers are built and the URL is read before initWeb attaches them, so the first request carries
 * them. The web client restyles each finished page and dismisses the loading dialog shown at
 * startup. The chrome client sends file-chooser requests to an image picker, whose result comes
 * back through onActivityResult. Lifecycle callbacks are passed on to AgentWeb, and the back key
 * walks web history before closing.
 */
package com.ralrazo.dstogkhv.optimize

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrazo.bvoepatfgs.common.ad.FullAdUtils
import com.ralrazo.bvoepatfgs.common.ad.FullCallBack
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.java.L
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import com.ralrazo.dstogkhv.databinding.ActivityWebViewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMActivity::class)
class WebViewActivity: Hilt_WebViewActivity<ActivityWebViewBinding>() {
    private var play: Boolean = false
    private var mUrl: String? = null
    private var mAgentWeb: AgentWeb? = null
    /**
     * Filled once by initHeader and sent only with mUrl through additionalHttpHeader, so every
     * value, including T, is fixed when the activity is created.
     */
    var  headerMap: MutableMap<String, String> = HashMap()
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Holds the WebView's callback from onShowFileChooser until the picker returns, and is cleared
     * after delivery so each request is answered once.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    private val SDK_PAY_FLAG = 1

    private val SDK_AUTH_FLAG = 2
    private var fileName: String? = null

    private var base64Data: String? = null

    @Inject
    lateinit var fullAdUtils: FullAdUtils
    /**
     * Links the picker launched in openImageChooserActivity to its result in onActivityResult.
     */
    private val FILE_CHOOSER_RESULT_CODE = 10000


    override fun initRequest() {
    }

    override fun setLayout(): Int {
        return R.layout.activity_web_view
    }

    /**
     * initHeader and setIntentData must run before initWeb, since initWeb reads both headerMap and
     * mUrl. The loading dialog is dismissed later in onPageFinished, and the ad's close callback
     * does nothing.
     */
    override fun initView() {
        initHeader()
        setIntentData(intent)
        showRefreshView()
        hideToolBar()
       setTransparentStatusBar()
        initWeb()
        initClick()
        showLoadingDialog()
        fullAdUtils.showFullAd(0, this, "", "wifiTaskMain", object : FullCallBack{
            override fun closeFullAd() {

            }
        })

    }

    private fun initWeb() {
        // Clears the web disk cache before the container is built, so the page is loaded again
        // rather than read from cache.
        AgentWebConfig.clearDiskCache(this)
        ScreenUtils.getScreenHeight()

        // The container fills llContainer. Headers apply to mUrl through additionalHttpHeader, and
        // go(mUrl) starts the load.
        mAgentWeb =AgentWeb.with(this).setAgentWebParent(mBindView.llContainer,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
            .closeIndicator()
            .additionalHttpHeader(mUrl,headerMap)
            .setWebViewClient(mWebViewClient)
            .setWebChromeClient(mWebChromeClient)
            .createAgentWeb()
            .ready()
            .go(mUrl)
        mAgentWeb?.webCreator?.webView?.settings?.setSupportZoom(true)
        mAgentWeb?.webCreator?.webView?.settings?.builtInZoomControls = true
        // Downloads are not saved in the app: the URL is handed to whatever activity handles a
        // VIEW intent, and the user agent, disposition, MIME type and length are ignored.
        mAgentWeb?.webCreator?.webView?.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(Uri.parse(url))
            startActivity(intent)
        })


    }

    /**
     * First defines a page function that hides the first element with class 'btn', then calls it
     * in a second load. If the page has no such element, the error happens inside the page's
     * script, not in Kotlin, so the catch does not see it.
     */
    private fun hideBottom() {
        try {
            mAgentWeb?.getWebCreator()?.getWebView()?.loadUrl("javascript:function hideBottom() { document.getElementsByClassName('btn')[0].style.display='none'}")
            mAgentWeb?.getWebCreator()?.getWebView()?.loadUrl("javascript:hideBottom();")

        } catch(e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Extra-finger down and up events are consumed and only logged. All other actions go to the
     * default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.i("HKFKF", "onTouchEvent: "+event.action)
        return when (event.action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                Log.i("HKFKF", "onTouchEvent: 1122")
                true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // 非主要手指松开
                Log.i("HKFKF", "onTouchEvent: 22222")
            true
            }

            else -> {super.onTouchEvent(event)}
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        // Returning true cancels navigation to the one matched address. Every other URL is loaded
        // normally.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.i("dsjfhiuei", "shouldOverrideUrlLoading: "+request?.url)
            if(request?.url.toString() == "https://earn-api.app-service.example/v1/sheetIndex"){
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
        // Runs after every finished page, including later navigations. It logs the URL, sets the
        // body background, hides the bottom button and dismisses the dialog, so dismissDialog may
        // also be called when no dialog is showing.
        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            L.i("wwb_url", url.toString())

            webView?.evaluateJavascript("(function() {"+"    document.body.style.backgroundColor = '#F8F1E0';" +
                    "})();", null)

            hideBottom()
            dismissDialog()

        }


    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        // Returning true tells the WebView that the app will deliver the result later.
        // fileChooserParams is ignored, so the page always gets the single-image picker.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            uploadMessageAboveL = filePathCallback
            openImageChooserActivity()
            return true
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        // Returns a 1x1 bitmap, which replaces the WebView's default poster for videos that have
        // not started.
        override fun getDefaultVideoPoster(): Bitmap? {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

    }


    /**
     * Uses the title of the current history entry. The !! requires the container's WebView to
     * exist when this is called.
     */
    private fun getWebTitle(){
        val webHistoryList: WebBackForwardList? = mAgentWeb?.getWebCreator()?.getWebView()?.copyBackForwardList()
       val item = webHistoryList!!.currentItem
        if (item != null) {
         setTitle(item.title)
        }
    }

    /**
     * The header's left button and the close button both finish the activity. Refresh reloads the
     * current page only when the container exists.
     */
    override fun initClick() {
        mBindView.hv.setLeftClick {
            finish()
        }
        getMBaseBinding().commonBar.btnClose.singleClick {
            finish()
        }

        getMBaseBinding().commonBar.btnRefresh.singleClick {
            if(mAgentWeb!=null){
                mAgentWeb!!.webCreator.webView.reload()
            }
        }
    }

    override fun initLiveData() {

    }
    /**
     * T is the current time in whole seconds, so 1234567890 ms becomes "1234567". TOKEN and
     * IMEIORIGIN are read from stored values under the given keys.
     */
    private fun initHeader(){
        headerMap["APPCODE"] = HttpHeaderUtils.getAppCode()
        headerMap["PLATFORM"] = "android"
        headerMap["PLATFORMVERSION"] =DeviceUtils.getSDKVersionCode().toString()
        headerMap["VERSION"] =AppUtils.getAppVersionName()
        headerMap["CHANNELCODE"] =HttpHeaderUtils.getChannelCode()
        headerMap["TOKEN"] =getMMKVString("userToken")
        headerMap["T"] =(TimeUtils.getNowMills()/1000).toString()
        headerMap["SIGN"] =""
        headerMap["BUNDLEID"] =AppUtils.getAppPackageName()
        headerMap["INNERVERSION"] =20260319.toString()
        headerMap["IMEIORIGIN"] =getMMKVString("IMEI_ORIGIN")
        headerMap["IDFA"] =""
        headerMap["privatekey"] ="YOUR_PRIVATE_KEY"
        headerMap["UA"] = System.getProperty("http.agent")
    }

    /**
     * mUrl is null when the intent has no "url" extra.
     */
    private fun setIntentData(intent: Intent) {
        val url = intent.getStringExtra("url")
        mUrl = url
        // header values carry the token and key, so only the header names are logged
        L.i("wwb_url", "$url----${headerMap.keys}")

    }




    /**
     * Passes pause and resume on to AgentWeb so the WebView follows the activity's state.
     */
    override fun onPause() {
        super.onPause()
        mAgentWeb?.webLifeCycle?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mAgentWeb?.webLifeCycle?.onResume()
    }

    /**
     * Also releases the ad helper before the WebView is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        fullAdUtils.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }

     /**
      * AgentWeb's back() returns false when there is no page to return to. Only then does the
      * button close the activity.
      */
     fun initBack() {
        getMBaseBinding().commonBar.btnBack.setOnClickListener {
            if (mAgentWeb != null && !mAgentWeb!!.back()) {
                finish()
            }
        }
    }




    /**
     * Asks for one openable image through a system chooser, tagged with FILE_CHOOSER_RESULT_CODE.
     */
    private fun openImageChooserActivity() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(
            Intent.createChooser(i, "Image Chooser"),
            FILE_CHOOSER_RESULT_CODE
        )
    }

    /**
     * Other request codes are ignored, and it returns early when no callback is pending. The array
     * callback is preferred. The single-Uri callback gets null when the user cancels or no data
     * comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) return
            val result =
                if (data == null || resultCode != Activity.RESULT_OK) null else data.data
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * clipData items are collected first, then dataString, when present, replaces them. Picking
     * one image sets dataString, so the result is an array of one Uri. On cancel, null is
     * delivered, and the callback is cleared either way so the next chooser can start.
     */
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        clipData.getItemAt(i).uri
                    }
                }
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            }
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL!!.onReceiveValue(results)
        }
        uploadMessageAboveL = null
    }


    /**
     * Decodes with the DEFAULT flags. Invalid Base64 throws IllegalArgumentException, which
     * saveFile's IOException handler does not catch.
     */
    private fun saveExcel(fileName: String, base64Data: String) {
        // 解码 Base64 数据
        val excelData = Base64.decode(base64Data, Base64.DEFAULT)
        // 调用 saveFile 方法保存文件
        saveFile(excelData, fileName)
    }

    /**
     * Writes into the public Downloads folder under fileName, replacing any file with that name.
     * On IOException the stack trace is logged and no toast is shown.
     */
    private fun saveFile(data: ByteArray, fileName: String) {
        Log.i("dsjfhfjl", "saveFile: "+fileName)
        try {
            // 获取下载目录
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(downloadsDir, fileName)

            // 保存文件
            FileOutputStream(file).use { fos ->
                fos.write(data)
            }

            ToastUtils.showLong("文件已保存到: ${file.absolutePath}")
            Log.i("dsjfhfjl", "saveFile: 文件已保存到: ${file.absolutePath}${file.path}")


        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Steps back through web history first, and closes the activity only when there is no earlier
     * page.
     */
    override fun onBackPressed() {
        if (mAgentWeb?.webCreator?.webView?.canGoBack() == true)
            mAgentWeb?.back()
        else
            finish()

    }

}
