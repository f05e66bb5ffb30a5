/*
 * Shows one notice, chosen by the "id" extra. initData sends that id as infoid to the
 * notice-detail service. On success the JSON is parsed into NoticeAnnouncementDetails objects.
 * setData fills the title, source and time views from the first item, then loads its HTML content
 * into the WebView. Errors go to VolleyErrorListener, labeled with the screen name.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.NoticeAnnouncementDetails;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 通知公告 Activity
 *
 */
public class NoticeAnnouncementDetailsActivity extends BaseActivity {


    @Bind(R.id.tv_dynamic_title)
    TextView tv_dynamic_title;
    @Bind(R.id.tv_dynamic_author)
    TextView tv_dynamic_author;
    @Bind(R.id.tv_dynamic_time)
    TextView tv_dynamic_time;
    @Bind(R.id.mWebView)
    WebView mWebView;

    private String id;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        // An empty or missing id asks the activity to close; finish() returns normally, so the
        // calling code goes on after it.
        if(TextUtils.isEmpty(id)) finish();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_environmental_dynamic_details);
    }

    @Override
    public void initData() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("infoid", id);
        ZmStringRequest request = new ZmStringRequest("http://www.envportal.example:8118/wrywz/app/tCmsTPages/findOnePagenotice", params, new Response.Listener<String>() {
            // Starts as an empty list and is replaced by each parsed response before being passed
            // to setData.
            List<NoticeAnnouncementDetails> list = new ArrayList<NoticeAnnouncementDetails>();

            @Override
            public void onResponse(String json) {
                if (ParserUtils.filterJson(json)) {
                    AtyUtils.i("通知公告 json", json);
                    list = ParserUtils.parseJsonObect(json, NoticeAnnouncementDetails.class);
                    setData(list);
                }
            }
        }, new VolleyErrorListener(this, "通知公告详情") {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only delegates to VolleyErrorListener, so error handling is whatever that class
                // does.
                super.onErrorResponse(error);
            }
        });
        // The request carries the activity's REQUEST_TAG.
        ZmVolley.request(request, REQUEST_TAG);
    }


    private void setData(List<NoticeAnnouncementDetails> list) {
        // Only the first parsed item is shown; an empty or null list leaves the views unchanged.
        if (list != null && list.size() > 0) {
            tv_dynamic_title.setText(list.get(0).topic);
            tv_dynamic_author.setText(list.get(0).origin);
            tv_dynamic_time.setText(list.get(0).time);
            APIUtils.getNewContent(list.get(0).content);

            // MyApplication.add is placed before the notice HTML. The base URL is the site root,
            // so relative links and images in the content resolve against that host.
            mWebView.loadDataWithBaseURL("http://www.envportal.example", MyApplication.add + list.get(0).content,
                    "text/html", "UTF-8", null);
        }
    }


}
