/*
 * Shows a friend entry in the point-detail row layout: the creation date, a status label from
 * CompatUtils.renzheng and the mobile number, with the label colored by status.
 */
package cn.melvirio.bluesky.me.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.me.bean.MyFriends;
import cn.melvirio.bluesky.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的好友
 */
public class MyFriendsAdapter extends BaseQuickAdapter<MyFriends.FriendInfo, BaseViewHolder> {
    public MyFriendsAdapter(@Nullable List<MyFriends.FriendInfo> data) {
        super(R.layout.item_point_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriends.FriendInfo item) {
        helper.setText(R.id.item_point_detail_date, CompatUtils.stampToDate(String.valueOf(item.getCreation_time())))
                .setText(R.id.item_point_detail_size, CompatUtils.renzheng(item.getStatus()))
                .setText(R.id.item_point_detail_type, item.getMobile());

        // Status "1" turns the label red and "2" uses colorText_2. Other values keep the recycled
        // view's color, and a null status throws NullPointerException at the String switch.
        TextView tv = helper.getView(R.id.item_point_detail_size);
        switch (item.getStatus()) {
            case "1":
                tv.setTextColor(tv.getResources().getColor(R.color.colorTextRed));
                break;
            case "2":
                tv.setTextColor(tv.getResources().getColor(R.color.colorText_2));
                break;
        }
    }
}
