/* Stand-in for the Firebase client's FirebaseError; the in-process database (see Firebase) never cancels. */
package com.firebase.client;

public class FirebaseError {
}
