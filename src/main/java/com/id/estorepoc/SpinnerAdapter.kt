/*
 * Builds each spinner row from the given layout, setting the flag image and the country text from
 * the same index of the two arrays. The closed spinner and its dropdown both go through row(), so
 * they look the same. A new row is inflated on every call.
 */
package com.id.estorepoc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

/**
 * Country spinner rows: the flag and the name of one index, closed and dropped down alike.
 */
class SpinnerAdapter(
    context: Context,
    private val resource: Int,
    private val textArray: Array<String>,
    private val imageArray: Array<Int>
) : ArrayAdapter<String>(context, resource, textArray) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = row(position, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = row(position, parent)

    /**
     * The item count comes from textArray, which is passed to ArrayAdapter. Every position also
     * indexes imageArray, so that array must be at least as long.
     */
    private fun row(position: Int, parent: ViewGroup): View {
        // With attachToRoot false, the row takes the parent's layout params but is not added; the
        // spinner adds it itself.
        val row = LayoutInflater.from(context).inflate(resource, parent, false)
        row.findViewById<ImageView>(R.id.flag).setImageResource(imageArray[position])
        row.findViewById<TextView>(R.id.country).text = textArray[position]
        return row
    }
}
