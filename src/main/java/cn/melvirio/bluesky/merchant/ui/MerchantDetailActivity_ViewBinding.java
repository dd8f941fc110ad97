/*
 * Connects MerchantDetailActivity's annotated fields and its back-button handler to views in the
 * activity's layout, and undoes that link on unbind. The constructor looks up each view by id,
 * assigns it into the activity's field, then routes the back item's clicks to the activity's
 * onClick. unbind nulls those fields and removes the listener, so the activity no longer holds its
 * views through them.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.bluesky.R;

import com.youth.banner.Banner;

public class MerchantDetailActivity_ViewBinding implements Unbinder {
  private MerchantDetailActivity target;

  private View view2131231148;

  @UiThread
  public MerchantDetailActivity_ViewBinding(MerchantDetailActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantDetailActivity_ViewBinding(final MerchantDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_merchant_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.act_merchant_detail_banner, "field 'banner'", Banner.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.act_merchant_detail_address_tv, "field 'addressTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.act_merchant_detail_tel_tv, "field 'telTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.act_merchant_detail_qq_tv, "field 'qqTv'", TextView.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.act_merchant_detail_wx_tv, "field 'wxTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_toolbar_back, "method 'onClick'");
    view2131231148 = view;
    // The debouncing listener drops a click that arrives before an earlier one has been
    // dispatched, so a rapid double tap runs onClick once.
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
    MerchantDetailActivity target = this.target;
    // A second unbind call fails here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.banner = null;
    target.addressTv = null;
    target.telTv = null;
    target.qqTv = null;
    target.wxTv = null;

    view2131231148.setOnClickListener(null);
    view2131231148 = null;
  }
}
