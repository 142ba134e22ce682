/*
 * Shows a map web page from the app server in a WebView, centred on the device position reported
 * by the location client, and connects that page to native screens. onViewCreated configures the
 * WebView first and only then starts location updates; the first fix loads the page, and later
 * fixes only update the stored position. The page calls back into the fragment through the object
 * registered as "bridge", which opens map and web screens, stores login and push identifiers, and
 * posts bar-status events. Link routing, payment-scheme hand-off, error and progress display, and
 * file uploads are all handled by the WebView clients, with file results returned through
 * onActivityResult.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.setPushAlias
import com.jalbenia.wisdomteavel.wisdomteavel.app.setPushTag
import com.jalbenia.wisdomteavel.wisdomteavel.app.setUserId
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BarStatusBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.LatBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.UserBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ExtralWebActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MapActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.LoginUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.NetUtil
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil

import org.greenrobot.eventbus.EventBus

/**
 * Lifecycle order matters: the WebView and its clients must exist before location starts, because
 * the first location fix loads a URL into that WebView.
 */
class RecommandNewFragment : BaseFragment() {
    private var locationManager: LocationManager? = null
    /**
     * Pending callback for the Lollipop+ file chooser; only one is kept, and it is set to null
     * once a result or null has been delivered.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    val REQUEST_SELECT_FILE = 100
    private val FILECHOOSER_RESULTCODE = 2
    /**
     * Pending single-Uri callback for the legacy openFileChooser path; it is delivered and cleared
     * in onActivityResult.
     */
    var mUploadMessage: ValueCallback<Uri>? = null
    var mLocationClient: LocationClient? = null
    /**
     * Set true in onViewCreated and cleared by the first delayed refresh, so onHiddenChanged
     * forces a reload only on the first show after the view is created.
     */
    var isRefresh = false
    /**
     * Most recent location fix; it stays null until the listener receives one, and the retry
     * button and onHiddenChanged read it.
     */
    var bdLocation: BDLocation? = null
    /**
     * True until the first non-null fix has loaded the map page; the listener then sets it false,
     * so later fixes do not reload the page.
     */
    var isFinish = true


    companion object {
        /**
         * Supplies an empty arguments Bundle; nothing is read from it here.
         */
        fun newInstance() = RecommandNewFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_first, container, false)
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // When offline, this reveals the error layout, but onPageStarted hides it again as soon as
        // any load begins.
        if (!NetUtil.isConnected(activity))
            requireView().findViewById<LinearLayout>(R.id.ll_error_firtFrg).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(activity, 0, requireView().findViewById<WebView>(R.id.web_firtFrg))
        locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // initWebSetting must run before initMapConfig so that the clients and the bridge are
        // attached before the listener's first loadUrl.
        initWebSetting()
        initMapConfig()
        requireView().findViewById<Button>(R.id.tv_retry_error).setOnClickListener {
            Log.i("Error", "error-----------------------------------wevweer")
            // Uses the last fix; before any fix, bdLocation is null and the string template writes
            // the text "null" for both lng and lat.
            requireView().findViewById<WebView>(R.id.web_firtFrg).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?lng=${bdLocation?.longitude}&lat=${bdLocation?.latitude}")
        }
        // Arms the one-time delayed refresh in onHiddenChanged.
        isRefresh = true

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Each time the fragment is shown again with a known fix, the map page is reloaded
            // with the latest coordinates.
            if (bdLocation != null) {
                Log.e("hehe", "onHiddenChanged: http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?lng=${bdLocation?.longitude}&lat=${bdLocation?.latitude}")
                requireView().findViewById<WebView>(R.id.web_firtFrg).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?lng=${bdLocation?.longitude}&lat=${bdLocation?.latitude}")
            }
            if (isRefresh) {
                //刷新一次
                Handler().postDelayed(Runnable {
                    isRefresh = false
                    refreshMap()
                }, 500)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops location updates so the listener no longer writes to a view that is being torn
        // down.
        mLocationClient?.stop()
        val webView = requireView().findViewById<WebView>(R.id.web_firtFrg)
        if (webView != null) {


            // The bridge is removed and the WebView is detached from its parent before destroy(),
            // because the platform expects destroy() to be called only after the WebView has left
            // the view tree.
            requireView().findViewById<WebView>(R.id.web_firtFrg).removeJavascriptInterface("bridge")
            requireView().findViewById<WebView>(R.id.web_firtFrg).clearHistory()
            if (requireView().findViewById<WebView>(R.id.web_firtFrg).parent != null) {
                val parent = requireView().findViewById<WebView>(R.id.web_firtFrg).parent
                (parent as ViewGroup).removeView(requireView().findViewById<WebView>(R.id.web_firtFrg))
            }
            webView.destroy()
        }

    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSetting() {
        // 允许js代码
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.javaScriptEnabled = true

        // Adds a fixed suffix to the default user agent, so every request from this WebView
        // carries it.
        var ua = requireView().findViewById<WebView>(R.id.web_firtFrg).settings.userAgentString
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.userAgentString = ua + "; HFWSH /AndroidApp"

        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.setJavaScriptCanOpenWindowsAutomatically(true)
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.domStorageEnabled = true
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB limit for the application cache.
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.setAppCacheMaxSize(8 * 1024 * 1024)
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.allowFileAccess = true
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.setAppCacheEnabled(true)

        //保存缓存的时候需要一个路径
        val appCachePath = activity!!.cacheDir.absolutePath
        // The application cache needs a storage path; the activity cache directory is used for it.
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.setAppCachePath(appCachePath)
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.databaseEnabled = true

        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.supportMultipleWindows()
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.allowContentAccess = true; // 是否可访问Content Provider的资源
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS  // 支持内容重新布局

        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.loadWithOverviewMode = true // 缩放至屏幕的大小
//定位
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.setGeolocationEnabled(true)

        // Location permissions granted to pages are stored under this private app directory.
        val dir = activity!!.applicationContext.getDir("database", Context.MODE_PRIVATE).path
        requireView().findViewById<WebView>(R.id.web_firtFrg).settings.setGeolocationDatabasePath(dir)
        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // "bridge".
        requireView().findViewById<WebView>(R.id.web_firtFrg).addJavascriptInterface(this, "bridge")
        requireView().findViewById<WebView>(R.id.web_firtFrg).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // A new load shows the progress bar and clears any earlier error panel, including
                // one shown by onLazyInitView.
                requireView().findViewById<ProgressBar>(R.id.psBar_firtFrg).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_error_firtFrg).visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                requireView().findViewById<ProgressBar>(R.id.psBar_firtFrg).visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Any load error shows the retry panel with a fixed message; the retry button
                // reloads the map URL.
                requireView().findViewById<LinearLayout>(R.id.ll_error_firtFrg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_error_state).text = "系统错误"
            }

            @TargetApi(23)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Assumes the platform always passes a non-null request.
                val url = request!!.url.toString()

                // Payment-app URLs are handed to another app through ACTION_VIEW; if no app can
                // handle them, a dialog offers an install link or cancel.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        activity!!.startActivity(
                                Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(url)
                                )
                        )
                    } catch (e: Exception) {
                        AlertDialog.Builder(this@RecommandNewFragment.context)

                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装") { dialog, which ->
                                    val alipayUrl = Uri.parse("https://d.alipay.com")
                                    activity!!.startActivity(Intent(Intent.ACTION_VIEW, alipayUrl))
                                }.setNegativeButton("取消", null).show()
                    }

                    // Returning true stops the WebView from trying to load the scheme itself.
                    return true
                }
                // Pages on the app server stay inside this bridged WebView; every other URL goes
                // to an external handler, and true is returned in both cases.
                if (isAppPage(url)) {
                    view!!.loadUrl(url)
                } else {
                    openExternally(url)
                }
                return true
            }

            // The String-based overload follows the same rules as the request-based one above, for
            // WebView versions that call this variant.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url!!.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {


                        activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        AlertDialog.Builder(this@RecommandNewFragment.context)

                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装") { dialog, which ->
                                    val alipayUrl = Uri.parse("https://d.alipay.com")
                                    activity!!.startActivity(Intent(Intent.ACTION_VIEW, alipayUrl))
                                }.setNegativeButton("取消", null).show()
                    }

                    return true
                }
                if (isAppPage(url)) {
                    view!!.loadUrl(url)
                } else {
                    openExternally(url)
                }
                return true
            }
        }
        requireView().findViewById<WebView>(R.id.web_firtFrg).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                requireView().findViewById<ProgressBar>(R.id.psBar_firtFrg).progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // Grants geolocation to every origin that asks, with retain=false, so the grant is
                // not remembered and the prompt callback runs again next time.
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            // All three openFileChooser variants store the legacy callback and open an image-only
            // chooser with FILECHOOSER_RESULTCODE; the result comes back through onActivityResult.
            protected fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
                mUploadMessage = uploadMsg
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE
                )
            }

            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                mUploadMessage = uploadMsg
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(
                        Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE
                )
            }


            protected fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                startActivityForResult(
                        Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE
                )
            }

            override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams
            ): Boolean {
                // An earlier unanswered request is resolved with null first, so the page is not
                // left waiting on it.
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(null)
                    uploadMessage = null
                }
                uploadMessage = filePathCallback
                // The intent is built from the page's own chooser parameters, such as accepted
                // types.
                val intent = fileChooserParams.createIntent()
                try {
                    activity!!.startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    uploadMessage = null
                    Toast.makeText(
                            activity,
                            "Cannot Open File Chooser",
                            Toast.LENGTH_LONG
                    ).show()
                    // Returning false tells the WebView that no chooser was shown, and the cleared
                    // callback is not invoked.
                    return false
                }

                return true
            }
        }
    }

    // 只有本站页面在带有 bridge 的 WebView 中打开
    private fun isAppPage(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri.scheme == "http" && "${uri.host}:${uri.port}" == SERVER_MAIN
    }

    /**
     * When no app handles the URL, the failure is only logged, and the WebView stays on its
     * current page.
     */
    private fun openExternally(url: String) {
        try {
            activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Log.e("dev", "cannot open $url", e)
        }
    }

    private fun initMapConfig() {
        //声明LocationClient类
        mLocationClient = LocationClient(activity)
        //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        val mOption = LocationClientOption()

        // 打开GPS
        mOption.isOpenGps = true
        // 设置定位坐标系
        mOption.coorType = "bd09ll"
        //设置定位间隔
        mOption.scanSpan = 1000
        mOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy

        mLocationClient?.locOption = mOption
        //注册定位监听
        mLocationClient?.registerLocationListener(MyLocationListener())

        // Fixes are delivered to MyLocationListener once the client has started.
        mLocationClient?.start()

    }

    @JavascriptInterface
    fun internalNavigation(msg: String) {
        // Parses the page's JSON into a LatBean and opens MapActivity with it under "INNER",
        // marking the launch as inner navigation with "isInner".
        val intent = Intent(activity, MapActivity::class.java)
        val bean = gson.fromJson<LatBean>(msg, LatBean::class.java)
        bean.lng = bean.lng
        bean.lat = bean.lat

        intent.putExtra("INNER", bean)
        intent.putExtra("isInner", true)
        startActivity(intent)
    }

    @JavascriptInterface
    fun checkMap(msg: String) {
        Log.i("msg", "checkMap---------------------------" + msg)

        // Same hand-off as internalNavigation, but the launch is flagged with "IS_OUT" rather than
        // "isInner".
        val intent = Intent(activity, MapActivity::class.java)
        val bean = Gson().fromJson(msg, LatBean::class.java)
        bean.lng = bean.lng
        bean.lat = bean.lat
        intent.putExtra("INNER", bean)
        intent.putExtra("IS_OUT", true)
        startActivity(intent)
    }

    @JavascriptInterface
    fun logoff() {
        LoginUtils.logoff()
        // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task and removes the
        // activities that were already on it.
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    @JavascriptInterface
    fun login(msg: String) {
        // A non-empty message must be a UserBean JSON whose id, tag and alias are stored; an empty
        // message clears all three to empty strings.
        if (msg.isNotEmpty()) {
            val bean = gson.fromJson<UserBean>(msg, UserBean::class.java)
            setUserId(bean.id.toString())

            var set = HashSet<String>()
            set.add(bean.jiguangTag)
            // Registers a single-tag set with push sequence number 1, in addition to storing the
            // tag locally with setPushTag.
            JPushInterface.setTags(activity, 1, set)

            var jiguangTag = bean.jiguangTag
            setPushTag(jiguangTag)
            var jiguangAlias = bean.jiguangAlias
            setPushAlias(jiguangAlias)
        } else {
            setUserId("")
            setPushTag("")
            setPushAlias("")
        }
    }

    @JavascriptInterface
    fun showDetail() {
        // Posts BarStatusBean(2) on the default EventBus; hideDetail posts BarStatusBean(1), and
        // subscribers tell the two apart by that value.
        EventBus.getDefault().post(BarStatusBean(2))
    }

    @JavascriptInterface
    fun hideDetail() {
        EventBus.getDefault().post(BarStatusBean(1))
    }

    @JavascriptInterface
    fun bookEvent(url: String) {
        // Opens the given URL in ExtralWebActivity; goHome below uses the same path without
        // logging.
        ExtralWebActivity.goWeb(url, activity)
        Log.e("dev", url)
    }

    @JavascriptInterface
    fun goHome(url: String) {
        ExtralWebActivity.goWeb(url, activity)
    }

    override fun onBackPressed(): Boolean {
        // Back navigates the WebView's own history first and falls back to the base handling only
        // when there is no earlier page.
        if (requireView().findViewById<WebView>(R.id.web_firtFrg).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_firtFrg).goBack()
            return true

        }
        return super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // On Lollipop and above, any request code delivers to uploadMessage; parseResult yields
        // null when the result is not RESULT_OK, which tells the page the selection was cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadMessage == null)
                return
            uploadMessage!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
            uploadMessage = null
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return
            var result: Uri? = null
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent!!.data
            }
            mUploadMessage!!.onReceiveValue(result)
            mUploadMessage = null
        } else {
            // Reached only on pre-Lollipop versions, for request codes other than the legacy
            // chooser code.
            Toast.makeText(activity, "Failed to Upload Image", Toast.LENGTH_LONG).show()
        }
    }

    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // Null fixes are ignored, so bdLocation always holds the last real fix.
            if (location == null) return
            bdLocation = location

            // 只在首次定位成功时加载地图页
            if (isFinish) {
                // The first fix loads the map page with its longitude and latitude as query
                // parameters, for example lng=120.1&lat=30.2.
                requireView().findViewById<WebView>(R.id.web_firtFrg).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/handMap?lng=${location.longitude}&lat=${location.latitude}")
                isFinish = false
            }

        }
    }
      /**
       * Reloads the page currently in the WebView without changing its URL or coordinates.
       */
      fun refreshMap(){
        requireView().findViewById<WebView>(R.id.web_firtFrg).reload()
      }
}
