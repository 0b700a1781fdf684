// Stand-in for the AppLovin SDK's rewarded (incentivized) interstitial: no network, no video.
// preload posts adReceived; show posts adDisplayed, videoPlaybackBegan/Ended, userRewardVerified
// (with an empty map) and adHidden. Callbacks run on the main thread after the caller returns.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AppLovinAd ad = new AppLovinAd() {
    };

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(final AppLovinAdLoadListener listener) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(ad);
            }
        });
    }

    public void show(Context context, final AppLovinAdRewardListener reward,
                     final AppLovinAdVideoPlaybackListener video,
                     final AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (display != null) display.adDisplayed(ad);
                if (video != null) {
                    video.videoPlaybackBegan(ad);
                    video.videoPlaybackEnded(ad, 100, true);
                }
                if (reward != null) reward.userRewardVerified(ad, new HashMap<String, String>());
                if (display != null) display.adHidden(ad);
            }
        });
    }

    public void dismiss() {
    }
}
