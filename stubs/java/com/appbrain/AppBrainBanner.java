/*
 * Stand-in for the AppBrain SDK's banner (the SDK is not served by the registries here). The
 * stand-in network has no ad to give, so the banner stays an empty view.
 */
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {
    public AppBrainBanner(Context context) {
        super(context);
    }
}
