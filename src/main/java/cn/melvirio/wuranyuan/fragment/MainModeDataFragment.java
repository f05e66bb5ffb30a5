/*
 * Shows one city's pollution data page. initView builds the title, and initData places a single
 * MainModeFragment in the content container using the event's city code and time range. Tapping
 * the area button requests that city's districts and fills a wheel dialog with them. The pick
 * comes back through onCallback with code 3, which rewrites the event and asks the child page to
 * reload for the new code.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.CityBean;
import cn.melvirio.wuranyuan.dialog.StringWheelDialog;
import cn.melvirio.wuranyuan.event.ChangeCityEvent;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class MainModeDataFragment extends BaseFragment implements OnCallbackListener {

	@Bind(R.id.iv_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.iv_choosecity)
	ImageView ivChoosecity;

	// 切换区县
	private StringWheelDialog areaDialog;
	/**
	 * The empty default keeps initView's equals call non-null, but event stays null after the
	 * no-argument constructor, so initView and initData need the two-argument one.
	 */
	private String type = "";
	private ChangeCityEvent event;
	//fragment页面
	List<Fragment> fragmentList;
	List<CityBean> cityBeanList;
	List<String> arealist;
	private DefaultTitlebar titlebar;

	public MainModeDataFragment() {

	}

	@SuppressLint("ValidFragment")
	public MainModeDataFragment(String type, ChangeCityEvent event) {
		this.type = type;
		this.event = event;
	}

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_modvp, container, false);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// For the top-ten emissions type the picker is made INVISIBLE, which keeps its space in
		// the layout.
		if (!type.equals("污染物排放量前十")) {
			ivChoosecity.setVisibility(View.VISIBLE);
		} else {
			ivChoosecity.setVisibility(View.INVISIBLE);
		}
		String typename = "";
		// A CHOOSE_TYPE of 2 picks the waste-gas label and any other value picks wastewater, so
		// city "X", mode 2 and type "T" give the title "X废气T".
		if (MyApplication.CHOOSE_TYPE == 2) {
			typename = "废气";
		} else {
			typename = "废水";
		}
		tvTitle.setText(event.cityname + typename + type);
	}

	@OnClick(R.id.iv_back)
	public void backView() {
		getActivity().finish();
	}

	@OnClick(R.id.iv_choosecity)
	public void setAreaDialog() {
		cityBeanList = new ArrayList<>();
		arealist = new ArrayList<>();
		if (areaDialog == null) {
			// Built once and reused; 3 is the code the dialog reports with, matched by the case in
			// onCallback.
			areaDialog = new StringWheelDialog(mActivity,
					MainModeDataFragment.this, 3);
		}
		if (cityBeanList != null && cityBeanList.size() > 0) {
			// 展示
			areaDialog.showStringWheelDialog("选择区县", arealist);
		} else {
			// 请求接口
			String url = "http://www.pollution-api.example:8118/wrywry/app/WryIndex2/cityChange2";
			Map<String, String> params = new HashMap<>();
			// The request uses the event's current city code, which onCallback replaces after each
			// pick.
			params.put("regioncode", event.citycode);
			ZmStringRequest request = new ZmStringRequest(url, params,
					new Listener<String>() {

						@Override
						public void onResponse(String result) {
							// Names are appended in cityBeanList order, so a wheel position
							// indexes straight back into cityBeanList in onCallback.
							if (ParserUtils.filterJson(result)) {
								AtyUtils.i("选择区县", result);
								cityBeanList = ParserUtils.parseJsonObect(
										result, CityBean.class);
								if (cityBeanList != null
										&& cityBeanList.size() > 0) {
									// 添加数据
									for (int i = 0; i < cityBeanList.size(); i++) {
										arealist.add(cityBeanList.get(i).REGIONNAME);
									}
									areaDialog
											.showStringWheelDialog("选择区县", arealist);
								}
							}
						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							// On a network error the dialog is dismissed instead of shown.
							areaDialog.dismissDialog();
						}
					});
			ZmVolley.request(request);
		}
	}

	@Override
	public void initData() {
		// flag is 0 for waste gas (CHOOSE_TYPE 2) and 1 otherwise, passed to the child along with
		// the event's start and end times.
		int flag = 1;
		if (MyApplication.CHOOSE_TYPE == 2) {
			flag = 0;
		}
		fragmentList = new ArrayList<>();
		fragmentList.add(new MainModeFragment(flag, type, event.citycode,
								event.startTime, event.endTime));
		mFragmentManager
				.beginTransaction()
				.add(R.id.content, fragmentList.get(0)).commit();
	}

	@Override
	public void onCallback(int callbackCode, Object... values) {
		switch (callbackCode) {
		case 3:
			// 选择区县
			int position = (Integer) values[0];
			String cityname = (String) values[1];
			// "cancle" is the marker the dialog sends when nothing was chosen, which leaves the
			// event and title unchanged.
			if (!cityname.equals("cancle")) {
				event.cityname = cityname;
				event.citycode = String.valueOf(cityBeanList.get(position).REGIONCODE);
				tvTitle.setText(event.cityname + type);
				// Exceptions from refreshing the child pages are only logged, so the event and
				// title are already updated when one occurs.
				try {

					((MainModeFragment) fragmentList.get(0))
							.showAgain(event.citycode);
					((MainModeFragment) fragmentList.get(1))
							.showAgain(event.citycode);

				} catch (Exception e) {
					AtyUtils.i("选择县城页面刷新", e.toString());
				}
			}
			break;
		}
	}
}
