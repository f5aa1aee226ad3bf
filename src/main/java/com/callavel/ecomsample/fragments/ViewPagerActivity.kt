/*
 * Builds a ViewPager in code as the whole content view and gives it an adapter over the five
 * resource URIs from ImageUrlUtils. Each page is a SimpleDraweeView that Fresco loads; it is added
 * to the pager when the page is instantiated and removed when the page is destroyed. The start
 * page is set last, after the adapter is in place.
 */
package com.callavel.ecomsample.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.id.estorepoc.BaseActivity

/**
 * Image viewer. It pages through the product images, starting at the extra "position".
 */
class ViewPagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageUrls = ImageUrlUtils().imageUrls
        val viewPager = ViewPager(this)
        setContentView(viewPager)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = imageUrls.size

            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough to match a view to its key.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = SimpleDraweeView(container.context)
                image.setImageURI(imageUrls[position])
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        // A missing extra falls back to page 0. The details test passes 2 and expects the pager to
        // open at page 2.
        viewPager.currentItem = intent.getIntExtra("position", 0)
    }
}
