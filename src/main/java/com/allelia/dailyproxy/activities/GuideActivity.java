/*
 * Onboarding screen that shows three slide layouts in a ViewPager with a page indicator, draws
 * under a transparent status bar and hosts a banner ad. The slide adapter calls back
 * onClickBtnNext to advance and onClickStart to finish. Start goes through showSplashBtnAd, and
 * when the resulting onShowSplashResult carries the guide key, it marks the guide as seen and
 * opens ProxiesActivity. Pressing back on the first viewing also marks the guide as seen, but goes
 * to HomeActivity instead.
 */
package com.allelia.dailyproxy.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.dailyproxy.Other.LanguageUtil;
import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.activities.proxies.AppGuideAdapter;
import com.google.android.gms.ads.AdView;
import com.rd.PageIndicatorView;

import static android.os.Build.VERSION_CODES.KITKAT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

public class GuideActivity extends BaseActivity implements AppGuideAdapter.onClickGuideSlide{

    private SharedPref shared;
    private AdView mAdView;

    @BindView(R.id.guide_viewpager) ViewPager viewPager;
    @BindView(R.id.indiactor_guide_activtiy)  PageIndicatorView indicatorView;
    @BindView(R.id.view_top_guide)  View view_top_guide;
    @BindView(R.id.adContainer) RelativeLayout adContainer;


    /**
     * Each entry is one page, handed to AppGuideAdapter in this order.
     */
    private int[] layouts = new int[] {
            R.layout.layout_slider_guide1,
            R.layout.layout_slider_guide2,
            R.layout.layout_slider_guide3};



    @Override   protected void onCreate(Bundle savedInstanceState) {

        // Language is applied before super.onCreate and setContentView so the layouts inflate in
        // the chosen locale. An empty value means none was chosen.
        shared = new SharedPref(GuideActivity.this);

        if (!shared.getLanguage().equals(""))
            LanguageUtil.changeLanguage(GuideActivity.this, shared.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);

        // KitKat alone uses the translucent-status flag. From Lollipop the flag is cleared and a
        // transparent status bar colour is used instead.
        if(Build.VERSION.SDK_INT>=KITKAT && Build.VERSION.SDK_INT<LOLLIPOP)
        {
            Utils.setWindowFlag(GuideActivity.this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,true);
        }
        if (Build.VERSION.SDK_INT >= KITKAT) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            Utils.setWindowFlag(GuideActivity.this,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Binds the @BindView fields, so it must come before adContainer and view_top_guide are
        // used below.
        initialViews();

        // Both managers must exist before onClickStart reaches showSplashBtnAd.
        initial_admob_instance();
        initial_appbrain_instance();


        //////////////////// Admob banner show
        mAdView = new AdView(GuideActivity.this);
        Utils.setupBannerAd(this,adContainer,mAdView);

        // The top spacer reserves room for the status bar that content is laid under from KitKat
        // onward, so it is hidden on older versions.
        if (Build.VERSION.SDK_INT < KITKAT)view_top_guide.setVisibility(View.GONE);else {

            view_top_guide.setVisibility(View.VISIBLE);

        }
    }
    private void initialViews() {
        ButterKnife.bind(this);
        AppGuideAdapter adapter = new AppGuideAdapter(layouts, this,GuideActivity.this);
        viewPager.setAdapter(adapter);
        indicatorView.setViewPager(viewPager);
    }

    /**
     * The banner is paused, resumed and destroyed along with the activity lifecycle.
     */
    @Override protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
    @Override  protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override   public void onClickBtnNext() {
        // Moves the pager one slide forward from the current one.
        int current = viewPager.getCurrentItem();
        int nextSlide = current + 1;
        viewPager.setCurrentItem(nextSlide);
    }
    @Override public void onClickStart() {
        // The key that onShowSplashResult checks.
        showSplashBtnAd(Utils.key_show_splash_guide);
    }
    @Override public void onShowSplashResult(int key) {
        super.onShowSplashResult(key);
        // Ignores keys that belong to other flows.
        if (key == Utils.key_show_splash_guide){
            if (!shared.get_boolean_value(Utils.state_first_show_guide_shared)){
                shared.set_boolean_value(Utils.state_first_show_guide_shared,true);
            }
            // finish removes the guide from the back stack, so back from ProxiesActivity does not
            // return here.
            startActivity(new Intent(this,ProxiesActivity.class));
            finish();
        }
    }

    @Override public void onBackPressed() {
        // On the first viewing, back also counts as having seen the guide and leads to
        // HomeActivity. After that, back behaves normally.
        if (!shared.get_boolean_value(Utils.state_first_show_guide_shared)){
            shared.set_boolean_value(Utils.state_first_show_guide_shared,true);
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
