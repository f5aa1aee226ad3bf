package com.id.estorepoc

import androidx.recyclerview.widget.RecyclerView

/**
 * Added by BaseActivity to a touched list: once the list comes to rest, the rows then shown are
 * reported as listdataview.
 */
class ShowChildrenScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            (recyclerView.context as BaseActivity).getall_children(recyclerView)
        }
    }
}
