/*
 * Base for fragments that show their content as a list of widgets through a widget provider and
 * its recycler adapter. View lifecycle calls are passed on to the provider, and its loadData runs
 * the subclass hook showData to fill the list. Swipe-to-hide removes a swiped ListItemWidget and
 * the SpaceWidget right after it, and marks the item hidden in the database on a coroutine. It
 * then shows a snackbar whose undo puts both rows back in place and clears the hidden flag after
 * the hide write has finished.
 */
package cz.jalmevel.cityguide.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper

import com.google.android.material.snackbar.Snackbar

import cz.jalmevel.cityguide.App
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.widget.ListItemWidget
import cz.jalmevel.et_kutils.widgetBase.BaseWidgetProvider2
import cz.jalmevel.et_kutils.widgetBase.IBaseWidgetFragment2
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseDynamicWidgetFragmentV2 : BaseFragment(), IBaseWidgetFragment2 {

	override val w = object : BaseWidgetProvider2() {
		// The adapter needs the host activity, so it may only be created while the fragment is
		// attached.
		override fun createAdapter() = MyDynamicWidgetRecyclerAdapter(activity!!, MyMapperContext())
		override fun loadData() {
			super.loadData()
			showData()
		}
	}

	override fun hideLoading() {
		super<IBaseWidgetFragment2>.hideLoading()
	}

	// The last hide write; an undo waits for it, so that the unhide lands after it
	private var hideJob: Job? = null

	/**
	 * Does nothing while the provider has no adapter, so it has to be called after the view and
	 * adapter exist.
	 */
	fun setupSwipeToHide() {

		w.adapter?.let { adapter ->

			val swipeToDeleteCallback = SwipeToDeleteCallback { pos, direction ->

				adapter.model.get(pos)?.run {
					val item = this as? ListItemWidget

					item?.apply {
						// Hide removed items
						hideJob = GlobalScope.launch {
							itemGuid?.run { App.database.itemDao().setHidden(this); }
						}

						// Remove list item together with the following separator

						var space = if (adapter.model.size > pos + 1) {
							adapter.model[pos + 1] as? SpaceWidget
						} else null

						space?.run { adapter.model.removeAt(pos + 1) }

						adapter.model.removeAt(pos)
						adapter.notifyItemRemoved(pos);

						// After the first removal the separator has shifted to pos
						space?.run { adapter.notifyItemRemoved(pos) }

						showUndoSnackbar(adapter, item, pos, space)
					}
				}
			}
			ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(w.recyclerView)

		}
	}

	/**
	 * Reinserts the item at pos and then the separator at pos + 1, the reverse of the removal
	 * order, so both return to their old indices if the list has not changed since.
	 */
	fun showUndoSnackbar(adapter: MyDynamicWidgetRecyclerAdapter, item: ListItemWidget, pos: Int, space: SpaceWidget?) {

		activity?.run {
			findViewById<CoordinatorLayout>(R.id.coordinator)?.apply {
				Snackbar.make(this, R.string.snack_bar_text, Snackbar.LENGTH_LONG).apply {

					setActionTextColor(Color.parseColor("#D0A93A"))
					setAction(R.string.snack_bar_undo) {
						GlobalScope.launch {
							hideJob?.join()
							item.itemGuid?.run {
								App.database.itemDao().setHidden(this, false)
							}
						}

						adapter.model.add(pos, item)
						adapter.notifyItemInserted(pos)
						space?.run {
							adapter.model.add(pos + 1, this)
							adapter.notifyItemInserted(pos + 1)
						}
					}
				}.show()
			}
		}
	}

	/**
	 * Both parents define onDestroyView, so each is called explicitly, the provider's teardown
	 * first.
	 */
	override fun onDestroyView() {
		super<IBaseWidgetFragment2>.onDestroyView()
		super<BaseFragment>.onDestroyView()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return w.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		w.onActivityCreated(savedInstanceState)
		super.onActivityCreated(savedInstanceState)
	}

	open fun showData() {}
}
