package cz.jalmevel.et_kutils.widgetBase

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

/**
 * Shows a list of widgets, one row each. Rows of one widget class share a view type, so a recycled
 * row is always bound by a widget of the class that inflated it: bindDefault (background, padding,
 * row click) and then the widget's own bind.
 */
class MyDynamicWidgetRecyclerAdapter(
    val context: Context,
    val mapperContext: MyMapperContext
) : RecyclerView.Adapter<DynamicViewHolder>(), SwipeAndDragHelper.SwipeAndDragHelperDelegate {

    /**
     * The rows. Callers may change it directly and then notify the adapter.
     */
    var model: MutableList<MyDynamicWidget<DynamicViewHolder>> = ArrayList()

    // The widget each holder was last bound to, which is told when its row is recycled.
    private val boundWidgets = HashMap<DynamicViewHolder, MyDynamicWidget<DynamicViewHolder>>()

    private var touchHelper: ItemTouchHelper? = null
    private var swipeAndDragHelperDelegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate? = null

    /**
     * Replaces all rows with the widgets of newModel.
     */
    fun updateData(newModel: MyDynamicWidgetListModel) {
        model = ArrayList(newModel.items)
        notifyDataSetChanged()
    }

    fun setSwipeAndDragHelperDelegate(delegate: SwipeAndDragHelper.SwipeAndDragHelperDelegate?) {
        swipeAndDragHelperDelegate = delegate
    }

    /**
     * The helper set before is detached from its list, so that only this one handles the gestures.
     */
    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper?.attachToRecyclerView(null)
        this.touchHelper = touchHelper
    }

    override fun getItemCount(): Int = model.size

    override fun getItemViewType(position: Int): Int = mapperContext.register(model[position].className)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicViewHolder {
        // RecyclerView asks for the type of a row just before it creates a holder for it, so the
        // model holds a widget of that class.
        val className = mapperContext.getClassName(viewType)
        return model.first { it.className == className }.getViewHolder(parent)
    }

    override fun onBindViewHolder(holder: DynamicViewHolder, position: Int) {
        val widget = model[position]
        // A holder bound again without being recycled first still lets its previous widget let go.
        boundWidgets.put(holder, widget)?.takeIf { it !== widget }?.onViewRecycled(holder)
        widget.bindDefault(holder)
        widget.bind(holder)
        widget.bindItemTouchHelper(holder, touchHelper)
        if (holder.isRecyclable != widget.isRecyclable) holder.setIsRecyclable(widget.isRecyclable)
    }

    override fun onViewRecycled(holder: DynamicViewHolder) {
        boundWidgets.remove(holder)?.onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        model.add(newPosition, model.removeAt(oldPosition))
        notifyItemMoved(oldPosition, newPosition)
        swipeAndDragHelperDelegate?.onViewMoved(oldPosition, newPosition)
    }

    override fun onViewSwiped(position: Int) {
        model.removeAt(position).onRemove()
        notifyItemRemoved(position)
        swipeAndDragHelperDelegate?.onViewSwiped(position)
    }
}
