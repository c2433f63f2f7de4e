/*
 * Shows a web page under a title bar and hands RESULT_OK back when the user leaves. start and
 * startForResult pack the title, URL and orientation into extras. onCreate reads them, sets the
 * orientation, prepares the WebView through WebViewHelper, exposes this activity to page scripts
 * as MobileObjec, and then loads the URL. The back key steps through page history before it closes
 * the screen.
 */
package com.cyrevel.wisdom.structure.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.support.v7.app.AppCompatActivity
import com.cyrevel.wisdom.read.R
import kotlinx.android.synthetic.main.activity_web_view.*

class NewWebViewActivity : AppCompatActivity() {

    private lateinit var title: String
    private lateinit var url: String
    private var isLand: Boolean = false

    // The back icon, the back key on the first page and onPaySuccess all end here, so each of
    // these exits returns RESULT_OK.
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // startForResult stores an empty string for a null title or URL, and a missing orientation
    // extra means portrait.
    private fun readIntentExtras() {
        title = intent.getStringExtra(EXTRA_NAME_TITLE)
        url = intent.getStringExtra(EXTRA_NAME_URL)
        isLand = intent.getBooleanExtra(EXTRA_NAME_ISLAND, false)
    }

    private fun loadUrl() {
        web_view.loadUrl(url)
    }

    private fun initViews() {
        requestedOrientation = if (!isLand) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        iv_back.setOnClickListener { finishWithResult() }
        WebViewHelper.initWebView(web_view)
        // This is registered before loadUrl, so the first page can already call the
        // @JavascriptInterface methods through MobileObjec.
        web_view.addJavascriptInterface(this, "MobileObjec")
        tv_title.text = title
    }

    // Page script calls MobileObjec.invokeAndroid(code, content), and both strings are passed
    // unchanged to WebViewHelper.handleCommand.
    @JavascriptInterface
    fun invokeAndroid(commandCode: String, commandContent: String) { //js注入的内容
        WebViewHelper.handleCommand(this, commandCode, commandContent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // The extras must be read before initViews, because initViews uses isLand and title.
        readIntentExtras()
        initViews()
        loadUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewHelper.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed: it steps back one page while history exists and
        // otherwise finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web_view.canGoBack()) {
                web_view.goBack()
            } else {
                finishWithResult()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
    }

    @JavascriptInterface
    fun onPaySuccess() {
        finishWithResult()
    }

    override fun onResume() {
        super.onResume()
        WebViewHelper.resume(web_view)
    }

    companion object {

        private val EXTRA_NAME_TITLE = "title"
        private val EXTRA_NAME_URL = "url"
        private val EXTRA_NAME_ISLAND = "isLand"


        /**
         * @param context            context
         * @param title              title
         * @param url                url
         * @param isLand             设置横竖屏, true 横屏  false 竖屏
         */
        fun start(context: Context?, title: String?, url: String?, isLand: Boolean?) {
            startForResult(context, title, url, isLand, null)
        }

        /**
         * A result is requested only when requestForResultId is non-null and the context is an
         * Activity. Otherwise the screen is started plainly, and a null context starts nothing.
         */
        fun startForResult(context: Context?, title: String?, url: String?, isLand: Boolean?, requestForResultId: Int?) {
            val intent = Intent(context, NewWebViewActivity::class.java)
            intent.putExtra(EXTRA_NAME_TITLE, title ?: "")
            intent.putExtra(EXTRA_NAME_URL, url ?: "")
            intent.putExtra(EXTRA_NAME_ISLAND, isLand)
            if (requestForResultId != null) {
                if (context is Activity) {
                    context.startActivityForResult(intent, requestForResultId)
                } else {
                    context?.startActivity(intent)
                }
            } else {
                context?.startActivity(intent)
            }
        }
    }
}
