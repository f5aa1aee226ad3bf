/*
 * Binds a list of image URI strings to cart rows, with each row's SimpleDraweeView loading its
 * URI. Tapping a row's description opens ItemDetailsActivity with that URI and position. Tapping
 * remove deletes the entry through ImageUrlUtils, rebinds the list, decrements
 * MainActivity.notificationCountCart and reports an event. getItemCount reads the list passed in,
 * so the row count after a removal is whatever size that list then has.
 */
package com.callavel.ecomsample.options

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.callavel.ecomsample.R
import com.callavel.ecomsample.product.ItemDetailsActivity
import com.callavel.ecomsample.startup.MainActivity
import com.callavel.ecomsample.utility.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.id.estorepoc.Singleton

class PaymentRecyclerViewAdapter(
    private val mRecyclerView: RecyclerView, private val mCartlistImageUri: ArrayList<String>,
    private val context: Context
) : RecyclerView.Adapter<PaymentRecyclerViewAdapter.ViewHolder>() {

    /**
     * Looks up a row's four views once, when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        val mImageView: SimpleDraweeView = mView.findViewById(R.id.image_cartlist)
        val mLayoutItem: LinearLayout = mView.findViewById(R.id.layout_item_desc)
        val mLayoutRemove: LinearLayout = mView.findViewById(R.id.layout_action1)
        val mLayoutEdit: LinearLayout = mView.findViewById(R.id.layout_action2)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_cartlist_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Detaches the drawee controller and clears the drawable's callback, so the old image stops
     * being tied to a view that will be rebound to another URI. Each is null-checked because
     * either may be absent.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        if (holder.mImageView.controller != null) {
            holder.mImageView.controller!!.onDetach()
        }
        if (holder.mImageView.topLevelDrawable != null) {
            holder.mImageView.topLevelDrawable!!.callback = null
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes the list directly, so the list must hold at least getItemCount()
        // entries when a row is bound.
        val uri = Uri.parse(mCartlistImageUri[position])
        holder.mImageView.setImageURI(uri)

        holder.mLayoutItem.setOnClickListener {
            val intent = Intent(context, ItemDetailsActivity::class.java)
            // The extras carry the URI string and the bound position under the keys ImageUri and
            // ImagePosition.
            intent.putExtra("ImageUri", mCartlistImageUri[position])
            intent.putExtra("ImagePosition", position)
            context.startActivity(intent)
        }

        holder.mLayoutRemove.setOnClickListener {
            val imageUrlUtils = ImageUrlUtils()
            imageUrlUtils.removeCartListImageUri(position)
            // Every visible row is rebound, and each row's listeners are set again with its
            // current position.
            notifyDataSetChanged()
            // The counter drops by one per removal. From 1 it reaches 0, and the next
            // setCartLayout call in either screen shows the empty state.
            MainActivity.notificationCountCart--
            Singleton.callEventTrigger(
                MainActivity.cCode,
                "REMOVE_ADD_TO_CART_PAYMENT",
                ",",
                "",
                "1",
                "Cart Screen",
                "User entry",
                "1",
                "100",
                "Quality product",
                MainActivity.activity
            )
        }


        holder.mLayoutEdit.setOnClickListener {}
    }

    override fun getItemCount(): Int {
        return mCartlistImageUri.size
    }
}
