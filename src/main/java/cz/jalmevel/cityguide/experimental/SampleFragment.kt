/*
 * A fragment whose companion object acts as its argument creator, producing an empty Bundle.
 */
package cz.jalmevel.cityguide.experimental

import android.os.Bundle

import androidx.fragment.app.Fragment

const val ARG_SECTION_COLOR = ""
class SampleFragment : Fragment() {

    companion object : IFragmentCreator() {
        override fun createArgs(): Bundle {
            return Bundle()
        }
    }
}
