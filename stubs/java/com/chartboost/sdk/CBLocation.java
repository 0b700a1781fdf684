// Stand-in for the Chartboost SDK's CBLocation: the one location name the app uses.
package com.chartboost.sdk;

public final class CBLocation {
    public static final String LOCATION_DEFAULT = "Default";

    private CBLocation() {
    }
}
