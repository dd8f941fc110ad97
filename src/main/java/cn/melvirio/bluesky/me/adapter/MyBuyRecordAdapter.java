/*
 * Fills one purchase-record row from a RecordInfo each time the BaseQuickAdapter base class calls
 * convert for a bound position. Text views get the deal number, a use-status label from
 * CompatUtils.use, the name, the current and old price, the discount and the formatted creation
 * time. The delete view is registered for child clicks and is shown or hidden by the use status.
 * The cover image is fetched through GlideUtils from a fixed host joined to the record's cover
 * path.
 */
package cn.melvirio.bluesky.me.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.me.bean.RecordInfo;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyBuyRecordAdapter extends BaseQuickAdapter<RecordInfo, BaseViewHolder> {
    public MyBuyRecordAdapter(@Nullable List<RecordInfo> data) {
        super(R.layout.item_buy_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo item) {
        // The old price gets a leading ￥ and the discount a trailing 折, so a discount of 8 shows
        // as 8折. The creation time is turned into a String before CompatUtils.stampToDate formats
        // it.
        helper.setText(R.id.item_buy_record_code_tv, item.getDeal_no())
                .setText(R.id.item_buy_record_type_tv, CompatUtils.use(item.getIsuse()))
                .setText(R.id.item_buy_record_goods_name_tv, item.getName())
                .setText(R.id.item_buy_record_price_tv, item.getPrice())
                .setText(R.id.item_buy_record_old_price, "￥" + item.getOld_price())
                .setText(R.id.item_buy_record_discount_tv, item.getDiscount() + "折")
                .setText(R.id.item_buy_record_date_tv, CompatUtils.stampToDate(String.valueOf(item.getCreation_time())))
                .addOnClickListener(R.id.item_buy_record_del_iv);

        TextView oldPrice = helper.getView(R.id.item_buy_record_old_price);
        TextView delTv = helper.getView(R.id.item_buy_record_del_iv);
        CompatUtils.setTextView(oldPrice);

        // An isuse of 1 shows the delete view and 2 hides it. Any other value leaves whatever
        // visibility the recycled row already had.
        switch (item.getIsuse()) {
            case 1:
                delTv.setVisibility(View.VISIBLE);
                break;
            case 2:
                delTv.setVisibility(View.GONE);
                break;
        }

        ImageView iv = helper.getView(R.id.item_buy_record_goods_pic_iv);
        GlideUtils.loadFromUrl("http://203.0.113.10:8201" + item.getCover_path(), iv);
    }
}
