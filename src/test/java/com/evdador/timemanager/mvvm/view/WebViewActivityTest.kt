/*
 * Opens WebViewActivity with url and title extras. It checks that the WebView loads that url, that
 * the title shows, and that the ProgressView placed as the WebView's first child follows the
 * page's progress and hides at 100.
 */
package com.evdador.timemanager.mvvm.view

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.custom.ProgressView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun pageIsLoadedUnderItsTitleAndTheBarGoesWhenDone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("url", "http://localhost/agreement/")
            .putExtra("title", "用户协议")
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        val activity = controller.get()
        val webView = activity.findViewById<WebView>(R.id.web_view)

        assertEquals("http://localhost/agreement/", shadowOf(webView).lastLoadedUrl)
        assertEquals("用户协议", activity.findViewById<TextView>(R.id.tv_webview_title).text.toString())
        val bar = webView.getChildAt(0) as ProgressView
        // The chrome client is called directly because no page really loads under Robolectric; at
        // 60 the bar should read 60.
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 60)
        assertEquals(60, bar.progress)
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)
        assertEquals(View.GONE, bar.visibility)
        // Destroying the activity runs its teardown before the test ends.
        controller.destroy()
    }
}
