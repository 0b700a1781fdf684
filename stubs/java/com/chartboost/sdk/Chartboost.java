// Stand-in for the Chartboost SDK's Chartboost entry point: no network, nothing drawn. Lifecycle,
// caching and interstitials do nothing. showRewardedVideo posts to the delegate current at that
// time (it may be set after the call): shouldDisplayRewardedVideo, then if true
// didCompleteRewardedVideo.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;

public final class Chartboost {
    private static ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void cacheInterstitial(String location) {
    }

    public static void showInterstitial(String location) {
    }

    public static void cacheRewardedVideo(String location) {
    }

    public static void showRewardedVideo(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChartboostDelegate d = delegate;
                if (d != null && d.shouldDisplayRewardedVideo(location)) {
                    d.didCompleteRewardedVideo(location, 1);
                }
            }
        });
    }
}
