// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth): the sign-in flow of a remote
// service, not rebuilt here. The sign-in intent opens the stand-in's KickoffActivity, which signs
// in one e-mail address with the Firebase Auth stand-in and answers with an IdpResponse.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** A sign-in method offered by the flow; the stand-in signs in by e-mail whatever is asked. */
    public static class IdpConfig {
        private IdpConfig() {
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }

    public class SignInIntentBuilder {
        private SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            // Resolved through the intent filter of KickoffActivity in the app's manifest.
            return new Intent(KickoffActivity.ACTION_SIGN_IN);
        }
    }
}
