package cz.jalmevel.cityguide

import androidx.fragment.app.FragmentManager

/**
 * Base of NavigationController: the fragment manager and the container its screens replace.
 */
open class FragmentNavigator(val containerId: Int, val fragmentManager: FragmentManager) {

    /**
     * Pops every back-stack entry, so the next screen starts a new stack (a tab switch).
     */
    fun clearStack(fragmentManager: FragmentManager) {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
