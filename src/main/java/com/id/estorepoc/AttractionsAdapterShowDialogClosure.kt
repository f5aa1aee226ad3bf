/*
 * Exposes AttractionsAdapter.dialog as a bound mutable property reference. get reads the field
 * through the receiver, and set casts the value to Dialog, failing on null or any other type.
 */
package com.id.estorepoc

import android.app.Dialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to AttractionsAdapter.dialog, used for the lateinit check in showDialog.
internal class AttractionsAdapterShowDialogClosure(adapter: AttractionsAdapter) : MutablePropertyReference0Impl(
    adapter,
    AttractionsAdapter::class.java,
    "dialog",
    "getDialog()Landroid/app/Dialog;",
    0
) {

    override fun get(): Any? = (this.receiver as AttractionsAdapter).dialog

    override fun set(value: Any?) {
        (this.receiver as AttractionsAdapter).dialog = value as Dialog
    }
}
