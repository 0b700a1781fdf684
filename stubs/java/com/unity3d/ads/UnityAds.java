// Stand-in for the Unity Ads SDK's UnityAds: no network, no video. Ready once initialized; the
// last initialize's listener is the one told. show posts onUnityAdsStart then
// onUnityAdsFinish(COMPLETED) on the main thread after the caller returns.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { COMPLETED }

    // Used as a type only; the stand-in never reports an error.
    public enum UnityAdsError { }

    private static IUnityAdsListener listener;
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        initialized = true;
    }

    public static boolean isReady() {
        return initialized;
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onUnityAdsStart(placementId);
                l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
