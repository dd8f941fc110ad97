/*
 * Shows the user's invite code beside their point total and friend count, lets them copy the code,
 * and links to the point and friend lists. The code comes from the user info held on the device,
 * while both counts are fetched from the server under the "MY_INVITE_CODE_ACT" tag. The counts are
 * fetched once, when the screen is created, so they are not refreshed while it stays open. Copying
 * goes through CompatUtils with a result callback that sets a flag, and that flag decides whether
 * later taps copy again.
 */
package cn.melvirio.bluesky.me.ui;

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
import cn.melvirio.bluesky.interf.OnResultListener;
import cn.melvirio.bluesky.me.bean.Size;
import cn.melvirio.bluesky.me.bean.SizeInfo;
import cn.melvirio.bluesky.me.bean.SizeInfo_1;
import cn.melvirio.bluesky.me.bean.Size_1;
import cn.melvirio.bluesky.point.ui.MyPointActivity;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 我的邀请码
 *
 * Shows the user's invite code with their point and friend counts, and lets them copy the code or
 * open the related lists.
 */
public class MyInviteCodeActivity extends BaseActivity {
    @BindView(R.id.act_invite_code_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_invite_code_code_tv)
    TextView codeTv;
    @BindView(R.id.act_invite_code_point_size_tv)
    TextView pointSizeTv;
    @BindView(R.id.act_invite_code_my_friends_size_tv)
    TextView myFriendsSizeTv;
    @BindView(R.id.act_invite_code_rule_tv)
    TextView ruleTv;
    private Unbinder ub;
    /**
     * Gates the copy button: it starts true and is then set from each copy result.
     */
    private boolean flag = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("MY_INVITE_CODE_ACT", this);
        showToolbar(toolbar, R.string.my_invite_code);
        // The invite code shown is the user's user_key, and the copy action later reads it back
        // from this TextView.
        codeTv.setText(userInfo.getUser_key());
        getPointSize();
        getFriendsSize();
    }

    /**
     * 我的好友数量
     */
    private void getFriendsSize() {
        RequestUtils.myFriendsSize("MY_INVITE_CODE_ACT", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Size_1 size = JSONObject.parseObject(result, Size_1.class);
                // Updates only on code 200 and takes the count from the first data entry; other
                // replies and network errors leave the text view unchanged.
                if (200 == size.getCode()) {
                    int s = size.getData().get(0).getCount();
                    myFriendsSizeTv.setText(String.valueOf(s));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 积分数量
     */
    private void getPointSize() {
        RequestUtils.myPointSize("MY_INVITE_CODE_ACT", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Size size = JSONObject.parseObject(result, Size.class);
                // Follows the same pattern as the friend count, but the total comes from
                // z_integral.
                if (200 == size.getCode()) {
                    int s = size.getData().get(0).getZ_integral();
                    pointSizeTv.setText(String.valueOf(s));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_invite_code;
    }

    @OnClick({R.id.item_toolbar_back, R.id.act_invite_code_copy,
            R.id.act_invite_code_point_size_tv, R.id.act_invite_code_my_friends_size_tv,
            R.id.act_invite_code_tv_2, R.id.act_invite_code_tv_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_back:
                ActManager.finish("MY_INVITE_CODE_ACT");
                break;
            case R.id.act_invite_code_copy:
                // Worked case: the first tap copies the code. If the callback reports state 0,
                // flag turns false and every later tap on this screen skips copying; any other
                // state keeps flag true, so the user can tap again.
                if (flag){
                    String code = codeTv.getText().toString();
                    CompatUtils.copyToClipboard(this, code, new OnResultListener() {
                        @Override
                        public void result(int state) {
                            if (state==0){
                                flag=false;
                            }else {
                                flag=true;
                            }
                        }
                    });
                }
                break;
            // Tapping either the count or its label opens the same list, the point list here and
            // the friend list below.
            case R.id.act_invite_code_point_size_tv:
            case R.id.act_invite_code_tv_2:
                intentAct(MyPointActivity.class);
                break;
            case R.id.act_invite_code_my_friends_size_tv:
            case R.id.act_invite_code_tv_3:
                intentAct(MyFriendsActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the screen closes through ActManager under its registered key.
        ActManager.finish("MY_INVITE_CODE_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ActManager key before releasing the bound views.
        ActManager.remove("MY_INVITE_CODE_ACT");
        ub.unbind();
    }
}
