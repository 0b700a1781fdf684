// Stand-in for the AppLovin SDK's AppLovinAd: the app uses it as a type only.
package com.applovin.sdk;

public interface AppLovinAd {
}
