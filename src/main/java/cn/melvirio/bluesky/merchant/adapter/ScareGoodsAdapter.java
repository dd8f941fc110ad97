/*
 * Binds GoodsInfo items to item_scare_goods rows, showing the name, price and goods count as text
 * and loading the cover image through GlideUtils.
 */
package cn.melvirio.bluesky.merchant.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.merchant.bean.GoodsInfo;
import cn.melvirio.bluesky.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScareGoodsAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    public ScareGoodsAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_scare_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        // The goods count fills the view whose id ends in size. Numbers pass through
        // String.valueOf because an int argument would select the setText overload that takes a
        // string resource id.
        helper.setText(R.id.item_scare_goods_name_tv, item.getName())
                .setText(R.id.item_scare_goods_price, String.valueOf(item.getPrice()))
                .setText(R.id.item_scare_goods_size, String.valueOf(item.getGoods_count()));
        ImageView iv = helper.getView(R.id.item_scare_goods_pic_iv);
        GlideUtils.loadFromUrl("http://203.0.113.10:8201" + item.getCover_path(), iv);
    }
}
