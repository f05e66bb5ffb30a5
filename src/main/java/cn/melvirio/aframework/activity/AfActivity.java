/*
 * Builds each screen inside a fixed base layout, with a title-bar container above a content
 * container, and runs the subclass hooks in a fixed order during onCreate. onCreate also registers
 * the screen with the event bus and derives a per-instance request tag. onDestroy undoes this in
 * reverse: it closes the loading dialog, cancels network requests by that tag, detaches the
 * presenter, unbinds views and unregisters from the bus. Loading, request-tag and permission
 * helpers implement IBaseView, so presenters and the Volley listeners can drive the screen without
 * knowing its concrete class.
 */
package cn.melvirio.aframework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.torsalor.android.slide.ActivityInterfaceImpl;
import com.torsalor.android.slide.ActivityStackManager;

import cn.melvirio.aframework.R;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Activity 基类。onCreate 依次调用：initIntent、initTitlebar（放在内容上方）、initContent、bindButterKnife、
 * initPresenter 与 onAttachView、initView、initData。内容放在基础布局的 R.id.fl_fragment 中，
 * 没有 setContent 的界面可直接把 Fragment 放进 R.id.fl_fragment。
 */
public abstract class AfActivity<P extends BasePresenter> extends ActivityInterfaceImpl implements IBaseView {

    protected Activity mActivity;
    protected FragmentManager mFragmentManager;
    /** 本界面网络请求的标识，界面销毁时取消这些请求 */
    protected String REQUEST_TAG;
    protected P mPresenter;
    protected BaseTitlebar titlebar;

    private FrameLayout mTitlebarLayout;
    /**
     * Both containers come from af_activity_base; a subclass that calls setContentView itself
     * would leave these pointing at views that are no longer shown.
     */
    private FrameLayout mContentLayout;
    private LoadingDialog mLoadingDialog;
    private boolean mBusRegistered;
    /**
     * Starts at 0, so the first back press always lands in the toast branch of doubleClickExit.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mFragmentManager = getSupportFragmentManager();
        // The identity hash keeps two live instances of the same screen apart, e.g.
        // "com.example.MainActivity@12345678"; onDestroy cancels only requests made with this
        // exact string.
        REQUEST_TAG = getClass().getName() + "@" + System.identityHashCode(this);
        BusProvider.getInstance().register(this);
        // The flag lets onDestroy unregister at most once.
        mBusRegistered = true;

        // Must run before the findViewById calls and before any hook, because every hook that
        // touches the containers relies on them being found here.
        setContentView(R.layout.af_activity_base);
        mTitlebarLayout = (FrameLayout) findViewById(R.id.af_fl_titlebar);
        mContentLayout = (FrameLayout) findViewById(R.id.fl_fragment);

        // Runs first so the title bar and content can depend on values read from the Intent.
        initIntent(getIntent());
        titlebar = initTitlebar();
        // A null title bar, or one without a view, leaves the title container empty.
        if (titlebar != null && titlebar.getView() != null) {
            mTitlebarLayout.addView(titlebar.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Content must be in place before bindButterKnife, since binding looks views up in the
        // content that was just added.
        initContent(savedInstanceState);
        bindButterKnife();
        mPresenter = initPresenter();
        // onAttachView is skipped for a null presenter because its default body dereferences
        // mPresenter.
        if (mPresenter != null) {
            onAttachView();
        }
        initView();
        initData();
    }

    /**
     * 读取 Intent 中的参数，最先调用
     */
    public void initIntent(Intent intent) {
    }

    /**
     * 标题栏，返回 null 时不显示
     */
    public BaseTitlebar initTitlebar() {
        return null;
    }

    /**
     * 设置内容：setContent(layout) 或 setContent(view)，不设置时 R.id.fl_fragment 为空容器
     */
    public abstract void initContent(Bundle savedInstanceState);

    public abstract void bindButterKnife();

    public abstract void unBindButterKnife();

    public P initPresenter() {
        return null;
    }

    /**
     * 绑定 Presenter 的视图，initPresenter 返回非 null 时调用
     */
    public void onAttachView() {
        // Throws a NullPointerException if called while mPresenter is null; an override should
        // keep the null check in onCreate meaningful.
        mPresenter.onAttach(this);
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * 把布局填入内容区
     */
    public void setContent(int layoutResId) {
        // The parent is passed with attachToRoot false, so the view is inflated but not added;
        // setContent(View) adds it, and its MATCH_PARENT arguments replace whatever width and
        // height the layout root declared.
        View view = LayoutInflater.from(this).inflate(layoutResId, mContentLayout, false);
        setContent(view);
    }

    /**
     * 把视图填入内容区，宽高充满
     */
    public void setContent(View view) {
        // Clearing first makes repeated calls replace the content instead of stacking views.
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showLoading(String msg) {
        // No dialog is shown for a finishing screen, since its window is about to go away.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen, created lazily; later calls only change the text and show it if
        // hidden.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getRequestTag() {
        return REQUEST_TAG;
    }

    /**
     * 连按两次返回退出：第一次提示 msg，interval 毫秒内再按一次结束所有界面
     */
    public void doubleClickExit(long interval, String msg) {
        // With interval 2000: a press at 10000 toasts and records 10000; a press at 11500 (1500 ms
        // later) finishes everything; a press at 13000 after that (3000 ms later) toasts again.
        long now = System.currentTimeMillis();
        if (now - mExitTime > interval) {
            AtyUtils.showShort(this, msg, false);
            mExitTime = now;
        } else {
            // finishAll closes the other stacked screens; finish() then closes this one as well.
            ActivityStackManager.finishAll();
            finish();
        }
    }

    /**
     * 申请权限，action 可为 null；已全部授权时直接回调 onGranted
     */
    public void requestPermissions(String[] permissions, PermissionsResultAction action) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, action);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the permission library so it can run the actions passed to
        // requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        View view = focus != null ? focus : getWindow().getDecorView();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog and cancelling requests first keeps late responses and the dialog
        // window from reaching a screen that is being destroyed.
        dismissLoading();
        ZmVolley.cancel(REQUEST_TAG);
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        unBindButterKnife();
        if (mBusRegistered) {
            mBusRegistered = false;
            BusProvider.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
