/*
 * Binds GoodsInfo items to item_goods_center rows through BaseQuickAdapter, showing only each
 * item's name and cover image; no price or discount fields are read here.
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

public class GoodsCenterAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {
    public GoodsCenterAdapter(@Nullable List<GoodsInfo> data) {
        super(R.layout.item_goods_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        helper.setText(R.id.item_goods_center_name_tv, item.getName());
        ImageView iv = helper.getView(R.id.item_goods_center_iv);
        // The cover URL is the fixed host prefix followed by the cover path, and
        // GlideUtils.loadFromUrl loads it into this row's ImageView.
        GlideUtils.loadFromUrl("http://203.0.113.10:8201" + item.getCover_path(), iv);
    }
}
