/*
 * Connects GoodsDetailActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each required view by id and casts it to the field type. It also
 * attaches debouncing click listeners to the get-code button and the back view, and both listeners
 * forward to target.onClick. unbind clears those fields and listeners and can run only once.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.bluesky.R;

import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131230783;

  private View view2131230780;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_banner, "field 'banner'", Banner.class);
    target.discountSizeTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_discount_size, "field 'discountSizeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_name, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_price, "field 'priceTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.act_goods_detail_webView, "field 'webView'", WebView.class);
    // The get-code view is looked up once and serves both as the btn field and as a click source.
    view = Utils.findRequiredView(source, R.id.act_goods_detail_get_code, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.act_goods_detail_get_code, "field 'btn'", Button.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    GoodsDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.discountSizeTv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.oldPriceTv = null;
    target.webView = null;
    target.btn = null;

    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
