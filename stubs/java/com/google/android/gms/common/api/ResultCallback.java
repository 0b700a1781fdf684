// Stand-in for Google sign-in (result callback): not the real service.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
