/*
 * Company search screen. The area and industry filters taken from the launching intent are passed
 * to a single SearchCompanyFragment placed in rl_fragments. The typed keyword is sent to that
 * fragment through refreshByKey, both when the search button is tapped and when the keyboard's
 * search action is used.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.melvirio.wuranyuan.fragment.SearchCompanyFragment;

//搜索企业
public class SearchCompanyActivity extends BaseActivity {
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_search)
    TextView tv_search;
    private String sheng,shi,xian;
    private String industry,type,areacode;
    private SearchCompanyFragment fragment;

    @Override
    public void initIntent(Intent intent) {
        // Each getStringExtra returns null when the extra is missing, so the fragment can receive
        // null filters.
        sheng = intent.getStringExtra("sheng");
        shi = intent.getStringExtra("shi");
        xian = intent.getStringExtra("xian");
        industry = intent.getStringExtra("industry");
        type = intent.getStringExtra("type");
        areacode = intent.getStringExtra("areacode");
        AtyUtils.i("type",type);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_search_company);
    }

    @Override
    public void initData() {
        // Only industry, type and areacode reach the fragment. Replace clears whatever is already
        // in rl_fragments before it is added.
        fragment = new SearchCompanyFragment(industry,type,areacode);
        mFragmentManager.beginTransaction().replace(R.id.rl_fragments,fragment).commit();
    }


    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only et_search with the keyboard's search action starts a search and consumes the event.
        // Any other action returns false, so the text view's default handling still runs.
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
        String key = AtyUtils.getText(et_search);
        // fragment is set only in initData, so the null check skips the search if that has not run
        // yet.
        if (fragment!=null)fragment.refreshByKey(key);//根据关键字查询
    }


}
