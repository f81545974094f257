/*
 * Checks the dialogs, HttpManager, CustomText and Utils.getDrawable by calling them directly
 * rather than through a screen flow. Most tests host these on a HomeActivity from host.start.
 * HttpManager instead reports to an anonymous BaseActivity that only records each onRequestResult
 * call.
 */
package com.allelia.dailyproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allelia.dailyproxy.Other.CustomText;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.activities.BaseActivity;
import com.allelia.dailyproxy.activities.HomeActivity;
import com.allelia.dailyproxy.activities.proxies.HttpManager;
import com.allelia.dailyproxy.entities.Proxy;
import com.allelia.dailyproxy.fragments.CustomDialog;
import com.allelia.dailyproxy.fragments.ForceUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The parts that no screen calls yet. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final AppHost host = new AppHost(null);

    @Test
    public void forceUpdateCancelsOrOpensTheRatingPage() {
        Activity activity = host.start(HomeActivity.class);
        ForceUpdateDialog dialog = new ForceUpdateDialog(activity);
        dialog.show();
        // Lets the dialog finish showing before its views are tapped.
        host.settle(Duration.ofMillis(100));
        host.tap("lCancel_force_update");
        assertFalse(dialog.isShowing());

        dialog = new ForceUpdateDialog(activity);
        dialog.show();
        host.settle(Duration.ofMillis(100));
        host.tap("lUpdate_force");
        assertFalse(dialog.isShowing());
        // Update sends one ACTION_VIEW intent whose data is the app_link string followed by the
        // package name.
        assertEquals(Intent.ACTION_VIEW, host.sent.get(0).getAction());
        assertEquals(activity.getString(R.string.app_link) + activity.getPackageName(), host.sent.get(0).getDataString());
    }

    @Test
    public void customDialogShowsTheLoadingTextUntilDismissed() {
        Activity activity = host.start(HomeActivity.class);
        CustomDialog.getInstance().initArcDialog(activity);
        CustomDialog.getInstance().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's layout root sits under android.R.id.content, and its second child holds the
        // loading text.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.getting_info), ((TextView) content.getChildAt(1)).getText().toString());
        CustomDialog.getInstance().dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void httpManagerParsesEveryLineAndReportsToTheActivity() throws Exception {
        List<Object[]> results = new ArrayList<>();
        // Never started. It only records each callback's state and list in results, in the order
        // the calls arrive.
        BaseActivity activity = new BaseActivity() {
            @Override
            public void onRequestResult(boolean state, ArrayList<Proxy> proxies) {
                results.add(new Object[]{state, proxies});
            }
        };
        MockWebServer server = new MockWebServer();
        // Strips the outer brackets to get the bare proxy object. The server then returns two
        // copies on separate lines, the second using b.example, followed by a trailing newline.
        String proxy = LaunchTest.PROXIES.substring(1, LaunchTest.PROXIES.length() - 1);
        server.enqueue(new MockResponse().setBody("[" + proxy + ",\n" + proxy.replace("a.example", "b.example") + "]\n"));
        server.start();
        new HttpManager(activity, server.url("/list").toString()).execute();
        // execute() returns before the result arrives, so the looper runs until the callback has
        // fired.
        host.settleUntil(() -> results.size() == 1);
        // Stopping the server makes the second request to the same URL fail, and that result is
        // reported as false with an empty list.
        server.shutdown();
        new HttpManager(activity, server.url("/list").toString()).execute();
        host.settleUntil(() -> results.size() == 2);

        assertEquals(true, results.get(0)[0]);
        assertEquals("a.example", ((ArrayList<Proxy>) results.get(0)[1]).get(0).getServer());
        assertEquals("b.example", ((ArrayList<Proxy>) results.get(0)[1]).get(1).getServer());
        assertEquals(false, results.get(1)[0]);
        assertTrue(((ArrayList<Proxy>) results.get(1)[1]).isEmpty());
    }

    @Test
    public void customTextUsesTheAppFontAndDrawablesAreFoundByName() {
        Activity activity = host.start(HomeActivity.class);
        CustomText text = new CustomText(activity);
        // CustomText loads its typeface from the fonts/font.ttf asset, and getDrawable resolves
        // flag_fa to R.drawable.flag_fa by name.
        assertEquals("fonts/font.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(R.drawable.flag_fa, shadowOf(Utils.getDrawable(activity, "flag_fa")).getCreatedFromResId());
    }
}
