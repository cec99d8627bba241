/*
 * Hosts one container and an optional bottom tab bar, and picks the first screen from the
 * launching intent: an item detail by guid or URL, a message detail, a deep link, or an import
 * followed by the dashboard. Each of these paths leaves the splash view through
 * transfromFromSplash, and fragments are then swapped into R.id.container. Toolbar helpers switch
 * between a fixed 56dp bar, a collapsing big bar and no bar. Location permission goes through
 * EasyPermissions; once it is granted, beacon scanning starts and a preference is stored that
 * initDashboard reads on later launches.
 */
package cz.jalmevel.cityguide

import android.Manifest
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.StateSet
import android.view.Gravity
import android.view.Menu
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.appbar.AppBarLayout

import cz.jalmevel.beaconscan.BeaconScanUtils
import cz.jalmevel.cityguide.debug.DebugManager
import cz.jalmevel.cityguide.fragment.DefectsListFragment
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.PinpointFragment
import cz.jalmevel.cityguide.fragment.SectionMapFragment
import cz.jalmevel.cityguide.fragment.SettingsFragment2
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.preparator.CityguidePreparatorRepository
import cz.jalmevel.cityguide.preparator.Item
import cz.jalmevel.cityguide.utils.DeepLinkHandler
import cz.jalmevel.cityguide.viewModel.MapViewModel
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.getETDrawable
import cz.jalmevel.et_kutils.visible
import cz.jalmevel.et_preparator.PreparatorUtils

import kotlinx.android.synthetic.main.activity_main.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    /**
     * Set by the first back press at the root and cleared by a coroutine 5 seconds later; while it
     * is true, another back press goes on to the default back handling.
     */
    var clickedOnce = false
    /**
     * Built when the activity is constructed; tab, dashboard and detail navigation all go through
     * it into R.id.container.
     */
    val navigator = NavigationController(supportFragmentManager,
        R.id.container
    )
    /**
     * Tab fragments in menu order; a menu item with id n maps to fragments[n - 1], so item ids and
     * insertion order must stay in step.
     */
    val fragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setContentView(R.layout.activity_main)
        setupInsets()

        progressBarSplash.indeterminateDrawable?.setColorFilter(getETColor(getAppContext(), R.color.splashsceenForeground), PorterDuff.Mode.SRC_IN)
        textSplash.setTextColor(getETColor(getAppContext(), R.color.splashsceenForeground))

        // The asset copy runs on a background dispatcher and is not awaited, so navigation below
        // starts without waiting for it.
        GlobalScope.launch(Dispatchers.Default){
            PreparatorUtils.copyFromAssets()
        }

        prepareBottomNavigation()
        handleNavigation()
        handleDebugView()
    }

    private fun handleDebugView() {
        // The indicator is shown when either mode is on: ic_debug_dev for both, ic_debug for debug
        // only, and otherwise ic_dev, which is also set while the view is hidden.
        val debugMode = DebugManager.getDebugMode()
        val devMode = DebugManager.getDeveloperMode()
        debugImageView.visible(debugMode || devMode)
        if (debugMode && devMode) {
            debugImageView.setImageResource(R.drawable.ic_debug_dev)
        } else if (debugMode) {
            debugImageView.setImageResource(R.drawable.ic_debug)
        } else {
            debugImageView.setImageResource(R.drawable.ic_dev)
        }
    }

    fun handleBottomNavigation(show: Boolean){
        // When c.showBottomTabBar is false, the bar is never shown or hidden here, matching the
        // early return in prepareBottomNavigation.
        if (!c.showBottomTabBar) return
        bottom_navigation.visible(show)
    }

    private fun stateListTab(resOn: Int, resOff: Int): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // The selected state must be added before the wildcard, because StateListDrawable uses the
        // first matching entry; in the reverse order, the off icon would always be drawn.
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_selected),
            getETDrawable(this, resOn)
        )
        stateListDrawable.addState(
            StateSet.WILD_CARD,
            getETDrawable(this, resOff)
        )

        return stateListDrawable
    }

    private fun prepareBottomNavigation(){
        if (!c.showBottomTabBar) return
        // The negative attribute means "not checked"; index 0 takes the non-selected colour and
        // index 1 the selected colour, paired by position with colors.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            getETColor(getAppContext(), R.color.navigationBarNonSelected),
            getETColor(getAppContext(), R.color.navigationBarSelected)
        )

        val colorStateList = ColorStateList(states, colors)

        bottom_navigation.itemIconTintList = colorStateList
        bottom_navigation.itemTextColor = colorStateList

        val menu = bottom_navigation.menu
        // Item ids 1 to 4 are used as 1-based indexes into fragments by the selection listener
        // below.
        val home = menu.add(Menu.NONE, 1, 0, "Domů")
        val info = menu.add(Menu.NONE, 2, 0, "Nástěnka")
        val defects = menu.add(Menu.NONE, 3, 0, "Závady")
        val more = menu.add(Menu.NONE, 4, 0, "Nastavení")

        home.icon = stateListTab(R.drawable.icon_602_2, R.drawable.icon_601_2)
        info.icon = stateListTab(R.drawable.icon_604_2, R.drawable.icon_603_2)
        defects.icon = stateListTab(R.drawable.icon_608_2, R.drawable.icon_607_2)
        more.icon = stateListTab(R.drawable.icon_nastaveni_00, R.drawable.icon_nastaveni_00)

        // The dashboard fragment is chosen from a string resource; a null result from getFragmentX
        // aborts startup with an exception.
        fragments.add(getFragmentX(R.string.dashboard_default_class)
            ?: throw Exception("Unknown Dashboard Fragment"))
        fragments.add(PinpointFragment())
        fragments.add(DefectsListFragment())
        fragments.add(SettingsFragment2())

        bottom_navigation.setOnNavigationItemSelectedListener { item ->
            val id = item.itemId
            // For id 3 with four fragments, 4 > 2 holds and fragments[2] is shown; returning false
            // leaves the tapped item unselected.
            if (fragments.size > id -1){
                navigator.navigateToTabFragment(fragments[id - 1])
                true
            } else {
                false
            }
        }
    }

    override fun onBackPressed() {
        // At the root with no recent press, the first press only shows the toast; a second press
        // within 5 seconds, or any press with a back stack, reaches the else branch.
        if (supportFragmentManager.backStackEntryCount == 0 && !clickedOnce) {
            clickedOnce = true
            Toast.makeText(this, "Stiskněte znovu pro ukončení aplikace", Toast.LENGTH_SHORT).show()
            GlobalScope.launch { delay(5000)
                clickedOnce = false }
        } else {
            if (navigator.lastFragment != null) {
                // The current fragment can consume back: when its onBackPressed returns false, the
                // activity stops here and does not pop or finish.
                if (!navigator.lastFragment!!.onBackPressed()) {
                    return
                }
            }
            super.onBackPressed()
        }
    }

    private fun handleNavigation() {
        // The extras are checked in priority order: a positive guid, then a non-blank URL, then a
        // message title, and only then a deep link.
        val guid = intent.getLongExtra("CG_ITEM_GUID", 0)
        val url = intent.getStringExtra("CG_ITEM_URL")
        val msgTitle = intent.getStringExtra("CG_ITEM_TITLE")
        val msgBody = intent.getStringExtra("CG_ITEM_BODY")
        if (guid > 0){
            initApp(guid, null)
        } else if (!url.isNullOrBlank()){
            initApp(null, url)
        } else if (msgTitle != null) {
            msgFrag(msgTitle, msgBody)
        } else {
            DeepLinkHandler.handleDeeplink(this){ linkGuid ->
                initApp(linkGuid, null)
            }
        }
    }

    private fun msgFrag(title: String, msg: String?) {
        // The title and body are wrapped in an ItemPojo with guid -1; the dashboard is opened
        // first and this detail second.
        val item = ItemPojo()
        item.item = Item(
            guid = -1,
            title = title,
            text = msg
        )

        transfromFromSplash()
        navigator.navigateToDashboard()
        navigator.navigateToDetailPribram(item)
    }

    private fun initApp(guid: Long?, url: String?){
        // Checks the guid and URL again; with neither, the import runs, and its callback opens the
        // dashboard after logging any non-blank error text instead of showing it.
        if (guid != null && guid > 0){
            navigateToDetail(guid)
        } else if (!url.isNullOrEmpty()){
            navigateToDetail(url = url)
        }
        else {
            CityguidePreparatorRepository().import(
                this,
                { code, text ->
                    if (!text.isNullOrBlank()) {
                        Timber.e(text)
                    }
                    initDashboard()
                },
                {
                }
            )
        }
    }

    internal fun initDashboard() {
        // A true value stored by an earlier grant makes this call the permission check again,
        // which starts scanning at once if the permission is still held.
        with(getPreferences(android.content.Context.MODE_PRIVATE)) {
            if (this != null && getBoolean(
                    "cz.jalmevel.BEACON_SCAN_ON",
                    false
                )
            ) {
                requestLocationPermissionForBeacons()
            }
        }
        // When both conditions hold, the permission is asked for once, above.
        if (c.defaultLocation.shouldRequestLocation && !getPreferences(android.content.Context.MODE_PRIVATE).getBoolean("cz.jalmevel.BEACON_SCAN_ON", false)) {
            requestLocationPermissionForBeacons()
        }
        // The splash view is hidden before the dashboard is opened, so the dashboard appears on a
        // white background.
        transfromFromSplash()
        navigator.navigateToDashboard()
    }

    fun transfromFromSplash(){
        progressLayout?.visible(false)
        coordinator?.setBackgroundColor(Color.WHITE)
    }

    fun showToolbar(
        @ColorInt color: Int = getETColor(getAppContext(), R.color.toolbarDefaultBackgroundColor),
        title: String = "",
        showUpButton: Boolean = false,
        @ColorInt textColor: Int = getETColor(getAppContext(), R.color.toolbarDefaultTextColor),
        disableCollapse: Boolean = true
    ){
        // Resets the collapsing layout to a fixed 56dp bar: scroll flags 0 keep it from scrolling
        // away, the collapsing title is turned off so only the toolbar title shows, and the app
        // bar is collapsed with animation.
        setSupportActionBar(toolbar)
        toolbar?.setBackgroundColor(color)
        toolbar?.title = title
        toolbar?.setTitleTextColor(textColor)
        supportActionBar!!.setDisplayHomeAsUpEnabled(showUpButton)
        supportActionBar!!.setDisplayShowHomeEnabled(showUpButton)
        toolbarImageView.visible(false)
        val params: AppBarLayout.LayoutParams? = collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
        params?.height = getDp(56)
        val params2: AppBarLayout.LayoutParams? = collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
        params2?.scrollFlags = 0
        collapsingToolbarLayout.isTitleEnabled = false
        appBar.setExpanded(false, true)
    }

    /**
     * toolbarHeight defaults to 200dp. Unless expanded is set, the expanded title is drawn in
     * the transparent colour, so only the collapsed title is visible.
     */
    fun showBigToolbar(
        @ColorInt color: Int = getETColor(getAppContext(), R.color.toolbarDefaultBackgroundColor),
        title: String = "",
        showBack: Boolean = false,
        toolbarHeight: Int = getDp(200),
        bigIcon: Int? = null,
        @ColorInt textColor: Int = getETColor(getAppContext(), R.color.toolbarDefaultTextColor),
        expanded: Boolean = false
    ){
        collapsingToolbarLayout.isTitleEnabled = true

        setSupportActionBar(toolbar)
        toolbar?.setBackgroundColor(color)
        toolbar?.title = title
        toolbar?.setTitleTextColor(textColor)
        val params: AppBarLayout.LayoutParams? = collapsingToolbarLayout?.layoutParams as? AppBarLayout.LayoutParams
        // SCROLL plus EXIT_UNTIL_COLLAPSED lets the bar scroll with the content until it is
        // collapsed, replacing the flags set to 0 by showToolbar.
        params?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        supportActionBar!!.setDisplayHomeAsUpEnabled(showBack)
        supportActionBar!!.setDisplayShowHomeEnabled(showBack)
        toolbarImageView.visible(bigIcon != null)
        bigIcon?.let { toolbarImageView.setImageResource(it) }
        if (expanded) {
            collapsingToolbarLayout.setExpandedTitleColor(
                textColor
            )
        } else {
            collapsingToolbarLayout.setExpandedTitleColor(
                getETColor(getAppContext(), R.color.transparent)
            )
        }
        collapsingToolbarLayout?.visible(true)
        collapsingToolbarLayout.expandedTitleGravity = Gravity.LEFT
        collapsingToolbarLayout.setExpandedTitleMargin(getDp(18), 0, getDp(16), 0)
        collapsingToolbarLayout.setCollapsedTitleTextColor(textColor)
        collapsingToolbarLayout.setBackgroundColor(color)
        // toolbarHeight is applied as a layout height, like the getDp(200) default; showToolbar
        // later sets it back to getDp(56).
        collapsingToolbarLayout.layoutParams.height = toolbarHeight
    }

    fun hideToolbar() {
        // Detaches the action bar; showToolbar and showBigToolbar attach it again with
        // setSupportActionBar before touching supportActionBar.
        setSupportActionBar(null)
        collapsingToolbarLayout?.visible(false)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up button behaves like the back key, including the double-press toast at the root.
        onBackPressed()
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions lets it call the @AfterPermissionGranted(RC_LOCATION) method
        // after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * RC_LOCATION must equal the request code passed below, or the method is not re-run after the grant.
     */
    @AfterPermissionGranted(RC_LOCATION)
    fun requestLocationPermissionForBeacons() {
        val perms =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Without the permission, the system request is shown; after a grant, the forwarding in
        // onRequestPermissionsResult lets EasyPermissions call this method again, and this time it
        // takes the first branch.
        if (EasyPermissions.hasPermissions(
                this,
                *perms
            )
        ) {
            BeaconScanUtils.initScannerBeacons(applicationContext)
            // Read by initDashboard, so scanning starts again on the next launch.
            getPreferences(android.content.Context.MODE_PRIVATE).edit().putBoolean("cz.jalmevel.BEACON_SCAN_ON", true).apply()
        } else {

            EasyPermissions.requestPermissions(
                this,
                getString(R.string.location_rationale),
                RC_LOCATION,
                *perms
            )
        }
    }


    fun switchToMap(
        sectionColor: Int,
        sectionTitle: String,
        sectionGuid: Long
    ) {
        // The section's data is loaded and the map fragment is swapped in on a Default coroutine,
        // with a back-stack entry so back returns to the previous screen.
        val newFragment =
            SectionMapFragment.newInstance(
                sectionColor,
                sectionTitle
            )

        GlobalScope.launch(Dispatchers.Default){
            // ViewModelProviders.of(activity) scopes the MapViewModel to this activity, so
            // fragments that get it from this activity share the assigned values.
            val model = ViewModelProviders.of(this@MainActivity)
                .get(MapViewModel::class.java)
            model.filteredStaff =
                App.database.sectionDao().loadX(sectionGuid)
            // postValue is used because this runs off the main thread, where setValue is not
            // allowed.
            model.gpxPath
                .postValue("")

            supportFragmentManager.beginTransaction()
                .addToBackStack("SectionMapFragment")
                .replace(
                    R.id.container,
                    newFragment,
                    "SectionMapFragment"
                )
                .commitAllowingStateLoss()
        }
    }

    private fun navigateToDetail(guid: Long? = null, url: String? = null) {
        transfromFromSplash()
        if (guid == null && url == null) return
        GlobalScope.launch(Dispatchers.Default) {
            // With only a URL, the guid is looked up in the item table; a result of 0 counts as
            // not found and shows a toast, and any other value opens DetailFragment without a
            // back-stack entry.
            val itemGuid = guid ?: App.database.itemDao().loadItemGuid(url!!)
            if (itemGuid == 0L) {
                // Toasts can only be shown from a looper thread
                withContext(Dispatchers.Main) {
                    Toast.makeText(getAppContext(), "Požadovaný obsah bohužel není k dispozici.", Toast.LENGTH_SHORT)
                        .apply { show() }
                        .show()
                }
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        DetailFragment.newInstance(itemGuid, getETColor(getAppContext(), R.color.primaryEtColor)),
                        "DetailFragment"
                    )
                    .commitAllowingStateLoss()
            }
        }
    }


    private fun setupInsets(){
    }

    fun setExpanededToolbar(){
    }
}

const val RC_LOCATION = 1001
