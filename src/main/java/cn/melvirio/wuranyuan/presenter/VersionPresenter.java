/*
 * Fetches the app's version record from the server and hands it to an attached VersionView as an
 * Appversion. getVersion needs onAttach to have stored the view first. A response is used only
 * when ParserUtils.filterJson finds a true status; Gson then parses it into a VersionBean, whose
 * data fields are copied across. Network errors reach an empty listener, so the view hears nothing
 * when the request fails.
 */
package cn.melvirio.wuranyuan.presenter;

import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.wuranyuan.bean.Appversion;
import cn.melvirio.wuranyuan.bean.VersionBean;
import cn.melvirio.wuranyuan.utils.ParserUtils;
import cn.melvirio.wuranyuan.view.VersionView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class VersionPresenter extends BasePresenter {

	protected VersionView mVersionView;
	List<VersionBean> appversions;

	@Override
	public void onAttach(IBaseView view) {
		if (view instanceof VersionView) {
			mVersionView = (VersionView) view;
		}
	}

	@Override
	public void onDetach() {
		if (mVersionView != null) {
			mVersionView = null;
		}
	}

	public void getVersion() {
		if (mVersionView == null)
			return;
		appversions = new ArrayList<VersionBean>();
		ZmVolley.request(new ZmStringRequest("http://www.server.example:8118/wrywz/app/sysUser/versionUpdate1", new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				AtyUtils.i("版本更新", arg0);
				// A false or missing status is treated like a failed request: nothing reaches the
				// view.
				if (ParserUtils.filterJson(arg0)) {
					Gson gson = new Gson();
					VersionBean versionBean= new VersionBean();
					versionBean = gson.fromJson(arg0, VersionBean.class);
					// 答复没有 data 对象：与请求失败一样不提示更新
					if (versionBean.data == null)
						return;
					Appversion appversion = new Appversion();
					appversion.AndroidTitle = versionBean.data.androidTitle;
					// String.valueOf turns the version field into text whatever its declared type.
					appversion.AndroidVersion = String.valueOf(versionBean.data.androidVersion);
					appversion.AndroidIsUpdate = versionBean.data.androidIsUpdate;
					// The data path is used as a relative path: it is appended to the same server
					// base that the request uses, which gives a full download address.
					appversion.AndroidFilePath = "http://www.server.example:8118/wrywz"+versionBean.data.androidFilepath;
					appversion.AndroidContents = versionBean.data.androidContents;
					// This runs on Volley's response callback without re-checking the view, so the
					// view set in onAttach must still be attached when the reply arrives.
					mVersionView.setVersion(appversion);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		}), mVersionView.getRequestTag());
	}
}
