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
import cn.melvirio.wuranyuan.bean.EnvironmentalDynamicDetails;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 文章详情：环保动态、通知公告、水环境质量的文章（extra id），环境报告的文档（另有 type、title）。
 */
public class EnvironmentalDynamicDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_dynamic_title)
    TextView tv_dynamic_title;
    @Bind(R.id.tv_dynamic_author)
    TextView tv_dynamic_author;
    @Bind(R.id.tv_dynamic_time)
    TextView tv_dynamic_time;
    @Bind(R.id.mWebView)
    WebView mWebView;

    protected String id;
    private String title;
    /** 环境报告的栏目位置，从报告列表进来时大于 0 */
    private int type;

    @Override
    public void initIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle(TextUtils.isEmpty(title) ? "详情" : title)
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_environmental_dynamic_details);
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("infoid", id);
        // 报告文档与其他文章分两个接口
        String url = type > 0 ? "http://www.hnep.gov.cn:8118/wrywz/app/tCmsTPages/findOnePageReport"
                : "http://www.hnep.gov.cn:8118/wrywz/app/tCmsTPages/findOnePageNews";
        ZmStringRequest request = new ZmStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                AtyUtils.i("文章详情 json", json);
                EnvironmentalDynamicDetails details = JSON.parseObject(json, EnvironmentalDynamicDetails.class);
                if (details != null && details.status) {
                    setData(details.data);
                }
            }
        }, new VolleyErrorListener(this, "文章详情"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * 只显示第一篇；为空时各控件保持空白
     */
    protected void setData(List<EnvironmentalDynamicDetails.DataBean> list) {
        if (list != null && list.size() > 0) {
            EnvironmentalDynamicDetails.DataBean data = list.get(0);
            tv_dynamic_title.setText(data.topic);
            tv_dynamic_author.setText(data.origin);
            tv_dynamic_time.setText(data.time);
            mWebView.loadDataWithBaseURL("http://www.hnep.gov.cn", MyApplication.add + data.content,
                    "text/html", "UTF-8", null);
        }
    }
}
