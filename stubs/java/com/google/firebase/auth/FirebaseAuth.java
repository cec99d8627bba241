// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), a remote sign-in service that is
// not rebuilt here. The user is signed out until a sign-in; the accounts (e-mail, verified flag,
// display name) are kept in this process as the service would keep them, and the signed-in user
// sees the account's changes on reload(), as with Firebase. Sign-in happens through the FirebaseUI
// stand-in (com.firebase.ui.auth); signIn/confirmEmailVerification/getSentVerificationEmails are
// the stand-in's own hooks for that and for tests (the e-mail link the user would click).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    /** An account as the sign-in service keeps it. */
    static final class Account {
        final String email;
        boolean emailVerified;
        String displayName;

        Account(String email) {
            this.email = email;
        }
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<String> sentVerificationEmails = new ArrayList<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Like Firebase, a new listener is told the current state once, then each change. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Stand-in hook: signs in the account of this e-mail (made unverified when new). */
    public synchronized FirebaseUser signIn(String email) {
        Account account = accounts.get(email);
        if (account == null) {
            account = new Account(email);
            accounts.put(email, account);
        }
        currentUser = new FirebaseUser(this, account);
        notifyListeners();
        return currentUser;
    }

    /** Stand-in hook: the user opened the verification link sent to this e-mail. */
    public synchronized void confirmEmailVerification(String email) {
        Account account = accounts.get(email);
        if (account != null) account.emailVerified = true;
    }

    /** Stand-in hook: the addresses verification e-mails were sent to, in order. */
    public synchronized List<String> getSentVerificationEmails() {
        return new ArrayList<>(sentVerificationEmails);
    }

    synchronized void recordVerificationEmail(String email) {
        sentVerificationEmails.add(email);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(() -> listener.onAuthStateChanged(this));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
