// Stand-in for the AppLovin SDK's AppLovinAdDisplayListener (the callbacks the app implements).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
