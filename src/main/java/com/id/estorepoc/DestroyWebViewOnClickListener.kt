package com.id.estorepoc

import android.view.View

/**
 * on click to destroy WebView
 *
 */
object DestroyWebViewOnClickListener : View.OnClickListener {
    override fun onClick(it: View?) {
        // This does nothing when no WebView is held. The reference itself stays in Singleton.
        Singleton.webView?.destroy()
    }
}
