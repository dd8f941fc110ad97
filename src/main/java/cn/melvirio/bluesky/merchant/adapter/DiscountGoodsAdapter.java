/*
 * Binds GoodsInfo items to item_discount_goods rows through BaseQuickAdapter, which calls convert
 * once per bound row. Each row shows the discount, name, current price and old price as text. The
 * old-price view is then handed to CompatUtils.setTextView, and the cover image is loaded through
 * GlideUtils.
 */
package cn.melvirio.bluesky.merchant.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.merchant.bean.GoodsInfo;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscountGoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    public DiscountGoodsAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_discount_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        // Only the old price carries the ￥ prefix; the current price is shown as the plain
        // String.valueOf result.
        helper.setText(R.id.item_discount_goods_discount_tv, item.getDiscount())
                .setText(R.id.item_discount_goods_name_tv, item.getName())
                .setText(R.id.item_discount_goods_price, String.valueOf(item.getPrice()))
                .setText(R.id.item_discount_goods_old_price, "￥" + String.valueOf(item.getOld_price()));
        TextView oldPriceTv = helper.getView(R.id.item_discount_goods_old_price);
        CompatUtils.setTextView(oldPriceTv);
        ImageView iv = helper.getView(R.id.item_discount_goods_pic_iv);
        // The cover path is appended directly after the port in the host prefix, so it has to
        // begin with a slash to form a valid URL.
        GlideUtils.loadFromUrl("http://203.0.113.10:8201" + item.getCover_path(), iv);
    }
}
