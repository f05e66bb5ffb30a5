package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.EnvironmentalDynamicDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 环保知库文章详情：extra id（articleId）、title；正文由 repository/articleDetail 取得
 */
public class EnvironmentalKnowledgeListDetailActivity extends BaseActivity {
    @Bind(R.id.tv_dynamic_title)
    TextView tv_dynamic_title;
    @Bind(R.id.tv_dynamic_author)
    TextView tv_dynamic_author;
    @Bind(R.id.tv_dynamic_time)
    TextView tv_dynamic_time;
    @Bind(R.id.mWebView)
    WebView mWebView;
    private String id, title;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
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
        setContent(R.layout.activity_environmental_dynamic_details);
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", id);
        ZmStringRequest request = new ZmStringRequest("http://www.hnep.gov.cn:8118/wrywz/app/repository/articleDetail", map,
                new VolleyDatasListener<EnvironmentalDynamicDetails.DataBean>(this, "环保知库文章详情", EnvironmentalDynamicDetails.DataBean.class) {

                    @Override
                    public void onDatasResponse(List<EnvironmentalDynamicDetails.DataBean> datas) {
                        // 只显示第一篇
                        if (datas.size() > 0) {
                            EnvironmentalDynamicDetails.DataBean data = datas.get(0);
                            tv_dynamic_title.setText(data.topic);
                            tv_dynamic_author.setText(data.origin);
                            tv_dynamic_time.setText(data.time);
                            mWebView.loadDataWithBaseURL("http://www.hnep.gov.cn", MyApplication.add + data.content,
                                    "text/html", "UTF-8", null);
                        }
                    }
                }, new VolleyErrorListener(this, "环保知库文章详情"));
        ZmVolley.request(request, REQUEST_TAG);
    }
}
