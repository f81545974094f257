package com.allelia.dailyproxy.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelia.dailyproxy.R;

/**
 * Wires WarningDialog's three TextView fields by id and clears them on unbind. Construction fails
 * through findRequiredViewAsType when a required id is missing from the view tree.
 */
public class WarningDialog_ViewBinding implements Unbinder {
  private WarningDialog target;

  public WarningDialog_ViewBinding(WarningDialog target) {
    // Searches the dialog window's decor view, so the layout must already be set on the dialog.
    this(target, target.getWindow().getDecorView());
  }

  public WarningDialog_ViewBinding(WarningDialog target, View source) {
    this.target = target;

    target.txtRetry = Utils.findRequiredViewAsType(source, R.id.txtRetry_again_warning_dialog, "field 'txtRetry'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel_warning_dialog, "field 'txtCancel'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc_warning_dialog, "field 'txtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    WarningDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRetry = null;
    target.txtCancel = null;
    target.txtDesc = null;
  }
}
