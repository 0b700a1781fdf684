// Stand-in for the AdMob SDK's RewardItem: the app uses it as a type only.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
