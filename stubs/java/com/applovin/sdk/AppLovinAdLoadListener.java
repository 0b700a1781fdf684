// Stand-in for the AppLovin SDK's AppLovinAdLoadListener (the callbacks the app implements).
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
