// Stand-in for Fast Android Networking's AndroidNetworking: initialize needs nothing here (the
// stand-in RxANRequest opens its own HttpURLConnection per request).
package com.androidnetworking;

import android.content.Context;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
    }
}
