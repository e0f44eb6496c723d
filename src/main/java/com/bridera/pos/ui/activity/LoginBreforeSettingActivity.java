/*
 * Hosts the settings shown before login, placing a ConfigYunFragment into the
 * config_framelayout_content container at start-up. replaceFragment tracks the visible fragment in
 * mCurrentFragment and switches by tag. It adds a new fragment when none carries the tag,
 * otherwise adds or shows the one found, and hides the previous fragment in the same transaction.
 */
package com.bridera.pos.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bridera.pos.R;
import com.bridera.pos.ui.activity.base.BaseActivity;
import com.bridera.pos.ui.fragment.ConfigYunFragment;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.base.BaseLazyFragment;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;

public class LoginBreforeSettingActivity extends BaseActivity {

    /**
     * The fragment last added or shown; it is hidden whenever another fragment takes its place.
     */
    private BaseLazyFragment mCurrentFragment;
    private BaseLazyFragment toFragment;

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_loginbreforesetting;
    }

    @Override protected void getBundleExtras(Bundle extras) {

    }

    @Override protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * 用于显示加载框（例如页面初始化数据中时）
     */
    @Override protected View getLoadingTargetView() {
        return null;
    }

    @Override protected void initViewsAndEvents() {
        // addToBackStack is false, so a fragment already registered under this tag is reused
        // rather than replaced.
        replaceFragment("CONFIG_YUN_FRAGMENT", ConfigYunFragment.newInstance(), false);
    }

    @Override protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override protected void onNetworkDisConnected() {

    }

    @Override protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override protected boolean hasPrinterHere() {
        return false;
    }

    @Override protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override protected void onEventComming(EventCenter eventCenter) {

    }

    /**
     * 替换fragment
     *
     * @param tag    Fragment的标记，用于调用系统的findFragmentByTag（）；
     * @param newFragment    Fragment的对象
     * @param addToBackStack 为true时，若该标记的Fragment正在显示，则丢弃它并改用newFragment
     */
    private void replaceFragment(String tag, BaseLazyFragment newFragment, boolean addToBackStack) {
        // Returns a fragment registered earlier under this tag, including one the FragmentManager
        // restored, or null if there is none.
        toFragment = (BaseLazyFragment) getSupportFragmentManager().findFragmentByTag(tag); //先拿一下以前开过的Fragment对象，找不到返回null
        // When the flag is true, a visible fragment under the tag is dropped from toFragment so
        // that newFragment is used instead.
        if (null != toFragment && addToBackStack) {
            if (toFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().remove(toFragment);
                toFragment = null;
            }
        }

        // When no fragment can be reused, newFragment must be non-null, or a NullPointerException
        // naming the tag is thrown.
        if (null == toFragment) {
            toFragment = newFragment;
            if (null == toFragment) {
                throw new NullPointerException("you should create a new Fragment by Tag" + tag);
            } else {
                //把fragment添加到容器内
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Adding the new fragment and hiding the current one share a transaction, so both
                // change together on commit.
                fragmentTransaction.add(R.id.config_framelayout_content, toFragment, tag);
                if (null != mCurrentFragment) {
                    fragmentTransaction.hide(mCurrentFragment);
                }
                fragmentTransaction.commit();
                mCurrentFragment = toFragment;

            }
        } else if (mCurrentFragment != toFragment) {
            /**同一个fragment不可重复添加**/
            if (!toFragment.isAdded()) {
                // A found fragment that is not yet added is added under its tag, while one already
                // added is only shown, so the same fragment is never added twice.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (null != mCurrentFragment) {
                    transaction.hide(mCurrentFragment);
                }
                transaction.add(R.id.config_framelayout_content, toFragment, tag);
                transaction.commit();
                mCurrentFragment = toFragment;
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (null != mCurrentFragment) {
                    transaction.hide(mCurrentFragment);
                }
                transaction.show(toFragment).commit();
                mCurrentFragment = toFragment;
            }

        }

    }

}
