/*
 * Knowledge-base search that reuses the company-search screen and its layout, but puts a
 * SearchKnowedgeListFragemnt in the container. initIntent is overridden, so the parent's filters
 * are never read and the parent's fragment stays null. The starting keyword comes from the "key"
 * extra. It fills the box and runs a search right away.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.fragment.SearchKnowedgeListFragemnt;

//搜索知识库
public class SearchKnowedgeListActivity extends SearchCompanyActivity {

    private String key;
    private SearchKnowedgeListFragemnt fragemnt;

    @Override
    public void initIntent(Intent intent) {
        // Replaces the parent's reading of the intent, so sheng, shi, xian, industry, type and
        // areacode in the parent all remain null.
        key = intent.getStringExtra("key");
    }

    private String id;

    @Override
    @OnClick(R.id.tv_search)
    public void onSearch(View view) {
        // Unlike the parent, this stores the typed text back into the key field.
        key = AtyUtils.getText(et_search);
        if (fragemnt !=null) fragemnt.refreshByKey(key);//根据关键字查询
    }

    @Override
    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.et_search:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch(tv_search);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void initData() {
        // A null key leaves the box empty. It is also passed unchanged to the fragment's
        // constructor and to refreshByKey.
        et_search.setText(key);
        fragemnt = new SearchKnowedgeListFragemnt(key);
        mFragmentManager.beginTransaction().replace(R.id.rl_fragments, fragemnt).commit();
        // Searching here means the first results appear with no tap. The parent's initData does
        // not search.
        fragemnt.refreshByKey(key);
    }
}
