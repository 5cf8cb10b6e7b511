/*
 * Hosts three fragments in one container and switches between them by hiding and showing, so each
 * fragment keeps its state once it has been added. BaseActivity calls initView to wire the tab
 * buttons and then initData. initData may leave at once for login; otherwise it restores or
 * creates the fragments and selects the first tab. mIndex and the two arrays are shared by
 * selectTab and onBackPressed, and fragments are matched to tabs by array position.
 */
package com.dorronor.houseStaff;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorronor.houseStaff.activity.BaseActivity;
import com.dorronor.houseStaff.activity.LoginActivity;
import com.dorronor.houseStaff.fragment.MineFragment;
import com.dorronor.houseStaff.fragment.MonenyFragment;
import com.dorronor.houseStaff.fragment.OrderFragment;
import com.dorronor.houseStaff.model.EventBusModel;

import de.greenrobot.event.EventBus;

/**
 * 主界面：订单 / 收入 / 我的 三个页签。
 * Intent 里 type 为 1(token 失效、改密码、改手机号)或设置页发来 type 为 1 的退出事件时回到登录界面。
 */
public class MainActivity extends BaseActivity {

    /**
     * Fragment tags by tab position. They let initData find fragments the FragmentManager restored
     * after recreation, instead of adding second copies.
     */
    private static final String[] TAGS = {"order", "money", "mine"};

    private final TextView[] mTabs = new TextView[3];
    private final Fragment[] mFragments = new Fragment[3];
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) is not skipped by the same-index
     * check.
     */
    private int mIndex = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        mTabs[0] = findViewById(R.id.main_tab_order);
        mTabs[1] = findViewById(R.id.main_tab_money);
        mTabs[2] = findViewById(R.id.main_tab_mine);
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Registered before the login check, so the unregister in onDestroy has a matching
        // register even when the activity finishes at once.
        EventBus.getDefault().register(this);
        if (goLogin(getIntent())) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        mFragments[0] = fm.findFragmentByTag(TAGS[0]) != null ? fm.findFragmentByTag(TAGS[0]) : new OrderFragment();
        mFragments[1] = fm.findFragmentByTag(TAGS[1]) != null ? fm.findFragmentByTag(TAGS[1]) : new MonenyFragment();
        mFragments[2] = fm.findFragmentByTag(TAGS[2]) != null ? fm.findFragmentByTag(TAGS[2]) : new MineFragment();
        // “我的”页一开始就加进来(隐藏)：它取回各网页地址(收入页要用)并按上班状态启动定位上报服务
        FragmentTransaction ft = fm.beginTransaction();
        if (!mFragments[2].isAdded()) {
            ft.add(R.id.main_container, mFragments[2], TAGS[2]);
        }
        // commitNow applies the transaction at once, so isAdded() is already true for the mine
        // fragment when selectTab(0) checks it.
        ft.hide(mFragments[2]).commitNow();
        selectTab(0);
    }

    /**
     * 收入页在第一次选中时才加入，那时网页地址已经取回
     */
    private void selectTab(int index) {
        if (index == mIndex) {
            return;
        }
        // Example: going from tab 0 to tab 1 hides the order and mine fragments and adds the
        // income fragment under tag money on first use. It then shows that fragment, colours tab 1
        // with the theme colour and colours the others with the secondary text colour.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i].isAdded()) {
                ft.hide(mFragments[i]);
            }
        }
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.main_container, mFragments[index], TAGS[index]);
        }
        ft.show(mFragments[index]).commitNow();
        mIndex = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.theme : R.color.text_second));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see it, because the running activity is
        // reused rather than recreated.
        setIntent(intent);
        goLogin(intent);
    }

    /**
     * type 为 1 时回到登录界面
     */
    private boolean goLogin(Intent intent) {
        if (intent != null && intent.getIntExtra("type", 0) == 1) {
            toLogin();
            return true;
        }
        return false;
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task finishes every activity in it, so Back from the login screen cannot
        // return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 设置页退出登录后发来的事件
     */
    public void onEventMainThread(EventBusModel model) {
        if (model.getType() == 1) {
            toLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // 收入页先在网页里后退
        if (mIndex == 1 && !((MonenyFragment) mFragments[1]).WebViewGoback()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
