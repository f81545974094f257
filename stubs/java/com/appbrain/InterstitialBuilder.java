/*
 * Stand-in for the AppBrain SDK's interstitial. The stand-in network never has an ad: show()
 * answers false, so callers take their no-ad path, and the done callback is never run.
 */
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {
    private Runnable onDoneCallback;

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    /** Runs when a shown interstitial is closed. */
    public InterstitialBuilder setOnDoneCallback(Runnable onDoneCallback) {
        this.onDoneCallback = onDoneCallback;
        return this;
    }

    /** Returns whether an interstitial was shown. */
    public boolean show(Context context) {
        return false;
    }
}
