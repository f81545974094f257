/*
 * Robolectric tests that drive HomeActivity through AppHost, read the splash counter from
 * SharedPref, and fake the SIM through the TelephonyManager shadow to switch between the Iran and
 * non-Iran paths.
 */
package com.allelia.dailyproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.activities.HomeActivity;
import com.allelia.dailyproxy.activities.ProxiesActivity;
import com.appbrain.AppBrainBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When interstitials are tried, and the AppBrain fallback of ads and banners. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref shared = new SharedPref(app);
    private final AppHost host = new AppHost(null);

    /**
     * Sets the operator code and SIM state that Utils.isFromIran reads; tests that skip this keep
     * Robolectric's defaults, which count as outside Iran.
     */
    private void sim(String operator, int state) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator(operator);
        shadowOf(telephony).setSimState(state);
    }

    /**
     * The number of splash requests kept under counter_show_splash_shared; preferences are fresh
     * for each test.
     */
    private int counter() {
        return shared.get_integer_value(Utils.counter_show_splash_shared);
    }

    /** Opens the proxies list from home and comes back. */
    private void openList() {
        // Asserting the list opened shows that a call finding no ad still moves on.
        host.tap("img_proxy_home");
        assertTrue(host.front() instanceof ProxiesActivity);
        host.tap("back");
    }

    @Test
    public void everySecondCallTriesAnAdAndNoAdStillMovesOn() {
        host.start(HomeActivity.class);
        openList();
        assertEquals(1, counter());
        // The second call tries AdMob, which has none; outside Iran the count is not written.
        openList();
        assertEquals(1, counter());
        // The third call finds the same 1 and ends the same way, so outside Iran the count stays
        // at 1 while AdMob has nothing.
        openList();
        assertEquals(1, counter());
    }

    @Test
    public void inIranAppBrainIsTriedToo() {
        sim("43211", TelephonyManager.SIM_STATE_READY);
        HomeActivity home = (HomeActivity) host.start(HomeActivity.class);
        host.settle();
        // In Iran the container's first child is an AppBrain banner.
        ViewGroup banner = home.findViewById(R.id.adContainer);
        assertTrue(banner.getChildAt(0) instanceof AppBrainBanner);

        openList();
        assertEquals(1, counter());
        // AdMob and AppBrain both have none: the raised count is kept.
        openList();
        assertEquals(2, counter());
    }

    @Test
    public void elsewhereTheBannerStaysEmpty() {
        HomeActivity home = (HomeActivity) host.start(HomeActivity.class);
        host.settle();
        // With default SIM settings the container has no child after five seconds.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void iranNeedsOperator432AndAReadySim() {
        // 43211 with a ready SIM passes; 31026, an absent SIM with 43211, and an empty operator
        // each fail.
        sim("43211", TelephonyManager.SIM_STATE_READY);
        assertTrue(Utils.isFromIran(app));
        sim("31026", TelephonyManager.SIM_STATE_READY);
        assertFalse(Utils.isFromIran(app));
        sim("43211", TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(Utils.isFromIran(app));
        sim("", TelephonyManager.SIM_STATE_READY);
        assertFalse(Utils.isFromIran(app));
    }
}
