/*
 * Connects each @BindView field of ProxiesActivity to its view by id when ButterKnife.bind(this)
 * runs in initial_views, and clears all twelve fields on unbind. Each field name and type here
 * must match the declaration in ProxiesActivity.
 */
package com.allelia.dailyproxy.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.dailyproxy.R;

public class ProxiesActivity_ViewBinding implements Unbinder {
  private ProxiesActivity target;

  public ProxiesActivity_ViewBinding(ProxiesActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ProxiesActivity_ViewBinding(ProxiesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong view type, and the
    // quoted field name is used in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayoutProxies, "field 'rootLayout'", LinearLayout.class);
    target.lBackProxies = Utils.findRequiredViewAsType(source, R.id.lBackProxies, "field 'lBackProxies'", LinearLayout.class);
    target.lAd_proxies = Utils.findRequiredViewAsType(source, R.id.lAd_proxies, "field 'lAd_proxies'", LinearLayout.class);
    target.proxies_recycler = Utils.findRequiredViewAsType(source, R.id.proxies_recycler, "field 'proxies_recycler'", RecyclerView.class);
    target.progress_proxies = Utils.findRequiredViewAsType(source, R.id.progress_proxies_activity, "field 'progress_proxies'", ProgressBar.class);
    target.txt_empty_proxies = Utils.findRequiredViewAsType(source, R.id.txt_empty_proxies_list, "field 'txt_empty_proxies'", TextView.class);
    target.proxies_nested_scroll = Utils.findRequiredViewAsType(source, R.id.proxies_nested_scroll, "field 'proxies_nested_scroll'", NestedScrollView.class);
    // view_top_proxies is declared as a plain View, so no type cast is requested.
    target.view_top_proxies = Utils.findRequiredView(source, R.id.view_top_proxies, "field 'view_top_proxies'");
    target.txt_last_update_proxies = Utils.findRequiredViewAsType(source, R.id.txt_last_update_proxies, "field 'txt_last_update_proxies'", TextView.class);
    target.txt_title_proxies = Utils.findRequiredViewAsType(source, R.id.txt_title_proxies, "field 'txt_title_proxies'", TextView.class);
    target.layout_last_update_proxy = Utils.findRequiredViewAsType(source, R.id.layout_last_update_proxy, "field 'layout_last_update_proxy'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProxiesActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.lBackProxies = null;
    target.lAd_proxies = null;
    target.proxies_recycler = null;
    target.progress_proxies = null;
    target.txt_empty_proxies = null;
    target.proxies_nested_scroll = null;
    target.view_top_proxies = null;
    target.txt_last_update_proxies = null;
    target.txt_title_proxies = null;
    target.layout_last_update_proxy = null;
    target.adContainer = null;
  }
}
