// Stand-in for Firebase Cloud Messaging's RemoteMessage: the app uses it as a type only.
package com.google.firebase.messaging;

public class RemoteMessage {
    private RemoteMessage() {
    }
}
