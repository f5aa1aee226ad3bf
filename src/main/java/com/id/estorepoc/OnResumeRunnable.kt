package com.id.estorepoc

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Run by BaseActivity after each resume: shows the float buttons of Singleton.floatDATA on the
 * screen, each once. A tap fetches the button's action URL, whose answer shows in the popup.
 */
class OnResumeRunnable(private val activity: BaseActivity) : Runnable {
    override fun run() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        Singleton.floatDATA?.forEachIndexed { index, floatButton ->
            val tag = "float:" + floatButton.fbCode
            if (content.findViewWithTag<FloatingActionButton>(tag) != null) return@forEachIndexed
            val button = FloatingActionButton(activity)
            button.tag = tag
            floatButton.fbBackgroundColor?.let { button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(it)) }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END
            )
            params.setMargins(32, 32, 32, 32 + index * 180)
            button.layoutParams = params
            button.setOnClickListener { activity.getFloatApiData(floatButton.fbActionUrl.toString()) }
            content.addView(button)
        }
    }
}
