/*
 * Shows a no-title dialog whose body is a WebView loading a policy page from the SERVER_MAIN host,
 * with a close icon that dismisses it. onViewCreated sets up the WebView and attaches a client
 * that shows the psBarVolunteer progress bar while a page loads. onResume sizes the dialog window
 * from the screen size, and onDestroyView stops and destroys the WebView. Callers build the dialog
 * with newInstance and display it with show, which returns the same instance for chaining.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment

import com.jalbenia.wisdomteavel.wisdomteavel.app.SERVER_MAIN
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import com.jalbenia.wisdomteavel.wisdomteavel.R
import com.jalbenia.wisdomteavel.wisdomteavel.app.MyApplication
import com.jalbenia.wisdomteavel.wisdomteavel.utils.ScreenUtil

class InstructionFragment : DialogFragment() {
    /**
     * setStyle has to run before the dialog is built, and the initializer guarantees that.
     * STYLE_NO_TITLE drops the title bar and NiceDialog supplies the theme.
     */
    init {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.dialog_volunteer_apply_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The settings are applied before loadUrl, so the first load already uses them. Wide
        // viewport together with overview mode zooms the page out to fit the dialog width.
        view.findViewById<WebView>(R.id.web_rule).settings.javaScriptEnabled = true
        view.findViewById<WebView>(R.id.web_rule).settings.javaScriptCanOpenWindowsAutomatically = true
        view.findViewById<WebView>(R.id.web_rule).settings.supportMultipleWindows()
        view.findViewById<WebView>(R.id.web_rule).settings.allowContentAccess = true
        view.findViewById<WebView>(R.id.web_rule).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        view.findViewById<WebView>(R.id.web_rule).settings.useWideViewPort = true
        view.findViewById<WebView>(R.id.web_rule).settings.loadWithOverviewMode = true
        view.findViewById<ImageView>(R.id.iv_close_VolunteerRule).setOnClickListener {
            dismiss()
        }
        view.findViewById<WebView>(R.id.web_rule).loadUrl("http://$SERVER_MAIN/XDfileserver/travel/website/#/volPolicyStatement")
        view.findViewById<WebView>(R.id.web_rule).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@InstructionFragment.view?.findViewById<ProgressBar>(R.id.psBarVolunteer)?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@InstructionFragment.view?.findViewById<ProgressBar>(R.id.psBarVolunteer)?.visibility = View.GONE
            }
        }

        view.findViewById<WebView>(R.id.web_rule).webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The dialog and its window exist by onResume; the !! throws if the window is missing.
        val window = dialog.window!!
        // The width is the screen width less dip2px(30f) and the height is the screen height less
        // dip2px(60f). For example, if dip2px returns 90 and 180 on a 1080×1920 screen, the window
        // is 990×1740.
        window.setLayout(ScreenUtil.getScreenWidth(MyApplication.getInstance()) - ScreenUtil.dip2px(MyApplication.getInstance(), 30f), ScreenUtil.getScreenHeight(MyApplication.getInstance()) - ScreenUtil.dip2px(MyApplication.getInstance(), 60f))
    }

    /**
     * The method adds this fragment to the manager under a fresh tag and returns this, so the call
     * can be chained after newInstance.
     */
    fun show(manager: FragmentManager): InstructionFragment {
        var transaction: FragmentTransaction = manager.beginTransaction()
        if (this.isAdded) {
            // This commitNow runs as its own transaction and finishes before the add below. As a
            // result, an instance that is already attached is removed first rather than added a
            // second time.
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss()
        }
        // The tag is the current time in milliseconds, so successive shows get distinct tags.
        transaction.add(this, System.currentTimeMillis().toString())
        // Allowing state loss lets show be called after the host has saved its state, at the cost
        // of the dialog not being restored with it.
        transaction.commitAllowingStateLoss()
        return this
    }

    companion object {
        fun newInstance(): InstructionFragment {
            // The arguments bundle is empty, and nothing in this class reads arguments.
            val args = Bundle()
            val fragment = InstructionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is stopped, its history cleared and then destroyed as the view is torn down,
        // so it stops loading once the dialog closes.
        view?.findViewById<WebView>(R.id.web_rule)?.stopLoading()
        view?.findViewById<WebView>(R.id.web_rule)?.clearHistory()
        view?.findViewById<WebView>(R.id.web_rule)?.destroy()
    }

}
