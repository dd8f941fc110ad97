/*
 * Payment detail fragment. Once its view is ready it binds the views, shows a toolbar titled
 * "付款详情" with a right-hand "上传截图" action, and requests the payment info with token and uid. On
 * reply code 200 it reads the returned list by position: the first item's image, then labelled
 * contact lines from the second and third items, then a tip from the fourth. Tapping the
 * right-hand action opens UploadPicActivity. Bindings are released in onDestroyView.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseFragment;
import cn.melvirio.bluesky.merchant.bean.UnPayInfo;
import cn.melvirio.bluesky.utils.GlideUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UnPayFragment extends BaseFragment {

    @BindView(R.id.fm_un_pay_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fm_un_pay_zf_iv)
    ImageView zfIv;
    @BindView(R.id.fm_un_pay_tip_tv)
    TextView tipTv;
    @BindView(R.id.fm_un_pay_tel_tv)
    TextView telTv;
    @BindView(R.id.fm_un_pay_qq_tv)
    TextView qqTv;

    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds against getView(), so the fragment's root view must already exist when initView
        // runs.
        ub = ButterKnife.bind(this, getView());

        showToolbar(toolbar, true, "付款详情", "上传截图");

        getData();
    }

    @OnClick(R.id.item_toolbar_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_right: // 上传截图
                intentAct(UploadPicActivity.class);
                break;
        }
    }

    private void getData() {
        // Non-200 replies and network errors leave the views as laid out, with no message.
        RequestUtils.unPayInfo("UN_PAY_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                final UnPayInfo unPayInfo = JSONObject.parseObject(result, UnPayInfo.class);
                if (200 == unPayInfo.getCode()) {
                    // Items are used by fixed position; the list needs at least four entries, or
                    // get(3) throws IndexOutOfBoundsException.
                    List<UnPayInfo.PayInfo> bean = unPayInfo.getData();

                    UnPayInfo.PayInfo payPic = bean.get(0);
                    // Image URL is the fixed server prefix plus the first item's image path.
                    GlideUtils.loadFromUrl("http://203.0.113.10:8201" + payPic.getData_img_path(), zfIv);

                    // Each line is title, full-width colon, content: title "A" with content "B"
                    // shows "A：B". The third item goes to telTv and the second to qqTv.
                    telTv.setText(bean.get(2).getData_tile() + "：" + bean.get(2).getContent());
                    qqTv.setText(bean.get(1).getData_tile() + "：" + bean.get(1).getContent());

                    // The tip line joins title and content with an ASCII colon.
                    tipTv.setText(bean.get(3).getData_tile() + ":" + bean.get(3).getContent());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fm_un_pay;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView, which nulls all bound view fields.
        ub.unbind();
    }
}
