/*
 * ButterKnife binding that assigns HomeActivity's ten view fields by id from a view tree and sets
 * each of them back to null in unbind.
 */
package com.allelia.dailyproxy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.dailyproxy.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the whole window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a layout missing any of these ids, or using a different view
     * type for one of them, fails here.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // view_top_home is bound as a plain View, so no type check is made.
        target.view_top_home = Utils.findRequiredView(source, R.id.view_top_home, "field 'view_top_home'");
        target.lMenu_home = Utils.findRequiredViewAsType(source, R.id.lMenu_home, "field 'lMenu_home'", LinearLayout.class);
        target.imgMenu_home = Utils.findRequiredViewAsType(source, R.id.imgMenu_home, "field 'imgMenu_home'", ImageView.class);
        target.lAd_home = Utils.findRequiredViewAsType(source, R.id.lAd_home, "field 'lAd_home'", LinearLayout.class);
        target.img_proxy_home = Utils.findRequiredViewAsType(source, R.id.img_proxy_home, "field 'img_proxy_home'", ImageView.class);
        target.img_guide_use_home = Utils.findRequiredViewAsType(source, R.id.img_guide_use_home, "field 'img_guide_use_home'", ImageView.class);
        target.txt_title_home = Utils.findRequiredViewAsType(source, R.id.txt_title_home, "field 'txt_title_home'", TextView.class);
        target.txt_last_update_home = Utils.findRequiredViewAsType(source, R.id.txt_last_update_home, "field 'txt_last_update_home'", TextView.class);
        target.txt_desc_home = Utils.findRequiredViewAsType(source, R.id.txt_desc_home, "field 'txt_desc_home'", TextView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // The target is cleared before the fields are nulled, so a repeated unbind throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.view_top_home = null;
        target.lMenu_home = null;
        target.imgMenu_home = null;
        target.lAd_home = null;
        target.img_proxy_home = null;
        target.img_guide_use_home = null;
        target.txt_title_home = null;
        target.txt_last_update_home = null;
        target.txt_desc_home = null;
        target.adContainer = null;
    }
}
