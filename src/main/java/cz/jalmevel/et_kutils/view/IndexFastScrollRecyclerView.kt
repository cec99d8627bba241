package cz.jalmevel.et_kutils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.normalize
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter

/**
 * RecyclerView with an optional alphabet index on its right edge: the first letters of the rows'
 * searchText; touching a letter scrolls to the first row starting with it.
 */
class IndexFastScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var alphabetScroller = false
    private val barWidth = getDp(24f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = getDp(12f)
        textAlign = Paint.Align.CENTER
    }

    fun setAplphabetScroller() {
        alphabetScroller = true
        invalidate()
    }

    private fun firstLetter(position: Int): String? =
        (adapter as? MyDynamicWidgetRecyclerAdapter)?.model?.getOrNull(position)?.searchText
            ?.trim()?.firstOrNull()?.toString()?.normalize()?.uppercase()

    private fun letters(): List<String> =
        (0 until (adapter?.itemCount ?: 0)).mapNotNull { firstLetter(it) }.distinct().sorted()

    override fun draw(c: Canvas) {
        super.draw(c)
        if (!alphabetScroller) return
        val letters = letters()
        val step = height.toFloat() / letters.size.coerceAtLeast(1)
        letters.forEachIndexed { i, letter ->
            c.drawText(letter, width - barWidth / 2, step * i + (step + paint.textSize) / 2, paint)
        }
    }

    private fun onIndex(e: MotionEvent) = alphabetScroller && e.x >= width - barWidth

    // Touches on the index go to it, not to the rows under it.
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = onIndex(e) || super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (onIndex(e)) {
            val letters = letters()
            if (letters.isNotEmpty()) {
                val letter = letters[(e.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)]
                val position = (0 until (adapter?.itemCount ?: 0)).firstOrNull { firstLetter(it) == letter }
                position?.let { scrollToPosition(it) }
            }
            return true
        }
        return super.onTouchEvent(e)
    }
}
