/*
 * Switches the screen shown in one fragment container by replacing whatever fragment sits there.
 * Most navigate methods first look up the current fragment with findFragmentById and do nothing
 * when it is already of the target class. Otherwise they replace it and push the transaction onto
 * the back stack, so the back button returns to the previous screen. Tab and dashboard navigation
 * replace without a back stack entry, while the detail methods always push a new screen and commit
 * even after state is saved. The top-level getFragmentX builds a fragment from a class name kept
 * in a string resource, and the dashboard and list screens fall back to ErrorFragment when that
 * fails.
 */
package cz.jalmevel.cityguide

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cz.jalmevel.cityguide.fragment.AboutFragment
import cz.jalmevel.cityguide.fragment.AdvancedMapFragment
import cz.jalmevel.cityguide.fragment.BaseFragment
import cz.jalmevel.cityguide.fragment.Defect
import cz.jalmevel.cityguide.fragment.DefectsFragment
import cz.jalmevel.cityguide.fragment.DefectsListFragment
import cz.jalmevel.cityguide.fragment.DetailFragment
import cz.jalmevel.cityguide.fragment.ErrorFragment
import cz.jalmevel.cityguide.fragment.ListFragment
import cz.jalmevel.cityguide.fragment.ProfileFragment
import cz.jalmevel.cityguide.fragment.SettingsFragment2
import cz.jalmevel.cityguide.fragment.SurveyDetailFragment
import cz.jalmevel.cityguide.model.ItemPojo
import cz.jalmevel.cityguide.model.SectionWithControls
import cz.jalmevel.et_kutils.getAppContext
import cz.jalmevel.et_kutils.getETColor

class NavigationController(fragmentManager: FragmentManager, containerId: Int) : FragmentNavigator(containerId, fragmentManager) {

    /**
     * Resolves the dashboard class from the dashboard_default_class string resource; if the class
     * cannot be loaded or is not a Fragment, an ErrorFragment is shown instead. The replacement is
     * not recorded on the back stack.
     */
    fun navigateToDashboard(context: Context = getAppContext()) {
		val dashboard = context.getFragmentX(R.string.dashboard_default_class)
				?: ErrorFragment.newInstance()
        fragmentManager.beginTransaction().replace(
                containerId, dashboard
        ).commit()
    }

    fun navigateToTabFragment(fragment: Fragment) {
        val currentFragment = fragmentManager.findFragmentById(containerId)

        // The comparison uses identity of the runtime class, so an empty container (null current
        // fragment) always counts as different, while tapping the tab already shown does nothing
        // and keeps that fragment's state.
        if (currentFragment?.javaClass !== fragment.javaClass) {
            clearStack(fragmentManager)
            fragmentManager.beginTransaction().replace(containerId, fragment).commit()
        }
    }

    fun navigateToListFixed(section: SectionWithControls) {
        // The local copy is set to null to mean "a ListFragment is already showing"; the null
        // check below then skips the transaction, so repeated taps do not stack duplicate list
        // screens.
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === ListFragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, ListFragment.newInstance(section))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun navigateToList(section: SectionWithControls, context: Context = getAppContext()) {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === Fragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            // The list class name comes from list_default_class and the section is handed over in
            // its arguments under the "section" key; an ErrorFragment takes its place if
            // reflection fails.
            transaction.replace(containerId, context.getFragmentX(R.string.list_default_class, bundleOf("section" to section))
					?: ErrorFragment.newInstance())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun navigateToDefects() {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === DefectsFragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, DefectsFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun navigateToDefect(defect: Defect) {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === DefectsFragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, DefectsFragment.newInstance(defect))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun navigateToSettings() {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === SettingsFragment2::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, SettingsFragment2())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun navigateToProfile() {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === ProfileFragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, ProfileFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun navigateToAbout() {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === AboutFragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, AboutFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    fun navigateToDefectsList() {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === DefectsListFragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, DefectsListFragment())
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Both the mapbox and feelingMap scheme actions land here; nothing happens when an
     * AdvancedMapFragment is already in the container.
     */
    fun navigateToAdvancedMapFragment(section: SectionWithControls) {
        var fragmentManager: FragmentManager? = fragmentManager
        val currentFragment = fragmentManager!!.findFragmentById(containerId)

        if (currentFragment?.javaClass === AdvancedMapFragment::class.java) {
            fragmentManager = null
        }

        if (fragmentManager != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(containerId, AdvancedMapFragment.newInstance(section))
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Unlike the guarded methods, these detail helpers always push a new screen and tag it with
     * the fragment's class name so it can be looked up by tag. They target R.id.container directly
     * rather than containerId, and commitAllowingStateLoss keeps the commit from throwing when it
     * runs after the activity state was saved, at the cost that the change may be lost on restore.
     */
    fun navigateToSurveyDetailPribram(guid: Long) {
        fragmentManager.beginTransaction().addToBackStack(null)
                .replace(R.id.container,
                        SurveyDetailFragment.newInstance(guid,
                                getAppContext().getETColor(R.color.primaryEtColor)),
                        "SurveyDetailFragment").commitAllowingStateLoss()
    }

    fun navigateToDetailPribram(guid: Long) {
        fragmentManager.beginTransaction().addToBackStack(null)
                .replace(R.id.container,
                        DetailFragment.newInstance(guid,
                                getAppContext().getETColor(R.color.primaryEtColor)),
                        "DetailFragment").commitAllowingStateLoss()
    }

    fun navigateToDetailPribram(itempojo: ItemPojo, back: Boolean = false) {
        fragmentManager.beginTransaction().addToBackStack(null)
                .replace(R.id.container,
                        DetailFragment.newInstanceNoShare(itempojo,
                                getAppContext().getETColor(R.color.primaryEtColor)),
                        "DetailFragment").commitAllowingStateLoss()
    }

	/**
	 * Same as the ItemPojo detail overload above, but the detail screen is colored with
	 * toolbarDefaultBackgroundColor instead of primaryEtColor.
	 */
	fun navigateToDetail(itempojo: ItemPojo, back: Boolean = false) {
		fragmentManager.beginTransaction().addToBackStack(null)
				.replace(R.id.container,
						DetailFragment.newInstanceNoShare(itempojo,
								getAppContext().getETColor(R.color.toolbarDefaultBackgroundColor)),
						"DetailFragment").commitAllowingStateLoss()
	}

	/**
	 * Returns the fragment in R.id.container only when it is a BaseFragment; it is null for an
	 * empty container or any other fragment type.
	 */
	val lastFragment: BaseFragment?
        get() {
            val fragment = fragmentManager.findFragmentById(R.id.container)
            if (fragment is BaseFragment) {
                return fragment
            }
            return null
        }
}

// Instantiates the fragment whose class name is stored in the given string resource; null if that fails.
fun Context.getFragmentX(@StringRes fragmentClassNameRes: Int, argsBundle: Bundle? = null):Fragment? {
	val fullClassName = getString(fragmentClassNameRes)
	return try {
		// getConstructor() needs a public no-argument constructor; a missing class, a missing
		// constructor or an exception thrown inside the constructor is caught below and yields
		// null, and as? yields null when the instance is not a Fragment.
		Class.forName(fullClassName).getConstructor().newInstance() as? Fragment
	} catch (e:Exception) {
		null
	}.also { f ->
		if (f != null && argsBundle != null) {
			f.arguments = argsBundle
		}
	}
}

private inline fun <reified T : Fragment> Context.getFragment(@StringRes fragmentClassNameRes: Int, argsBundle: Bundle? = null):T? {
	val fullClassName = getString(fragmentClassNameRes)
	return try {
		// With reified T the as? check tests the real type argument at run time, so an instance of
		// some other Fragment subtype gives null rather than a failed cast later.
		Class.forName(fullClassName).getConstructor().newInstance() as? T
	} catch (e:Exception) {
		null
	}.also { f ->
		if (f != null && argsBundle != null) {
			f.arguments = argsBundle
		}
	}
}

/**
 * Same as the overload above, but it takes the class name directly instead of reading it from a
 * string resource.
 */
private inline fun <reified T : Fragment> Context.getFragment(fragmentClassName: String, argsBundle: Bundle? = null):T? {
	return try {
		Class.forName(fragmentClassName).getConstructor().newInstance() as? T
	} catch (e:Exception) {
		null
	}.also { f ->
		if (f != null && argsBundle != null) {
			f.arguments = argsBundle
		}
	}
}
