/*
 * Shows a survey question answered with a star rating that collapses with its title. ratingVal
 * holds the answer across binds: bind pushes it into the bar, and the bar's change listener writes
 * changes back. A reused view therefore shows the value last stored for this widget.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets.survay

import android.view.View
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import kotlinx.android.synthetic.main.widget_rating_survay.view.*

class RatingSurvayWidget(index: Int) : SurvayBaseWidget(index) {
    // Starts at 0, so an unanswered question binds with rating 0.
    var ratingVal = 0.0f
    override val viewLayoutId: Int = R.layout.widget_rating_survay

    override fun bind(holder: MyDynamicWidget.DynamicViewHolder) {
        super.bind(holder)
        val rootView = holder.itemView
        if (expanded) {
            rootView.ratingBar.visibility = View.VISIBLE
        } else {
            rootView.ratingBar.visibility = View.GONE
        }
        // Restored on every bind, since the view may have shown another widget before.
        rootView.ratingBar.rating = ratingVal

        rootView.ratingBar.setOnRatingBarChangeListener(object :
            SimpleRatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(
                simpleRatingBar: SimpleRatingBar?,
                rating: Float,
                fromUser: Boolean
            ) {
                // Stored whether or not fromUser is true.
                ratingVal = rating
            }
        })
        rootView.titleLinearLayout.setOnClickListener(TitleClickListener(rootView, this))
    }

    override fun setResult(json: String) {
        TODO("not implemented")
    }
}
