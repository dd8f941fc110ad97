/*
 * Confirmation screen shown after an upload. Its toolbar title comes from the "IS_MERCHANT" extra,
 * or "上传截图" when that extra is missing, and both the toolbar back item and the back key close it.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;

// 上传成功
public class UploadSuccessActivity extends BaseActivity {

    @BindView(R.id.act_upload_success_toolbar)
    Toolbar toolbar;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_upload_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);

        // UploadPicActivity passes "上传截图", so from that screen both branches show the same title.
        String title = getIntent().getStringExtra("IS_MERCHANT");
        if (title != null) {
            showToolbar(toolbar, title);
        } else {
            showToolbar(toolbar, "上传截图");
        }
    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_back: // 关闭
                // Closes with plain finish(); this screen is not registered with ActManager.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds after super.onDestroy, which nulls the toolbar field.
        ub.unbind();
    }
}
