/*
 * Swaps a new BadgeDrawable into the ic_badge layer of a LayerDrawable and asks the icon to
 * redraw. The badge paints a red circle at the top right of its bounds, with the count centred in
 * it. It draws nothing for a count of 0 or less.
 */
package com.callavel.ecomsample.notification

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.callavel.ecomsample.R

/**
 * Draws the cart count as a badge into the ic_badge layer of the cart icon.
 */
object SetNotificationCount {

    @JvmStatic
    fun setBadgeCount(context: Context, icon: LayerDrawable, count: Int) {
        // mutate gives this icon its own drawable state, so replacing a layer changes only this
        // instance and not other drawables loaded from the same resource.
        icon.mutate()
        icon.setDrawableByLayerId(R.id.ic_badge, BadgeDrawable(context, count))
        icon.invalidateSelf()
    }

    /** A red circle with the count in white; a count of 0 or less draws nothing. */
    class BadgeDrawable(context: Context, val count: Int) : Drawable() {
        private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            // The size is 11 dp converted to pixels: at density 2 it is 22 px.
            textSize = 11 * context.resources.displayMetrics.density
        }

        override fun draw(canvas: Canvas) {
            if (count <= 0) return
            // With a radius of a quarter of the width, the circle covers the right half. For 48 px
            // bounds the radius is 12 and the centre sits at right-12, top+12.
            val radius = bounds.width() / 4f
            val x = bounds.right - radius
            val y = bounds.top + radius
            canvas.drawCircle(x, y, radius, circle)
            // ascent is negative, so subtracting half of descent+ascent moves the baseline down by
            // half the glyph height and centres the text on y.
            canvas.drawText(count.toString(), x, y - (text.descent() + text.ascent()) / 2, text)
        }

        override fun setAlpha(alpha: Int) {}

        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
