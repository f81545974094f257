/*
 * Sets the app language, shows a language dialog on first launch, then fetches ad ids from a
 * remote info URL, starts the mobile ads SDK and downloads the proxy list. The steps run in a
 * chain: getAdmobInfo, then manageAdmobIds, then get_proxies_list, sendRequest and check_next_url.
 * The URLs from Utils.prepare_proxies are tried in turn until one returns proxies. On success the
 * list and last-update text are stored and the user goes to GuideActivity on first run, or
 * otherwise to HomeActivity after a delay and an optional interstitial. No network, or failure of
 * every URL, shows a WarningDialog with retry.
 */
package com.allelia.dailyproxy.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.dailyproxy.Other.AdMobManager;
import com.allelia.dailyproxy.Other.LanguageUtil;
import com.allelia.dailyproxy.Other.NetworkUtil;
import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.connections.OkHttpManager;
import com.allelia.dailyproxy.entities.AppInfo;
import com.allelia.dailyproxy.entities.Proxy;
import com.allelia.dailyproxy.fragments.LanguageDialog;
import com.allelia.dailyproxy.fragments.WarningDialog;
import com.allelia.dailyproxy.interfaces.OnClickWarningDialog;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.txtTitleSplash)
    TextView txtTitle;
    @BindView(R.id.txtDescSplash)
    TextView txtDesc;
    @BindView(R.id.txtWaitSplash)
    TextView txtWait;

    //--- classes
    private SharedPref shared;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it.
     */
    private WarningDialog warningDialog;

    //--- field
    private ArrayList<String> _urls = new ArrayList<>();

    /**
     * Because the field is static, the URL position survives across SplashActivity instances in
     * the same process. It is reset only after every URL fails, so a later launch starts with the
     * URL that last succeeded.
     */
    private static int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        shared = new SharedPref(this);

        String current_lang = shared.getLanguage();
        // With no saved language, the system locale picks it: FA if the locale's language matches
        // Utils.FA ignoring case, otherwise EN.
        if (current_lang == null || TextUtils.isEmpty(current_lang)){
            String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
            shared.setLanguage(!lang.toLowerCase().equalsIgnoreCase(Utils.FA) ? Utils.EN : Utils.FA);
            Log.e("lang", lang);
        }

        LanguageUtil.changeLanguage(this, shared.getLanguage());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        ButterKnife.bind(this);

        _urls = Utils.prepare_proxies(this);

        // Cleared here; start_next_activity shows an interstitial only if adMobManager is non-null
        // by the time it runs.
        adMobManager = null;
        appBrainManager = null;

        // The first launch waits 1.5 seconds, records that the dialog was shown and shows it;
        // later launches go straight to fetching ad info.
        if (shared.isShowDialogLang()) {
            getAdmobInfo();
        } else {
            new Handler().postDelayed(() -> {
                shared.setStateShowDialogLang(true);
                showLanguageDialog();
            }, 1500L);
        }
    }



    private void showLanguageDialog() {
        // A choice applies the language at once and refreshes the three splash texts in place.
        LanguageDialog languageDialog = new LanguageDialog(this, lang -> {
            LanguageUtil.changeLanguage(this, lang);
            initialTextViews();
        }, true);
        // Startup continues from the dismiss listener, so it proceeds however the dialog is
        // closed.
        languageDialog.setOnDismissListener(dialogInterface -> getAdmobInfo());
        Window window = languageDialog.getWindow();
        assert window != null;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        languageDialog.show();
    }

    private void initialTextViews() {
        txtTitle.setText(getString(R.string.name));
        txtDesc.setText(getString(R.string.desc_splash));
        txtWait.setText(getString(R.string.pls_wait));
    }



    /**
     * The four ad ids are saved only when all of them are non-empty. With or without network,
     * manageAdmobIds runs next.
     */
    private void getAdmobInfo() {
        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {
            OkHttpManager okHttpManager = new OkHttpManager();
            okHttpManager.getAppInfo(getResources().getString(R.string.admob_info_url), data -> {
                AppInfo appInfo = Utils.parseAppInfo(data);

                if (!TextUtils.isEmpty(appInfo.getAdmob_appid()) &&
                        !TextUtils.isEmpty(appInfo.getAdmob_banner()) &&
                        !TextUtils.isEmpty(appInfo.getAdmob_fullscreen_banner()) &&
                        !TextUtils.isEmpty(appInfo.getAdmob_dialog_banner())) {
                    shared.set_string_value(Utils.admob_appId_key_shared, appInfo.getAdmob_appid());
                    shared.set_string_value(Utils.admob_banner_key_shared, appInfo.getAdmob_banner());
                    shared.set_string_value(Utils.admob_fullscreen_banner_key_shared, appInfo.getAdmob_fullscreen_banner());
                    shared.set_string_value(Utils.admob_dialog_banner_key_shared, appInfo.getAdmob_dialog_banner());
                }

                try {
                    manageAdmobIds();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            });
        } else {
            try {
                manageAdmobIds();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A stored app id takes priority over the one in resources.
     */
    private void manageAdmobIds() throws PackageManager.NameNotFoundException {

        String admobAppId;
        if (!TextUtils.isEmpty(shared.get_string_value(Utils.admob_appId_key_shared))) {
            admobAppId = shared.get_string_value(Utils.admob_appId_key_shared);
        } else {
            admobAppId = getResources().getString(R.string.admob_appid);
        }

        ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData= applicationInfo.metaData;
        metaData.putString("com.google.android.gms.ads.APPLICATION_ID", admobAppId);

        try{

            // If initializing with the explicit app id throws, the SDK is initialized without it
            // instead.
            MobileAds.initialize(this, admobAppId);

        }catch (Exception e){

            e.printStackTrace();
            MobileAds.initialize(this);
            
        }

        
        // The ad instances are set up before the proxy download, which is the last step of this
        // chain.
        initial_admob_instance();
        initial_appbrain_instance();
        get_proxies_list();

    }

    private void get_proxies_list() {
        if (NetworkUtil.getInstance(this).haveNetworkConnection()) {
            sendRequest();
        } else {
            show_warning_dialog();
        }
    }

    private void sendRequest() {

        OkHttpManager okHttpManager = new OkHttpManager();

        // An empty parse result, for any reason, moves on to the next URL. On success the date of
        // the first proxy becomes the last-update text.
        okHttpManager.getJson(_urls.get(index), (data, responseCode) -> {
            ArrayList<Proxy> _proxies = Utils.parseProxiesFile(data);

            if (_proxies.size() > 0) {

                shared.set_proxies_list(_proxies);
                shared.setLastUpdate(Utils.Parse_last_update(_proxies.get(0).getDate(), this));

                start_next_activity();

            } else {
                check_next_url();
            }
        });

    }

    /**
     * With three URLs that all fail, index goes 1, 2, 3; at 3 it is reset to 0 and the warning
     * dialog is shown.
     */
    private void check_next_url() {
        index++;

        if (index < _urls.size()) {
            get_proxies_list();
        } else {
            index = 0;
            show_warning_dialog();
        }
    }

    private void show_warning_dialog() {
        warningDialog = new WarningDialog(this, new OnClickWarningDialog() {
            @Override
            public void onClickRetry() {
                warningDialog.dismiss();
                // Retry checks the network again and requests the URL at the current index. Cancel
                // only closes the dialog, leaving the splash on screen with back disabled.
                get_proxies_list();
            }

            @Override
            public void onClickCancel() {
                warningDialog.dismiss();
            }
        }, this);

        Window window = warningDialog.getWindow();
        assert window != null;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        warningDialog.show();
    }

    public void start_next_activity() {
        // On first run the guide opens at once. Otherwise there is a 3-second delay, then either
        // an interstitial whose close and not-loaded callbacks both lead home, or HomeActivity
        // directly.
        if (!shared.get_boolean_value(Utils.state_first_show_guide_shared)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {

            new Handler().postDelayed(() -> {
                if (adMobManager != null) {
                    adMobManager.showInterstitialAd(new AdMobManager.IInterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            start_homeActivity();
                        }

                        @Override
                        public void onAdNotLoaded() {
                            start_homeActivity();
                        }
                    });
                } else {
                    start_homeActivity();
                }

            }, 3000);

        }
    }

    final void start_homeActivity() {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Left empty so back does nothing while the splash is running.
     */
    @Override
    public void onBackPressed() {

    }
}
