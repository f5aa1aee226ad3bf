package com.callavel.ecomsample.startup

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The app's process: Fresco is set up here once, before any screen inflates a SimpleDraweeView.
 */
class ShopApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
    }
}
