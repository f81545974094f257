/*
 * Runs SplashActivity under Robolectric against a MockWebServer. Its dispatcher answers each path
 * from the files map, returns 404 for any other path and logs every path it receives in asked.
 * Each test seeds SharedPref, calls host.launch() and lets the main looper run with host.settle or
 * settleUntil. It then checks the screen in front, the open dialog, the stored values and the
 * order of requests.
 */
package com.allelia.dailyproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.activities.GuideActivity;
import com.allelia.dailyproxy.activities.HomeActivity;
import com.allelia.dailyproxy.activities.SplashActivity;
import com.allelia.dailyproxy.fragments.LanguageDialog;
import com.allelia.dailyproxy.fragments.WarningDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubserver.StubServer;

/** The splash's language, ad ids, proxy fetch and no-network paths. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * A one-element array holding every proxy field. PartsTest and RulesTest splice copies of it
     * into longer arrays, so its text must contain exactly one pair of square brackets.
     */
    static final String PROXIES = "[{\"proxy_id\":1,\"server\":\"a.example\",\"port\":\"443\",\"link\":\"tg://proxy?server=a.example\","
            + "\"country\":\"germany\",\"date\":\"2026-03-05T09:07:00\",\"status\":\"Online\"}]";
    static final String APP_INFO = "[{\"app_id\":\"app\",\"inter_id\":\"inter\",\"banner_id\":\"banner\",\"rate_id\":\"rate\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref shared = new SharedPref(app);
    private final Map<String, String> files = new HashMap<>();
    /**
     * Written on MockWebServer's serving thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final AppHost host = new AppHost(null);

    @Before
    public void serve() throws Exception {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        // index is static in SplashActivity and would otherwise survive into the next test in the
        // same process. Resetting it to 0 keeps each test's request order independent of earlier
        // tests.
        Field index = SplashActivity.class.getDeclaredField("index");
        index.setAccessible(true);
        index.setInt(null, 0);
        files.put("/app_info.json", APP_INFO);
        files.put("/proxies.json", PROXIES);
        // /proxies_old.json is never put in files, so it always gets a 404 and the splash must go
        // on to /proxies.json. Removing a key from files makes that path fail too.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String body = files.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(StubServer.PORT);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Marks the language choice as already made, so the splash opens no LanguageDialog.
     */
    private void pastLanguageDialog() {
        shared.setStateShowDialogLang(true);
    }

    @Test
    public void firstLaunchAsksTheLanguageOnceAndShowsTheSplashInIt() {
        SplashActivity splash = (SplashActivity) host.launch();
        // With nothing stored and an English configuration, the splash stores en at once. A fa
        // configuration gives fa instead, as aPersianSystemStartsInPersian shows.
        assertEquals("en", shared.getLanguage());
        // The dialog appears only after the splash has waited, so the looper runs for two seconds
        // first.
        host.settle(Duration.ofSeconds(2));
        LanguageDialog dialog = (LanguageDialog) host.dialog();

        host.tap("layout_save_lang_dialog");
        assertEquals(app.getString(R.string.toast_language), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        host.tap("layout_persian");
        host.tap("layout_save_lang_dialog");
        assertFalse(dialog.isShowing());
        assertEquals("fa", shared.getLanguage());
        assertEquals("پروکسی روزانه", ((TextView) splash.findViewById(R.id.txtTitleSplash)).getText().toString());
        assertEquals("لطفا صبر کنید…", ((TextView) splash.findViewById(R.id.txtWaitSplash)).getText().toString());
        host.settleUntil(() -> host.front() instanceof GuideActivity);
    }

    @Test
    @Config(qualifiers = "fa")
    public void aPersianSystemStartsInPersian() {
        host.launch();
        assertEquals("fa", shared.getLanguage());
        host.settle(Duration.ofSeconds(2));
        host.tap("layout_english");
        host.tap("layout_save_lang_dialog");
        host.settleUntil(() -> host.front() instanceof GuideActivity);
    }

    @Test
    public void theStoredLanguageIsApplied() {
        pastLanguageDialog();
        shared.setLanguage("fa");
        SplashActivity splash = (SplashActivity) host.launch();
        assertEquals("پروکسی روزانه", ((TextView) splash.findViewById(R.id.txtTitleSplash)).getText().toString());
        assertEquals(null, host.dialog());
        host.settleUntil(() -> host.front() instanceof GuideActivity);
    }

    @Test
    public void adIdsAreStoredOnlyWhenAllFourCome() {
        pastLanguageDialog();
        // Only the rate id is blank, yet none of the four ids is stored, not even the app id that
        // did come.
        files.put("/app_info.json", APP_INFO.replace("\"rate\"", "\"\""));
        host.launch();
        host.settleUntil(() -> host.front() instanceof GuideActivity);
        assertEquals("", shared.get_string_value(Utils.admob_appId_key_shared));

        files.put("/app_info.json", APP_INFO);
        // A second launch with the full record. The wait ends once the rate id is stored, and then
        // all four ids are checked.
        new AppHost(null).launch();
        host.settleUntil(() -> !shared.get_string_value(Utils.admob_dialog_banner_key_shared).isEmpty());
        assertEquals("app", shared.get_string_value(Utils.admob_appId_key_shared));
        assertEquals("banner", shared.get_string_value(Utils.admob_banner_key_shared));
        assertEquals("inter", shared.get_string_value(Utils.admob_fullscreen_banner_key_shared));
        assertEquals("rate", shared.get_string_value(Utils.admob_dialog_banner_key_shared));
    }

    @Test
    public void proxiesComeFromTheNextUrlWhenTheFirstHasNoneAndTheGuideOpens() {
        pastLanguageDialog();
        host.launch();
        host.settleUntil(() -> host.front() instanceof GuideActivity);
        // App info is asked first, then /proxies_old.json, which gets a 404, then /proxies.json,
        // which has the proxy. No path is asked twice.
        assertEquals("[/app_info.json, /proxies_old.json, /proxies.json]", asked.toString());
        assertEquals("a.example", shared.getProxies().get(0).getServer());
        // The proxy's date becomes the last update, rewritten from its ISO form into day, month
        // name, year and hour:minute.
        assertEquals("5 March 2026 | 09:07", shared.getLastUpdate());
    }

    @Test
    public void laterRunsOpenHome() {
        pastLanguageDialog();
        // Once the guide has been shown, the splash opens HomeActivity instead, but not within the
        // first second.
        shared.set_boolean_value(Utils.state_first_show_guide_shared, true);
        host.launch();
        host.settle(Duration.ofSeconds(1));
        assertTrue(host.front() instanceof SplashActivity);
        host.settleUntil(() -> host.front() instanceof HomeActivity);
    }

    @Test
    public void withoutNetworkTheWarningOffersRetry() {
        pastLanguageDialog();
        // Stores flag_fa before launch. The assertions below then find the retry label in Persian,
        // while the app configuration and the activity's own string stay English.
        shared.setFlag("flag_fa", "fa");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored before Retry is tapped.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        host.settle(Duration.ofSeconds(1));
        WarningDialog warning = (WarningDialog) host.dialog();
        assertEquals("تلاش دوباره",
                ((TextView) warning.findViewById(R.id.txtRetry_again_warning_dialog)).getText().toString());
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Retry", host.front().getString(R.string.retry_again));
        // No request at all is made without a network.
        assertTrue(asked.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        host.tap("txtRetry_again_warning_dialog");
        assertFalse(warning.isShowing());
        host.settleUntil(() -> host.front() instanceof GuideActivity);
        // After Retry the proxy list is asked first, and app info is not fetched again.
        assertEquals("/proxies_old.json", asked.get(0));
    }

    @Test
    public void whenEverySourceFailsRetryStartsAgainFromTheFirstAndCancelCloses() throws Exception {
        pastLanguageDialog();
        // Both proxy paths now give a 404, so every source fails and the warning dialog opens.
        files.remove("/proxies.json");
        host.launch();
        host.settleUntil(() -> host.dialog() instanceof WarningDialog);
        assertEquals("[/app_info.json, /proxies_old.json, /proxies.json]", asked.toString());

        asked.clear();
        host.tap("txtRetry_again_warning_dialog");
        host.settleUntil(() -> host.dialog() instanceof WarningDialog);
        // Retry repeats both proxy paths from the first one and skips app info.
        assertEquals("[/proxies_old.json, /proxies.json]", asked.toString());

        // With the server stopped, the requests fail to connect rather than getting a 404, and the
        // warning still opens.
        server.shutdown();
        host.tap("txtRetry_again_warning_dialog");
        host.settleUntil(() -> host.dialog() instanceof WarningDialog);
        host.tap("txtCancel_warning_dialog");
        assertEquals(null, host.dialog());
        assertTrue(host.front() instanceof SplashActivity);
    }
}
