// Stand-in for Firebase Auth's signed-in user (com.google.firebase:firebase-auth). It holds a copy
// of its account; reload() refreshes the copy from the account, as Firebase refreshes from its
// server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Getters serve a copy refreshed under the FirebaseAuth lock, and each returned Task is already
 * finished.
 */
public class FirebaseUser {

    private final FirebaseAuth auth;
    private final FirebaseAuth.Account account;
    private boolean emailVerified;
    private String displayName;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.account = account;
        copyAccount();
    }

    private void copyAccount() {
        synchronized (auth) {
            emailVerified = account.emailVerified;
            displayName = account.displayName;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> reload() {
        copyAccount();
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (auth) {
            if (request.getDisplayName() != null) account.displayName = request.getDisplayName();
        }
        copyAccount();
        return Tasks.forResult(null);
    }

    /**
     * Only records the address, so no e-mail is sent, unlike Firebase.
     */
    public Task<Void> sendEmailVerification() {
        auth.recordVerificationEmail(account.email);
        return Tasks.forResult(null);
    }
}
