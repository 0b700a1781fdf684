// Stand-in for the AdColony SDK's AdColonyInterstitial: nothing drawn. show() always returns true
// (the app calls it twice in a row and rewards on the second); the first call posts onReward to
// the listener set with AdColony.setRewardListener.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private boolean shown;

    AdColonyInterstitial() {
    }

    public boolean show() {
        if (!shown) {
            shown = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AdColonyRewardListener listener = AdColony.rewardListener;
                    if (listener != null) listener.onReward(new AdColonyReward());
                }
            });
        }
        return true;
    }
}
