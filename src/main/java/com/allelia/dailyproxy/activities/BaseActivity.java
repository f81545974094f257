/*
 * Base activity that the app's other screens extend: it shows an interstitial ad before handing
 * control back to the subclass through the onShowSplashResult hook, tagged with the key the caller
 * passed in. The AdMob and AppBrain managers live in static fields, so every activity reuses the
 * same instances once one of them creates them. Call initial_admob_instance and
 * initial_appbrain_instance before either show method, because both dereference those fields.
 * showSplashAd tries an ad only on every second call, using a counter stored in SharedPref, while
 * showSplashBtnAd tries one on each call.
 */
package com.allelia.dailyproxy.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.allelia.dailyproxy.Other.AdMobManager;
import com.allelia.dailyproxy.Other.AppBrainManager;
import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.entities.Proxy;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity{
    private static String TAG = BaseActivity.class.getSimpleName();

    private SharedPref sharedPref;
    /**
     * Static, so it is created by the first activity that calls initial_admob_instance and reused
     * by later ones.
     */
    public static AdMobManager adMobManager;//                                   singleton
    public static AppBrainManager appBrainManager;//                             singleton


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        // Assigned here only, so showSplashAd must not run before onCreate.
        sharedPref = new SharedPref(BaseActivity.this);
    }
    public void initial_admob_instance(){
        if (adMobManager == null)
            adMobManager = AdMobManager.getInstance(BaseActivity.this);
    }
    public void initial_appbrain_instance(){
        if (appBrainManager == null)
            appBrainManager = AppBrainManager.getInstance(BaseActivity.this);
    }
    public void showSplashAd(final int key){
        // Example: a stored value of 0 becomes 1, which is below 2, so no ad is shown and 1 is
        // saved. The next call turns 1 into 2, so an ad is tried, and closing it resets the count
        // to 0.
        int counterShowSplash = sharedPref.get_integer_value(Utils.counter_show_splash_shared);
        counterShowSplash = counterShowSplash +1;
        if (counterShowSplash >=2){//                                                                                   show ad
            // Copied into a final local because the anonymous listeners below capture it.
            final int finalCounterShowSplash = counterShowSplash;
            adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
                @Override public void onAdClosed() {
                    sharedPref.set_integer_value(Utils.counter_show_splash_shared, 0);
                    onShowSplashResult(key);
                    Log.e(TAG, "showSplashAd: onAdClosed" );
                }

                @Override public void onAdNotLoaded() {
                    // AppBrain is used as a fallback only when Utils.isFromIran is true.
                    // Otherwise flow continues without an ad, and the stored count is not written
                    // on that path.
                    if (Utils.isFromIran(BaseActivity.this)){
                        appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                            @Override public void onAdClosed() {
                                sharedPref.set_integer_value(Utils.counter_show_splash_shared, 0);
                                onShowSplashResult(key);
                            }
                            @Override public void onAdNotLoaded() {
                                // Keeps the count at or above 2, so the next call tries an ad
                                // again instead of restarting the cycle.
                                sharedPref.set_integer_value(Utils.counter_show_splash_shared, finalCounterShowSplash);
                                onShowSplashResult(key);
                            }
                        });
                    }else{
                        onShowSplashResult(key);
                    }
                    Log.e(TAG, "showSplashAd: onAdNotLoaded" );
                }
            });
        }else{//                                                                                                        not show ad
            // The hook runs before the new count is saved.
            onShowSplashResult(key);
            sharedPref.set_integer_value(Utils.counter_show_splash_shared,counterShowSplash);
        }
    }
    /**
     * Uses no counter: an ad is tried on every call, and every branch ends in onShowSplashResult
     * with the same key.
     */
    public void showSplashBtnAd(final int key){
        adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
            @Override public void onAdClosed() {
                onShowSplashResult(key);
            }

            @Override public void onAdNotLoaded() {
                if (Utils.isFromIran(BaseActivity.this)){
                    appBrainManager.showAd(new AppBrainManager.IInterstitialListener() {
                        @Override public void onAdClosed() { onShowSplashResult(key); }
                        @Override public void onAdNotLoaded() { onShowSplashResult(key); }
                    });
                }else{
                    onShowSplashResult(key);
                }
            }
        });
    }
    /**
     * Does nothing by default. Subclasses override it and act only on the keys they passed in.
     */
    public void onShowSplashResult(int key){
    }
    public void onRequestResult(boolean state, ArrayList<Proxy> proxies) {
    }


}
