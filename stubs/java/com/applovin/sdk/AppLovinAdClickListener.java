// Stand-in for the AppLovin SDK's AppLovinAdClickListener (the callback the app implements).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
