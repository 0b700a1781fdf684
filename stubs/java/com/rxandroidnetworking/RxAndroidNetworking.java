// Stand-in for Fast Android Networking's RxAndroidNetworking (RxJava 1 flavour): post(url) starts
// a form POST builder (see RxANRequest).
package com.rxandroidnetworking;

public final class RxAndroidNetworking {
    private RxAndroidNetworking() {
    }

    public static RxANRequest.PostRequestBuilder post(String url) {
        return new RxANRequest.PostRequestBuilder(url);
    }
}
