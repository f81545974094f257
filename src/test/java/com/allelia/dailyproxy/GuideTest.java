/*
 * Drives GuideActivity through AppHost to check the three guide slides and where the guide leads.
 * The first test walks the pager with Next, checking on each page that exactly one custom-font
 * span covers that slide's quoted phrase. Next on the last page must open the proxies list, finish
 * the guide and record that the guide was seen. The second test compares Back on a first viewing
 * with Back on a later one.
 */
package com.allelia.dailyproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allelia.dailyproxy.Other.CustomTypefaceSpan;
import com.allelia.dailyproxy.Other.SharedPref;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.activities.GuideActivity;
import com.allelia.dailyproxy.activities.HomeActivity;
import com.allelia.dailyproxy.activities.ProxiesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide's slides, Next, Start and the first-time Back. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private final SharedPref shared = new SharedPref(RuntimeEnvironment.getApplication());
    private final AppHost host = new AppHost(null);

    @Test
    public void slidesHighlightTheirPhraseAndStartOpensTheProxies() {
        GuideActivity guide = (GuideActivity) host.start(GuideActivity.class);
        host.settle();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Each phrase includes its curly quotes, so the span must cover the quotes too.
        String[] phrases = {"“DAILY PROXY”", "“USE PROXY”", "“CONNECT PROXY”"};
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            // find looks only at views on screen, so the pager's other pages are never picked.
            TextView desc = (TextView) host.find("txt_desc_guide_slide");
            Spanned text = (Spanned) desc.getText();
            CustomTypefaceSpan[] spans = text.getSpans(0, text.length(), CustomTypefaceSpan.class);
            assertEquals(1, spans.length);
            assertEquals(text.toString().indexOf(phrases[page]), text.getSpanStart(spans[0]));
            assertEquals(phrases[page].length(), text.getSpanEnd(spans[0]) - text.getSpanStart(spans[0]));
            host.tap("layout_next");
            // Settling lets the page change finish before the next page is checked.
            host.settle();
        }
        assertTrue(host.front() instanceof ProxiesActivity);
        assertTrue(guide.isFinishing());
        assertTrue(shared.get_boolean_value(Utils.state_first_show_guide_shared));
    }

    @Test
    public void backOnTheFirstViewingOpensHomeAndLaterJustLeaves() {
        GuideActivity guide = (GuideActivity) host.start(GuideActivity.class);
        host.tap("back");
        assertTrue(host.front() instanceof HomeActivity);
        assertTrue(shared.get_boolean_value(Utils.state_first_show_guide_shared));

        // The flag set by the first Back makes this second Back just finish the guide, leaving the
        // home screen below it in front.
        guide = (GuideActivity) host.start(GuideActivity.class);
        host.tap("back");
        assertTrue(guide.isFinishing());
        assertTrue(host.front() instanceof HomeActivity);
    }
}
