/*
 * Connects ScareBuyGoodsDetailActivity's view fields and its onClick handler to views found by
 * resource id, and unbind reverses both. The one-argument constructor searches the activity's
 * whole decor view. Each required lookup fails if the id is absent or the view has the wrong type.
 * The two clickable views are kept in fields so unbind can remove their listeners. unbind works
 * once, and a second call throws IllegalStateException.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.bluesky.R;

import com.youth.banner.Banner;

public class ScareBuyGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings are already cleared.
   */
  private ScareBuyGoodsDetailActivity target;

  /**
   * Holds the get-code button so unbind can remove its click listener.
   */
  private View view2131230783;

  /**
   * Holds the back button for the same reason; it has no field on the activity.
   */
  private View view2131230780;

  @UiThread
  public ScareBuyGoodsDetailActivity_ViewBinding(ScareBuyGoodsDetailActivity target) {
    // Uses the decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScareBuyGoodsDetailActivity_ViewBinding(final ScareBuyGoodsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_banner, "field 'banner'", Banner.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_name, "field 'nameTv'", TextView.class);
    target.discountSizeTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_discount_size, "field 'discountSizeTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_size_tv, "field 'sizeTv'", TextView.class);
    // A single lookup serves both as the getCodeTv field and as the click source; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.act_goods_detail_get_code, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.act_goods_detail_get_code, "field 'getCodeTv'", TextView.class);
    view2131230783 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to onClick, so
    // a quick double tap sends one purchase request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_price_ll, "field 'priceLl'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_price, "field 'priceTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.sizeLl = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_size_ll, "field 'sizeLl'", LinearLayout.class);
    target.scareTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_scare, "field 'scareTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_webView, "field 'webView'", WebView.class);
    // The back view is bound only for its click, with no field assigned.
    view = Utils.findRequiredView(source, R.id.act_goods_detail_back, "method 'onClick'");
    view2131230780 = view;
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
    // The field is copied and nulled before any clearing, so a repeated call reaches the exception
    // instead of clearing twice.
    ScareBuyGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.nameTv = null;
    target.discountSizeTv = null;
    target.sizeTv = null;
    target.getCodeTv = null;
    target.priceLl = null;
    target.priceTv = null;
    target.oldPriceTv = null;
    target.sizeLl = null;
    target.scareTv = null;
    target.webView = null;

    // Removing the listeners keeps the views from holding the activity through their handlers.
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
