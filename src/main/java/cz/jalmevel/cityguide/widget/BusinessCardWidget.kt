/*
 * Fills a contact card from businessCard and the colour vars set before binding. bind builds the
 * initials avatar as an oval GradientDrawable. It routes the subtitle, the address and the joined
 * contact list through showText, which hides each empty one. tintColor colours both the link text
 * of the contact list and the optional icon.
 */
package cz.jalmevel.cityguide.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.preparator.BusinessCard
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyNoIdDynamicWidget

/**
 * Contact card: a round avatar with the initials of the name, the name, the text, the address and
 * the phones, e-mails and web pages as links.
 */
class BusinessCardWidget : MyNoIdDynamicWidget<MyDynamicWidget.DynamicViewHolder>() {

    override val viewLayoutId: Int = R.layout.widget_business_card

    var businessCard: BusinessCard? = null

    @ColorInt
    var inicialsBgColor: Int = Color.LTGRAY
    @ColorInt
    var inicialsTextColor: Int = Color.BLACK
    @ColorInt
    var nameTextColor: Int = Color.BLACK
    @ColorInt
    var tintColor: Int = Color.BLACK
    @DrawableRes
    var iconRes: Int? = null

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        // A local val lets the nullable var be smart-cast and read once for the whole bind.
        val card = businessCard
        holder.itemView.run {
            // A one-word name gives a single letter, and a null card or name leaves the circle
            // empty. Splitting on single spaces and then filtering blanks drops the gaps from
            // repeated spaces.
            findViewById<TextView>(R.id.textInitials).apply {
                // "Jan Novák" gives "JN"
                text = card?.name?.split(" ")?.filter { it.isNotBlank() }?.take(2)
                    ?.joinToString("") { it.take(1) }?.toUpperCase() ?: ""
                setTextColor(inicialsTextColor)
                // A fresh oval drawable replaces the view's background, filled with
                // inicialsBgColor.
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(inicialsBgColor)
                }
            }
            findViewById<TextView>(R.id.textName).apply {
                text = card?.name
                setTextColor(nameTextColor)
            }
            showText(findViewById(R.id.textSubtitle), card?.text)
            showText(findViewById(R.id.textAddress), card?.address)
            showText(
                findViewById(R.id.textContacts),
                card?.let { (it.phones + it.email + it.www).filter { s -> s.isNotBlank() }.joinToString("\n") }
            )
            // Only link text takes tintColor; plain text keeps the layout's colour.
            findViewById<TextView>(R.id.textContacts).setLinkTextColor(tintColor)
            findViewById<ImageView>(R.id.imageIcon).apply {
                val icon = iconRes
                if (icon != null && icon != 0) {
                    setImageResource(icon)
                    setColorFilter(tintColor)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun showText(view: TextView, text: String?) {
        view.text = text
        // Whitespace-only text is still assigned but hidden.
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
