/*
 * Binds PicInfo items to item_pic rows, setting the title text and a cover image. The image height
 * is fixed at half of a width that is captured once, at construction.
 */
package cn.melvirio.bluesky.merchant.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.home.bean.PicInfo;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<PicInfo, BaseViewHolder> {
    private int width;
    public PicAdapter(Context context, @Nullable List<PicInfo> data) {
        super(R.layout.item_pic, data);
        // First element of the array from CompatUtils.getWidthAndHeight, read only here, so rows
        // never see a later change in size.
        width = CompatUtils.getWidthAndHeight(context)[0];
    }

    @Override
    protected void convert(BaseViewHolder helper, PicInfo item) {
        helper.setText(R.id.item_pic_title_tv, item.getData_tile());
        ImageView iv = helper.getView(R.id.item_pic_pic);
        // The cast requires the ImageView's parent in item_pic to be a LinearLayout. Integer
        // division then turns a width of 1080 into a height of 540.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.height = width / 2;
        iv.setLayoutParams(lp);
        GlideUtils.loadFromUrl("http://203.0.113.10:8201" + item.getCover_path(), iv);
    }
}
