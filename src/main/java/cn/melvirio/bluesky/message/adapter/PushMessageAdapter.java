/*
 * Binds each MessageInfo to an item_push_message row. The library calls convert for each row it
 * shows, and convert writes the title, the creation time formatted by stampToDate and a read
 * label, then colours the label. Only status "2" gives the unread text and red colour; null and
 * any other value look read.
 */
package cn.melvirio.bluesky.message.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.message.bean.MessageInfo;
import cn.melvirio.bluesky.utils.CompatUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row per pushed item: title, time and read state (status "2" unread, "1" read).
 */
public class PushMessageAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    public PushMessageAdapter(@Nullable List<MessageInfo> data) {
        super(R.layout.item_push_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        // Comparing from the literal keeps a null status from throwing.
        boolean unread = "2".equals(item.getStatus());
        // The long creation time goes through String.valueOf because stampToDate takes a string,
        // which it parses back as milliseconds since the epoch.
        helper.setText(R.id.item_push_message_title, item.getTitle())
                .setText(R.id.item_push_message_time, CompatUtils.stampToDate(String.valueOf(item.getCreation_time())))
                .setText(R.id.item_push_message_status, unread ? "未读" : "已读");
        TextView statusTv = helper.getView(R.id.item_push_message_status);
        // Colour is set on every bind, whichever branch is taken, so recycled rows never carry the
        // previous item's colour.
        statusTv.setTextColor(statusTv.getResources().getColor(unread ? R.color.colorTextRed : R.color.colorText_3));
    }
}
