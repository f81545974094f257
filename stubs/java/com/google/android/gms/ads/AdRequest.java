/*
 * Stand-in for the AdMob SDK's AdRequest: a request that carries nothing, since the stand-in
 * network never fills one.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error a load reports when the network has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
