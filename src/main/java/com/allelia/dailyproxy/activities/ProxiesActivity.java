/*
 * Shows the proxy list saved in SharedPref ten entries at a time, and adds more entries as the
 * user scrolls to the bottom of the nested scroll view. onCreate applies the stored language
 * before super.onCreate, then binds the views, fills the first page and sets up the ads. The
 * scroll listener calls event_scroll_list, which schedules getMoreData one second later; the two
 * share the offset and loading fields. Tapping a proxy or its share button stores it in proxy and
 * asks the base class for a splash ad, and onShowSplashResult then opens or shares that proxy's
 * link.
 */
package com.allelia.dailyproxy.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelia.dailyproxy.Other.CustomTypefaceSpan;
import com.allelia.dailyproxy.Other.LanguageUtil;
import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.activities.proxies.ProxiesAdapter;
import com.allelia.dailyproxy.entities.Proxy;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import static android.os.Build.VERSION_CODES.KITKAT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;

public class ProxiesActivity extends BaseActivity implements View.OnClickListener {

    private static String TAG = ProxiesActivity.class.getSimpleName();

    @BindView(R.id.rootLayoutProxies)
    LinearLayout rootLayout;
    @BindView(R.id.lBackProxies)
    LinearLayout lBackProxies;
    @BindView(R.id.lAd_proxies)
    LinearLayout lAd_proxies;
    @BindView(R.id.proxies_recycler)
    RecyclerView proxies_recycler;
    @BindView(R.id.progress_proxies_activity)
    ProgressBar progress_proxies;
    @BindView(R.id.txt_empty_proxies_list)
    TextView txt_empty_proxies;
    @BindView(R.id.proxies_nested_scroll)
    NestedScrollView proxies_nested_scroll;
    @BindView(R.id.view_top_proxies)
    View view_top_proxies;
    @BindView(R.id.txt_last_update_proxies)
    TextView txt_last_update_proxies;
    @BindView(R.id.txt_title_proxies)
    TextView txt_title_proxies;
    @BindView(R.id.layout_last_update_proxy)
    LinearLayout layout_last_update_proxy;
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;

    private SharedPref shared;

    //--- Fields
    private ArrayList<Proxy> proxies = new ArrayList<>();
    /**
     * Only the loaded part of proxies goes here, and this is the list the adapter shows; proxies
     * holds the full saved list.
     */
    private ArrayList<Proxy> _proxies = new ArrayList<>();
    private ProxiesAdapter adapter;
    /**
     * Holds the last tapped proxy so onShowSplashResult can still read its link after the splash
     * ad finishes.
     */
    private Proxy proxy = new Proxy();

    //--- pagination
    private int visibleItemCount;
    private int pastVisibleItems;
    private int totalItemCount;
    private LinearLayoutManager layoutManager;
    /**
     * limit is the page size. offset is the index in proxies where the most recently requested
     * page starts.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * While true, a bottom scroll may request a page. event_scroll_list sets it to false while a
     * load is pending, and getMoreData sets it back to true only while offset is still inside
     * proxies.
     */
    private boolean loading = true;
    
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        shared = new SharedPref(this);

        // The language is applied before super.onCreate and setContentView so the layout is
        // inflated with it; an empty stored language leaves the system default.
        if (!shared.getLanguage().equals("")){
            LanguageUtil.changeLanguage(this, shared.getLanguage());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_proxies);

        //--- translucent status bar
        if (Build.VERSION.SDK_INT >= KITKAT && Build.VERSION.SDK_INT < LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= KITKAT) {
            // Lets content draw under the status bar; view_top_proxies is made visible on the same
            // API levels further down.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= LOLLIPOP) {
            Utils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initial_views();
        initial_proxies_list();
        initial_admob_instance();
        initial_appbrain_instance();

        // The banner created here is paused, resumed and destroyed in the lifecycle methods below.
        mAdView = new AdView(this);
        Utils.setupBannerAd(this, adContainer, mAdView);
        
        if (Build.VERSION.SDK_INT < KITKAT) {
            view_top_proxies.setVisibility(View.GONE);
        } else {
            view_top_proxies.setVisibility(View.VISIBLE);
        }

        // Pagination listens on the scroll view rather than on the RecyclerView, whose own nested
        // scrolling is turned off in initial_proxies_list.
        proxies_nested_scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // The bottom counts as reached when scrollY is at least the content height minus
                // the viewport height, for example 2000 - 800 = 1200. The scrollY > oldScrollY
                // check ignores upward scrolls.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {

                    event_scroll_list();

                }
            }
        });

    }

    /**
     * Binds the views, reads the saved proxies and highlights each "Proxy" in the title with the
     * asset font and the green colour.
     */
    private void initial_views() {
        ButterKnife.bind(this);

        proxies = shared.getProxies();

        lAd_proxies.setOnClickListener(this);
        lBackProxies.setOnClickListener(this);

        Spannable textSpannable = new SpannableString(txt_title_proxies.getText().toString());

        Typeface boldType = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");

        // Each pass searches from the previous match plus one, and the ++i step adds one more. For
        // "Proxy Proxy" the loop styles 0–5, then searches from 2 and styles 6–11. A translated
        // title without "Proxy" gets no span.
        for (int i = -1; (i = txt_title_proxies.getText().toString().indexOf("Proxy", i + 1)) != -1; ++i) {
            int last = "Proxy".length() + i;
            int color = getResources().getColor(R.color.green);
            textSpannable.setSpan(new CustomTypefaceSpan("", boldType, color), i, last, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        txt_title_proxies.setText("");
        txt_title_proxies.setText(textSpannable);
    }

    /**
     * Fills the first page. With more than 10 saved it copies indices 0–9. With 1 to 10 (exactly
     * 10 included) it copies all of them. With none it shows the empty-list text.
     */
    private void initial_proxies_list() {

        limit = 10;
        offset = 0;

        if (proxies.size() > limit) {
            for (int i = offset; i < limit; i++) {
                _proxies.add(proxies.get(i));
            }
        } else if (proxies.size() > 0) {
            for (int i = offset; i < proxies.size(); i++) {
                _proxies.add(proxies.get(i));
            }
        } else {
            txt_empty_proxies.setVisibility(View.VISIBLE);
        }

        progress_proxies.setVisibility(View.GONE);

        // The last-update row stays hidden unless a value is stored; the label part of the text is
        // passed as the part to colour.
        if (shared.getLastUpdate() != null) {
            txt_last_update_proxies.setText("");
            txt_last_update_proxies.setText(Utils.getSpannableString(
                    this,

                    //----    text span
                    getResources().getString(R.string.last_update) + " " + shared.getLastUpdate(),
                    //----    color span
                    getResources().getString(R.string.last_update),
                    getResources().getColor(R.color.colorPrimary)
            ));
            layout_last_update_proxy.setVisibility(View.VISIBLE);
        }

        // The adapter keeps _proxies, so getMoreData appends to that list and then sends notify
        // calls instead of building a new adapter.
        adapter = new ProxiesAdapter(_proxies, this, new ProxiesAdapter.onClickProxy() {
            @Override
            public void onClick(Proxy _proxy) {
                // Opening a proxy needs one of the four packages checked here to be installed;
                // otherwise only a snackbar is shown and no ad runs.
                if (isAppAvailable(ProxiesActivity.this, Utils.app_telegram_name) ||
                        isAppAvailable(ProxiesActivity.this, Utils.app_telegram_x_name) ||
                        isAppAvailable(ProxiesActivity.this, Utils.app_vidogram_name) ||
                        isAppAvailable(ProxiesActivity.this, Utils.app_telegram_plus_name)) {
                    proxy = _proxy;
                    // load / use proxy
                    showSplashAd(Utils.key_show_splash_use_proxy);
                } else {
                    Utils.showSnackBar(ProxiesActivity.this, getResources().getString(R.string.desc_no_telegram), rootLayout);
                }
            }

            @Override
            public void onClickShare(Proxy _proxy) {
                proxy = _proxy;
                // share proxy
                showSplashAd(Utils.key_show_splash_share_proxies);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        // Nested scrolling is off, so the outer NestedScrollView does all the scrolling and its
        // listener drives pagination.
        proxies_recycler.setNestedScrollingEnabled(false);
        proxies_recycler.setLayoutManager(layoutManager);
        proxies_recycler.setAdapter(adapter);
    }


    /**
     * When the last item is visible and no load is pending, this advances offset by limit and
     * loads after one second.
     */
    private void event_scroll_list() {
        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // The end counts as reached when the first visible position plus the visible child
            // count reaches the item count, for example 0 + 10 >= 10 on a first page of ten.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                // End has been reached

                offset += limit;
                // Clearing loading makes further scroll events do nothing until getMoreData has
                // run.
                loading = false;
                progress_proxies.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMoreData();
                    }
                }, 1000);

                Log.e(TAG, "Last Item Wow !" +
                        +offset + " " +
                        visibleItemCount + " " +
                        totalItemCount + " " +
                        pastVisibleItems);

            } else {
                Log.e(TAG, "Last Item Wow ! \n" +
                        "pageIndex: " + offset + "\n" +
                        "visibleItemCount: " + visibleItemCount + "\n" +
                        "totalItemCount: " + totalItemCount + "\n" +
                        "pastVisibleItems: " + pastVisibleItems);
            }
        }

    }

    /**
     * Appends the page that starts at offset to _proxies and notifies the adapter.
     */
    private void getMoreData() {


        // With 23 saved and offset 20, items 20–22 are added, and the reads for 23–29 throw and
        // are caught. loading stays true, so the next bottom scroll moves offset to 30 and takes
        // the else branch.
        if (proxies.size() > offset) {

            loading = true;

            for (int i = offset; i < (offset + limit); i++) {
                try {
                    _proxies.add(proxies.get(i));

                    if (i == offset) {
                        // On the first item of a page, the item that was last before this page is
                        // redrawn as well as the new item being inserted.
                        adapter.notifyItemChanged(_proxies.size() - 2);
                    }

                    adapter.notifyItemInserted(_proxies.size() - 1);
                } catch (Exception e) {
                    // past the end of the list
                }
            }

        } else {

            // offset is at or past the end, so this loop adds nothing, and loading stays false so
            // no further pages are requested.
            loading = false;

            for (int i = offset; i < proxies.size(); i++) {

                _proxies.add(proxies.get(i));

                if (i == offset) {
                    adapter.notifyItemChanged(_proxies.size() - 2);
                }

                adapter.notifyItemInserted(_proxies.size() - 1);

            }

        }

        // The progress bar is hidden four seconds later whether or not anything was added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progress_proxies.setVisibility(View.GONE);
            }
        }, 4000);

    }

    @Override
    public void onShowSplashResult(int key) {
        super.onShowSplashResult(key);

        // The codes passed to showSplashAd by the share and open handlers.
        if (key == Utils.key_show_splash_share_proxies) {
            // proxy is the one stored by the click handler before the splash ad was requested.
            shareProxy(proxy.getLink());
            Log.e(TAG, "share_proxies");
        } else if (key == Utils.key_show_splash_use_proxy) {
            intentMessageTelegram(proxy.getLink());
            Log.e(TAG, "load_use_proxy");
        }
    }

    /**
     * Tries four packages in a fixed order and sends an ACTION_VIEW for the link to the first one
     * installed. If none is installed it falls back to a plain-text ACTION_SEND.
     */
    private void intentMessageTelegram(String msg) {
        if (isAppAvailable(getApplicationContext(), Utils.app_telegram_name)) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_telegram_name);
            startActivity(myIntent);
        } else if (isAppAvailable(getApplicationContext(), Utils.app_telegram_x_name)) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_telegram_x_name);
            startActivity(myIntent);
        } else if (isAppAvailable(getApplicationContext(), Utils.app_vidogram_name)) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_vidogram_name);
            startActivity(myIntent);
        } else if (isAppAvailable(getApplicationContext(), Utils.app_telegram_plus_name)) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg));
            myIntent.setPackage(Utils.app_telegram_plus_name);
            startActivity(myIntent);

        } else {
            Intent myIntent = new Intent(Intent.ACTION_SEND);
            myIntent.setType("text/plain");
            myIntent.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(myIntent);
        }
    }

    private void shareProxy(String link) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, "Share proxy"));
    }

    /**
     * A package counts as installed when PackageManager can return its info; NameNotFoundException
     * means it is not installed.
     */
    private static boolean isAppAvailable(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestResult(boolean isSuccessful, ArrayList<Proxy> proxies) {
        super.onRequestResult(isSuccessful, proxies);
    }


    /**
     * onDestroy, onResume and onPause each forward the lifecycle to the banner ad when it exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lAd_proxies:
                // The ad button requests a splash ad with key -1.
                showSplashBtnAd(-1);
                break;
            case R.id.lBackProxies:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first time back is used here, the user goes to HomeActivity and this activity
        // finishes. The flag is then set through SharedPref, so later presses use the normal back
        // behaviour.
        if (shared.get_boolean_value(Utils.state_first_back_to_home)) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            shared.set_boolean_value(Utils.state_first_back_to_home, true);
            finish();
        }
    }
}
