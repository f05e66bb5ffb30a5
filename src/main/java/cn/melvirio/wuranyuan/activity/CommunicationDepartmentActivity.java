/*
 * Wraps CommunicationDepartmentFragment: the type, id, title and name extras are handed to its
 * constructor in that order, the fragment replaces fl_fragment, and title also labels the toolbar.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.CommunicationDepartmentFragment;

public class CommunicationDepartmentActivity extends BaseActivity {

    private int type; // level: 1 top unit, 2 sub unit, 3 people list
    private String id;
    private String title;
    private String name;

    private CommunicationDepartmentFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        // A missing type falls back to 1 and missing strings stay null; the level-1 rows of
        // CommunicationCompanyActivity supply all four, with type and title unchanged from their
        // own screen.
        type = intent.getIntExtra("type", 1);
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        name = intent.getStringExtra("name");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle(title).setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragment = new CommunicationDepartmentFragment(type, id, title, name);
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
    }
}
