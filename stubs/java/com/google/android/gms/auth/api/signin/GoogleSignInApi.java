// Stand-in for Google sign-in (the sign-in API behind Auth.GoogleSignInApi): not the real service.
// No account is built in. The sign-in Intent carries ACTION_SIGN_IN; whoever hosts the app (a test
// or the start run) answers it and hands the person's account back in the result Intent's extras
// EXTRA_EMAIL ("email", required), EXTRA_NAME ("name"), EXTRA_PHOTO ("photo", a URL) and
// EXTRA_ID ("id", defaults to the e-mail). No result or no e-mail is not a success.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PHOTO = "photo";
    public static final String EXTRA_ID = "id";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null || email.trim().length() == 0) {
            return new GoogleSignInResult(null, new Status(false));
        }
        String id = data.getStringExtra(EXTRA_ID);
        GoogleSignInAccount account = new GoogleSignInAccount(id == null ? email.trim() : id, email.trim(),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_PHOTO));
        return new GoogleSignInResult(account, new Status(true));
    }

    /** Always succeeds; the callback runs later on the main thread. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(true), new Handler(Looper.getMainLooper()));
    }
}
