/*
 * Receives Firebase Cloud Messaging callbacks as a FirebaseMessagingService, but onMessageReceived
 * has an empty body, so each incoming message is accepted and none of its data or notification
 * content is used.
 */
package com.solvavex.realcash.FCMNotication;

import com.firebase.client.Firebase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvavex.realcash.Model.SessionManager;

public class MyFirebaseMEssagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    private static final String TAG1 = "::::::::::::::>";
  String messageToken;
   SessionManager sessionManager = new SessionManager();

    Firebase firebaseRef;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

}
