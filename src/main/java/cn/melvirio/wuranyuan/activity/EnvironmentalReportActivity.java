/*
 * Shows the list of environmental report channels and opens the reports of the one the user taps.
 * When data is loaded, getAPIData sends one request with no parameters. Its response fills the
 * shared list field, and setReprotListView then builds a new adapter over that list and attaches
 * it to the RecyclerView created in initContent. Each row passes its position, channel code and
 * name to EnvironmentalReportListActivity.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.EnviroReportBean;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 综合报告  环境报告
 */
public class EnvironmentalReportActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Items are only ever appended here and nothing clears the list, so each successful response
     * adds to whatever earlier responses left.
     */
    private List<EnviroReportBean.DataBean> list = new ArrayList<>();

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("环境报告")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The RecyclerView is built in code rather than inflated from a layout, so setContent
        // receives the view itself. The view must exist before the response arrives, because
        // setReprotListView sets its adapter.
        recyclerView = new RecyclerView(mActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new ListItemDecoration(mActivity));
        setContent(recyclerView);
    }

    @Override
    public void initData() {
        getAPIData();
    }

    private void getAPIData(){
        HashMap<String ,String > param =new HashMap<>();
        ZmStringRequest request=new ZmStringRequest("http://www.hnep.gov.cn:8118/wrywz/app/tCmsTChannel/reportlist",
                param, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                AtyUtils.i("环境报告json",s);
                // The body is parsed before the filterJson check, but the parsed data is only
                // copied into the list once that check passes.
                EnviroReportBean envReportBean= JSON.parseObject(s,EnviroReportBean.class);
                if (ParserUtils.filterJson(s)){
                    // Copies the channels in the order the server sent them, so row positions
                    // follow the server's order.
                    for (int i=0;i<envReportBean.data.size();i++){
                        list.add(envReportBean.data.get(i));
                    }
                    setReprotListView(list);
                }
            }
        }, new Response.ErrorListener() {
            // A failed request is ignored here: no adapter is set and the screen stays empty.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        ZmVolley.request(request);
    }

    /**
     * Creates a new adapter on each call that binds every channel to an item_title row.
     */
    private void setReprotListView(List<EnviroReportBean.DataBean> list){
        BaseQuickAdapter<EnviroReportBean.DataBean,BaseViewHolder> baseQuickAdapter=new BaseQuickAdapter<EnviroReportBean.DataBean, BaseViewHolder>(R.layout.item_title,list) {
            @Override
            protected void convert(BaseViewHolder helper, final EnviroReportBean.DataBean item) {
                // The position is captured when the row is bound and passed as "type".
                // EnvironmentalReportListActivity shows its general fragment for 0 and a
                // per-channel fragment for any other value, so the first row (position 0) opens a
                // different kind of list than the second row (position 1).
                final int position=helper.getLayoutPosition();
                TextView textView= (TextView) helper.getView(R.id.tv_title);
                // Places the arrow drawable at the right end of the title to mark the row as
                // tappable.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.next_right, 0);
                textView.setText(item.channelname);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext,EnvironmentalReportListActivity.class)
                                .putExtra("type",position)
                                .putExtra("code",item.channelcode)
                                .putExtra("title",item.channelname));
                        AtyUtils.i("跳转到:"+item.channelname,item.channelcode);
                    }
                });


            }
        };

        recyclerView.setAdapter(baseQuickAdapter);

    }
}
