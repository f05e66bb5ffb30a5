/*
 * Hosts four air quality tabs in one container and switches between them with a single fragment
 * transaction per tap. Tabs 1 and 3 are kept once created. Tabs 2 and 4 are dropped whenever tab 1
 * or 3 is chosen, and are rebuilt with their default sub-view on the next visit. Tapping tab 2 or
 * 4 while it is already selected opens a drop-down list instead. The selection returns through
 * onCallback, which relabels the tab and refreshes that tab's fragment. ButterKnife binding in
 * onCreateView must happen before initData selects tab 1.
 */
package cn.melvirio.wuranyuan.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.pop.VerticalListPop;

import java.util.ArrayList;
import java.util.List;

public class AirEnvironmentalQualityFragment extends BaseFragment implements OnCallbackListener {

    /**
     * Child fragments are created lazily on first selection; null means the tab is not currently
     * in the container.
     */
    private AirEnvironmentalQualityFragment1 fragment1;
    private AirTableQualityFragment fragment2;
    private AirEnvironmentalQualityFragment3 fragment3;
    private AirEnvironmentalQualityFragment4 fragment4;

    @Bind(R.id.rl_quality_1)
    RelativeLayout rlQuality1;
    @Bind(R.id.rl_quality_2)
    RelativeLayout rlQuality2;
    @Bind(R.id.rl_quality_3)
    RelativeLayout rlQuality3;
    @Bind(R.id.rl_quality_4)
    RelativeLayout rlQuality4;

    @Bind(R.id.line_pop)
    View line_pop;

    @Bind(R.id.tv_quality_1)
    TextView tv_quality_1;
    @Bind(R.id.tv_quality_2)
    TextView tv_quality_2;
    @Bind(R.id.tv_quality_3)
    TextView tv_quality_3;
    @Bind(R.id.tv_quality_4)
    TextView tv_quality_4;


    /**
     * index starts at 0, so the first setTabSelection(1) is not skipped as a repeat. height is the
     * drop-down height computed in initView.
     */
    private int index, height;
    private int colorTheme, colorText;


    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_air_environmental_quality, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        int titleHeight = (int) getResources().getDimension(R.dimen.height_normal);
        // Drop-down height is the screen height minus the status bar and two title bar heights.
        // For example, 1920 - 60 - 2 * 144 gives 1572.
        height = AtyUtils.getRealHeight(mActivity) - AtyUtils.getStatusHeight(mActivity) - titleHeight * 2;
        colorTheme = ContextCompat.getColor(mActivity, R.color.colorTheme);
        colorText = ContextCompat.getColor(mActivity, R.color.colorText);
    }

    @OnClick({R.id.rl_quality_1, R.id.rl_quality_2, R.id.rl_quality_3, R.id.rl_quality_4})
    public void onCheckedChanged(View view) {
        switch (view.getId()) {
            case R.id.rl_quality_1:
                setTabSelection(1);
                break;
            case R.id.rl_quality_2:
                setTabSelection(2);
                break;
            case R.id.rl_quality_3:
                setTabSelection(3);
                break;
            case R.id.rl_quality_4:
                setTabSelection(4);
                break;
        }
    }

    /**
     * Returning early on a repeat tap skips the commit, so the hides queued by hideFragments are
     * discarded and the current tab stays visible.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 1:
                if (this.index == 1)
                    return;
                this.index = index;
                if (fragment1 == null) {
                    fragment1 = new AirEnvironmentalQualityFragment1();
                    transaction.add(R.id.rl_fragments, fragment1);
                } else {
                    transaction.show(fragment1);
                    fragment1.notifyData();
                }
                tv_quality_2.setText("排名");
                // fragment2 and fragment4 are removed and set to null. The next visit to either
                // tab therefore adds a new instance and resets its label.
                if (fragment2 != null) transaction.remove(fragment2);
                fragment2 = null;
                tv_quality_4.setText("数据查询");
                if (fragment4 != null) transaction.remove(fragment4);
                fragment4 = null;
                break;
            case 2:
                if (this.index == 2) {
                    showPop2();
                    return;
                }
                this.index = index;
                if (fragment2 == null) {
                    // A new tab-2 fragment starts on its first option, so both the label and any
                    // existing pop2 selection are reset to position 0.
                    tv_quality_2.setText("169城市");
                    if (pop2 != null) pop2.setindex(0);
                    fragment2 = new AirTableQualityFragment();
                    transaction.add(R.id.rl_fragments, fragment2);
                } else {
                    transaction.show(fragment2);
                    fragment2.notifyData();
                }
                break;
            case 3:
                if (this.index == 3)
                    return;
                this.index = index;
                if (fragment3 == null) {
                    fragment3 = new AirEnvironmentalQualityFragment3();
                    transaction.add(R.id.rl_fragments, fragment3);
                } else {
                    transaction.show(fragment3);
                    fragment3.notifyData();
                }
                tv_quality_2.setText("排名");
                if (fragment2 != null) transaction.remove(fragment2);
                fragment2 = null;
                tv_quality_4.setText("数据查询");
                if (fragment4 != null) transaction.remove(fragment4);
                fragment4 = null;
                break;
            case 4:
                if (this.index == 4) {
                    showPop4();
                    return;
                }
                this.index = index;
                if (fragment4 == null) {
                    // Same reset for tab 4: the label returns to the first option and pop4, if
                    // built, is set back to position 0.
                    tv_quality_4.setText("实时");
                    if (pop4 != null) pop4.setindex(0);
                    fragment4 = new AirEnvironmentalQualityFragment4();
                    transaction.add(R.id.rl_fragments, fragment4);
                } else {
                    transaction.show(fragment4);
                    fragment4.notifyData();
                }
                break;
        }
        // Only the selected tab gets the theme colour. Tabs 2 and 4 also swap their drop-down
        // arrow background to show which one is active.
        tv_quality_1.setTextColor(index == 1 ? colorTheme : colorText);
        tv_quality_2.setTextColor(index == 2 ? colorTheme : colorText);
        tv_quality_2.setBackgroundResource(index == 2 ? R.drawable.right_down_selecteds : R.drawable.right_down_normals);
        tv_quality_3.setTextColor(index == 3 ? colorTheme : colorText);
        tv_quality_4.setTextColor(index == 4 ? colorTheme : colorText);
        tv_quality_4.setBackgroundResource(index == 4 ? R.drawable.right_down_selecteds : R.drawable.right_down_normals);
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // A null transaction is tolerated and simply hides nothing.
        if (transaction == null)
            return;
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
    }

    @Override
    public void initData() {
        // Opening the screen always starts on tab 1.
        setTabSelection(1);
    }

    /**
     * Each drop-down list is built on first use and reused afterwards, so its selected position
     * persists between openings.
     */
    private VerticalListPop pop2, pop4;

    private void showPop2() {
        if (pop2 == null) {
            pop2 = new VerticalListPop(mActivity, this);
            List<String> list = new ArrayList<String>();
            list.add("169城市");
            list.add("省会城市");
            list.add("338城市");
            list.add("省内区县");
            // The 2 and 4 passed as the first argument match the from values that onCallback
            // switches on.
            pop2.setVerticalList(2, list, height);
        }
        pop2.showAsDown(line_pop);
    }

    private void showPop4() {
        if (pop4 == null) {
            pop4 = new VerticalListPop(mActivity, this);
            List<String> list = new ArrayList<String>();
            list.add("实时");
            list.add("日报");
            list.add("预报");
            list.add("月累计");
            list.add("年累计");
            pop4.setVerticalList(4, list, height);
        }
        pop4.showAsDown(line_pop);
    }

    @Override
    public void onCallback(int from, Object... obj) {
        // obj carries the chosen position first and its label second. The position is passed to
        // refreshData and the label replaces the tab text.
        int index = (int) obj[0];
        String text = (String) obj[1];
        switch (from) {
            case 2:
                tv_quality_2.setText(text);
                fragment2.refreshData(index);
                break;
            case 4:
                tv_quality_4.setText(text);
                fragment4.refreshData(index);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has built the view, because the binder looks views
        // up inside it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the base class has torn the layout down.
        ButterKnife.unbind(this);
    }
}
