/*
 * Shows one environmental report: its title, source and time in text views, and its HTML body in a
 * WebView. initIntent reads the report id, the title bar uses the passed title, and initData posts
 * the id as "infoid". A response that passes filterJson is parsed into a list, and setData fills
 * the views from the first entry.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.EnvironmentalReportDetails;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class EnvironmentalReportDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_dynamic_title)
    TextView tv_dynamic_title;
    @Bind(R.id.tv_dynamic_author)
    TextView tv_dynamic_author;
    @Bind(R.id.tv_dynamic_time)
    TextView tv_dynamic_time;
    @Bind(R.id.mWebView)
    WebView mWebView;

    /**
     * The report id sent to the server. Without it there is nothing to fetch, so initIntent closes
     * the screen when the id is missing or empty.
     */
    protected String id;
    protected String title;
    protected int type;

    @Override
    public void initIntent(Intent intent) {
        type=intent.getIntExtra("type",0);
        id = intent.getStringExtra("id");
        title=intent.getStringExtra("title");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle(title)
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_environmental_report_details);
    }

    @Override
    public void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("infoid", id);
        ZmStringRequest request = new ZmStringRequest("http://www.hnep.gov.cn:8118/wrywz/app/tCmsTPages/findOnePageReport",
                param, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                List<EnvironmentalReportDetails> list=new ArrayList<>();
                // The response is logged and parsed only after filterJson accepts it. Otherwise
                // the views keep their layout defaults.
                if (ParserUtils.filterJson(s)) {
                    AtyUtils.i("获取环保报告文档详情 json", s);
                    list = ParserUtils.parseJsonObect(s, EnvironmentalReportDetails.class);
                    setData(list);
                }
            }
        }, new VolleyErrorListener(this, "获取环保报告文档详情") {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }

    //参数 List<EnvironmentalReportDetails> list
    protected void setData(List<EnvironmentalReportDetails> list){
        // A null or empty list leaves the views unchanged. Only the first entry is shown, even if
        // the server returns several.
        if (list!=null&&!list.isEmpty()){
            tv_dynamic_title.setText(list.get(0).topic);
            tv_dynamic_author.setText(list.get(0).origin);
            tv_dynamic_time.setText(list.get(0).time);
            // The host base URL lets relative links and images in the report body resolve against
            // that site. MyApplication.add is placed in front of the body before loading it as
            // UTF-8 HTML.
            mWebView.loadDataWithBaseURL("http://www.hnep.gov.cn",MyApplication.add+list.get(0).content,"text/html","UTF-8",null);
        }
    }
}
