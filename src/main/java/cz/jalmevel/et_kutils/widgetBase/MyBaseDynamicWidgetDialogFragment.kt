/*
 * Shows a list of widgets inside an AlertDialog with a title and one cancel button. onCreateDialog
 * first calls the subclass hook initAdditional, then inflates the list, builds the adapter through
 * createAdapter, runs loadData, and only then sets the adapter on the list.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.jalmevel.et_kutils.DisplayUtils
import cz.jalmevel.et_kutils.R

abstract class MyBaseDynamicWidgetDialogFragment : DialogFragment(), AdapterView.OnItemClickListener {

    var adapter: MyDynamicWidgetRecyclerAdapter? = null
        protected set
    protected var recyclerView: RecyclerView? = null
    /**
     * A manager set before the dialog is built is kept; otherwise a LinearLayoutManager is used.
     */
    var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Read only when the dialog is built, so it must be set before that.
     */
    var title : String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initAdditional()

        // activity!! throws if the fragment is not attached to an activity.
        val view = activity!!.layoutInflater.inflate(R.layout.fragment_my_dynamic_base_dialog, null)
        recyclerView = view.findViewById(R.id.recyclerView)
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(activity)
        }
        recyclerView?.layoutManager = layoutManager

        // Pads left, top and right by 20dp, and leaves the bottom at 0.
        val spacing = DisplayUtils.dpToPx(20f).toInt()
        recyclerView?.setPadding(spacing, spacing,spacing,0)

        adapter = createAdapter()
        loadData()
        recyclerView?.adapter = adapter

        return AlertDialog.Builder(activity!!)
            .setTitle(title)
            .setView(recyclerView)
            .setPositiveButton(getString(R.string.cancel)) { dialog, whichButton ->

            }
            .create()
    }

    protected abstract fun createAdapter(): MyDynamicWidgetRecyclerAdapter

    abstract fun initAdditional()

    open fun loadData() {

    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {

    }
}
