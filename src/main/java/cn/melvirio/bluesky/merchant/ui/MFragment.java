/*
 * Hosts one of two child pages in fm_m_frameLayout, chosen by the user's status: "1" shows the
 * merchant management page and anything else shows the unpaid page. setFragment adds a page under
 * its tag the first time and only shows it afterwards. findFMByTag creates each page lazily and
 * reuses it. change() switches from the unpaid page to the merchant page.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseFragment;

public class MFragment extends BaseFragment {
    private Unbinder ub;

    private FragmentManager fm;
    private MerchantFragment merchantFragment;//商家管理
    private UnPayFragment unPayFragment;//未支付

    @Override
    public int getLayoutResId() {
        return R.layout.fm_m;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this,getView());
        fm = getChildFragmentManager();
        if("1".equals(userInfo.getStatus())){
            //商家管理
            setFragment("MERCHANT_FM");
        }else {
            //未支付
            setFragment("UN_PAY_FM");
        }
    }



    private void setFragment(String tag) {
        // The tag lookup in the child manager decides between add and show, so each page is added
        // at most once per tag.
        if(fm.findFragmentByTag(tag) == null){
            fm.beginTransaction().add(R.id.fm_m_frameLayout,findFMByTag(tag),tag).commit();
        }else {
            fm.beginTransaction().show(fm.findFragmentByTag(tag)).commit();
        }
    }

    private Fragment findFMByTag(String tag) {
        // Returns null for any tag other than the two known ones.
        Fragment fragment = null;
        if (tag.equals("MERCHANT_FM")) {
            if (merchantFragment == null) {
                merchantFragment = new MerchantFragment();
            }
            fragment = merchantFragment;
        } else if (tag.equals("UN_PAY_FM")) {
            if (unPayFragment == null) {
                unPayFragment = new UnPayFragment();
            }
            fragment = unPayFragment;
        }
        return fragment;
    }


    public void change(){
        // Hides the unpaid page and shows the merchant page under its tag, so a repeated call or a
        // later setFragment("MERCHANT_FM") finds it instead of adding it again.
        fm.executePendingTransactions();
        // The executePendingTransactions call above makes earlier commits, such as adding the
        // unpaid page, take effect before this hide is queued.
        fm.beginTransaction().hide(findFMByTag("UN_PAY_FM")).commit();
        setFragment("MERCHANT_FM");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ub.unbind();
    }
}
