/*
 * Contact search screen, built on the same activity_search_company layout as company search. A
 * starting keyword from the "key" extra is given to a SearchMemberPersonFragment in rl_fragments
 * and, if non-empty, shown in the search box. Tapping the button or using the keyboard's search
 * action passes the box's current text to the fragment through refreshByKey.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.fragment.SearchMemberPersonFragment;

//搜索联系人
public class SearchPersonActivity extends BaseActivity {
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_search)
    TextView tv_search;
    private String key;
    private SearchMemberPersonFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        key = intent.getStringExtra("key");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_search_company);
    }

    @Override
    public void initData() {
        // The fragment gets the intent's key even when it is null or empty. Only the text box copy
        // is guarded.
        fragment = new SearchMemberPersonFragment(key);
        mFragmentManager.beginTransaction().replace(R.id.rl_fragments,fragment).commit();
        if (!TextUtils.isEmpty(key))et_search.setText(key);
    }


    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action from et_search runs a search and returns true. Other actions fall
        // through to false so default handling continues.
        switch (v.getId()){
            case R.id.et_search:
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    onSearch(tv_search);
                    return true;
                }
                break;
        }
        return false;
    }

    @OnClick(R.id.tv_search)
    public void onSearch(View view){
        // This local key hides the field of the same name, so the field keeps the intent's value
        // after a new search.
        String key = AtyUtils.getText(et_search);
        if (fragment!=null)fragment.refreshByKey(key);//根据关键字查询
    }
}
