/*
 * Keeps one interstitial ad for the whole process and reloads it after each close. The ad unit id
 * comes from a stored preference if one is set, and from a string resource otherwise. Callers get
 * the shared object from getInstance and call showInterstitialAd, which shows the ad at once when
 * it is ready or calls the listener's onAdNotLoaded. Setting the public adRequest flag asks for
 * the ad to be shown as soon as the next load finishes.
 */
package com.allelia.dailyproxy.Other;

import android.content.Context;
import android.text.TextUtils;

import com.allelia.dailyproxy.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobManager {

    /**
     * When true, the next onAdLoaded shows the ad and sets this back to false, so one request
     * gives one show.
     */
    public boolean adRequest = false;

    private static final String TAG = AdMobManager.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    /**
     * Set by each showInterstitialAd call and kept afterwards, so onAdClosed reports to the
     * listener from the latest call.
     */
    private AdMobManager.IInterstitialListener mInterstitialListener;
    private static AdMobManager mInstance;


    private AdMobManager(Context context) {

        SharedPref sharedPref = new SharedPref(context);

        String admobFullScreen = "";

        // A non-empty ad unit id stored under admob_fullscreen_banner_key_shared overrides the
        // string resource.
        if (!TextUtils.isEmpty(sharedPref.get_string_value(Utils.admob_fullscreen_banner_key_shared))) {

            admobFullScreen = sharedPref.get_string_value(Utils.admob_fullscreen_banner_key_shared);

        } else {

            admobFullScreen = context.getResources().getString(R.string.admob_fullscreen_banner);
        }


        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(admobFullScreen);
        loadInterstitialAd();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next ad before the listener runs, so a later
                // showInterstitialAd can find one ready.
                loadInterstitialAd();
                if (mInterstitialListener != null)
                    mInterstitialListener.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (adRequest) {
                    adRequest = false;
                    mInterstitialAd.show();
                }
            }
        });
    }

    /**
     * The first call builds the instance with its context; later calls get that same instance,
     * whatever context they pass.
     */
    public static AdMobManager getInstance(Context context) {
        if (mInstance == null)
            mInstance = new AdMobManager(context);
        return mInstance;
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAd(AdMobManager.IInterstitialListener listener) {
        mInterstitialListener = listener;
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else if (mInterstitialListener != null)
            mInterstitialListener.onAdNotLoaded();

    }

    public interface IInterstitialListener {
        void onAdClosed();

        void onAdNotLoaded();
    }
}
