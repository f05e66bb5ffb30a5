/*
 * Lists companies that match search filters in a RecyclerView, supplying the URL, parameters and
 * parsing to BaseRecyclerFragment through the overridden hooks. The keyword constructor or the
 * industry/type/area constructor fills the filter fields; the rest stay "" and are still sent as
 * empty parameters. Tapping a row returns company_id and company_name as an OK result and finishes
 * the host activity. refreshByKey swaps in a new keyword and reloads.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.SearchCompany;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class SearchCompanyFragment extends BaseRecyclerFragment<SearchCompany> {
    private String key = "";
    private String areacode = "";
    private String type = "";
    private String industry = "";

    /**
     * Sent as pageSize, together with pageindex from the base class.
     */
    private int pageSize = 15;

    /**
     * 系统重建时用（转屏、进程恢复）；宿主 SearchCompanyActivity 随即按筛选条件换上新建的一页
     */
    public SearchCompanyFragment() {
    }

    public SearchCompanyFragment(String key) {
        this.key = key;
    }

    public SearchCompanyFragment(String industry, String type, String areacode) {
        this.areacode = areacode;
        this.type = type;
        this.industry = industry;
    }

    /**
     * Sets key before the refresh, so the reload's setParams sends the new keyword as psname.
     */
    public void refreshByKey(String keyword) {
        this.key = keyword;
        onRefresh(refreshLayout);
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<SearchCompany, BaseViewHolder> initAdapter() {
        // The adapter shows dataList, the base class's list.
        return new BaseQuickAdapter<SearchCompany, BaseViewHolder>(R.layout.item_title, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, SearchCompany item) {
                helper.setText(R.id.tv_title, item.PSNAME);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The + "" turns PSCODE into a String extra whatever its declared type.
                        intent.putExtra("company_id", item.PSCODE + "");
                        intent.putExtra("company_name", item.PSNAME);
                        // The result reaches the host's caller only if the host was started for a
                        // result.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        };
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ptype", type);
        map.put("industrytypecode", industry);
        map.put("oregioncode", areacode);
        map.put("psname", key);
        map.put("pageNum", String.valueOf(pageindex));
        map.put("pageSize", String.valueOf(pageSize));

        return map;
    }

    @Override
    public List<SearchCompany> filterResponse(String response) {
        // The loading indicator is shown and dismissed around parsing in the same call.
        showLoading("数据加载中");
        List<SearchCompany> list = new ArrayList<>();
        list.clear();
        // When the response is rejected, the empty list is returned, so the caller gets an empty
        // list rather than null.
        if (ParserUtils.filterJson(response)) {
            list = ParserUtils.parseJsonObect(response, SearchCompany.class);
            if (list.size() == 0) {
                AtyUtils.showShort(getActivity(), "没有搜索到相关企业", false);
            }
        } else {
            AtyUtils.i("搜索企业信息", "搜索企业信息失败");
            AtyUtils.showShort(getActivity(), "搜索企业信息失败", false);
        }
        dismissLoading();
        return list;
    }


    @Override
    public boolean isHasLoadMore() {
        // Returns false, so this list does not offer loading more pages.
        return false;
    }

    @Override
    public String setUrl() {
        return "http://server.example:8118/wrywry/app/SearchPI/search";
    }


}
