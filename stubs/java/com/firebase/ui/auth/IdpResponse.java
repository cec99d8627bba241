// Stand-in for FirebaseUI auth's sign-in result (com.firebaseui:firebase-ui-auth), carried in the
// result intent of the sign-in flow: the signed-in e-mail, or an error code.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    private static final String EXTRA_EMAIL = "com.firebase.ui.auth.EXTRA_EMAIL";
    private static final String EXTRA_ERROR = "com.firebase.ui.auth.EXTRA_ERROR";

    private final FirebaseUiException error;

    private IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    /** Null when the flow was left without an answer (e.g. back pressed). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null) return null;
        if (resultIntent.hasExtra(EXTRA_ERROR)) {
            return new IdpResponse(new FirebaseUiException(resultIntent.getIntExtra(EXTRA_ERROR, ErrorCodes.UNKNOWN_ERROR)));
        }
        if (resultIntent.hasExtra(EXTRA_EMAIL)) return new IdpResponse(null);
        return null;
    }

    static Intent successIntent(String email) {
        return new Intent().putExtra(EXTRA_EMAIL, email);
    }

    static Intent errorIntent(int errorCode) {
        return new Intent().putExtra(EXTRA_ERROR, errorCode);
    }

    public FirebaseUiException getError() {
        return error;
    }
}
