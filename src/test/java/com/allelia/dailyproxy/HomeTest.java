/*
 * Checks the home screen through AppHost: the title's highlighted word, the last-update line, the
 * ad, list and guide buttons, and each menu item. Rating and the privacy policy are checked
 * through the intents recorded in AppHost.sent. The language item is checked through
 * LanguageDialog, the saved preference and the screen shown after saving.
 */
package com.allelia.dailyproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;
import android.widget.TextView;

import com.allelia.dailyproxy.Other.CustomTypefaceSpan;
import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.activities.GuideActivity;
import com.allelia.dailyproxy.activities.HomeActivity;
import com.allelia.dailyproxy.activities.ProxiesActivity;
import com.allelia.dailyproxy.fragments.LanguageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen and its menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPref shared = new SharedPref(app);
    private final AppHost host = new AppHost(null);

    @Test
    public void homeShowsTheLastUpdateAndOpensTheListAndTheGuide() {
        // A fixed date lets the whole last-update line be compared as text.
        shared.setLastUpdate("5 March 2026 | 09:07");
        HomeActivity home = (HomeActivity) host.start(HomeActivity.class);
        Spanned title = (Spanned) ((TextView) home.findViewById(R.id.txt_title_home)).getText();
        CustomTypefaceSpan[] spans = title.getSpans(0, title.length(), CustomTypefaceSpan.class);
        assertEquals(1, spans.length);
        assertEquals("Proxy", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
        assertEquals("Last update: 5 March 2026 | 09:07", ((TextView) home.findViewById(R.id.txt_last_update_home)).getText().toString());

        // The ad button leaves home in front, as no screen follows its ad.
        host.tap("lAd_home");
        assertTrue(host.front() instanceof HomeActivity);
        host.tap("img_proxy_home");
        assertTrue(host.front() instanceof ProxiesActivity);
        // Back returns to home so that the guide button can be tapped there.
        host.tap("back");
        host.tap("img_guide_use_home");
        assertTrue(host.front() instanceof GuideActivity);
    }

    @Test
    public void theMenuRatesOpensThePrivacyPolicyAndChangesTheLanguage() {
        HomeActivity home = (HomeActivity) host.start(HomeActivity.class);
        host.tap("lMenu_home");
        host.tap("layout_rate");
        // With no store app present, rating sends a web link made of app_link followed by the
        // package name.
        Uri web = host.sent.get(0).getData();
        assertEquals(app.getString(R.string.app_link) + app.getPackageName(), web.toString());

        // With the Play Store installed, the market link goes to it.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // An activity with a VIEW filter for the market scheme makes the market intent resolvable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
        host.tap("lMenu_home");
        host.tap("layout_rate");
        // The second recorded intent is aimed at that store component.
        assertEquals(store, host.sent.get(1).getComponent());
        assertEquals("market://details?id=" + app.getPackageName(), host.sent.get(1).getData().toString());

        host.tap("lMenu_home");
        host.tap("layout_privacy");
        assertEquals(app.getString(R.string.privacy_link), host.sent.get(2).getData().toString());

        host.tap("lMenu_home");
        host.tap("layout_lang");
        assertTrue(host.dialog() instanceof LanguageDialog);
        // Choosing Persian alone changes nothing until the dialog's save button is tapped.
        host.tap("layout_persian");
        host.tap("layout_save_lang_dialog");
        host.settle();
        assertEquals("fa", shared.getLanguage());
        // After saving, the old home is destroyed, and the screen now in front shows the title in
        // Persian.
        assertTrue(home.isDestroyed());
        assertEquals("پروکسی روزانه", ((TextView) host.find("txt_title_home")).getText().toString());
    }
}
