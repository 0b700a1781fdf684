// Stand-in for Google sign-in (Play services API key passed to GoogleApiClient.Builder.addApi):
// not the real service.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api() {
    }
}
