package com.id.estorepoc

import android.view.View

/**
 * on click to close dialog
 *
 */
object DismissDialogOnClickListener : View.OnClickListener {
    override fun onClick(it: View?) {
        // The clicked view is ignored. Whichever dialog Singleton holds is dismissed.
        Singleton.dialog.dismiss()
    }
}
