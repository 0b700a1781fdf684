// Stand-in for the Chartboost SDK's CBLogging: only the level the app passes.
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    public enum Level { ALL }

    private CBLogging() {
    }
}
