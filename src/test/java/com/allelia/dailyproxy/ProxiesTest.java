/*
 * Fills SharedPref with proxies built by proxy(), starts ProxiesActivity through host and checks
 * the rows the RecyclerView binds. It covers each row's text, age, status colour and flag, paging
 * as the scroll view reaches its bottom, and the empty message. Taps on a row's use or share icon
 * are checked through the intents in host.sent. The Back tests check which activity is left in
 * front.
 */
package com.allelia.dailyproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.activities.HomeActivity;
import com.allelia.dailyproxy.activities.ProxiesActivity;
import com.allelia.dailyproxy.entities.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The proxies list, using and sharing a proxy, and Back. */
@RunWith(RobolectricTestRunner.class)
public class ProxiesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref shared = new SharedPref(app);
    private final AppHost host = new AppHost(null);

    /**
     * Builds a proxy with server p<id>.example, port 1000 + id and a date minutesAgo before now in
     * Utils.date_format. For example, id 3 gives port 1003.
     */
    private static Proxy proxy(int id, String status, String country, long minutesAgo) {
        Proxy proxy = new Proxy();
        proxy.setProxy_id(id);
        proxy.setServer("p" + id + ".example");
        proxy.setPort(String.valueOf(1000 + id));
        proxy.setLink("tg://proxy?server=p" + id + ".example");
        proxy.setStatus(status);
        proxy.setCountry(country);
        // The date comes from the current clock, so each row's age is relative to the test run.
        proxy.setDate(new SimpleDateFormat(Utils.date_format, Locale.ENGLISH).format(new Date(System.currentTimeMillis() - minutesAgo * 60_000)));
        return proxy;
    }

    /**
     * Stores count identical online proxies in Germany, each ten minutes old, then starts the list
     * and lets it bind for a second.
     */
    private ProxiesActivity showList(int count) {
        ArrayList<Proxy> proxies = new ArrayList<>();
        for (int i = 0; i < count; i++) proxies.add(proxy(i, "Online", "germany", 10));
        shared.set_proxies_list(proxies);
        ProxiesActivity activity = (ProxiesActivity) host.start(ProxiesActivity.class);
        host.settle(Duration.ofSeconds(1));
        return activity;
    }

    private View row(ProxiesActivity activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.proxies_recycler);
        // Returns the bound row view. findViewHolderForAdapterPosition gives null for a position
        // that has no laid-out holder.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTenRowsAndTenMoreAtTheBottom() {
        shared.setLastUpdate("5 March 2026 | 09:07");
        ProxiesActivity activity = showList(25);
        RecyclerView recycler = activity.findViewById(R.id.proxies_recycler);
        NestedScrollView scroll = activity.findViewById(R.id.proxies_nested_scroll);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_last_update_proxy).getVisibility());
        assertEquals("Last update: 5 March 2026 | 09:07", text(activity.getWindow().getDecorView(), R.id.txt_last_update_proxies));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty_proxies_list).getVisibility());
        assertEquals("p0.example", text(row(activity, 0), R.id.txt_server_proxy_row));
        assertEquals("1000", text(row(activity, 0), R.id.txt_port_proxy_row));

        // With 25 stored proxies the list shows 10 rows, and each scroll to the bottom adds 10
        // more until the count stops at 25: 10, 20, 25, then still 25.
        int[] pages = {10, 20, 25, 25};
        for (int page : pages) {
            assertEquals(page, recycler.getAdapter().getItemCount());
            // Scrolls far past the bottom so the scroll view is sure to reach its end and load the
            // next page.
            scroll.scrollTo(0, Integer.MAX_VALUE / 2);
            host.settle(Duration.ofSeconds(2));
        }
    }

    @Test
    public void rowsTellAgeStatusAndCountry() {
        ArrayList<Proxy> proxies = new ArrayList<>();
        // Ages of 0, 5, 185 and 2885 minutes read as moment ago, minutes, whole hours and whole
        // days. The fixed old date shows as day/month/year without leading zeros. The expected
        // texts keep their trailing space.
        proxies.add(proxy(0, "Online", "russian federation", 0));
        proxies.add(proxy(1, "Offline", "united states", 5));
        // Lowercase online still gets the green status colour, so the status check ignores case.
        // Offline gets colorPrimaryDark.
        proxies.add(proxy(2, "online", "czech republic", 3 * 60 + 5));
        // A country with no matching flag falls back to flag_pirate.
        proxies.add(proxy(3, "Online", "nowhere", 2 * 24 * 60 + 5));
        Proxy old = proxy(4, "Online", "netherlands", 0);
        old.setDate("2021-03-05T10:00:00");
        proxies.add(old);
        shared.set_proxies_list(proxies);
        ProxiesActivity activity = (ProxiesActivity) host.start(ProxiesActivity.class);
        host.settle(Duration.ofSeconds(1));

        String[] ages = {"moment ago", "5 minutes ago ", "3 hours ago ", "2 days ago ", "5/3/2021"};
        int[] colors = {R.color.green, R.color.colorPrimaryDark, R.color.green, R.color.green, R.color.green};
        int[] flags = {R.drawable.flag_russia, R.drawable.flag_united_states, R.drawable.flag_czech_republic,
                R.drawable.flag_pirate, R.drawable.flag_netherlands};
        for (int i = 0; i < ages.length; i++) {
            View row = row(activity, i);
            assertEquals(ages[i], text(row, R.id.txt_time_proxy_row));
            assertEquals(app.getColor(colors[i]), ((TextView) row.findViewById(R.id.txt_state_proxy_row)).getCurrentTextColor());
            ImageView flag = row.findViewById(R.id.img_flag_proxy_row);
            assertEquals(flags[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void agesAreToldInPersianToo() {
        shared.setLanguage("fa");
        ArrayList<Proxy> proxies = new ArrayList<>();
        proxies.add(proxy(0, "Online", "germany", 5));
        shared.set_proxies_list(proxies);
        ProxiesActivity activity = (ProxiesActivity) host.start(ProxiesActivity.class);
        host.settle(Duration.ofSeconds(1));
        // With fa stored, the five-minute age is told in Persian and keeps its trailing space.
        assertEquals("5 دقیقه پیش ", text(row(activity, 0), R.id.txt_time_proxy_row));
    }

    @Test
    public void withNothingStoredTheEmptyMessageShows() {
        // With an empty stored list, the empty message shows and the adapter has no rows.
        ProxiesActivity activity = showList(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_empty_proxies_list).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.proxies_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void useOpensTheProxyInTheFirstInstalledTelegramElseSaysToInstallOne() {
        showList(3);
        // Taps the first row's use icon. With no client installed, the custom toast shows and
        // nothing is sent.
        host.tap("img_use_proxy_row");
        host.settle(Duration.ofSeconds(1));
        assertEquals(app.getString(R.string.desc_no_telegram), ((TextView) host.find("txtCustomToast")).getText().toString());
        assertTrue(host.sent.isEmpty());

        // The loop variable app hides the Application field, hence this.app below.
        for (String app : new String[]{Utils.app_telegram_plus_name, Utils.app_vidogram_name}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(this.app.getPackageManager()).installPackage(info);
        }
        host.tap("img_use_proxy_row");
        Intent open = host.sent.get(0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Both clients are installed, yet the intent targets Utils.app_vidogram_name, so that one
        // is checked before Utils.app_telegram_plus_name.
        assertEquals(Utils.app_vidogram_name, open.getPackage());
        assertEquals("tg://proxy?server=p0.example", open.getData().toString());
    }

    @Test
    public void shareOffersTheLinkInAChooser() {
        showList(3);
        host.tap("img_share_proxy_row");
        Intent chooser = host.sent.get(0);
        // Share wraps an ACTION_SEND intent, carrying the row's link as its text, in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("tg://proxy?server=p0.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backOpensHomeTheFirstTimeAndLaterJustGoesBack() {
        ProxiesActivity first = showList(1);
        // The screen's own back layout finishes the list, and HomeActivity is then in front.
        host.tap("lBackProxies");
        assertTrue(first.isFinishing());
        assertTrue(host.front() instanceof HomeActivity);

        ProxiesActivity later = (ProxiesActivity) host.start(ProxiesActivity.class);
        // A second visit is left with the system back. The list finishes, HomeActivity is in front
        // and host.depth() is 1.
        host.tap("back");
        assertTrue(later.isFinishing());
        assertTrue(host.front() instanceof HomeActivity);
        assertEquals(1, host.depth());
    }
}
