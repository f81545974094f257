/*
 * Fills SplashActivity's title, description and wait text fields from a view tree, and sets them
 * back to null on unbind. The one-argument constructor searches the activity's whole window.
 * unbind can run only once, because a second call finds no target and throws
 * IllegalStateException.
 */
package com.allelia.dailyproxy.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.dailyproxy.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a TextView, and
        // the message names the field.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitleSplash, "field 'txtTitle'", TextView.class);
        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDescSplash, "field 'txtDesc'", TextView.class);
        target.txtWait = Utils.findRequiredViewAsType(source, R.id.txtWaitSplash, "field 'txtWait'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.txtDesc = null;
        target.txtWait = null;
    }
}
