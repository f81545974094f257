package com.allelia.dailyproxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The app's start command (see README): runs the stand-in server, launches the app in
 * Robolectric, prints each screen and dialog as it comes to the front, and clicks the views
 * named, in order, in -Dtaps (comma-separated id names, or "back"). Surefire does not pick this
 * class by itself; run it with -Dtest=AppRunner.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(StubServer.FILES, StubServer.PORT);
        try {
            AppHost host = new AppHost(System.out);
            host.launch();
            host.settle();
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (tap.trim().isEmpty()) continue;
                host.tap(tap.trim());
                host.settle();
            }
        } finally {
            server.stop();
        }
    }
}
