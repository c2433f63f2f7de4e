// Stands for the file the Kotlin Android Extensions plugin generates for layout activity_web_view:
// the views NewWebViewActivity uses, as properties over findViewById.
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.cyrevel.wisdom.read.R

val Activity.web_view: WebView
    get() = findViewById<WebView>(R.id.web_view)!!

val Activity.iv_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_back)!!

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!
