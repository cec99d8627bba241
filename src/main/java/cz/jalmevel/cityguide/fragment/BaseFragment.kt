/*
 * Base for the app's fragments: it keeps the options menu it is given, adds items to it through
 * etMenu, and sends item clicks back to etMenu. The menu is only stored in onCreateOptionsMenu, so
 * menu items can be added only after that call. Once the activity exists, prepareNavigation sets
 * up the activity's toolbar and status bar from sectionColor and sectionTitle.
 */
package cz.jalmevel.cityguide.fragment

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import cz.jalmevel.cityguide.MainActivity
import cz.jalmevel.cityguide.NavigationController
import cz.jalmevel.cityguide.R
import cz.jalmevel.cityguide.utils.ColorUtil
import cz.jalmevel.cityguide.viewModel.CityguideViewModel
import cz.jalmevel.et_kutils.EtMenu
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.dp
import cz.jalmevel.et_kutils.getETColor

abstract class BaseFragment: Fragment() {

    @ColorInt
    open var sectionColor = appContext.getETColor(R.color.primaryEtColor)
    open var sectionTitle = ""
    open val hasOptionsMenu = true
    /**
     * The first use of etMenu also turns the options menu on. onOptionsItemSelected checks
     * hasOptionsMenu first, so it does not create etMenu when the menu is off.
     */
    val etMenu by lazy{setHasOptionsMenu(true); EtMenu()}
    /**
     * Made on first use and scoped to this fragment, not shared with the activity.
     */
    val viewModel:CityguideViewModel by lazy { ViewModelProviders.of(this).get(CityguideViewModel::class.java)}


    /**
     * Does nothing until onCreateOptionsMenu has stored a menu.
     */
    fun createMenuItem(title: String, @DrawableRes drawableRes: Int, onClick: () -> Unit) {
        menu?.let { with(etMenu) { it.createMenuItem(title, drawableRes, onClick) } }
    }

    fun createBadgedMenuItem(title:String, @DrawableRes drawableRes:Int, onClick:()->Unit ): MenuItem? {
        // Returns null until a menu has been stored.
        menu ?: return null

        val actionView = layoutInflater.inflate(R.layout.badge_action_item, null)
        val baseIcon = actionView.findViewById<ImageView>(R.id.baseIcon)
        baseIcon.setImageResource(drawableRes)

        val badgeValue = actionView.findViewById<TextView>(R.id.badgeTextView)
        badgeValue?.text = ""

        //handler
        actionView.setOnClickListener { onClick() }
        // The item gets an empty onClick because clicks on the custom action view go to the
        // listener set above.
        return with(etMenu){ menu!!.createMenuItem(title, drawableRes, {}, actionView = actionView) }
    }

    protected var menu: Menu? = null


    /**
     * When hasOptionsMenu is false the menu is never stored, so both create methods do nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (hasOptionsMenu){
            this.menu = menu}

        super.onCreateOptionsMenu(menu, inflater)
    }

    fun clearMenu(){
        menu?.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // An item of etMenu is handled here; any other goes on to the default handling.
        if (hasOptionsMenu && etMenu.onItemClicked(item.itemId)) return true
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionsMenu)
    }


    open fun prepareNavigation(activity: FragmentActivity){
        if (activity is MainActivity) activity.showBigToolbar(title = sectionTitle, expanded = true, toolbarHeight = 100.dp, bigIcon = R.drawable.bigtoolbar_image)
        // The status bar uses a darker shade of the section color, made by ColorUtil.darken with
        // an amount of 12.
        val darkerColor = ColorUtil.darken(sectionColor, 12)
        // Window.statusBarColor exists only from API 21 (Lollipop) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = darkerColor
        }
        if (activity is MainActivity)  activity.setExpanededToolbar()
        if (activity is MainActivity)  activity.handleBottomNavigation(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.also {
            prepareNavigation(it)
        }
    }

    open fun onBackPressed(): Boolean{
        return true
    }

    /**
     * Works only while the fragment is attached to a MainActivity. Otherwise the cast throws.
     */
    val navigator: NavigationController
       get() = (activity as MainActivity).navigator

}
