/*
 * Shows polluting enterprises on a Baidu map at two levels of detail, chosen by zoom. Below zoom
 * 11 it draws summary markers from the enterprise list, each with counts of exceeding and total
 * enterprises. From zoom 11 on it draws one icon per company from a city list that two chained
 * requests build. onMapStatusChangeFinish switches between the modes, and both drawing methods
 * store each item's list position as the marker's z-index, which onMarkerClick reads back to find
 * the item. A company chosen through the search screen recenters the map on that company.
 */
package cn.melvirio.wuranyuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.SearchCompanyActivity;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.CompanyInfoBean;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring5;
import cn.melvirio.wuranyuan.dialog.MapCompanyDialog;
import cn.melvirio.wuranyuan.map.BMapUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class PollutionSourceMonitoringFragment5 extends BaseFragment implements BaiduMap.OnMapLoadedCallback,
		BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    @Bind(R.id.mMapView)
	TextureMapView mMapView;
    @Bind(R.id.ll_search)
	LinearLayout ll_search;
    @Bind(R.id.iv_map_return)
	ImageView iv_map_return;
	
	/**
	 * Taken from mMapView in initView; both drawing methods return early while it is null.
	 */
	private BaiduMap mBaiduMap;
	/**
	 * Summary entries from getApiData, with latitude and longitude copied from each entry's
	 * coordinate pair; in summary mode, marker z-indexes point into this list.
	 */
	private List<PollutionSourceMonitoring5> datas;
	/**
	 * Company entries, replaced by getApiData1 and extended in place by getApiData2; in company
	 * mode, marker z-indexes point into this list.
	 */
	private List<PollutionSourceMonitoring5.PollutionSourceMonitoring5Data> datasList;
	/**
	 * Zoom of the last finished map change; it stays 0f until the first change finishes.
	 */
	private float lastZoom;
	/**
	 * True while the map is at zoom 11 or more and shows single companies; the drawing threads
	 * read it to stop early when the mode changes.
	 */
	private boolean isSmallMarker;

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(mActivity, R.layout.fragment_pollution_source_monitoring5, null);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		
		// The map sends its load, zoom-change and marker-tap events to this fragment, so all map
		// behaviour runs through the callbacks below.
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapLoadedCallback(this);
		mBaiduMap.setOnMapStatusChangeListener(this);
		mBaiduMap.setOnMarkerClickListener(this);
		
		mBaiduMap.setMyLocationEnabled(false);
	}

	@OnClick(R.id.ll_search)
	public void onSearchFactory(){
		String industry = "";
		String type = "";
		// Request code 2 ties the result to the branch in onActivityResult; every filter extra is
		// sent empty.
		startActivityForResult(new Intent(mActivity, SearchCompanyActivity.class)
				.putExtra("type", type)
				.putExtra("areacode", "")
				.putExtra("sheng", "")
				.putExtra("shi", "")
				.putExtra("xian", "")
				.putExtra("industry", industry), 2);
	}

	int aa = 0;
	@OnClick(R.id.iv_map_return)
	public void returnMap(View view){
		// Zooming to 9 drops below the threshold of 11, so once the move finishes, summary markers
		// are drawn again; the clear removes the company icons at once.
		mBaiduMap.clear();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(9f));//所有企业
	}
	String city = "";
	private List<CompanyInfoBean> beanList;
	@Bind(R.id.tv_factory)
	TextView tv_factory;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search, or one that returns no data, leaves the map and the label unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == 2) {
				beanList=new ArrayList<>();
				beanList.clear();
				tv_factory.setText(data.getStringExtra("company_name"));
				String company_id = data.getStringExtra("company_id");
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("pscode",company_id);
				// Looks up the chosen company by sending its id as pscode; only the first entry of
				// the reply is used.
				ZmStringRequest request = new ZmStringRequest("http://api.pollution-data.example:8118/wrywry/app/SearchPI/getPI", maps, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (ParserUtils.filterJson(response)) {
							beanList = ParserUtils.parseJsonObect(response, CompanyInfoBean.class);
							if (beanList.size() > 0 && beanList != null) {

								Double latitude = beanList.get(0).latitude;
								Double longitude = beanList.get(0).longitude;

								// Zoom 18 is past 11, so from summary mode the finished move
								// switches the map to company icons.
								BMapUtils.toLatLngZoomMap(mBaiduMap, latitude, longitude, 18);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
				ZmVolley.request(request);
			}
		}
	}

	@Override
	public void onResume() {
		// Each forward is guarded because mMapView is null after unbind; passing on resume, pause
		// and destroy keeps the map view in step with the fragment.
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onMapLoaded() {
		BMapUtils.hideMapViewLogo(mMapView);
		BMapUtils.setMyLocationData(mBaiduMap, MyApplication.locData);
		// Zoom 9 is below 11, so the map opens in summary mode, centred on the location stored in
		// MyApplication.
		BMapUtils.toLatLngZoomMap(mBaiduMap, MyApplication.latitude, MyApplication.longitude, 9);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status, int reason) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		// Only a change in zoom counts, so panning at the same zoom is ignored. Zooming from 9 to
		// 12 switches to company icons and shows the return button; zooming from 12 to 14 updates
		// lastZoom but redraws nothing, because the mode stays the same.
		if (lastZoom != status.zoom) {
			lastZoom = status.zoom;
			// from zoom 11 on, single companies are shown instead of the summary markers
			boolean small = lastZoom >= 11f;
			if (small != isSmallMarker) {
				isSmallMarker = small;
				if (isSmallMarker) {
					// 单个企业时可点返回键回到全部企业
					iv_map_return.setVisibility(View.VISIBLE);
					setData1();
				} else {
					setData();
				}
			}
		}
	}

	@Override
	public void initData() {
		// The two loads start together: one fills the summary list and the other starts the
		// company-list chain.
		getApiData();
		getApiData1();
	}

	private void getApiData() {
		ZmStringRequest request = new ZmStringRequest("http://api.pollution-data.example:8118/wrywry/app/Map/getEnterpriseList",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (ParserUtils.filterJson(response)) {
							datas = ParserUtils.parseJsonObect(response, PollutionSourceMonitoring5.class);
							if (datas.size() > 0) {
								for (int i = 0; i < datas.size(); i++) {
									PollutionSourceMonitoring5 bean = datas.get(i);
									try {
										// The coordinate pair holds longitude first and latitude
										// second. An entry whose pair cannot be read keeps the
										// latitude and longitude it already had, and the loop goes
										// on.
										datas.get(i).latitude = bean.coordinate.get(1);
										datas.get(i).longitude = bean.coordinate.get(0);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							// If the user has already zoomed in, nothing is drawn now; the summary
							// markers appear when the zoom next falls below 11.
							if (!isSmallMarker) {
								setData();
							}
						}
					}
				}, new VolleyErrorListener(this, "污染源地图"));
		// Only this request is sent with REQUEST_TAG.
		ZmVolley.request(request, REQUEST_TAG);
	}

	private void getApiData1() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("oregioncode",MyApplication.city);
		// This first call sends an empty flag and replaces datasList; only after it succeeds does
		// getApiData2 run, with the city as the flag.
		maps.put("flag","");
		ZmStringRequest request = new ZmStringRequest("http://api.pollution-data.example:8118/wrywry/app/Map/getCityEP", maps, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("rrrr",response);
				if (ParserUtils.filterJson(response)) {
					datasList = ParserUtils.parseJsonObect(response, PollutionSourceMonitoring5.PollutionSourceMonitoring5Data.class);
					getApiData2();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		ZmVolley.request(request);
		dismissLoading();
	}

	private void getApiData2() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("oregioncode",MyApplication.city);
		maps.put("flag",MyApplication.city);
		ZmStringRequest request = new ZmStringRequest("http://api.pollution-data.example:8118/wrywry/app/Map/getCityEP", maps, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (ParserUtils.filterJson(response)) {
					// The list is extended rather than replaced, so positions from the first reply
					// stay valid for markers already drawn; the map is redrawn only in company
					// mode, since summary mode does not use this list.
					datasList.addAll(ParserUtils.parseJsonObect(response, PollutionSourceMonitoring5.PollutionSourceMonitoring5Data.class));
					if (isSmallMarker) {
						setData1();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		ZmVolley.request(request);
		dismissLoading();
	}

	private void setData() {
		// In company mode this returns at once, so a late summary reply cannot overwrite the
		// company icons.
		if (mBaiduMap == null || isSmallMarker) {
			return;
		}
		mBaiduMap.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (datas != null && datas.size() > 0) {
					mBaiduMap.clear();
					for (int i = 0; i < datas.size(); i++) {
						// Checked on every pass, so zooming in while markers are being drawn stops
						// further summary markers.
						if (isSmallMarker) {
							break;
						}
						PollutionSourceMonitoring5 bean = datas.get(i);
						// Each marker is a layout rendered to a bitmap; with exceedingNum 3 and
						// enterpriseNum 20 it shows 3 and /20.
						View view1 = View.inflate(mActivity, R.layout.marker_big, null);
						TextView count1 = (TextView) view1.findViewById(R.id.tv_count1);
						TextView count2 = (TextView) view1.findViewById(R.id.tv_count2);
						count1.setText(String.valueOf(bean.exceedingNum));
						count2.setText("/"+(String.valueOf(bean.enterpriseNum)));
						count1.setHorizontallyScrolling(false);
						count2.setHorizontallyScrolling(false);
						// An anchor of 0.5, 0.5 centres the icon on the point, and zIndex i is the
						// entry's position in datas.
						OverlayOptions options = new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view1)).position(new LatLng(bean.latitude, bean.longitude)).zIndex(i);
						mBaiduMap.addOverlay(options);
					}
					// View visibility may only be changed on the UI thread, while this loop runs
					// on a worker thread. mActivity stays set after the fragment is detached; the
					// button is gone once the view is destroyed, and stays shown if the user has
					// zoomed in to single companies meanwhile.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (iv_map_return != null && !isSmallMarker) {
								iv_map_return.setVisibility(View.INVISIBLE);
							}
						}
					});
				}
			}
		}).start();
	}

	private void setData1() {
		// The reverse guard of setData; with an empty or null company list the map is only
		// cleared.
		if (mBaiduMap == null || !isSmallMarker) {
			return;
		}
		mBaiduMap.clear();
		if (datasList == null || datasList.size() <= 0) {
			return;
		}
		// The worker draws a copy: getApiData2 appends to datasList on the UI thread meanwhile.
		// Indexes stay those of datasList, which only grows at its end.
		final List<PollutionSourceMonitoring5.PollutionSourceMonitoring5Data> drawList = new ArrayList<>(datasList);
		new Thread(new Runnable() {
			@Override
			public void run() {
				mBaiduMap.clear();
				for (int i = 0; i < drawList.size(); i++) {
					if (!isSmallMarker) {
						break;
					}
					PollutionSourceMonitoring5.PollutionSourceMonitoring5Data bean = drawList.get(i);
					// wu_red remains for any type other than 1 to 5. Type 2 turns red only when
					// fqover is nonzero; types 1, 3, 4 and 5 turn red when fqover or fsover is
					// nonzero, so type 1 with fqover 0 and fsover 2 gets ic_map_factory_water_red.
					int resId = R.drawable.wu_red;
					switch (bean.type) {
						case "2"://废气
							resId = bean.fqover != 0 ? R.drawable.ic_map_fq_factory_red : R.drawable.ic_map_fq_factory;
							break;

						case "1"://废水
							resId = (bean.fqover != 0 || bean.fsover != 0) ? R.drawable.ic_map_factory_water_red : R.drawable.ic_map_factory_water;
							break;
						case "3":
							resId = (bean.fqover != 0 || bean.fsover != 0) ? R.drawable.ic_map_fq_factory_red : R.drawable.ic_map_fq_factory;
							break;
						case "4":
							resId = (bean.fqover != 0 || bean.fsover != 0) ? R.drawable.ic_map_factory_waterfinsh_red : R.drawable.ic_map_factory_waterfinsh;
							break;
						case "5":
							resId = (bean.fqover != 0 || bean.fsover != 0) ? R.drawable.ic_map_factory_power_red : R.drawable.ic_map_factory_power;
							break;

					}
					// If building one company's marker fails, that marker is skipped and the loop
					// goes on.
					try {
						OverlayOptions options = new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(resId)).position(new LatLng(bean.latitude, bean.longitude)).zIndex(i);
						mBaiduMap.addOverlay(options);
					}catch (Exception e){}
				}
			}
		}).start();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The z-index is the list position set when the marker was drawn; the current mode decides
		// which list it points into.
		int zIndex = marker.getZIndex();
		if (isSmallMarker) {
			PollutionSourceMonitoring5.PollutionSourceMonitoring5Data bean = datasList.get(zIndex);
			// The dialog is created on the first company tap and reused for later taps.
			if (dialogCompany == null) {
				dialogCompany = new MapCompanyDialog(mActivity);
			}
			dialogCompany.showMapCompanyDialog(bean);
		} else {
			PollutionSourceMonitoring5 bean = datas.get(zIndex);
			mBaiduMap.clear();
			// Zoom 13.5 is past 11, so after this move the map switches to company icons around
			// the tapped entry.
			BMapUtils.toLatLngZoomMap(mBaiduMap, bean.latitude, bean.longitude, 13.5f);
		}
		// Returning true tells the map that this tap has been handled.
		return true;
	}

	private MapCompanyDialog dialogCompany;
	private PolylineOptions ooPolyline11;
	private String[] address;


}
