// Stand-in for Google sign-in (why a Play services connection failed): not the real service. The
// stand-in client never fails, so nothing creates one; the app only names the type.
package com.google.android.gms.common;

public class ConnectionResult {
    private ConnectionResult() {
    }
}
