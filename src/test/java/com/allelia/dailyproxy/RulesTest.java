/*
 * Calls Utils.parseProxiesFile and Utils.parseAppInfo on JSON text built from LaunchTest's
 * samples. It then drives LanguageDialog on a HomeActivity to check when its callback fires.
 */
package com.allelia.dailyproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.activities.HomeActivity;
import com.allelia.dailyproxy.entities.AppInfo;
import com.allelia.dailyproxy.entities.Proxy;
import com.allelia.dailyproxy.fragments.LanguageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The parsing and language rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aProxyListKeepsWhatCameBeforeABadElement() {
        // The sample's object with b.example and its brackets removed, so it can be appended as a
        // second array element.
        String second = LaunchTest.PROXIES.replace("a.example", "b.example").replace("[", "").replace("]", "");
        List<Proxy> two = Utils.parseProxiesFile(LaunchTest.PROXIES.replace("]", "," + second + "]"));
        assertEquals(2, two.size());
        Proxy first = two.get(0);
        assertEquals(1, first.getProxy_id());
        assertEquals("443", first.getPort());
        assertEquals("germany", first.getCountry());
        assertEquals("Online", first.getStatus());
        assertEquals("tg://proxy?server=a.example", first.getLink());
        assertEquals("2026-03-05T09:07:00", first.getDate());
        assertEquals("b.example", two.get(1).getServer());

        // The second object lacks proxy_id, so parsing stops there and keeps only the first. Text
        // that is not a JSON array, and null, each give an empty list rather than an exception.
        List<Proxy> cut = Utils.parseProxiesFile(LaunchTest.PROXIES.replace("]", "," + second.replace("\"proxy_id\":1,", "") + "]"));
        assertEquals(1, cut.size());
        assertTrue(Utils.parseProxiesFile("0").isEmpty());
        assertTrue(Utils.parseProxiesFile(null).isEmpty());
        assertTrue(Utils.parseProxiesFile("not json").isEmpty());
    }

    @Test
    public void appInfoTakesTheLastObjectAndNothingFromBadText() {
        // Two records whose app ids differ. The last record's app2 wins, and the other three ids,
        // equal in both records, come through.
        AppInfo info = Utils.parseAppInfo(LaunchTest.APP_INFO.replace("]", "," + LaunchTest.APP_INFO.replace("app\"", "app2\"").substring(1)));
        assertEquals("app2", info.getAdmob_appid());
        assertEquals("inter", info.getAdmob_fullscreen_banner());
        assertEquals("banner", info.getAdmob_banner());
        assertEquals("rate", info.getAdmob_dialog_banner());
        // Unparseable text gives an AppInfo with null fields, not a null object.
        assertNull(Utils.parseAppInfo("{oops").getAdmob_appid());
    }

    @Test
    public void theLanguageDialogCallsOnlyOnAChange() {
        AppHost host = new AppHost(null);
        Activity activity = host.start(HomeActivity.class);
        new SharedPref(activity).setLanguage("en");
        List<String> picked = new ArrayList<>();
        // The callback is picked::add, so picked records each language the dialog reports.
        LanguageDialog dialog = new LanguageDialog(activity, picked::add, false);
        dialog.show();
        // Lets the dialog finish showing before it is tapped.
        host.settle(Duration.ofMillis(100));
        // English is preselected: saving it again changes nothing.
        host.tap("layout_save_lang_dialog");
        assertFalse(dialog.isShowing());
        assertTrue(picked.isEmpty());

        dialog = new LanguageDialog(activity, picked::add, false);
        dialog.show();
        host.settle(Duration.ofMillis(100));
        host.tap("layout_persian");
        host.tap("layout_save_lang_dialog");
        assertFalse(dialog.isShowing());
        // Picking Persian and saving closes the dialog and reports fa exactly once.
        assertEquals("[fa]", picked.toString());
    }
}
