/*
 * A button row widget that keeps its look in plain properties and copies them onto the
 * AppCompatButton with id button, inside widget_btn, each time a holder is bound. Because bind
 * sets every attribute again, a recycled holder keeps nothing from its previous binding. The three
 * colour setters each turn a direct colour, a resource id or a hex string into one int, in that
 * order of priority, and bind reads only that int. bind stores the button view, so buttonEnable
 * can later change the enabled state and alpha without binding again.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.VectorUtils
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETColor

@Deprecated("radeji nepouzivat s vektorovymi obrazky to nefunguje dobre")
open class ButtonWidget: MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    /**
     * Parsed as HTML at bind, so markup in it is rendered rather than shown literally.
     */
    var text: String = ""
    var textColorRes: Int? = null
    /**
     * The only text colour bind reads; assigning textColorRes or textColorHex directly, without
     * setTextColor, has no effect on the button.
     */
    var textColor: Int? = null
    var textColorHex: String? = null
    /**
     * Colour resource ids, resolved with getETColor at bind time.
     */
    var backgroundButtonColorRes: Int = R.color.transparent
    var backgroundColorRes: Int = R.color.transparent
    /**
     * Accepts the LayoutParams constants as well as pixel sizes; both go straight into the
     * button's layout params.
     */
    var widthPx: Int = ViewGroup.LayoutParams.MATCH_PARENT
    var heightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Drawable resource ids, passed to VectorUtils together with the resolved colours.
     */
    var drawableRight: Int? = null
    var drawableRightColorRes: Int? = null
    var drawableRightColorHex: String? = null
    var drawableRightColor: Int? = null
    var drawableLeft: Int? = null
    var drawableLeftColorRes: Int? = null
    var drawableLeftColorHex: String? = null
    var drawableLeftColor: Int? = null
    var paddingDrawablePx: Int = 0
    var paddingButtonTopPx: Int = 0
    var paddingButtonLeftPx: Int = 0
    var paddingButtonRightPx: Int = 0
    /**
     * Applied as the bottom padding.
     */
    var paddungButtonBottomPx: Int = 0

    var gravity: Int = Gravity.LEFT
    /**
     * A Typeface style constant, applied on top of the button's current typeface.
     */
    var typeFace: Int = Typeface.BOLD
    var isEnable: Boolean = true//default

    /**
     * Null until the first bind, and afterwards the view from the most recent bind only.
     */
    var button: Button? = null

    /**
     * Every call overwrites all three fields, so omitted arguments clear earlier values. Example:
     * setTextColor(hex = "#FF0000") gives 0xFFFF0000, while passing res as well makes the resource
     * win and ignores the hex. An unparseable hex makes Color.parseColor throw
     * IllegalArgumentException.
     */
    fun setTextColor(res: Int? = null, hex: String? = null, textColor: Int? = null){
        this.textColor = textColor
        this.textColorRes= res
        this.textColorHex = hex
        if(this.textColor==null){
            this.textColor =
                    if(this.textColorRes!=null)   this.textColorRes?.let { getETColor(getAppContext(), it)}
                    else    if(this.textColorHex != null)   Color.parseColor(hex)
                            else null
        }
    }

    /**
     * Same priority as setTextColor, but resources are resolved with ContextCompat.getColor
     * instead of getETColor.
     */
    fun setDrawableLeftColor(res: Int? = null, hex: String? = null, drawableLeftColor: Int? = null){
        this.drawableLeftColor = drawableLeftColor
        this.drawableLeftColorRes= res
        this.drawableLeftColorHex = hex
        if(this.drawableLeftColor ==null){
            this.drawableLeftColor =
                    if(this.drawableLeftColorRes!=null)   this.drawableLeftColorRes?.let { ContextCompat.getColor(getAppContext(), it) }
                    else    if(this.drawableLeftColorHex != null)   Color.parseColor(drawableLeftColorHex)
                            else null
        }
    }

    fun setDrawableRightColor(res: Int? = null, hex: String? = null, drawableRightColor: Int? = null){
        this.drawableRightColor = drawableRightColor
        this.drawableRightColorHex = hex
        this.drawableRightColorRes= res
        if(this.drawableRightColor ==null){
            this.drawableRightColor =
                    if(this.drawableRightColorRes!=null)   this.drawableRightColorRes?.let { ContextCompat.getColor(getAppContext(), it) }
                    else  if(this.drawableRightColorHex != null)  Color.parseColor(drawableRightColorHex)
                          else null
        }
    }

    var widget: ButtonWidget? = null

    /** - -------------------------------------------------------------------------------------------
     *  - Widget bind declaration
     *  - -------------------------------------------------------------------------------------------
     * */
    override val viewLayoutId: Int = R.layout.widget_btn

    /**
     * Runs for recycled holders too, so each attribute is set unconditionally; only the text
     * colour is left untouched when textColor is null.
     */
    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        widget = this

        holder.itemView.also { itemView ->
            itemView.setBackgroundColor(getETColor(itemView.context, backgroundColorRes))
            // API 24 and later need the flag-taking overload; older versions use the
            // single-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) itemView.findViewById<AppCompatButton>(R.id.button).text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            else itemView.findViewById<AppCompatButton>(R.id.button).text = Html.fromHtml(text)
            itemView.findViewById<AppCompatButton>(R.id.button).compoundDrawablePadding = paddingDrawablePx
            textColor?.let { itemView.findViewById<AppCompatButton>(R.id.button).setTextColor(it) }

            button = itemView.findViewById<AppCompatButton>(R.id.button)
            // Must follow the assignment above; otherwise buttonEnable would only update isEnable
            // and leave the view as it was.
            buttonEnable(isEnable)
            itemView.findViewById<AppCompatButton>(R.id.button).gravity = gravity

            // Clears a listener left on a recycled row, so clicks go only to the button.
            itemView.setOnClickListener(null)
            itemView.findViewById<AppCompatButton>(R.id.button).setOnClickListener(onClickListener)
            itemView.findViewById<AppCompatButton>(R.id.button).setBackgroundColor(getETColor(itemView.context, backgroundButtonColorRes))
            VectorUtils.setCompoundDrawablesWithIntrinsicBounds(holder.itemView.context, itemView.findViewById<AppCompatButton>(R.id.button), drawableLeft, drawableLeftColor, drawableRight, drawableRightColor)

            // The cast requires the button's parent in widget_btn to be a FrameLayout, or bind
            // throws ClassCastException.
            val params = itemView.findViewById<AppCompatButton>(R.id.button).layoutParams as FrameLayout.LayoutParams

            params.height = heightPx
            params.width = widthPx

            // Reassigned so the view picks up the changed size on its next layout.
            itemView.findViewById<AppCompatButton>(R.id.button).layoutParams = params


            itemView.findViewById<AppCompatButton>(R.id.button).setPadding(paddingButtonLeftPx, paddingButtonTopPx, paddingButtonRightPx, paddungButtonBottomPx)

            itemView.findViewById<AppCompatButton>(R.id.button).typeface = Typeface.create(itemView.findViewById<AppCompatButton>(R.id.button).typeface, typeFace)

        }
    }

    /**
     * Safe to call before bind; it then only records the state for the next bind.
     */
    fun buttonEnable(enable: Boolean) {
        this.isEnable = enable
        button?.isEnabled = isEnable
        /** - pokud je disable*/
        if (isEnable) button?.alpha = 1.0f
        else button?.alpha = 0.25f
    }

}
