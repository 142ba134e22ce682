/*
 * Reads a day count, a from-now flag and two JSON lists of ScenicBean from the starting Intent,
 * turns them into query parameters on a route-customization page URL, and loads that page in a
 * WebView. onCreate configures the WebView and the back button before it parses the extras,
 * because parsing ends by loading the URL. The WebViewClient and WebChromeClient callbacks drive
 * the progress bar and the error panel. Back, from either the icon or the hardware key, steps back
 * through web history before it leaves the activity.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.ui

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseWisdomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.bean.ScenicBean
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.aaa.*

class RouteActivity : BaseWisdomActivity() {

    // Raw day count from the "playDay" extra; when it is empty the URL falls back to num=2.
    var playDay = ""

    var fromNow = false

    // Spots whose checked entries contribute their names to the keywords parameter.
    var likePlayList = ArrayList<ScenicBean>()

    // Spots whose ids go to noIdsList when marked unlike, or to wantIdsList when checked.
    var wantPlayList = ArrayList<ScenicBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aaa)
        initView()
        initListener()
        // Runs last because it finishes by loading the URL into the web view that initView has
        // configured.
        initIntentData()
    }

    /** init intent data */
    private fun initIntentData() {
        // The anonymous TypeToken subclass keeps the generic List<ScenicBean> type at runtime, so
        // Gson builds ScenicBean elements rather than maps.
        val listType = object : TypeToken<List<ScenicBean>>() {

        }.type
        // The !! throws if the "playDay" extra is absent, so every caller must supply it.
        playDay = intent.getStringExtra("playDay")!!
        fromNow = intent.getBooleanExtra("fromNow", false)
        try {
            // Any exception while parsing or assigning is caught, so the list keeps its empty
            // default and its parameter is left out.
            likePlayList = Gson().fromJson(intent.getStringExtra("likePlayList"), listType)
        } catch (e: Exception) {

        }
        try {
            wantPlayList = Gson().fromJson(intent.getStringExtra("wantPlayList"), listType)
        } catch (e: Exception) {

        }

        /** 开始定制 */
        startCustomLoad()
    }

    private fun initView() {

        initWebSetting()
    }

    private fun initListener() {
        // The icon pops web history first and leaves the activity only when there is no page to go
        // back to.
        iv_back_route.setOnClickListener {
            if (web_route.canGoBack()) {
                web_route.goBack()
            } else {
                onBackPressed()
            }
        }
    }

    /** 进行web相关的设置 */
    private fun initWebSetting() {
        web_route.getSettings().setJavaScriptEnabled(true)
        val userAgent = web_route.settings.userAgentString
        web_route.settings.javaScriptCanOpenWindowsAutomatically = true
        // Appends an app marker to the stock user agent, so the page can tell it is running inside
        // this app.
        web_route.settings.userAgentString = userAgent + "; HFWSH /AndroidApp"
        web_route.settings.domStorageEnabled = true
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache.
        web_route.settings.setAppCacheMaxSize((8*1024*1024).toLong())
        web_route.settings.allowFileAccess = true
        web_route.settings.setAppCacheEnabled(true)
        // The app cache is stored under this app's own cache directory.
        val appCachePath = cacheDir.absolutePath
        web_route.settings.setAppCachePath(appCachePath)
        web_route.settings.databaseEnabled = true
        web_route.webViewClient = object : WebViewClient() {
            // Hiding the error panel here clears a previous error as soon as a new load begins.
            override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(webView, url, bitmap)
                // 开始加载
                psBar_route.visibility = View.VISIBLE
                ll_error_route.visibility = View.GONE

            }

            override fun onPageFinished(webView: WebView, url: String?) {
                super.onPageFinished(webView, url)
                // 加载结束
                psBar_route.visibility = View.GONE

            }

            // This four-argument callback hides the spinner and shows the error panel with fixed
            // text, whatever the error code is.
            override fun onReceivedError(
                webView: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                // web加载错误
                psBar_route.visibility = View.GONE
                ll_error_route.visibility = View.VISIBLE
                tv_error_state.text = "系统错误"
            }

        }


        // newProgress runs from 0 to 100 and is copied straight into the progress bar.
        web_route.webChromeClient=object : WebChromeClient(){
            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                //加载进度
                psBar_route.progress = newProgress

            }
        }
    }

    /**
     * 开始进行定制
     */
    private fun startCustomLoad() {
        val builder = StringBuffer()
        // All parameters follow the '?' inside the hash route.
        builder.append("http://$SERVER_MAIN/XDfileserver/travel/website/#/routeCustomize?")
        // 进行游玩天数添加
        if (!MyTextUtils.isEmpty(playDay)) {
            builder.append("num=$playDay")
        } else {
            builder.append("num=2")
        }
        // true gives "&fromNow=1" and false gives "&fromNow=0".
        builder.append("&fromNow=" + if (fromNow) 1 else 0)

        /** 添加喜欢的景区列表 */
        var noChoseKeyword = true
        if (likePlayList.isNotEmpty()) {
            val keyBuffer = StringBuffer("")
            for (item in likePlayList) {
                if (item.isChecked){
                    keyBuffer.append((if (noChoseKeyword) "" else ",") + item.name)
                    noChoseKeyword = false
                }
            }
            if (!noChoseKeyword){
                builder.append("&keywords=")
                builder.append(keyBuffer.toString())
            }

        }

        /** 添加想去的，不想去的景点 */
        if (wantPlayList.isNotEmpty()) {
            val wantBuffer = StringBuffer("")
            val unlikeBuffer = StringBuffer("")
            var noChoseWant = true
            var noChoseUnWant = true


            // An unlike mark wins: continue skips the checked test, so such an item lands only in
            // noIdsList. For example, id 3 marked unlike and checked plus id 5 only checked give
            // noIdsList=3 and wantIdsList=5.
            for (item in wantPlayList) {
                if (item.isCheckedUnlike) {
                    unlikeBuffer.append((if (noChoseUnWant) "" else ",") + item.id)
                    noChoseUnWant = false
                    continue
                }

                if (item.isChecked) {
                    wantBuffer.append((if (noChoseWant) "" else ",") + item.id)
                    noChoseWant = false
                }

            }

            if (!noChoseUnWant) {
                builder.append("&noIdsList=")
                builder.append(unlikeBuffer)
            }

            if (!noChoseWant) {
                builder.append("&wantIdsList=")
                builder.append(wantBuffer)
            }
        }
        Log.d("qtest hehe",builder.toString())

        // 加载web
        web_route.loadUrl(builder.toString())
    }

    // Clears history and destroys the WebView before the activity's own teardown runs.
    override fun onDestroy() {
        if(web_route!=null){
            web_route.clearHistory()
            web_route.destroy()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Returning true consumes the key; if there is no web history, super handles back as
        // usual.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // onKeyDown only sees key-down events, so back is handled there. Throws if a back key
            // event arrives with a null event.
            if(event!!.action==KeyEvent.ACTION_DOWN){
                if(web_route.canGoBack()){
                    web_route.goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode,event)
    }

}
