// Stand-in for the StartApp SDK's StartAppAd: no network, nothing shown; every call does nothing
// (the app uses no StartApp callback).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
