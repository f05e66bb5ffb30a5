package cn.melvirio.wuranyuan.base;

import com.scwang.smartrefresh.layout.fragment.PullToRefreshScrollViewFragment;

/**
 * ScrollView控件刷新控制器
 */
public abstract class BaseScrollFragment extends PullToRefreshScrollViewFragment {

}
