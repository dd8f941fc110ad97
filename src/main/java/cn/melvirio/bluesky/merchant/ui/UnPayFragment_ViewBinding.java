/*
 * Binds UnPayFragment's five view fields from the given root view and routes clicks on the
 * toolbar's right item to the fragment's onClick. unbind clears those fields and that listener.
 * The clicked view is kept in a field because the fragment has no field for it. unbind works once,
 * and a second call throws IllegalStateException.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.bluesky.R;

public class UnPayFragment_ViewBinding implements Unbinder {
  private UnPayFragment target;

  /**
   * Toolbar right item, kept only so unbind can remove its listener.
   */
  private View view2131231150;

  @UiThread
  public UnPayFragment_ViewBinding(final UnPayFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fm_un_pay_toolbar, "field 'toolbar'", Toolbar.class);
    target.zfIv = Utils.findRequiredViewAsType(source, R.id.fm_un_pay_zf_iv, "field 'zfIv'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.fm_un_pay_tip_tv, "field 'tipTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.fm_un_pay_tel_tv, "field 'telTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.fm_un_pay_qq_tv, "field 'qqTv'", TextView.class);
    // item_toolbar_right must exist inside the fragment's view, or the required lookup fails.
    view = Utils.findRequiredView(source, R.id.item_toolbar_right, "method 'onClick'");
    view2131231150 = view;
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
    UnPayFragment target = this.target;
    // Nulling target before clearing makes a repeated unbind reach this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.zfIv = null;
    target.tipTv = null;
    target.telTv = null;
    target.qqTv = null;

    view2131231150.setOnClickListener(null);
    view2131231150 = null;
  }
}
