package com.id.estorepoc

import android.content.DialogInterface

/**
 * on dismiss of dialog to destroy WebView
 *
 */
object DestroyWebViewOnDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        // A cancel also leads to a dismiss, so this can run after the cancel listener on the same
        // WebView.
        Singleton.webView?.destroy()
    }
}
