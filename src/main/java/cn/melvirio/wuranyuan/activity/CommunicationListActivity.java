/*
 * Opens the contacts directory: a toolbar titled with the word for contacts sits above a
 * CommunicationListFragment that replaces fl_fragment. No intent extras are read, and the fragment
 * is built without arguments.
 */
package cn.melvirio.wuranyuan.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.CommunicationListFragment;

public class CommunicationListActivity extends BaseActivity {

    private CommunicationListFragment fragment;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("通讯录").setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment = new CommunicationListFragment();
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
