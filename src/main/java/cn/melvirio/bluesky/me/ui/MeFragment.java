/*
 * Builds the profile tab: it shows the user's nickname and avatar, fetches the friend count and
 * point total from the server each time the fragment starts, and sends taps on the menu rows to
 * the matching screens. Every request here is sent under the "ME_FM" tag, and onDestroyView passes
 * that tag to RequestUtils.cancelRequest before it unbinds the views the callbacks write to. The
 * merchant row does not open a screen at once: it first asks the server for the user's merchant
 * status and uses the reply to choose between the application screen and a toast.
 */
package cn.melvirio.bluesky.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseFragment;
import cn.melvirio.bluesky.me.bean.Size;
import cn.melvirio.bluesky.me.bean.SizeInfo;
import cn.melvirio.bluesky.me.bean.SizeInfo_1;
import cn.melvirio.bluesky.me.bean.Size_1;
import cn.melvirio.bluesky.me.bean.UserIsMerchant;
import cn.melvirio.bluesky.point.ui.MyPointActivity;
import cn.melvirio.bluesky.utils.GlideUtils;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment {
    @BindView(R.id.fm_me_name_tv)
    TextView nameTv;
    @BindView(R.id.fm_me_user_photo_iv)
    CircleImageView userPhotoIv;
    @BindView(R.id.fm_me_point_size_tv)
    TextView pointSizeTv;
    @BindView(R.id.fm_me_friends_size_tv)
    TextView friendsSizeTv;
    Unbinder unbinder;
    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds against getView(), so the fragment's view must already exist when initView runs;
        // the returned Unbinder is the one onDestroyView releases.
        ub=ButterKnife.bind(this,getView());
        nameTv.setText(userInfo.getNick_name());
    }

    @Override
    public void onStart() {
        super.onStart();
        // These calls run on every start rather than once in initView, so counts and an avatar
        // changed on other screens appear when the user comes back to this tab.
        getFriendsSize();
        getPointSize();
        // Loads the avatar only when the path is non-null and non-empty; the stored value is a
        // server-relative path appended to a fixed base address.
        if (userInfo.getAvatar_path()!=null&&!userInfo.getAvatar_path().isEmpty()) {
            GlideUtils.loadFromUrl("http://203.0.113.10:8201" + userInfo.getAvatar_path(),userPhotoIv);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fm_me;
    }

    @OnClick({R.id.fm_change_info, R.id.fm_me_set,
            R.id.fm_me_my_buy_code_ll, R.id.fm_me_my_buy_scare_code_ll,
            R.id.fm_me_my_point, R.id.fm_me_is_merchant_ll,
            R.id.fm_me_my_friends, R.id.fm_me_my_invite_code_ll})
    public void onClick(View view) {
        // Each listed id opens one screen directly, except the merchant row, which needs a network
        // round trip first.
        switch (view.getId()) {
            case R.id.fm_change_info:
                intentAct(UserInfoActivity.class);
                break;
            case R.id.fm_me_set:
                intentAct(SetActivity.class);
                break;
            case R.id.fm_me_my_buy_code_ll:
                intentAct(MyBuyRecordActivity.class);
                break;
            case R.id.fm_me_my_buy_scare_code_ll:
                intentAct(MyScareBuyRecordActivity.class);
                break;
            case R.id.fm_me_my_point:
                intentAct(MyPointActivity.class);
                break;
            case R.id.fm_me_is_merchant_ll://是否为商家
                isMerchant();
                break;
            case R.id.fm_me_my_friends://我的好友
                intentAct(MyFriendsActivity.class);
                break;
            case R.id.fm_me_my_invite_code_ll://我的邀请码
                intentAct(MyInviteCodeActivity.class);
                break;
        }
    }

    private void isMerchant() {
        RequestUtils.userIsMerchant("ME_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                L.i("商家:" + result);
                UserIsMerchant userIsMerchant = JSONObject.parseObject(result, UserIsMerchant.class);
                // An empty data list means no merchant record exists, so control falls to the else
                // branch and opens the application screen, the same result as status 2.
                if (userIsMerchant.getData().size()>0){
                    UserIsMerchant.Status s = userIsMerchant.getData().get(0);
                    // Only the first record's status is read: 2 opens the application screen, 1
                    // means the user is already a merchant, and 3 means the application is under
                    // review; any other value shows the server's message.
                    if (2==s.getAuth_status()){
                        intentAct(IsMerchantActivity.class);
                    }else if (1==s.getAuth_status()){
                        ToastUtils.showShort("您已是商家");
                    }else if (3==s.getAuth_status()){
                        ToastUtils.showShort("您的申请正在审核中");
                    }else {
                        ToastUtils.showShort(userIsMerchant.getMessage());
                    }
                }else {
                    intentAct(IsMerchantActivity.class);
                }
            }

            @Override
            public void onError() {
                // A network failure only shows a "try again later" toast, and nothing is opened.
                ToastUtils.showShort("请稍后再操作");
            }
        });
    }

    /**
     * 好友数量
     */
    private void getFriendsSize() {
        RequestUtils.myFriendsSize("ME_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Size_1 size = JSONObject.parseObject(result, Size_1.class);
                // Only code 200 updates the view; the count is read from the first element of
                // data, so a 200 reply is taken to carry at least one entry.
                if (200 == size.getCode()) {
                    int s = size.getData().get(0).getCount();
                    friendsSizeTv.setText(String.valueOf(s));
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 积分
     */
    private void getPointSize() {
        RequestUtils.myPointSize("ME_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                Size size = JSONObject.parseObject(result, Size.class);
                if (200 == size.getCode()) {
                    // The point total shown is z_integral of the first data entry; other codes and
                    // onError leave the previous text in place.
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels by the tag that all three requests here share, then releases the bound views
        // their callbacks write to.
        RequestUtils.cancelRequest("ME_FM");
        ub.unbind();
    }
}
