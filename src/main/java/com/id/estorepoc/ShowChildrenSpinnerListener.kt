package com.id.estorepoc

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

/**
 * Set by BaseActivity on a touched Spinner: the picked text becomes the content of the activity's
 * greeting dialog.
 */
class ShowChildrenSpinnerListener(val spinner: Spinner, val activity: BaseActivity, val view: View) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, selected: View?, position: Int, id: Long) {
        activity.showDialog("Welcome", spinner.getItemAtPosition(position).toString())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
