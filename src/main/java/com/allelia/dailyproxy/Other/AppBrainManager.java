package com.allelia.dailyproxy.Other;

import android.content.Context;

import com.appbrain.InterstitialBuilder;

/**
 * The AppBrain twin of AdMobManager: one process-wide interstitial that BaseActivity falls back on
 * when AdMob has no ad.
 */
public class AppBrainManager {

    private static AppBrainManager mInstance;
    private final Context context;
    private final InterstitialBuilder interstitialBuilder;
    private AppBrainManager.IInterstitialListener mInterstitialListener;

    private AppBrainManager(Context context) {
        this.context = context;
        interstitialBuilder = InterstitialBuilder.create();
        interstitialBuilder.setOnDoneCallback(() -> {
            if (mInterstitialListener != null)
                mInterstitialListener.onAdClosed();
        });
    }

    /**
     * Only the first call's context builds the instance; later contexts are ignored.
     */
    public static AppBrainManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new AppBrainManager(context);
        return mInstance;
    }

    /**
     * The listener hears onAdClosed after a shown ad, or onAdNotLoaded at once when AppBrain has
     * none to show.
     */
    public void showAd(AppBrainManager.IInterstitialListener listener) {
        mInterstitialListener = listener;
        if (!interstitialBuilder.show(context) && mInterstitialListener != null)
            mInterstitialListener.onAdNotLoaded();
    }

    public interface IInterstitialListener {
        void onAdClosed();

        void onAdNotLoaded();
    }
}
