/*
 * ButterKnife binding that fills GuideActivity's four @BindView fields from a view tree and clears
 * them on unbind. The one-argument constructor searches the window's decor view. Each required
 * lookup fails if the id is missing or has the wrong view type.
 */
package com.allelia.dailyproxy.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.dailyproxy.R;
import com.rd.PageIndicatorView;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewPager'", ViewPager.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indiactor_guide_activtiy, "field 'indicatorView'", PageIndicatorView.class);
        target.view_top_guide = Utils.findRequiredView(source, R.id.view_top_guide, "field 'view_top_guide'");
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicatorView = null;
        target.view_top_guide = null;
        target.adContainer = null;
    }
}
