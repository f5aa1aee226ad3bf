/*
 * Mutable property reference bound to a Singleton that reads and writes its rndmStr; set accepts
 * only a non-null String, and anything else makes the cast throw.
 */
package com.id.estorepoc

import kotlin.jvm.internal.MutablePropertyReference0Impl

class RandomStringProperty(singleton: Singleton) : MutablePropertyReference0Impl(singleton, Singleton::class.java, "rndmStr", "getRndmStr()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        return (this.receiver as Singleton).rndmStr
    }

    override fun set(value: Any?) {
        (this.receiver as Singleton).rndmStr = value as String
    }
}
