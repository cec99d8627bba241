// Stand-in for Firebase's rate-limit exception (com.google.firebase:firebase-common).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
}
