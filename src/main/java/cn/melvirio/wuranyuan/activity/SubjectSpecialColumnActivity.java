/*
 * Titled host screen whose content is a single SubjectSpecialColumnFragment, placed into the
 * fl_fragment container when its data is initialised.
 */
package cn.melvirio.wuranyuan.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.SubjectSpecialColumnFragment;

public class SubjectSpecialColumnActivity extends BaseActivity {

	private SubjectSpecialColumnFragment fragment;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("专题专栏").setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {

	}

	@Override
	public void initData() {
		fragment = new SubjectSpecialColumnFragment();
		// replace removes whatever fragment already sits in fl_fragment, so a repeated initData
		// leaves one instance there instead of stacking them.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}
}
