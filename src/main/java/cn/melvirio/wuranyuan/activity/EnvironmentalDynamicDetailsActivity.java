/*
 * Reuses the report details screen for other articles. When type is not positive, the article is
 * fetched from findOnePageNews by its id instead of the parent's request, and a response that
 * passes filterJson is logged, parsed and shown through the inherited setData. An empty title
 * becomes "详情".
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.bean.EnvironmentalReportDetails;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 文章详情：环保动态、通知公告、水环境质量的文章（extra id）；从环境报告列表来的（另有 type、title）同报告文档详情。
 */
public class EnvironmentalDynamicDetailsActivity extends EnvironmentalReportDetailsActivity {

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // Runs after super has read the extras, so only a missing or empty title is replaced.
        if (TextUtils.isEmpty(title)) {
            title = "详情";
        }
    }

    @Override
    public void initData() {
        // 报告文档与其他文章分两个接口
        if (type > 0) {
            // A positive type marks a report from the report list, which uses the parent's
            // request.
            super.initData();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The article id read by the parent is sent as infoid.
        params.put("infoid", id);
        ZmStringRequest request = new ZmStringRequest("http://www.hnep.gov.cn:8118/wrywz/app/tCmsTPages/findOnePageNews",
                params, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // A response that fails filterJson is neither logged nor shown; network errors go
                // to VolleyErrorListener.
                if (ParserUtils.filterJson(json)) {
                    AtyUtils.i("文章详情 json", json);
                    setData(ParserUtils.parseJsonObect(json, EnvironmentalReportDetails.class));
                }
            }
        }, new VolleyErrorListener(this, "文章详情"));
        ZmVolley.request(request, REQUEST_TAG);
    }
}
