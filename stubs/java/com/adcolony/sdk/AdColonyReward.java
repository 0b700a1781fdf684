// Stand-in for the AdColony SDK's AdColonyReward: the app uses it as a type only.
package com.adcolony.sdk;

public class AdColonyReward {
    AdColonyReward() {
    }
}
