/*
 * Binds a list of Attraction items into RecyclerView rows built from item_layout and reacts to two
 * taps per row. Tapping the image opens MainActivity with the item's fields and updates the
 * viewCnt and timerAtC values shared through PlaceAttractionsActivity's companion. Tapping the
 * cart button shows an offer dialog only while timerAtC is 0. showDialog keeps one Dialog in a
 * field and will not open another while that one is visible.
 */
package com.id.estorepoc

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.id.estorepoc.PlaceAttractionsActivity.Companion.timerAtC
import com.id.estorepoc.PlaceAttractionsActivity.Companion.viewCnt

class AttractionsAdapter(
    private var items: ArrayList<Attraction>,
    val context: Context
) : RecyclerView.Adapter<AttractionsAdapter.MyViewHolder?>() {

    /**
     * Each child view is looked up once per inflated row. If the layout lacks an id, findViewById
     * returns null and the later !! uses throw.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var image: ImageView? = null
        internal var title: TextView? = null
        internal var description: TextView? = null
        internal var hours: TextView? = null
        internal var priceTxt: TextView? = null
        internal var addCart: Button? = null

        init {
            image = itemView.findViewById(R.id.image)
            title = itemView.findViewById(R.id.title)
            description = itemView.findViewById(R.id.description)
            hours = itemView.findViewById(R.id.hours)
            priceTxt = itemView.findViewById(R.id.priceTxt)
            addCart = itemView.findViewById(R.id.addCart)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)
        return MyViewHolder(v)
    }

    /**
     * This runs on every reuse of a holder, so both click listeners are replaced each time and
     * always capture the attraction at the current position.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val attraction: Attraction = items[position]
        holder.title!!.text = attraction.title
        holder.description!!.text = attraction.description
        holder.priceTxt!!.text = attraction.hours
        holder.image!!.setImageResource(attraction.image)
        Glide.with(context).load(attraction.image).centerCrop().into(holder.image!!);
        // The extras use the keys title, description, hours and image, where image is the Int
        // resource id.
        holder.image!!.setOnClickListener {
            var intent = Intent(context, MainActivity::class.java)
            intent.putExtra("title", attraction.title)
            intent.putExtra("description", attraction.description)
            intent.putExtra("hours", attraction.hours)
            intent.putExtra("image", attraction.image)
            context.startActivity(intent)
            // Each image tap adds one to viewCnt and sets timerAtC to 1, which suppresses the cart
            // offer below.
            viewCnt += 1
            timerAtC = 1
        }

        holder.addCart!!.setOnClickListener {
            // For example, a first cart tap with timerAtC at 0 shows the dialog, and the next line
            // sets timerAtC to 1, so later taps show nothing while it stays 1.
            if (timerAtC == 0) {
                showDialog(
                    "Accessories Offers",
                    "Hai \n You are good in making your choice!! And you are lucky one to have your gift voucher for an"+attraction.title+" Accessories!! \nUse this code: "+"ACCESS66"+""
                )
            }
            timerAtC = 1
        }

    }

    /**
     * Assigned only in showDialog, this holds the latest dialog so that a repeated call can check
     * whether it is still showing.
     */
    lateinit var dialog: Dialog

    fun showDialog(title: String, cnt: String) {
        // The isInitialized check covers the first call, when no dialog exists yet; a dismissed
        // dialog is replaced with a new one.
        if (::dialog.isInitialized) {
            if (dialog.isShowing) return
        }
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.custom_dialog)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = title
        val tvBody = dialog.findViewById<TextView>(R.id.tvBody)
        tvBody.setText(cnt)
        val yesBtn = dialog.findViewById<Button>(R.id.btn_yes)
        yesBtn.setOnClickListener { dialog.dismiss() }
        val imgGif = dialog.findViewById<ImageView>(R.id.imgGif)
        imgGif.visibility = View.VISIBLE
        Glide.with(context)
            .asGif()
            .load(R.raw.ow)
            .centerCrop()
            .into(imgGif)
        dialog.show()
    }

    /**
     * Counts the list passed at construction, which no method here changes.
     */
    override fun getItemCount(): Int {
        return items.size
    }

}
