@file:JvmName("NavigationControllerKt")

package cz.jalmevel.cityguide

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

// Instantiates the fragment whose class name is stored in the given string resource; null if that fails.
fun Context.getFragmentX(@StringRes fragmentClassNameRes: Int, argsBundle: Bundle? = null):Fragment? {
	val fullClassName = this.getString(fragmentClassNameRes)
	return try {
		// The class needs a public no-argument constructor. A missing class, a missing constructor
		// or a throwing constructor all yield null, and a non-Fragment class yields null through
		// as?.
		Class.forName(fullClassName).getConstructor().newInstance() as? Fragment
	} catch (e:Exception) {
		null
	}.also { f ->
		if (f != null && argsBundle != null) {
			// Arguments are set right after construction, before the caller adds the fragment
			// anywhere.
			f.arguments = argsBundle
		}
	}
}

private inline fun <reified T : Fragment> Context.getFragment(@StringRes fragmentClassNameRes: Int, argsBundle: Bundle? = null):T? {
	val fullClassName = this.getString(fragmentClassNameRes)
	return try {
		// With reified T, the cast also rejects Fragments of another type, returning null.
		Class.forName(fullClassName).getConstructor().newInstance() as? T
	} catch (e:Exception) {
		null
	}.also { f ->
		if (f != null && argsBundle != null) {
			f.arguments = argsBundle
		}
	}
}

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
