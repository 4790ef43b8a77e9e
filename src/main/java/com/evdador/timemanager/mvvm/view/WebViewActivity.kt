/*
 * Shows one web page in an in-app WebView, loaded by GET or POST from the launching intent's
 * "url", "type" and "data" extras, with a toolbar shown only when a "title" extra is given. A thin
 * progress bar sits inside the WebView and the chrome client drives it as the page loads. When a
 * page asks for a file, the chrome client stores the page's callback and starts a system image
 * chooser, and onActivityResult later answers that callback once and clears it. Back presses walk
 * the page history before closing the screen, and onDestroy blanks, detaches and destroys the
 * WebView before the activity goes away.
 */
package com.evdador.timemanager.mvvm.view

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.mvvm.view.custom.ProgressView

class WebViewActivity : ThemeActivity() {
    /**
     * Holds the page's file callback between launchFileChooser and onActivityResult; it is
     * answered once and then set back to null.
     */
    private var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null
    private var mUploadMessage: ValueCallback<Uri?>? = null
    private val FILECHOOSER_RESULTCODE = 1001
    private val FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 1002
    private var progressView: ProgressView? = null

    companion object {
        /**
         * Compared with the intent's "type" extra in onCreate; any value other than
         * REQUEST_TYPE_GET loads by POST.
         */
        var REQUEST_TYPE_GET = 0
        var REQUEST_TYPE_POST = 1
    }

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private fun initWebSettings() {
        // Runs in onCreate before the first load, so these settings apply to the first page.
        val webSettings = findViewById<WebView>(R.id.web_view).settings
        webSettings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
        }
    }

    /**
     * Keeps the callback in a field, because the chooser's result comes back to onActivityResult
     * rather than to this method.
     */
    private fun launchFileChooser(uploadMsg: ValueCallback<Array<Uri>>) {
        val titleString = "Image Chooser"
        mUploadMessageForAndroid5 = uploadMsg
        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // Only images are offered, whatever types the page's file input accepts.
        contentIntent.type = "image/*"
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, titleString)
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return
            var result: Uri? = null
            if (null != intent) result = if (resultCode != RESULT_OK) null else intent.data
            mUploadMessage!!.onReceiveValue(result)
            mUploadMessage = null
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return
            var result: Uri? = null
            // A missing intent or a result other than RESULT_OK leaves result null; for example,
            // backing out of the chooser gives RESULT_CANCELED, so null is kept.
            if (null != intent) result = if (resultCode != RESULT_OK) null else intent.data
            // A null result is sent as an empty array, so the page is still answered and learns
            // that no file was picked.
            if (result != null) mUploadMessageForAndroid5!!.onReceiveValue(arrayOf(result)) else mUploadMessageForAndroid5!!.onReceiveValue(
                arrayOf()
            )
            // Cleared so that a later result cannot answer the same callback twice.
            mUploadMessageForAndroid5 = null
        }
    }

    override fun onBackPressed() {
        // Steps back through the page history first and closes the screen only when there is
        // nothing left to go back to.
        if (findViewById<WebView>(R.id.web_view).canGoBack()) findViewById<WebView>(R.id.web_view).goBack()
        else super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // With no "title" extra, this block is skipped and the toolbar keeps the visibility set in
        // the layout.
        intent.getStringExtra("title")?.run {
            findViewById<ConstraintLayout>(R.id.webview_toolbar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_webview_title).text = this
            findViewById<ImageView>(R.id.iv_webview_return).setOnClickListener {
                finish()
            }
        }
        // The "url" extra is required; without it this line throws.
        val url = intent.getStringExtra("url")!!
        val type = intent.getIntExtra("type", REQUEST_TYPE_GET)
        // A full-width bar 3 dp high is added as a child of the WebView and starts at 10 so that
        // some progress shows before the first callback.
        progressView = ProgressView(this)
        progressView!!.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(3F)
            )
            setColor(resources.getColor(R.color.custom_color_app_text_1_default))
            progress = 10
        }
        findViewById<WebView>(R.id.web_view).addView(progressView)
        initWebSettings()
        findViewById<WebView>(R.id.web_view).webChromeClient = MyWebChromeClient()
        findViewById<WebView>(R.id.web_view).webViewClient = MyWebViewClient()
        // For POST, the "data" extra is sent as the request body as UTF-8 bytes, and it must be
        // present.
        if (type == REQUEST_TYPE_GET) findViewById<WebView>(R.id.web_view).loadUrl(url)
        else findViewById<WebView>(R.id.web_view).postUrl(
            url,
            intent.getStringExtra("data")!!.toByteArray()
        )
    }

    override fun onDestroy() {
        // Loads a blank page and clears the history before the view is detached and destroyed.
        findViewById<WebView>(R.id.web_view).loadDataWithBaseURL(
            null, "", "text/html", "utf-8", null
        )
        findViewById<WebView>(R.id.web_view).clearHistory()
        // The WebView is taken out of its parent before destroy() is called on it.
        findViewById<WebView>(R.id.web_view).let { (it.parent as ViewGroup).removeView(it); it.destroy() }
        // super.onDestroy() runs last because every step above still looks the WebView up.
        super.onDestroy()
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        /**
         * Shows the script's alert as a native dialog and confirms the result at once, so the
         * script goes on without waiting for the OK button; returning true tells the WebView the
         * alert was handled here.
         */
        override fun onJsAlert(
            view: WebView,
            url: String?,
            message: String?,
            result: JsResult
        ): Boolean {
            val dialog: AlertDialog.Builder = AlertDialog.Builder(view.context)
            dialog.setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
            dialog.setCancelable(false)
            dialog.setIcon(R.mipmap.ic_launcher)
            dialog.create().show()
            result.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden; a later page load shows it again.
            if (newProgress == 100) {
                progressView!!.visibility = View.GONE
            } else {
                progressView!!.visibility = View.VISIBLE
                progressView!!.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        // For Android 5.0+
        override fun onShowFileChooser(
            webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true tells the WebView that this activity now owns filePathCallback and
            // will answer it.
            launchFileChooser(filePathCallback)
            return true
        }
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            super.shouldOverrideUrlLoading(view, url)
            try {
                if (url.startsWith("weixin://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$url?d-wx-push=1"))
                    view.context!!.startActivity(intent)
                    return true
                }
            } catch (e: Exception) {
                // If starting the external app throws, for example when no app handles the link,
                // returning false lets the WebView deal with the URL itself.
                return false
            }
            // Every other URL opens inside this same WebView instead of an external browser.
            view.loadUrl(url)
            return true
        }
    }
}
