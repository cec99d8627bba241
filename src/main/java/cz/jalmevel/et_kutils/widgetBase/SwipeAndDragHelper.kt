/*
 * An ItemTouchHelper callback. getMovementFlags picks the allowed directions from type. onMove and
 * onSwiped pass adapter positions on to the delegate, which changes the data.
 */
package cz.jalmevel.et_kutils.widgetBase

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets rows be dragged up and down and/or swiped away, as type says; the delegate applies it.
 */
class SwipeAndDragHelper(private val delegate: SwipeAndDragHelperDelegate, private val type: Type) : ItemTouchHelper.Callback() {

    enum class Type { SWIPE, DRAG, SWIPE_AND_DRAG }

    interface SwipeAndDragHelperDelegate {
        fun onViewMoved(oldPosition: Int, newPosition: Int)
        fun onViewSwiped(position: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // DRAG gives up and down only, SWIPE gives start and end only, and SWIPE_AND_DRAG allows
        // both.
        val dragFlags = if (type != Type.SWIPE) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        val swipeFlags = if (type != Type.DRAG) ItemTouchHelper.START or ItemTouchHelper.END else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        delegate.onViewMoved(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper that the move happened, so the drag goes on from
        // the new position.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        delegate.onViewSwiped(viewHolder.adapterPosition)
    }
}
