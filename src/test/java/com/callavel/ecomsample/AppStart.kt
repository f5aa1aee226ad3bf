package com.callavel.ecomsample

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.widget.ActionMenuView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's start in its host here: launches the launcher activity that the manifest names against the servers
 * that api.url and data.url name, lets the start-up calls complete and prints what the start screen shows.
 * start.sh runs it; the tests don't.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val start = Robolectric.buildActivity(screen, launch).setup().get()
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
        val products = start.findViewById<LinearLayout>(R.id.products)
        println("Start screen: ${start.title} (${screen.name})")
        println("Products: ${products.childCount}")
        println("Menu: " + views(start.window.decorView, ActionMenuView::class.java).flatMap { bar ->
            (0 until bar.menu.size()).map { bar.menu.getItem(it).title }
        })
        println("Float buttons: ${views(start.window.decorView, FloatingActionButton::class.java).size}")
    }
}
