/*
 * Shows the notice list screen: a fixed title, a back icon and a line height of 0. initData swaps
 * a new NoticeAnnouncementListFragment into the fl_fragment container.
 */
package cn.melvirio.wuranyuan.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.NoticeAnnouncementListFragment;

public class NoticeAnnouncementActivity extends BaseActivity {

	private NoticeAnnouncementListFragment fragment;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
		.setTitle("通知公告")
		.setLineHeight(0)
		.setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	@Override
	public void initData() {
		fragment = new NoticeAnnouncementListFragment();
		// The fragment reference is kept in a field, but it is only used here.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}

}
