/*
 * Builds a fixed about screen as a widget list: a logo, a header with the about title, and the
 * about text with links tinted in the primary color, with 8 dp spaces between them. The section
 * title is set on creation and passed to the main activity's toolbar during navigation setup. The
 * list is built in showData, which the inherited widget provider calls after loading, and is
 * handed to the adapter in one update.
 */
package cz.jalmevel.cityguide.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.widget.W
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidgetWithChromeTab
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

class AboutFragment : BaseDynamicWidgetFragmentV2() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		sectionTitle = ("O aplikaci")
	}

	override fun prepareNavigation(activity: FragmentActivity) {
		super.prepareNavigation(activity)
		(activity as? MainActivity)?.showToolbar(sectionColor, sectionTitle, true)
	}

	override fun showData() {
		var model = MyDynamicWidgetListModel()

		model.add(ImageWidget().apply {
			drawableRes = R.drawable.about_logo_strak
			scaleType = ImageView.ScaleType.FIT_CENTER
			// FIT_CENTER with a wrap-content height shows the whole logo without changing its
			// aspect ratio.
			heightPx = ViewGroup.LayoutParams.WRAP_CONTENT
		})
		model.add(SpaceWidget().apply { heightPx = 8.dp })
		model.add(W.detailHeaderWidget(getString(R.string.about_title)))
		model.add(SpaceWidget().apply { heightPx = 8.dp })
		model.add(TextWidgetWithChromeTab().apply {
			text = getString(R.string.about_text)
			linkColor = getETColor(appContext, R.color.primaryEtColor)
			linespacingMultiplier = 1.5f
		})

		// If no adapter exists yet, the null-safe call drops the model and nothing is shown.
		w.adapter?.updateData(model)
	}

}
