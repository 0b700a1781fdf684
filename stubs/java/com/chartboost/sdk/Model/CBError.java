// Stand-in for the Chartboost SDK's CBError: CBImpressionError is used as a type only (the
// stand-in never fails).
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { }

    private CBError() {
    }
}
