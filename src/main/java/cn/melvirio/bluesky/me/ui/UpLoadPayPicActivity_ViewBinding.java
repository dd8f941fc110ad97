/*
 * Connects UpLoadPayPicActivity to its layout: it looks up the toolbar and the picture view by ID,
 * stores them in the activity's fields, and attaches listeners to the picture, back and submit
 * views. unbind undoes all of this in reverse and may only run once.
 */
package cn.melvirio.bluesky.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.bluesky.R;

/**
 * Binds the views and click listeners that UpLoadPayPicActivity declares with annotations; all
 * three clicks go to onClick.
 */
public class UpLoadPayPicActivity_ViewBinding implements Unbinder {
  private UpLoadPayPicActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can detach its listener later.
   */
  private View view2131230877;

  private View view2131231148;

  private View view2131230876;

  @UiThread
  public UpLoadPayPicActivity_ViewBinding(UpLoadPayPicActivity target) {
    // With no root view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadPayPicActivity_ViewBinding(final UpLoadPayPicActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field for the error raised when the ID is missing or the
    // view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_upload_pay_pic_toolbar, "field 'toolbar'", Toolbar.class);
    // The picture view is both a bound field and a click target, so one lookup covers both, and
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.act_upload_pay_pic_iv, "field 'payPicIv' and method 'onClick'");
    target.payPicIv = Utils.castView(view, R.id.act_upload_pay_pic_iv, "field 'payPicIv'", ImageView.class);
    view2131230877 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_toolbar_back, "method 'onClick'");
    view2131231148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_upload_pay_pic_btn, "method 'onClick'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadPayPicActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.payPicIv = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // click handlers.
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131231148.setOnClickListener(null);
    view2131231148 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
  }
}
