/*
 * Hub screen for points. It shows the current point balance from the cached user info and opens
 * the convert, detail or rule screen, depending on which view is tapped. ActManager tracks it
 * under MY_POINT_ACT, and both back paths finish it through that key.
 */
package cn.melvirio.bluesky.point.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.utils.ActManager;

public class MyPointActivity extends BaseActivity {
    @BindView(R.id.act_my_point_size_tv)
    TextView sizeTv;
    @BindView(R.id.act_my_point_toolbar)
    Toolbar toolbar;
    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {

        ub=ButterKnife.bind(this);
        ActManager.setAct("MY_POINT_ACT",this);
        showToolbar(toolbar,R.string.my_point, R.drawable.icon_wen);
        // getZ_integral yields a String, since PointConvertActivity passes it to Integer.parseInt,
        // so setText shows it as text. It is read only once, when the view is built.
        sizeTv.setText(userInfo.getZ_integral());
    }

    @OnClick({R.id.item_toolbar_back,R.id.act_my_point_convert_ll,R.id.act_my_point_detail_ll,
    R.id.item_toolbar_iv})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_toolbar_back:
                ActManager.finish("MY_POINT_ACT");
                break;
            case R.id.act_my_point_convert_ll:
                intentAct(PointConvertActivity.class);
                break;
            case R.id.act_my_point_detail_ll:
                intentAct(PointDetailActivity.class);
                break;
            // The toolbar icon set by showToolbar above also leads to the rule screen.
            case R.id.item_toolbar_iv:
                intentAct(PointRuleActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_my_point;
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("MY_POINT_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("MY_POINT_ACT");
        ub.unbind();
    }
}
