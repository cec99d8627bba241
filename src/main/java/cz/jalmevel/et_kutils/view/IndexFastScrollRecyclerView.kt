package cz.jalmevel.et_kutils.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView of the widget lists. No list turns the alphabet index on, so
 * setAplphabetScroller draws nothing.
 */
class IndexFastScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    fun setAplphabetScroller() {
    }
}
