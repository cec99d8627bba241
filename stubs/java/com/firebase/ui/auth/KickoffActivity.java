// Stand-in for FirebaseUI auth's sign-in screen (com.firebaseui:firebase-ui-auth). The remote
// sign-in is not rebuilt: the screen asks for an e-mail address and signs it in with the Firebase
// Auth stand-in (an account new to it starts unverified). Without a network it answers NO_NETWORK,
// and back answers with no result, as FirebaseUI does. The app's manifest declares it with an
// intent filter for ACTION_SIGN_IN.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {

    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";

    /** What the sign-in button does: signs the e-mail in and gives the flow's result intent. */
    public static Intent completeSignIn(String email) {
        FirebaseAuth.getInstance().signIn(email);
        return IdpResponse.successIntent(email);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText email = new EditText(this);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setText("Přihlásit se");
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (address.isEmpty()) return;
            if (isOnline()) {
                setResult(RESULT_OK, completeSignIn(address));
            } else {
                setResult(RESULT_CANCELED, IdpResponse.errorIntent(ErrorCodes.NO_NETWORK));
            }
            finish();
        });
        layout.addView(email);
        layout.addView(signIn);
        setContentView(layout);
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
