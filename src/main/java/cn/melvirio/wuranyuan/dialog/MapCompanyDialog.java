/*
 * Shows a bottom sheet with details for a map marker, either a pollution-source company or an
 * air-quality station. showMapCompanyDialog stores the company, shows the navigation and info
 * controls, and fills in the name and address. showMapCompanyDialog1 clears the stored company and
 * hides those controls. Clicks act only while a company is stored. Navigation opens a Baidu
 * driving route from the location held in MyApplication to the company. Info starts
 * CompanyInfoActivity with the company's code, a mapped type and its name.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.CompanyInfoActivity;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality3;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring5;
import cn.melvirio.wuranyuan.map.BMapUtils;

import com.baidu.mapapi.model.LatLng;

public class MapCompanyDialog extends BaseDialog {

	/**
	 * Null when a station is shown or when null was passed in, and every click checks it first.
	 */
	private PollutionSourceMonitoring5.PollutionSourceMonitoring5Data data;
	private TextView tv_company_name, tv_company_address, tv_company_native, tv_company_cod, tv_company_an, tv_company_info;
	private View map_line;
	private LinearLayout ll_left;
	private AirEnvironmentalQuality3 bean;

	public MapCompanyDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_map_company, null);
		tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
		tv_company_address = (TextView) view.findViewById(R.id.tv_company_address);
		tv_company_native = (TextView) view.findViewById(R.id.tv_company_native);
		tv_company_cod = (TextView) view.findViewById(R.id.tv_company_cod);
		tv_company_an = (TextView) view.findViewById(R.id.tv_company_an);
		tv_company_info = (TextView) view.findViewById(R.id.tv_company_info);
		map_line = view.findViewById(R.id.map_line);
		ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
		tv_company_native.setOnClickListener(this);
		tv_company_info.setOnClickListener(this);
		return initDialog(view, context, Gravity.BOTTOM, android.R.style.Animation_InputMethod, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
	}

	@Override
	public void onClick(View v) {
		// In station mode data is null, so taps on the navigation or info views do nothing.
		if (data == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_company_native:
			// The route starts at the latitude, longitude and address held in MyApplication, so it
			// depends on those being set elsewhere.
			BMapUtils.openBaiduMapDrivingRoute(context, new LatLng(MyApplication.latitude, MyApplication.longitude), new LatLng(
					data.latitude, data.longitude), MyApplication.address, data.psaddress);
			break;
		case R.id.tv_company_info:
			// The type extra is the 0 or 1 from getType, not the raw type string.
			context.startActivity(new Intent(context, CompanyInfoActivity.class).putExtra("id", data.pscode)
					.putExtra("type", this.getType(data.type)).putExtra("title", data.psname));
			break;
		}
	}

	/**
	 * Maps the company's type code in two steps. First "1".."5" map to 3, 2, 0, 4, 1, and unknown
	 * codes map to -1. Then those results collapse to 1 or 0. For example, "3" maps to 0 and then
	 * to 1, while "4" maps to 4 and then to 0.
	 */
	private int getType(String type) {
		int mType = -1;
		switch (type) {
		case "1":
			mType = 3;
			break;
		case "2":
			mType = 2;
			break;
		case "3":
			mType = 0;
			break;
		case "4":
			mType = 4;
			break;
		case "5":
			mType = 1;
			break;
		}
		// Only codes "2", "3" and "5" give 1; "1", "4" and any other code give 0.
		return (mType == 0 || mType == 1 || mType == 2) ? 1 : 0;
	}

	public void showMapCompanyDialog(PollutionSourceMonitoring5.PollutionSourceMonitoring5Data data) {
		// With a null argument the views keep their previous content, but the dialog is still
		// shown.
		this.data = data;
		if (this.data != null) {
			tv_company_name.setText(this.data.psname);
			// A station shown before on this dialog hid the left panel and navigation.
			ll_left.setVisibility(View.VISIBLE);
			tv_company_native.setVisibility(View.VISIBLE);
			map_line.setVisibility(View.INVISIBLE);
			tv_company_address.setText("地址：" + this.data.psaddress);
			// INVISIBLE keeps the space of these fields in the layout, so the sheet keeps its
			// height.
			tv_company_cod.setVisibility(View.INVISIBLE);
			tv_company_an.setVisibility(View.INVISIBLE);
		}
		showDialog();
	}

	public void showMapCompanyDialog1(AirEnvironmentalQuality3 bean) {
		this.bean = bean;
		this.data = null;// a station has no company to open or drive to
		if (this.bean != null) {
			this.tv_company_name.setText(this.bean.stationname);
			this.tv_company_address.setText("地址：" + bean.cityname + bean.subcityname);
			// GONE, unlike the INVISIBLE used for companies, removes these views from layout;
			// showMapCompanyDialog shows the left panel and navigation again.
			this.ll_left.setVisibility(View.GONE);
			this.tv_company_cod.setVisibility(View.GONE);
			this.tv_company_an.setVisibility(View.GONE);
			this.tv_company_native.setVisibility(View.GONE);
		}
		showDialog();
	}
}
