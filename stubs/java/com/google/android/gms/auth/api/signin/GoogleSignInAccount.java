// Stand-in for Google sign-in (a signed-in account): not the real service. It holds only what the
// host handed back in the sign-in result Intent.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id, email, displayName, photo;

    GoogleSignInAccount(String id, String email, String displayName, String photo) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** null when the host gave no photo. */
    public Uri getPhotoUrl() {
        return photo == null || photo.length() == 0 ? null : Uri.parse(photo);
    }
}
