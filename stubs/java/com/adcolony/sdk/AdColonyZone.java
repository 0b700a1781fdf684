// Stand-in for the AdColony SDK's AdColonyZone: the app uses it as a type only (never created,
// as a stand-in request is always filled).
package com.adcolony.sdk;

public class AdColonyZone {
    private AdColonyZone() {
    }
}
