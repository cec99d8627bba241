/*
 * Base for the row models of a RecyclerView list: each widget names a layout, makes a holder for
 * it and fills that holder with its data. getViewHolder inflates viewLayoutId against the parent
 * without attaching it and wraps it through createViewHolder, which subclasses may override for
 * their own holder type. bindDefault applies the shared background, padding and click, while bind
 * fills in the layout's own views. Since holders move between widgets, bindDefault sets or clears
 * each shared property on every call.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cz.jalmevel.et_kutils.Defaults

abstract class MyDynamicWidget<out T : MyDynamicWidget.DynamicViewHolder>(
    val id: Long,
    val idString: String
) {

    open fun createViewHolder(itemView: View) = DynamicViewHolder(itemView)

    open class DynamicViewHolder(view: View) : RecyclerView.ViewHolder(view)

    open var weight: Int? = null

    /**
     * Null falls back to Defaults.backgroundColor in bindDefault, as each null padding field falls
     * back to its Defaults value.
     */
    @ColorRes
    var bgColorRes: Int? = null

    var paddingLeftPx: Int? = null
    var paddingTopPx: Int? = null
    var paddingRightPx: Int? = null
    var paddingBottomPx: Int? = null

    open var searchText: String = ""

    open var isRecyclable: Boolean = true

    val className
        get() = this::class.java.name

    val groups = ArrayList<String>()

    /**
     * Set only by inflate, and reading it before then throws.
     */
    lateinit var view: View

    val viewHolderClass
        get() = DynamicViewHolder::class.java

    open val viewLayoutId: Int
        get() = -1

    open var onClickListener: View.OnClickListener? = null

    open fun bindDefault(holder: @UnsafeVariance T) {
        // Taking defaultColor from a color state list lets the resource be a plain color or a
        // selector. Only the selector's default state is used.
        holder.itemView.setBackgroundColor(
            AppCompatResources.getColorStateList(
                holder.itemView.context,
                bgColorRes ?: Defaults.backgroundColor
            ).defaultColor
        )
        holder.itemView.setPadding(
            paddingLeftPx ?: Defaults.paddingLeft,
            paddingTopPx ?: Defaults.paddingTop,
            paddingRightPx ?: Defaults.paddingRight,
            paddingBottomPx ?: Defaults.paddingBottom
        )
        onClickListener?.let {
            // View.foreground exists only from API 23, so older devices get the listener but no
            // ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val value = TypedValue()
                holder.itemView.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    value,
                    true
                )
                holder.itemView.foreground =
                    ContextCompat.getDrawable(holder.itemView.context, value.resourceId)
            }

            holder.itemView.setOnClickListener(it)
        } ?: run {
            // A recycled row drops the click and the ripple of the widget it showed before.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) holder.itemView.foreground = null
        }
    }

    fun isRecycleView() = true

    fun inflate(inflater: LayoutInflater): View {
        view = inflater.inflate(viewLayoutId, null)
        return view
    }

    fun getViewHolder(parent: ViewGroup?): DynamicViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent only
        // supplies the layout params.
        return createViewHolder(
            LayoutInflater.from(parent?.context).inflate(
                viewLayoutId,
                parent,
                false
            )
        )
    }

    abstract fun bind(holder: @UnsafeVariance T)

    open fun bindItemTouchHelper(holder: @UnsafeVariance T, touchHelper: ItemTouchHelper? = null) {}

    open fun onViewRecycled(holder: @UnsafeVariance T) {}

    open fun onRemove() {}
}
