/*
 * Static helpers around the Baidu Map SDK: a short hop animation for any view, hiding map
 * controls, moving the camera, showing the user's location, taking a snapshot around a point,
 * starting geocode, POI and suggestion searches, turning search error codes into Chinese messages,
 * and opening a driving route in the Baidu Map app. Overloads that take strings parse them to
 * doubles. They then go through the double overloads, which build LatLng objects and call the
 * LatLng versions, where the null and empty checks sit. The search helpers return nothing; they
 * only start a request on the object passed in.
 */
package cn.melvirio.wuranyuan.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;

/**
 * 类名：百度地图工具类
 */
public final class BMapUtils {

	/**
	 * Plays a hop on the view: it moves up by 40% of its own height in 100 ms, then moves back
	 * down by the same amount. A null view makes the method return with nothing started.
	 */
	public static void startTranslateAnim(View view, Animation.AnimationListener listener) {
		if (view == null) {
			return;
		}
		// true makes both child animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation up = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.4f);
		up.setDuration(100);
		Animation down = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.4f);
		down.setDuration(100);
		// The offset equals up's duration, so down starts only when up ends. Without it both would
		// run at the same time, their opposite offsets would add to zero, and the view would not
		// move at all.
		down.setStartOffset(100);
		// The listener sits on down only, so its end callback fires after the whole 200 ms hop.
		down.setAnimationListener(listener);
		set.addAnimation(up);
		set.addAnimation(down);
		view.startAnimation(set);
	}

	// 隐藏百度地图logo,标尺和缩放控件
	public static void hideMapViewLogo(MapView mapView) {
		if (mapView != null) {
			// Only the child at index 1 is looked at, and it is hidden only when it is an
			// ImageView or ZoomControls; any other view there stays visible. With fewer than two
			// children getChildAt returns null and this step is skipped.
			View child = mapView.getChildAt(1);
			if (child != null
					&& (child instanceof ImageView || child instanceof ZoomControls)) {
				child.setVisibility(View.GONE);
			}
			// 不显示比例尺
			mapView.showScaleControl(false);
			// 不显示缩放按钮
			mapView.showZoomControls(false);
		}
	}

	// 隐藏百度地图logo,标尺和缩放控件
	public static void hideMapViewLogo(TextureMapView mapView) {
		if (mapView != null) {
			// Same steps as the MapView overload, applied to a TextureMapView.
			View child = mapView.getChildAt(1);
			if (child != null
					&& (child instanceof ImageView || child instanceof ZoomControls)) {
				child.setVisibility(View.GONE);
			}
			// 不显示比例尺
			mapView.showScaleControl(false);
			// 不显示缩放按钮
			mapView.showZoomControls(false);
		}
	}

	// 把地图移动到指定的经纬度处
	public static void toLatLngMap(BaiduMap map, double latitude,
			double longitude) {
		if (map != null) {
			// newLatLng recenters the map and keeps the current zoom level.
			map.animateMapStatus(MapStatusUpdateFactory
					.newLatLng(new LatLng(latitude, longitude)));
		}
	}

	// 把地图移动到指定的经纬度处,并设置默认的缩放比例
	public static void toLatLngZoomMap(BaiduMap map, double latitude,
			double longitude) {
		// Delegates with a fixed zoom level of 17.
		toLatLngZoomMap(map, latitude, longitude, 17f);
	}

	// 把地图移动到指定的经纬度处,并设置缩放比例
	public static void toLatLngZoomMap(BaiduMap map, double latitude,
			double longitude, float zoom) {
		if (map != null) {
			// Sets the center and the zoom in one animated update.
			map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
					new LatLng(latitude, longitude), zoom));
		}
	}

	// 设置当前位置,开启定位
	public static void setMyLocationData(BaiduMap map, MyLocationData data) {
		if (map != null && data != null) {
			// The location layer is turned on before the data is set, so the position can be
			// drawn.
			map.setMyLocationEnabled(true);
			map.setMyLocationData(data);
		}
	}

	// 设置当前位置,开启定位,并且设置定位的模式
	public static void setMyLocationData(BaiduMap map,
			MyLocationConfiguration configuration, MyLocationData data) {
		if (map != null && configuration != null && data != null) {
			// The display mode is applied first, then the two-argument overload enables the layer
			// and sets the data.
			map.setMyLocationConfigeration(configuration);
			setMyLocationData(map, data);
		}
	}

	// 根据指定的经纬度进行截图
	public static void snapshotLatLng(BaiduMap map, LatLng latlng, int width,
			int height, BaiduMap.SnapshotReadyCallback callback) {
		// Any failed check, including a zero or negative size, makes the call do nothing, and the
		// callback is never invoked.
		if (map != null && latlng != null && width > 0 && height > 0
				&& callback != null) {
			Projection projection = map.getProjection();
			if (projection != null) {
				// Converts the coordinate to screen pixels under the map's current projection.
				Point point = projection.toScreenLocation(latlng);
				if (point != null) {
					// The rectangle is centered on the point. Example: point (300,400), width 200,
					// height 100 gives Rect(200,350,400,450). Integer halving drops odd
					// remainders, so a width of 101 yields a 100 px wide rect.
					Rect rect = new Rect(point.x - width / 2, point.y - height
							/ 2, point.x + width / 2, point.y + height / 2);
					map.snapshotScope(rect, callback);
				}
			}
		}
	}

	// 根据坐标反解析成地址信息
	public static void searchLatLngToAddress(GeoCoder coder, LatLng latlng) {
		if (coder != null && latlng != null) {
			// Only starts the reverse geocode; the result is delivered through the coder's own
			// result listener.
			coder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
		}
	}

	// 根据坐标反解析成地址信息
	public static void searchLatLngToAddress(GeoCoder coder, double latitude,
			double longitude) {
		searchLatLngToAddress(coder, new LatLng(latitude, longitude));
	}

	// 根据坐标反解析成地址信息
	public static void searchLatLngToAddress(GeoCoder coder, String latitude,
			String longitude) {
		// Null or empty strings skip the search. Text that is not a number makes parseDouble throw
		// NumberFormatException, which is not caught here.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			searchLatLngToAddress(coder, Double.parseDouble(latitude),
					Double.parseDouble(longitude));
		}
	}

	// 根据地址解析成坐标信息
	public static void searchAddressToLatLng(GeoCoder coder, String city,
			String address) {
		// Both city and address must be non-empty, otherwise no request is sent.
		if (coder != null && !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(address)) {
			coder.geocode(new GeoCodeOption().city(city).address(address));
		}
	}

	// 发起城市内检索查询
	public static void searchInCity(PoiSearch poiSearch, String city,
			String keyword, int pageIndex) {
		if (poiSearch != null && !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(keyword)) {
			// pageIndex is passed through unchecked.
			poiSearch.searchInCity(new PoiCitySearchOption().city(city)
					.keyword(keyword).pageNum(pageIndex));
		}
	}

	// 发起范围检索查询
	public static void searchInBound(PoiSearch poiSearch, LatLngBounds bounds,
			String keyword, int pageIndex) {
		if (poiSearch != null && bounds != null && !TextUtils.isEmpty(keyword)) {
			poiSearch.searchInBound(new PoiBoundSearchOption().bound(bounds)
					.keyword(keyword).pageNum(pageIndex));
		}
	}

	// 发起范围检索查询
	public static void searchInBound(PoiSearch poiSearch, LatLng latLng1,
			LatLng latLng2, String keyword, int pageIndex) {
		// The builder makes the smallest box holding both points, so their order does not matter:
		// (30,120),(31,121) and the reverse give the same bounds.
		if (latLng1 != null && latLng2 != null) {
			LatLngBounds bounds = new LatLngBounds.Builder().include(latLng1)
					.include(latLng2).build();
			searchInBound(poiSearch, bounds, keyword, pageIndex);
		}
	}

	// 发起范围检索查询
	public static void searchInBound(PoiSearch poiSearch, double latitude1,
			double longitude1, double latitude2, double longitude2,
			String keyword, int pageIndex) {
		searchInBound(poiSearch, new LatLng(latitude1, longitude1), new LatLng(
				latitude2, longitude2), keyword, pageIndex);
	}

	// 发起范围检索查询
	public static void searchInBound(PoiSearch poiSearch, String latitude1,
			String longitude1, String latitude2, String longitude2,
			String keyword, int pageIndex) {
		// All four strings must be non-empty, and they parse with the same NumberFormatException
		// risk as above.
		if (!TextUtils.isEmpty(latitude1) && !TextUtils.isEmpty(longitude1)
				&& !TextUtils.isEmpty(latitude2) && !TextUtils.isEmpty(longitude2)) {
			searchInBound(poiSearch, Double.parseDouble(latitude1),
					Double.parseDouble(longitude1),
					Double.parseDouble(latitude2),
					Double.parseDouble(longitude2), keyword, pageIndex);
		}
	}

	// 发起周边检索查询
	public static void searchNearby(PoiSearch poiSearch, LatLng latLng,
			String keyword, int radius, PoiSortType sortType, int pageIndex) {
		// radius must be positive and sortType non-null; pageIndex is not checked.
		if (poiSearch != null && latLng != null && !TextUtils.isEmpty(keyword)
				&& radius > 0 && sortType != null) {
			poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng)
					.keyword(keyword).radius(radius).sortType(sortType)
					.pageNum(pageIndex));
		}
	}

	// 发起周边检索查询
	public static void searchNearby(PoiSearch poiSearch, double latitude,
			double longitude, String keyword, int radius, PoiSortType sortType,
			int pageIndex) {
		searchNearby(poiSearch, new LatLng(latitude, longitude), keyword,
				radius, sortType, pageIndex);
	}

	// 发起周边检索查询
	public static void searchNearby(PoiSearch poiSearch, String latitude,
			String longitude, String keyword, int radius, PoiSortType sortType,
			int pageIndex) {
		// Empty strings skip the search; non-numeric text throws from parseDouble.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			searchNearby(poiSearch, Double.parseDouble(latitude),
					Double.parseDouble(longitude), keyword, radius, sortType,
					pageIndex);
		}
	}

	// 发起poi详情检索
	public static void searchPoiDetail(PoiSearch poiSearch, String poiUid) {
		if (poiSearch != null && !TextUtils.isEmpty(poiUid)) {
			poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(poiUid));
		}
	}

	// 发起室内poi检索
	public static void searchPoiIndoor(PoiSearch poiSearch, String indoorBid,
			String indoorWd, String floor, int currentPage) {
		if (poiSearch != null && !TextUtils.isEmpty(indoorBid)
				&& !TextUtils.isEmpty(indoorWd) && !TextUtils.isEmpty(floor)) {
			// Page size is fixed at 10 results, and currentPage is passed through unchecked.
			poiSearch.searchPoiIndoor(new PoiIndoorOption().poiIndoorBid(
					indoorBid).poiIndoorWd(indoorWd).poiFloor(floor)
					.poiCurrentPage(currentPage).poiPageSize(10));
		}
	}

	// 发起suggestion检索查询
	public void searchSuggestion(SuggestionSearch suggestionSearch,
			String city, String keyword, LatLng location) {
		// City, keyword and location are all required; otherwise nothing is sent.
		if (suggestionSearch != null && !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(keyword) && location != null) {
			suggestionSearch.requestSuggestion(new SuggestionSearchOption().
					city(city).
					keyword(keyword).location(location));
		}
	}

	// 发起suggestion检索查询
	public void searchSuggestion(SuggestionSearch suggestionSearch,
			String city, String keyword, double latitude, double longitude) {
		searchSuggestion(suggestionSearch, city, keyword, new LatLng(latitude,
				longitude));
	}

	// 发起suggestion检索查询
	public void searchSuggestion(SuggestionSearch suggestionSearch,
			String city, String keyword, String latitude, String longitude) {
		// Parses both coordinates and delegates; non-numeric text throws from parseDouble.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			searchSuggestion(suggestionSearch, city, keyword,
					Double.parseDouble(latitude), Double.parseDouble(longitude));
		}
	}

	// 返回检索错误信息
	public static String getSearchErrorMsg(SearchResult searchResult) {
		// Starts empty. A null result, or a code not listed below, returns "", which
		// showErrorToast treats as nothing to show.
		String msg = "";
		if (searchResult != null) {
			if (searchResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
				msg = "检索词有岐义";
			} else if (searchResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				msg = "检索地址有岐义";
			} else if (searchResult.error == SearchResult.ERRORNO.KEY_ERROR) {
				msg = "key有误";
			} else if (searchResult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
				msg = "网络错误";
			} else if (searchResult.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
				msg = "网络超时";
			} else if (searchResult.error == SearchResult.ERRORNO.NO_ERROR) {
				// NO_ERROR also maps to a message, so showErrorToast shows a toast even for a
				// successful search.
				msg = "检索结果正常返回";
			} else if (searchResult.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS) {
				msg = "该城市不支持公交搜索";
			} else if (searchResult.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY) {
				msg = "不支持跨城市公交";
			} else if (searchResult.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
				msg = "授权未完成";
			} else if (searchResult.error == SearchResult.ERRORNO.POIINDOOR_BID_ERROR) {
				msg = "poi室内检索bid错误";
			} else if (searchResult.error == SearchResult.ERRORNO.POIINDOOR_FLOOR_ERROR) {
				msg = "poi室内检索floor错误";
			} else if (searchResult.error == SearchResult.ERRORNO.POIINDOOR_SERVER_ERROR) {
				msg = "poi室内检索服务错误";
			} else if (searchResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				msg = "没有找到检索结果";
			} else if (searchResult.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
				msg = "起终点太近";
			}
		}
		return msg;
	}

	// 提示检索错误信息
	public static void showErrorToast(Context mContext, SearchResult searchResult) {
		if (searchResult != null) {
			String msg = getSearchErrorMsg(searchResult);
			if (!TextUtils.isEmpty(msg)) {
				// mContext is not null-checked before the toast is made.
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 通过唤醒百度地图app进行路线规划
	public static void openBaiduMapDrivingRoute(final Context mContext,
			LatLng startPoint, LatLng endPoint, String startName, String endName) {
		// Only the context and both points are checked; the names may be null.
		if (mContext != null && startPoint != null && endPoint != null) {
			// 构建 导航参数
			RouteParaOption para = new RouteParaOption()
					.startName(startName).endName(endName)
					.startPoint(startPoint).endPoint(endPoint);
			try {
				if (para != null) {
					// Any Exception thrown while opening the app, such as the app being missing or
					// too old, falls to the dialog below.
					BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, mContext);
				}
			} catch (Exception e) {
				// The dialog offers to get the Baidu Map app. mContext is final so the anonymous
				// listener can use it in clickConfirmButton, which calls
				// OpenClientUtil.getLatestBaiduMapApp.
				new DefaultHintDialog(mContext).showHintDialog2(
						"开启百度导航失败", "您尚未安装百度地图app或app版本过低，点击确定安装？",
						new ConfirmHintDialogListener() {
							@Override
							public void clickConfirmButton() {
								// 下载百度地图
								OpenClientUtil.getLatestBaiduMapApp(mContext);
							}
						});
			}
		}
	}
}
