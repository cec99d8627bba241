package cz.jalmevel.cityguide.fragment

import android.view.View

import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth

// The sign-in that ProfileFragment shows: Firebase Auth, and the FirebaseUI flow whose result
// comes back to ProfileFragment.onActivityResult.

/** Request code of the sign-in flow; apart from the app's other request codes. */
const val RC_SIGN_IN = 9001

fun profileAuth(): FirebaseAuth = FirebaseAuth.getInstance()

/** Starts the e-mail sign-in flow from the fragment, so that the fragment gets its result. */
fun loginListener(fragment: ProfileFragment) = View.OnClickListener {
    fragment.startActivityForResult(
        AuthUI.getInstance().createSignInIntentBuilder()
            .setAvailableProviders(listOf(AuthUI.IdpConfig.EmailBuilder().build()))
            .build(),
        RC_SIGN_IN
    )
}
