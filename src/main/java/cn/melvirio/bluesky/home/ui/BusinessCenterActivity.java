/*
 * Static screen that only shows a toolbar with a fixed title. It registers itself with ActManager
 * under BUSINESS_CENTE_ACT and closes through that key from both the toolbar back button and the
 * system back key.
 */
package cn.melvirio.bluesky.home.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.utils.ActManager;

public class BusinessCenterActivity extends BaseActivity {

    @BindView(R.id.act_business_center_toolbar)
    Toolbar toolbar;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_business_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("BUSINESS_CENTE_ACT", this);
        showToolbar(toolbar, "招商专区");
    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View v) {
        ActManager.finish("BUSINESS_CENTE_ACT");
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("BUSINESS_CENTE_ACT");
    }

    @Override
    protected void onDestroy() {
        // The ActManager entry is removed and the bindings released here, so the registry no
        // longer refers to this instance.
        super.onDestroy();
        ActManager.remove("BUSINESS_CENTE_ACT");
        ub.unbind();
    }
}
