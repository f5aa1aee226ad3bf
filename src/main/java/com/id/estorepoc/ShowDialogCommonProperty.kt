/*
 * Mutable property reference bound to a Singleton that reads and writes its dialog field; set
 * fails with a cast error for anything other than a Dialog.
 */
package com.id.estorepoc

import android.app.Dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

class ShowDialogCommonProperty(singleton: Singleton) : MutablePropertyReference0Impl(singleton, Singleton::class.java, "dialog", "getDialog()Landroid/app/Dialog;", 0) {
    override fun get(): Any? {
        return (this.receiver as Singleton).dialog
    }

    override fun set(value: Any?) {
        (this.receiver as Singleton).dialog = value as Dialog
    }
}
