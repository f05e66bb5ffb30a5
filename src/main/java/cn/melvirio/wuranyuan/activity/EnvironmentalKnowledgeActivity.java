/*
 * Reuses the company search screen with its search box and search binding, changing three things:
 * the title bar, a knowledge category list fragment in the content area, and a search action that
 * opens the knowledge search results.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.view.View;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.fragment.EnvironmentalKnowledgeListFragment;

/**
 * 环保知库：上面是搜索框（同搜索企业的布局），下面是知识分类。
 * 顶级分类（categoryId 为空）做标签，标签下是它的栏目和文章；搜索打开 SearchKnowedgeListActivity（extra key）。
 */
public class EnvironmentalKnowledgeActivity extends SearchCompanyActivity {

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("环保知库").setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initData() {
        // An empty string goes to the list fragment; replace means a repeated initData swaps the
        // fragment instead of stacking another.
        mFragmentManager.beginTransaction().replace(R.id.rl_fragments, new EnvironmentalKnowledgeListFragment("")).commit();
    }

    /**
     * 搜索按钮和键盘的搜索键（父类的绑定调用这里）：带关键字打开搜索结果
     */
    @Override
    public void onSearch(View view) {
        // The current search text goes in as "key"; empty text still opens the result screen.
        startActivity(new Intent(mActivity, SearchKnowedgeListActivity.class).putExtra("key", AtyUtils.getText(et_search)));
    }
}
