/*
 * Builds the home screen: it applies the saved language, sets up the status bar for the running
 * Android version, binds the views, readies the AdMob and AppBrain managers and a banner, and
 * routes taps. The proxies and guide buttons hand a key to showSplashAd, and the matching screen
 * is started only when onShowSplashResult receives that key. The banner AdView follows the
 * activity's resume, pause and destroy.
 */
package com.allelia.dailyproxy.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.dailyproxy.Other.LanguageUtil;
import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;
import com.google.android.gms.ads.AdView;

import static android.os.Build.VERSION_CODES.KITKAT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

/**
 * The home screen: the last update, and buttons to the proxies list, the guide, an ad and the
 * menu. The list and the guide open after an interstitial attempt, in onShowSplashResult.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.view_top_home)
    View view_top_home;
    @BindView(R.id.lMenu_home)
    LinearLayout lMenu_home;
    @BindView(R.id.imgMenu_home)
    ImageView imgMenu_home;
    @BindView(R.id.lAd_home)
    LinearLayout lAd_home;
    @BindView(R.id.img_proxy_home)
    ImageView img_proxy_home;
    @BindView(R.id.img_guide_use_home)
    ImageView img_guide_use_home;
    @BindView(R.id.txt_title_home)
    TextView txt_title_home;
    @BindView(R.id.txt_last_update_home)
    TextView txt_last_update_home;
    @BindView(R.id.txt_desc_home)
    TextView txt_desc_home;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;

    private SharedPref shared;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        shared = new SharedPref(this);

        // The stored language is applied before the layout inflates.
        if (!shared.getLanguage().equals(""))
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        // super.onCreate runs after the locale change, so resources read during creation already
        // use the chosen language.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home);

        //--- translucent status bar
        if (Build.VERSION.SDK_INT >= KITKAT && Build.VERSION.SDK_INT < LOLLIPOP) {
            // On KitKat alone the translucent-status flag makes the bar see-through; from Lollipop
            // on, the flag is cleared below and a transparent bar colour is used instead.
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= KITKAT) {
            // From KitKat on, content is laid out under the status bar with stable insets.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initial_views();
        // Both managers must exist before any button tries an ad.
        initial_admob_instance();
        initial_appbrain_instance();

        // The banner view is made in code and kept in mAdView so lifecycle calls can be forwarded
        // to it.
        mAdView = new AdView(this);
        Utils.setupBannerAd(this, adContainer, mAdView);

        // Below KitKat content does not run under the status bar, so this view is removed from the
        // layout; GONE takes no space.
        if (Build.VERSION.SDK_INT < KITKAT) {
            view_top_home.setVisibility(View.GONE);
        } else {
            view_top_home.setVisibility(View.VISIBLE);
        }
    }

    private void initial_views() {
        ButterKnife.bind(this);

        // Every "Proxy" of the title in the green custom font.
        txt_title_home.setText(Utils.getSpannableString(this, txt_title_home.getText().toString(),
                "Proxy", getResources().getColor(R.color.green)));

        // Only the last_update label is coloured colorPrimary; the stored date follows it after a
        // space.
        txt_last_update_home.setText(Utils.getSpannableString(this,
                getResources().getString(R.string.last_update) + " " + shared.getLastUpdate(),
                getResources().getString(R.string.last_update),
                getResources().getColor(R.color.colorPrimary)));

        lMenu_home.setOnClickListener(this);
        lAd_home.setOnClickListener(this);
        img_proxy_home.setOnClickListener(this);
        img_guide_use_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lMenu_home:
                // The popup is anchored to the menu icon, not to the whole menu layout.
                Utils.showPopup(this, imgMenu_home);
                break;
            case R.id.lAd_home:
                // -1 matches neither key checked in onShowSplashResult, so this button starts no
                // screen.
                showSplashBtnAd(-1);
                break;
            case R.id.img_proxy_home:
                showSplashAd(Utils.key_show_all_proxies_splash);
                break;
            case R.id.img_guide_use_home:
                showSplashAd(Utils.key_show_splash_guide);
                break;
        }
    }

    @Override
    public void onShowSplashResult(int key) {
        // The base class handles the result first; only then is the next screen started for a
        // known key.
        super.onShowSplashResult(key);
        if (key == Utils.key_show_all_proxies_splash) {
            startActivity(new Intent(this, ProxiesActivity.class));
        } else if (key == Utils.key_show_splash_guide) {
            startActivity(new Intent(this, GuideActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed after the activity's own teardown, releasing the ad view.
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
