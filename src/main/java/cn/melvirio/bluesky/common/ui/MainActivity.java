/*
 * Hosts the app's four main screens in a ViewPager driven by a bottom navigation bar. initView
 * binds views, registers the activity with ActManager, then builds the fragment list, the pager
 * adapter and the tab bar, in that order, because the adapter needs the list and the tabs mirror
 * its indices. A swipe selects the matching tab and a tab tap moves the pager, so both stay on the
 * same index. Any playing video is released on a page change, and back presses go to the video
 * player first.
 */
package cn.melvirio.bluesky.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.home.ui.HomeFragment;
import cn.melvirio.bluesky.me.ui.MeFragment;
import cn.melvirio.bluesky.merchant.ui.MFragment;
import cn.melvirio.bluesky.message.ui.MessageFragment;
import cn.melvirio.bluesky.utils.ActManager;
import cn.jzvd.JZVideoPlayer;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.act_main_vp)
    ViewPager vp;
    @BindView(R.id.act_main_bottom_nav_bar)
    BottomNavigationBar bottomNavBar;
    /**
     * Pager pages in index order; positions 0 to 3 must line up with the tabs added in
     * initBottomNavBar.
     */
    public List<Fragment> fragments;
    private FragmentManager fm;
    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private MFragment mFragment;
    private MeFragment meFragment;
    private TextBadgeItem textBadgeItem;
    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Kept so onDestroy can release the bindings.
        ub = ButterKnife.bind(this);
        // Registered under MAIN_ACT; onDestroy removes the same key.
        ActManager.setAct("MAIN_ACT",this);
        initFragments();
        initVP();
        initBottomNavBar();
    }

    private void initVP() {
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(fm,fragments);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bottomNavBar.selectTab(position);
                // Stops any video still playing on the page being left.
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current one alive; on page 2, for example, pages 1
        // and 3 stay created.
        vp.setOffscreenPageLimit(1);
    }

    private void initBottomNavBar() {
        // The badge is built only once and starts hidden, so the message tab shows no count until
        // something shows the badge.
        if (textBadgeItem == null) {
            textBadgeItem = new TextBadgeItem()
                    .setBackgroundColor(getResources().getColor(R.color.colorPrimary))
                    .setBorderWidth(1)
                    .setText("2")
                    .setTextColor(getResources().getColor(R.color.colorWhite))
                    .hide();
        }
        // Items are added in the same order as the fragments, so the tab index equals the page
        // index; tab 0 is selected first to match the pager's initial page.
        bottomNavBar.setMode(BottomNavigationBar.MODE_FIXED)
                .addItem(new BottomNavigationItem(R.drawable.home_light, "首页").setInactiveIconResource(R.drawable.home))
                .addItem(new BottomNavigationItem(R.drawable.merchant_light, "商家").setInactiveIconResource(R.drawable.merchant))
                .addItem(new BottomNavigationItem(R.drawable.message_light, "消息").setInactiveIconResource(R.drawable.message).setBadgeItem(textBadgeItem))
                .addItem(new BottomNavigationItem(R.drawable.me_light, "我的").setInactiveIconResource(R.drawable.me))
                .setFirstSelectedPosition(0)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setBarBackgroundColor(R.color.colorWhite)
                .setActiveColor(R.color.colorPrimary)
                .setInActiveColor(R.color.colorText_3)
                .initialise();
        bottomNavBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    private void initFragments() {
        // initVP hands this manager to the adapter, so it must be set before initVP runs.
        fm = getSupportFragmentManager();
        // Each null check keeps a repeated call from adding duplicate pages; the add order home,
        // merchant, message, me fixes the page indices.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fragments.add(homeFragment);
        }
        if (mFragment == null) {
            mFragment = new MFragment();
            fragments.add(mFragment);
        }
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            fragments.add(messageFragment);
        }
        if (meFragment == null) {
            meFragment = new MeFragment();

            fragments.add(meFragment);
        }
    }

    /**
     * Forwards to the merchant page and does nothing if that page has not been created.
     */
    public void change(){
        if (mFragment != null) {
            mFragment.change();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press nothing else happens; otherwise the
        // activity handles back normally.
        if (JZVideoPlayer.backPress()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registry entry and the ButterKnife bindings made in initView.
        ActManager.remove("MAIN_ACT");
        ub.unbind();
    }


}
