/*
 * Minimal BaseActivity used as a test host. The static host method stores the fragment, then
 * builds and sets up the activity. initData puts that stored fragment into the content frame with
 * a replace transaction.
 */
package cn.melvirio.wuranyuan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;

import org.robolectric.Robolectric;

/**
 * 测试用的宿主：像 PollutionSourceMonitoringActivity 的标签页那样，把一个 Fragment 放进内容区。
 */
public class FragmentHostActivity extends BaseActivity {

    /**
     * Hands the fragment from host to initData across the Robolectric build. It holds one pending
     * fragment, so host must be called again before each new build.
     */
    private static Fragment next;

    /** 打开宿主并显示这个 Fragment */
    public static FragmentHostActivity host(Fragment fragment) {
        next = fragment;
        // setup runs the lifecycle, and the fragment is placed from initData during it. The commit
        // is not immediate, so callers wait for rows or data afterwards.
        return Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        // replace rather than add, so a frame that already holds a fragment ends up with only this
        // one.
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, next).commit();
    }
}
