/*
 * Shows one water environment quality item fetched by id. initIntent reads the id and finishes the
 * screen when it is null or empty. initData posts the id to the page-news endpoint, and the list
 * listener passes the first parsed item to setData. setData fills the title, author and formatted
 * date and loads the body HTML into the web view.
 */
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
import cn.melvirio.wuranyuan.bean.WaterEnvironmentalQualityDetails;
import cn.melvirio.wuranyuan.net.API;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class WaterEnvironmentalQualityDetailsActivity extends BaseActivity {

	@Bind(R.id.tv_quality_title)
	TextView tv_quality_title;
	@Bind(R.id.tv_quality_author)
	TextView tv_quality_author;
	@Bind(R.id.tv_quality_time)
	TextView tv_quality_time;
	@Bind(R.id.mWebView)
	WebView mWebView;
	private String id;

	@Override
	public void initIntent(Intent intent) {
		id = intent.getStringExtra("id");
		if (TextUtils.isEmpty(id)) {
			finish();
		}
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("详情").setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_water_environmental_quality_details);
	}

	@Override
	public void initData() {
		Map<String, String> map = new HashMap<>();
		map.put("infoid", id);
		ZmVolley.request(new ZmStringRequest("http://www.env-portal.example:8118/wrywz/app/tCmsTPages/findOnePageNews", map,
				new VolleyDatasListener<WaterEnvironmentalQualityDetails>(this, "水环境质量详情", WaterEnvironmentalQualityDetails.class) {

					@Override
					public void onDatasResponse(List<WaterEnvironmentalQualityDetails> datas) {
						// Only the first item is used; a null or empty list leaves the views as
						// laid out.
						if (datas != null && datas.size() > 0) {
							setData(datas.get(0));
						}
					}
				}, new VolleyErrorListener(this, "水环境质量详情") {
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
			}
		}), REQUEST_TAG);
	}

	private void setData(WaterEnvironmentalQualityDetails data) {
		// A null item is ignored rather than clearing the views.
		if (data != null) {
			tv_quality_title.setText(data.title);
			tv_quality_author.setText(data.author);
			// The pattern yyyy.MM.dd shows only the day, not the time of day.
			tv_quality_time.setText(API.formatData(data.add_time, "yyyy.MM.dd"));
			// The body is prefixed with MyApplication.add and loaded as UTF-8 HTML against the
			// site's base URL, so relative paths in contents resolve against that host.
			mWebView.loadDataWithBaseURL("http://www.env-portal.example", MyApplication.add
					+ data.contents, "text/html", "UTF-8", null);
		}
	}
}
