/*
 * Runs the Fragment hooks from onCreateView and returns the view made by initFragment. Loading
 * calls are forwarded to the host activity's dialog when the host is an AfActivity, and do nothing
 * otherwise. onDestroyView unbinds the views; onDestroy closes the host's loading dialog, cancels
 * requests made with this fragment's tag and detaches the presenter.
 */
package cn.melvirio.aframework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;

import zm.http.volley.ZmVolley;

/**
 * Fragment 基类。onCreateView 依次调用：initFragment、bindButterKnife、initPresenter 与 onAttachView、
 * initView、initData。mFragmentManager 管理本 Fragment 内嵌的子 Fragment。
 */
public abstract class AfFragment<P extends BasePresenter> extends Fragment implements IBaseView {

    protected Activity mActivity;
    protected FragmentManager mFragmentManager;
    /** 本界面网络请求的标识，销毁时取消这些请求 */
    protected String REQUEST_TAG;
    protected P mPresenter;

    public AfFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context handed to onAttach is an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fallback for when onAttach has not set mActivity.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        mFragmentManager = new FragmentManager(getChildFragmentManager());
        // Same format as AfActivity's tag, so requests from a fragment and its host are cancelled
        // separately; for a given instance the value is the same each time the view is created.
        REQUEST_TAG = getClass().getName() + "@" + System.identityHashCode(this);
        View view = initFragment(inflater, container, savedInstanceState);
        // Receives the root view because the fragment's views are not yet attached to the activity
        // at this point.
        bindButterKnife(view);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            onAttachView();
        }
        initView(view);
        initData();
        return view;
    }

    /**
     * 创建并返回 Fragment 的根视图
     */
    public abstract View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void bindButterKnife(View view);

    public abstract void unBindButterKnife();

    public P initPresenter() {
        return null;
    }

    /**
     * 绑定 Presenter 的视图，initPresenter 返回非 null 时调用
     */
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    public abstract void initView(View view);

    public abstract void initData();

    /**
     * 再次显示时由宿主调用，需要刷新的子类重写
     */
    public void notifyData() {
    }

    /**
     * 加载框由宿主 Activity 显示
     */
    @Override
    public void showLoading(String msg) {
        // False when the host is not an AfActivity or when mActivity is null, and then nothing is
        // shown.
        if (mActivity instanceof AfActivity) {
            ((AfActivity) mActivity).showLoading(msg);
        }
    }

    @Override
    public void dismissLoading() {
        if (mActivity instanceof AfActivity) {
            ((AfActivity) mActivity).dismissLoading();
        }
    }

    @Override
    public Object getRequestTag() {
        return REQUEST_TAG;
    }

    /**
     * 申请权限，action 可为 null；已全部授权时直接回调 onGranted
     */
    public void requestPermissions(String[] permissions, PermissionsResultAction action) {
        // The request goes through the host activity, not the fragment.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, permissions, action);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Before attach there is no window to take the keyboard from.
        if (mActivity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = mActivity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        View view = focus != null ? focus : mActivity.getWindow().getDecorView();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding here matches the view's lifetime, which can end while the fragment object
        // lives on.
        unBindButterKnife();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This closes the host's shared dialog, even if another owner opened it.
        dismissLoading();
        ZmVolley.cancel(REQUEST_TAG);
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroy();
    }
}
