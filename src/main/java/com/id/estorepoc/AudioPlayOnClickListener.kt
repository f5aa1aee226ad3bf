/*
 * Click handler that destroys the given WebView, if there is one, and then removes every child
 * view from the layout.
 */
package com.id.estorepoc

import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout

class AudioPlayOnClickListener(val webLay: WebView?, val relativLay: RelativeLayout) : View.OnClickListener {
    override fun onClick(it: View?) {
        webLay?.destroy()
        relativLay.removeAllViews()
    }
}
