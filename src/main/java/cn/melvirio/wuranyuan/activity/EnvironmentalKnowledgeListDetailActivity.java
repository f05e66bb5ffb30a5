/*
 * Inherits the article details screen and its default title, changing only loading: it always
 * requests repository/articleDetail with the id as articleId, whatever type is, and passes the
 * resulting list to the inherited setData.
 */
package cn.melvirio.wuranyuan.activity;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.wuranyuan.bean.EnvironmentalReportDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 环保知库文章详情：extra id（articleId）、title；正文由 repository/articleDetail 取得，显示同文章详情
 */
public class EnvironmentalKnowledgeListDetailActivity extends EnvironmentalDynamicDetailsActivity {

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", id);
        ZmStringRequest request = new ZmStringRequest("http://www.hnep.gov.cn:8118/wrywz/app/repository/articleDetail", map,
                new VolleyDatasListener<EnvironmentalReportDetails>(this, "环保知库文章详情", EnvironmentalReportDetails.class) {

                    @Override
                    public void onDatasResponse(List<EnvironmentalReportDetails> datas) {
                        // The list comes from the listener, which was given
                        // EnvironmentalReportDetails.class; it is handed on unchanged.
                        setData(datas);
                    }
                }, new VolleyErrorListener(this, "环保知库文章详情"));
        ZmVolley.request(request, REQUEST_TAG);
    }
}
