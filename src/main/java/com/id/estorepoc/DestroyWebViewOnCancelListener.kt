package com.id.estorepoc

import android.content.DialogInterface

/**
 * on cancel of dialog to destroy WebView
 *
 */
object DestroyWebViewOnCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        // Cancel and dismiss both destroy the WebView. A null reference is skipped.
        Singleton.webView?.destroy()
    }
}
