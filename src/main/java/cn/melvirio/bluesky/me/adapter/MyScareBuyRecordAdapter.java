/*
 * Binds a RecordInfo to a scare-buy record row: the deal number, the use-status label from
 * CompatUtils.use, the name and the formatted creation date. The cover image is loaded through
 * GlideUtils from a fixed host joined to the cover path.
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

public class MyScareBuyRecordAdapter extends BaseQuickAdapter<RecordInfo, BaseViewHolder> {
    public MyScareBuyRecordAdapter(@Nullable List<RecordInfo> data) {
        super(R.layout.item_scare_buy_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo item) {
        // The delete view is registered for child clicks so that taps reach the adapter's
        // child-click listener rather than the row's item click.
        TextView delTv = helper.getView(R.id.item_buy_record_del_iv);
        helper.setText(R.id.item_scare_buy_record_code_tv, item.getDeal_no())
                .setText(R.id.item_scare_buy_record_type_tv, CompatUtils.use(item.getIsuse()))
                .setText(R.id.item_scare_buy_record_goods_name_tv, item.getName())
                .setText(R.id.item_scare_buy_record_date_tv, CompatUtils.stampToDate(String.valueOf(item.getCreation_time())))
                .addOnClickListener(R.id.item_buy_record_del_iv);

        // Unlike MyBuyRecordAdapter, every isuse value other than 1 hides the delete view, so a
        // recycled row never keeps an earlier visible state.
        if (item.getIsuse() == 1) {
            delTv.setVisibility(View.VISIBLE);
        } else {
            delTv.setVisibility(View.GONE);
        }

        ImageView iv = helper.getView(R.id.item_scare_buy_record_goods_pic_iv);
        GlideUtils.loadFromUrl("http://203.0.113.10:8201" + item.getCover_path(), iv);
    }
}
