/*
 * Screen for converting points. The user types a number of points, picks the zfb account and
 * submits both through RequestUtils.pointConvert. The input is limited by CashierInputFilter_1,
 * built from the current point balance, and each edit is mirrored into sizeTv. The account field
 * cannot take focus and only opens the bind or change screen; onStart refreshes its text from
 * userInfo each time the screen returns to the front. A 200 reply opens UploadSuccessActivity and
 * finishes this screen, and every reply shows the server message.
 */
package cn.melvirio.bluesky.point.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.me.ui.ChangeZhiFuBaoActivity;
import cn.melvirio.bluesky.merchant.ui.UploadSuccessActivity;
import cn.melvirio.bluesky.point.bean.PointConvert;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CashierInputFilter_1;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

public class PointConvertActivity extends BaseActivity {
    @BindView(R.id.act_point_convert_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_point_convert_zhifubao_tv)
    EditText zhifubaoTv;
    @BindView(R.id.act_point_convert_et)
    EditText convertEt;
    @BindView(R.id.act_point_convert_size_tv)
    TextView sizeTv;
    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {

        ub=ButterKnife.bind(this);
        ActManager.setAct("POINT_CONVERT_ACT",this);
        showToolbar(toolbar,R.string.point_convert);
        zhifubaoTv.clearFocus();
        // Without focus the account field cannot be typed into, so a tap only reaches the click
        // handler below.
        zhifubaoTv.setFocusable(false);
        convertEt.setHint("目前可兑现"+userInfo.getZ_integral()+"积分");
        // Integer.parseInt throws NumberFormatException unless z_integral is a whole number in int
        // range, so a balance such as a decimal stops the screen here.
        convertEt.setFilters(new InputFilter[]{new CashierInputFilter_1(Integer.parseInt(userInfo.getZ_integral()))});
        convertEt.setSelection(convertEt.getText().length());
        convertEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty field is shown as 0. Clearing the input after typing 50 changes sizeTv
                // from 50 to 0 rather than leaving it blank.
                CharSequence s=charSequence.toString().isEmpty()?"0":charSequence;
                sizeTv.setText(s.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every return to the front, not just at creation. An account set while the bind
        // or change screen was on top shows here once userInfo holds it, and a null or empty value
        // leaves the field as it was.
        if(userInfo.getZfb()!=null&&!userInfo.getZfb().isEmpty())
        {
            zhifubaoTv.setText(userInfo.getZfb());
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_point_convert;
    }

    @OnClick({R.id.item_toolbar_back,R.id.act_point_convert_btn,R.id.act_point_convert_zhifubao_tv})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.act_point_convert_zhifubao_tv:
                // A null or empty value means no account is bound yet, so the bind screen opens;
                // otherwise the change screen does.
                if(userInfo.getZfb()==null||userInfo.getZfb().isEmpty())
                {
                    intentAct(BindZhiFuBaoActivity.class);
                }else {
                    intentAct(ChangeZhiFuBaoActivity.class);
                }
                break;
            case R.id.item_toolbar_back:
                ActManager.finish("POINT_CONVERT_ACT");
                break;
            case R.id.act_point_convert_btn:
                String s=convertEt.getText().toString();
                // sizeTv mirrors the typed text, so after an edit the amount sent equals the point
                // count: typing 50 sends integral_num 50 and amount 50.
                String size=sizeTv.getText().toString();
                String zfb=zhifubaoTv.getText().toString();

                if(s==null||s.isEmpty())
                { ToastUtils.showShort("请输入要兑现的积分");return;}
                if(zfb==null||zfb.isEmpty())
                { ToastUtils.showShort("请绑定支付宝账户");return;}


                getData(s,size,zfb);
                break;
        }
    }

    private void getData(String integral_num,String amount,String alipay_no) {
        RequestUtils.pointConvert("POINT_CONVERT_ACT", token, uid, integral_num, amount, alipay_no, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                PointConvert pointConvert=JSONObject.parseObject(result,PointConvert.class);
                if(200==pointConvert.getCode())
                {
                    intentAct(new Intent(PointConvertActivity.this,
                            UploadSuccessActivity.class).putExtra("IS_MERCHANT","积分兑换"));
                    ActManager.finish("POINT_CONVERT_ACT");
                }

                ToastUtils.showShort(pointConvert.getMessage());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("POINT_CONVERT_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("POINT_CONVERT_ACT");
        ub.unbind();
    }
}
