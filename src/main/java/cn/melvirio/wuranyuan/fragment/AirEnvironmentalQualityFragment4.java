/*
 * Shows one of five child data screens inside the rl_fragments container, switched by tab number.
 * initData opens tab 1, and refreshData takes a zero-based position and adds one before calling
 * setTabSelection. Each switch hides every child created so far and hides bottom_view in one
 * transaction. It then either adds the chosen child on its first visit or shows it and calls its
 * notifyData. The index field remembers the open tab, so asking for the same tab again does
 * nothing.
 */
package cn.melvirio.wuranyuan.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;

public class AirEnvironmentalQualityFragment4 extends BaseFragment {

	/**
	 * Found in initView; setTabSelection and hideFragments use it, so initView has to run before
	 * any tab is selected.
	 */
	public View bottom_view;

	private AirEnvironmentalQualityFragment4_1 fragment1;// 实时数据查询
	private AirEnvironmentalQualityFragment4_2 fragment2;// 日报数据查询
	private AirEnvironmentalQualityFragment4_3 fragment3;// 未来七天预报
	private AirNewQualityFragment4_4 fragment4;
	private AirNewQualityFragment4_5 fragment5;

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(mActivity, R.layout.fragment_air_environmental_quality4, null);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		bottom_view = view.findViewById(R.id.bottom_view);
	}

	@Override
	public void initData() {
		setTabSelection(1);
	}

	/**
	 * Converts a zero-based position to the one-based tab numbers used by setTabSelection, e.g.
	 * position 2 opens tab 3.
	 */
	public void refreshData(int index) {
		setTabSelection(index + 1);
	}

	/**
	 * Starts at 0, which is not a tab number, so the first setTabSelection(1) from initData passes
	 * the repeat check.
	 */
	private int index;

	/**
	 * A number outside 1 to 5 still gets stored and hides every child without showing any.
	 */
	private void setTabSelection(int index) {
		if (this.index == index) {
			return;
		}
		this.index = index;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 1:
			if (fragment1 == null) {
				fragment1 = new AirEnvironmentalQualityFragment4_1();
				transaction.add(R.id.rl_fragments, fragment1);
			} else {
				transaction.show(fragment1);
				fragment1.notifyData();
			}
			break;
		case 2:
			if (fragment2 == null) {
				fragment2 = new AirEnvironmentalQualityFragment4_2();
				transaction.add(R.id.rl_fragments, fragment2);
			} else {
				transaction.show(fragment2);
				fragment2.notifyData();
			}
			break;
		case 3:
			// Only tab 3 shows bottom_view; hideFragments has just hidden it for every other tab.
			bottom_view.setVisibility(View.VISIBLE);
			if (fragment3 == null) {
				fragment3 = new AirEnvironmentalQualityFragment4_3();
				transaction.add(R.id.rl_fragments, fragment3);
			} else {
				transaction.show(fragment3);
				fragment3.notifyData();
			}
			break;
		case 4:
			if (fragment4 == null) {
				fragment4 = new AirNewQualityFragment4_4();
				transaction.add(R.id.rl_fragments, fragment4);
			} else {
				transaction.show(fragment4);
				fragment4.notifyData();
			}
			break;
		case 5:
			if (fragment5 == null) {
				fragment5 = new AirNewQualityFragment4_5();
				transaction.add(R.id.rl_fragments, fragment5);
			} else {
				transaction.show(fragment5);
				fragment5.notifyData();
			}
			break;
		default:
			break;
		}
		// 这里要注意，使用的事务提交的方法为commitAllowingStateLoss()，该方法作用同commit()一致，
		// 但是在事务提交的时候抛出IllegalStateException异常时，可以使异常忽略，更加安全。
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		// Done before the null check, so bottom_view is hidden even when no transaction is given.
		bottom_view.setVisibility(View.GONE);
		if (transaction == null) {
			return;
		}
		if (fragment1 != null) {
			transaction.hide(fragment1);
		}
		if (fragment2 != null) {
			transaction.hide(fragment2);
		}
		if (fragment3 != null) {
			transaction.hide(fragment3);
		}
		if (fragment4 != null) {
			transaction.hide(fragment4);
		}
		if (fragment5 != null) {
			transaction.hide(fragment5);
		}
	}
}
