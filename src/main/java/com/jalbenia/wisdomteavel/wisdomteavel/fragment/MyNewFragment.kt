/*
 * Hosts a WebView that shows the server's mine page and links it to native features: progress and
 * error display, Alipay links, file upload through the system chooser, and a JavaScript bridge.
 * Bridge methods first check with isOwnPage that the current page is on the home server, then open
 * map or punch screens, store or clear login data, or post EventBus events. Face capture is a
 * chain: getFaceImage posts an EventBusBean, eventBusMessage receives it on the main thread and
 * calls checkPermissionForFace, which either requests permissions or calls getFaceStart, and the
 * face SDK's init callbacks then open the detection screen. EventBus registration happens in
 * onCreateView and is undone in onDestroyView.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.listener.IInitCallback
import com.jalbenia.wisdomteavel.wisdomteavel.app.setPushAlias
import com.jalbenia.wisdomteavel.wisdomteavel.app.setPushTag
import com.jalbenia.wisdomteavel.wisdomteavel.app.setUserId
import com.jalbenia.wisdomteavel.wisdomteavel.app.setUserPhone
import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment
import com.jalbenia.wisdomteavel.wisdomteavel.bean.BarStatusBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.EventBusBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.LatBean
import com.jalbenia.wisdomteavel.wisdomteavel.bean.UserBean
import com.jalbenia.wisdomteavel.wisdomteavel.ui.ActivityPunchActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.FaceDetectCustomActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MainActivity
import com.jalbenia.wisdomteavel.wisdomteavel.ui.MapActivity
import com.jalbenia.wisdomteavel.wisdomteavel.utils.LoginUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.MyTextUtils
import com.jalbenia.wisdomteavel.wisdomteavel.utils.NetUtil
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements IInitCallback so that getFaceStart can pass this fragment to
 * FaceSDKManager.initialize and receive initSuccess or initFailure.
 */
class MyNewFragment : BaseFragment(), IInitCallback {
    /**
     * When offline the error panel is shown first, but the load still runs. onPageStarted then
     * hides the panel again, and onReceivedError shows it with its own text.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (!NetUtil.isConnected(activity)) {
            requireView().findViewById<LinearLayout>(R.id.ll_error_mine).visibility = View.VISIBLE
        }
        requireView().findViewById<WebView>(R.id.web_mine).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/mine")
    }

    companion object {
        /**
         * Arguments are an empty Bundle, so nothing is read from them later.
         */
        fun newInstance(): MyNewFragment {
            val fragment = MyNewFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Written in onPageStarted on the UI thread and read by the bridge methods, which WebView
     * calls on its own background thread. That is why it is volatile.
     */
    @Volatile
    private var currentPageUrl: String? = null

    private fun isOwnPage(): Boolean {
        val page = Uri.parse(currentPageUrl ?: return false)
        val home = Uri.parse("http://$SERVER_MAIN/XDfileserver/travel/website/#/mine")
        return home.scheme.equals(page.scheme, ignoreCase = true) &&
            home.host.equals(page.host, ignoreCase = true) &&
            home.port == page.port
    }

    /**
     * Pending single-Uri callback from the legacy openFileChooser overloads. It is answered and
     * cleared in onActivityResult below Lollipop.
     */
    var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending multi-Uri callback from onShowFileChooser. It is answered and cleared in
     * onActivityResult on Lollipop and later.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    val REQUEST_SELECT_FILE = 100
    private val FILECHOOSER_RESULTCODE = 2
    /**
     * checkPermissionForFace checks these one by one. It requests all three together as soon as
     * one is missing.
     */
    private val permissionList = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // greenrobot EventBus throws if the same subscriber registers twice, and onCreateView can
        // run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this@MyNewFragment)) {
            EventBus.getDefault().register(this@MyNewFragment)
        }
        return inflater.inflate(R.layout.tab_my_fragmentlayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here and not in onCreateView because every step uses requireView, which throws
        // until the view has been returned.
        initWebSetting()
        // Reloading triggers onPageStarted, which hides the error panel again.
        requireView().findViewById<Button>(R.id.tv_retry_error).setOnClickListener {
            requireView().findViewById<WebView>(R.id.web_mine).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/mine")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Teardown order: drop the bridge so the page can no longer reach the fragment, clear
        // history, detach the WebView from its parent, then destroy it. Any exception is swallowed
        // so that the EventBus unregister below still runs.
        try {
            val webView = requireView().findViewById<WebView>(R.id.web_mine)
            if (webView != null) {
                requireView().findViewById<WebView>(R.id.web_mine).removeJavascriptInterface("bridge")
                requireView().findViewById<WebView>(R.id.web_mine).clearHistory()
                if (requireView().findViewById<WebView>(R.id.web_mine).getParent() != null) {
                    val parent = requireView().findViewById<WebView>(R.id.web_mine).getParent()
                    (parent as ViewGroup).removeView(requireView().findViewById<WebView>(R.id.web_mine))
                }
                webView.destroy()
            }
        } catch (e: java.lang.Exception) {
        }

        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this@MyNewFragment)

    }

    private fun initWebSetting() {
        // Alpha 0 makes the status bar fully transparent, with the WebView passed as the view to
        // offset.
        StatusBarUtil.setTranslucentForImageView(activity, 0, requireView().findViewById<WebView>(R.id.web_mine))
        val webSettings: WebSettings = requireView().findViewById<WebView>(R.id.web_mine).getSettings()
        webSettings.javaScriptEnabled = true
        val userAgent = webSettings.userAgentString
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // The marker is appended to the default agent rather than replacing it.
        webSettings.userAgentString = userAgent + "; HFWSH /AndroidApp"
        webSettings.domStorageEnabled = true
        // 1024 * 1024 * 8 = 8,388,608 bytes. The toLong on 8 makes the whole product a Long.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8.toLong())
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        val appCachePath = requireActivity().cacheDir.absolutePath
        webSettings.setAppCachePath(appCachePath)
        webSettings.databaseEnabled = true
        // Every @JavascriptInterface method below becomes callable from page script as
        // bridge.<name>(...). An added interface only takes effect on the next page load, so it is
        // added before the load on the next line.
        requireView().findViewById<WebView>(R.id.web_mine).addJavascriptInterface(this, "bridge")
        requireView().findViewById<WebView>(R.id.web_mine).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/mine")
        requireView().findViewById<WebView>(R.id.web_mine).setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
                // The URL is stored before anything else so that isOwnPage judges bridge calls
                // against the page that is now loading.
                currentPageUrl = url
                super.onPageStarted(webView, url, bitmap)
                requireView().findViewById<ProgressBar>(R.id.psBar_mine).setVisibility(View.VISIBLE)
                requireView().findViewById<LinearLayout>(R.id.ll_error_mine).visibility = View.GONE
            }

            override fun onPageFinished(webView: WebView, url: String?) {
                super.onPageFinished(webView, url)
                requireView().findViewById<ProgressBar>(R.id.psBar_mine).setVisibility(View.GONE)
            }

            // Hides the progress bar and shows the error panel with fixed text. The retry button
            // loads the home URL again.
            override fun onReceivedError(webView: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                requireView().findViewById<ProgressBar>(R.id.psBar_mine).setVisibility(View.GONE)
                requireView().findViewById<LinearLayout>(R.id.ll_error_mine).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_error_state).text = "系统错误"
            }

            // String overload. It logs every URL, then sends URLs starting with "alipay" to an
            // external app. Because "alipays:" also starts with "alipay", that prefix alone
            // decides the branch. Any other URL loads in this WebView, or reloads if it equals the
            // current URL. It returns true in every branch, so WebView never navigates on its own.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e("hehe", "shouldOverrideUrlLoading: " + url)
                if (url!!.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        // The launch throws when no app handles the scheme. The dialog then offers
                        // to open the download page in a browser, and the negative button just
                        // dismisses it.
                        AlertDialog.Builder(context)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton(
                                "立即安装"
                            ) { dialog, which ->
                                val alipayUrl: Uri = Uri.parse("https://d.alipay.com")
                                val alipayIntent: Intent = Intent(Intent.ACTION_VIEW, alipayUrl)
                                requireActivity().startActivity(alipayIntent)
                            }.setNegativeButton("取消", null).show()
                    }
                } else if (!view!!.url.equals(url)) {
                    view.loadUrl(url)
                } else {
                    view.reload()
                }

                return true // shouldOverrideUrlLoading 方法返回 true，代表由APP 自己处理该链接
            }

            // On API 24 and later WebView calls this request overload instead of the String one.
            // It routes the same way, but it logs only the non-Alipay URLs.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request!!.url.toString()
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        AlertDialog.Builder(context)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton(
                                "立即安装"
                            ) { dialog, which ->
                                val alipayUrl: Uri = Uri.parse("https://d.alipay.com")
                                val alipayIntent: Intent = Intent(Intent.ACTION_VIEW, alipayUrl)
                                requireActivity().startActivity(alipayIntent)
                            }.setNegativeButton("取消", null).show()
                    }
                } else {
                    Log.e("hehe", "shouldOverrideUrlLoading: " + url)
                    if (!view!!.url.equals(url)) {
                        view.loadUrl(url)
                    } else {
                        view.reload()
                    }
                }
                return true
            }
        })
        requireView().findViewById<WebView>(R.id.web_mine).setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                // WebView reports progress from 0 to 100, which the progress bar mirrors directly.
                requireView().findViewById<ProgressBar>(R.id.psBar_mine).setProgress(newProgress)
            }

            // Legacy chooser entry point used before Lollipop. It stores the callback in
            // mUploadMessage and opens an image-only chooser under FILECHOOSER_RESULTCODE. The
            // acceptType and captureType arguments are ignored.
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, captureType: String?) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
            }

            // Same flow for the two-argument signature, and the one below handles the
            // single-argument signature. Each one replaces any earlier mUploadMessage without
            // answering it.
            protected fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
            }

            protected fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE)
            }

            // Any earlier pending callback is answered with null first, so that request is closed
            // before the new callback replaces it.
            override fun onShowFileChooser(
                mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams
            ): Boolean {
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(null)
                    uploadMessage = null
                }
                uploadMessage = filePathCallback
                // The intent is built by WebView from the page's file input, including its accept
                // types.
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    // Returning false tells WebView that this callback will not be called, so the
                    // field is cleared to keep onActivityResult from answering it.
                    uploadMessage = null
                    Toast.makeText(activity, "Cannot Open File Chooser", Toast.LENGTH_LONG).show()
                    return false
                }
                return true
            }


        })

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again, the home URL is loaded anew, which
        // discards any page the user had navigated to.
        if (!hidden) {
            requireView().findViewById<WebView>(R.id.web_mine).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/mine")
        }
    }


    @JavascriptInterface
    fun internalNavigation(msg: String) {
        // Every bridge method starts with this check and silently does nothing when the current
        // page is on a different scheme, host or port.
        if (!isOwnPage()) return
        val intent = Intent(activity, MapActivity::class.java)
        // The JSON message is parsed with Gson into a LatBean and passed as the INNER extra. The
        // isInner flag tells this call apart from checkMap, which sends IS_OUT instead.
        val latBean: LatBean = gson.fromJson(msg, LatBean::class.java)
        latBean.lng = latBean.lng
        latBean.lat = latBean.lat
        intent.putExtra("INNER", latBean)
        intent.putExtra("isInner", true)
        startActivity(intent)
    }

    @JavascriptInterface
    fun userClock(msg: String) {
        if (!isOwnPage()) return
        // Both keys must exist, because getString throws JSONException otherwise. The exception is
        // caught and printed, and nothing is launched. getString also turns numbers into text, so
        // {"id":12,"isEnd":1} starts ActivityPunchActivity with id "12" and isend "1". An empty id
        // launches nothing.
        if (msg.length != 0) {
            val jsonObject: JSONObject
            try {
                jsonObject = JSONObject(msg)
                val isEnd = jsonObject.getString("isEnd")
                val id = jsonObject.getString("id")
                if (!MyTextUtils.isEmpty(id)) {
                    val intent = Intent(requireContext(), ActivityPunchActivity::class.java)
                    intent.putExtra("id", id)
                    intent.putExtra("isend", isEnd)
                    startActivity(intent)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    @JavascriptInterface
    fun checkMap(msg: String) {
        if (!isOwnPage()) return
        val intent = Intent(activity, MapActivity::class.java)
        // Same parsing as internalNavigation, except that a new Gson instance is used and the
        // IS_OUT flag is set.
        val latBean: LatBean = Gson().fromJson(msg, LatBean::class.java)
        latBean.lng = latBean.lng
        latBean.lat = latBean.lat
        intent.putExtra("INNER", latBean)
        intent.putExtra("IS_OUT", true)
        startActivity(intent)
    }

    @JavascriptInterface
    fun logoff(msg: String) {
        if (!isOwnPage()) return
        // The msg argument is not read.
        LoginUtils.logoff()

        // Inside MainActivity the home tab is selected through runOnUiThread, because this method
        // runs on WebView's background thread. Any other host starts MainActivity in a fresh task
        // that clears the old one.
        if (activity is MainActivity) {
            val mainActivity: MainActivity = activity as MainActivity

            mainActivity.runOnUiThread { mainActivity.findViewById<RadioButton>(R.id.rn_home).isChecked = true }
        } else {
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    @JavascriptInterface
    fun login(msg: String) {
        if (!isOwnPage()) return
        // A non-empty message is parsed into UserBean. The id is stored as text (42 becomes "42"),
        // along with the phone, push tag and alias, and the tag is also sent to JPush with
        // sequence 1. An empty message clears all four stored values to empty strings.
        if (msg.isNotEmpty()) {
            val userBean: UserBean = gson.fromJson(msg, UserBean::class.java)
            val id: Int = userBean.id
            val userMobile: String = userBean.userMobile
            setUserId(id.toString())
            setUserPhone(userMobile)
            val set: MutableSet<String> = HashSet()
            set.add(userBean.jiguangTag)
            JPushInterface.setTags(activity, 1, set)
            val jiguangTag: String = userBean.jiguangTag
            setPushTag(jiguangTag)
            val jiguangAlias: String = userBean.jiguangAlias
            setPushAlias(jiguangAlias)

        } else {
            setUserId("")
            setPushTag("")
            setPushAlias("")
            setUserPhone("")
        }
    }

    @JavascriptInterface
    fun showDetail() {
        if (!isOwnPage()) return
        // Posts BarStatusBean(2), while hideDetail posts BarStatusBean(1). Subscribers of
        // BarStatusBean act on the value.
        EventBus.getDefault().post(BarStatusBean(2))
    }

    @JavascriptInterface
    fun hideDetail() {
        if (!isOwnPage()) return
        EventBus.getDefault().post(BarStatusBean(1))
    }

    @JavascriptInterface
    fun getFaceImage() {
        if (!isOwnPage()) return
        // This fragment subscribes to EventBusBean itself. The post therefore moves the face flow
        // from the bridge thread to eventBusMessage on the main thread.
        val bean = EventBusBean()
        bean.setGetFace(true)
        EventBus.getDefault().post(bean)
    }

    override fun onBackPressed(): Boolean {
        // Returns true, meaning the back press is handled, while the WebView has history.
        // Otherwise the base class decides.
        if (requireView().findViewById<WebView>(R.id.web_mine).canGoBack()) {
            requireView().findViewById<WebView>(R.id.web_mine).goBack()
            return true
        }else{
            return super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // On Lollipop and later the request code is not checked, so any result reaches a pending
        // uploadMessage. parseResult gives null on cancel. Below Lollipop, only
        // FILECHOOSER_RESULTCODE is delivered, as the data Uri or as null when cancelled or empty.
        // Other codes show a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadMessage == null) return
            uploadMessage!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
            uploadMessage = null
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) return
                val result: Uri? = if (intent != null && resultCode == Activity.RESULT_OK) intent.data else null
                mUploadMessage!!.onReceiveValue(result)
                mUploadMessage = null
            } else Toast.makeText(activity, "Failed to Upload Image", Toast.LENGTH_LONG).show()
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMessage(eventBusBean: EventBusBean) {
        // The flags are tested in order and only the first true one acts. isAddFaceSuccess calls
        // the page's faceImgStatus() function, and isPermissionSuccess starts SDK init without
        // checking permissions again.
        if (eventBusBean.isGetFace) {
            checkPermissionForFace()
        } else if (eventBusBean.isAddFaceSuccess) {
            requireView().findViewById<WebView>(R.id.web_mine).loadUrl("javascript:faceImgStatus()")
        } else if (eventBusBean.isPermissionSuccess) {
            getFaceStart()
        }
    }

    fun getFaceStart() {
        // The dialog stays up until the SDK reports back through initSuccess or initFailure. The
        // thresholds are set on the SDK's own config object, which is then passed back through
        // setFaceConfig before initialization.
        showDialog()
        FaceSDKManager.getInstance().faceConfig.apply {
            minFaceSize = 200
            notFaceValue = 0.6f
            //模糊度阈值
            blurnessValue = 0.3f
            //光照阈值
            brightnessValue = 82.0f
            //人脸pitch,yaw 角度阈值
            headPitchValue = 8
            headYawValue = 8
            //人脸遮挡阈值
            occlusionValue = 0.5f
            //闭眼阀值
            eyeClosedValue = 0.7f
            //设置截取的人脸原图缓存的最大张数
            cacheImageNum = 3
            isSound = true

            scale = 1.0f
            //抠图高度
            cropHeight = 640
            secType = 0
        }
        FaceSDKManager.getInstance().setFaceConfig(FaceSDKManager.getInstance().faceConfig)
        // Initialization reports asynchronously to this fragment through IInitCallback.
        FaceSDKManager.getInstance().initialize(context, "YOUR_LICENSE_ID", "idl-license.face-android", this@MyNewFragment)
    }

    override fun initFailure(errorCode: Int, msg: String?) {
        hideDialog()
        // The SDK's message is formatted into the face_init_fail string resource.
        Toast.makeText(activity, getString(R.string.face_init_fail, msg), Toast.LENGTH_SHORT).show()
    }

    override fun initSuccess() {
        hideDialog()
        // Only reached after a successful init, so the detection screen starts with the config set
        // in getFaceStart.
        startActivity(Intent(context, FaceDetectCustomActivity::class.java))
    }

    /**
     * On API 23 and later the first missing permission stops the loop. For example, if camera is
     * granted but write storage is not, the first check fails, all three permissions are requested
     * under code 102 and the method returns without starting. The request goes through the
     * activity, so its result arrives there and not here. Face init starts only when all three are
     * granted, or below API 23.
     */
    fun checkPermissionForFace() {
        //判断Android 版本是否不低于23
        if (Build.VERSION.SDK_INT >= 23) {
            for (permission in permissionList) {
                val checkSelfPermission = ContextCompat.checkSelfPermission(requireContext(), permission)
                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(requireActivity(), permissionList, 102)
                    return
                }
            }
        }
        getFaceStart()
    }


}
