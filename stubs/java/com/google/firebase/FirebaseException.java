// Stand-in for Firebase's base exception (com.google.firebase:firebase-common).
package com.google.firebase;

public class FirebaseException extends Exception {
}
