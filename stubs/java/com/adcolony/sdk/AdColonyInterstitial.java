// Stand-in for the AdColony SDK's AdColonyInterstitial: nothing drawn. An ad plays once: the first
// show() returns true and posts onReward to the listener set with AdColony.setRewardListener; a
// later show() of the same ad returns false.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private boolean shown;

    AdColonyInterstitial() {
    }

    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdColonyRewardListener listener = AdColony.rewardListener;
                if (listener != null) listener.onReward(new AdColonyReward());
            }
        });
        return true;
    }
}
