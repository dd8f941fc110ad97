/*
 * Binds each point-history entry to a row. The row shows a type label from CompatUtils.isInvite,
 * the creation time formatted by CompatUtils.stampToDate, and the amount with a sign and colour.
 */
package cn.melvirio.bluesky.point.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.point.bean.PointDetail;
import cn.melvirio.bluesky.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointDetailAdapter extends BaseQuickAdapter<PointDetail.PointDetailInfo, BaseViewHolder> {


    public PointDetailAdapter(@Nullable List<PointDetail.PointDetailInfo> data) {
        super(R.layout.item_point_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointDetail.PointDetailInfo item) {

        helper.setText(R.id.item_point_detail_type, CompatUtils.isInvite(item.getType_id()))
                .setText(R.id.item_point_detail_date, CompatUtils.stampToDate(String.valueOf(item.getCreation_time())));


        // Both branches below set this view's colour, so a reused row never keeps the colour of
        // the entry it showed before.
        TextView small = helper.getView(R.id.item_point_detail_size);

        // Type 1 is shown as a gain in red and every other type as a deduction in colorText_2.
        // With j_num 5, type 1 shows "+5" and type 3 shows "-5".
        if(1 == item.getType_id()){
            helper.setText(R.id.item_point_detail_size,"+" + item.getJ_num());
            small.setTextColor(small.getResources().getColor(R.color.colorTextRed));
        }else {
            helper.setText(R.id.item_point_detail_size,"-" + item.getJ_num());
            small.setTextColor(small.getResources().getColor(R.color.colorText_2));
        }

    }
}
