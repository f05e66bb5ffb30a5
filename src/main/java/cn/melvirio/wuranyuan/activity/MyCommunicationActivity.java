/*
 * Shows the contacts screen: a title bar with a back icon and a line height of 0, and a new
 * MyCommunicationFragment placed into fl_fragment when initData runs.
 */
package cn.melvirio.wuranyuan.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.MyCommunicationFragment;

public class MyCommunicationActivity extends BaseActivity {

	private MyCommunicationFragment fragment;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
		.setTitle("我的联系人")
		.setLineHeight(0)
		.setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		fragment = new MyCommunicationFragment();
		// replace removes whatever the container held before adding the new fragment.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}

}
