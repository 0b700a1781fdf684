// Stand-in for Google sign-in (a result delivered later): not the real service. The callback is
// posted to the given Handler, so it runs after the caller returns.
package com.google.android.gms.common.api;

import android.os.Handler;

public class PendingResult<R> {
    private final R result;
    private final Handler handler;

    public PendingResult(R result, Handler handler) {
        this.result = result;
        this.handler = handler;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
