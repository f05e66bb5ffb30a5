/*
 * Shows air monitoring stations on a Baidu map. initData fetches EQgetMapData; a response that
 * passes filterJson is parsed, and setMarkers replaces every overlay with one text marker per
 * station, colored by level, then centers the map on the stations' average coordinates at zoom 8.
 * Tapping a marker looks up its station by the marker's zIndex and shows it in a dialog created on
 * the first tap. notifyData fetches again, and network errors are ignored.
 */
package cn.melvirio.wuranyuan.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality3;
import cn.melvirio.wuranyuan.dialog.MapCompanyDialog;
import cn.melvirio.wuranyuan.map.BMapUtils;
import cn.melvirio.wuranyuan.net.API;
import cn.melvirio.wuranyuan.net.APIUtils;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 空气质量地图：各监测站点按 AQI 级别着色、标上 AQI 值显示在地图上（EQgetMapData），地图移到站点中间；
 * 点站点弹出站点名称与地址
 */
public class AirEnvironmentalQualityFragment3 extends BaseFragment {

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Kept in step with the markers: marker zIndex i is stations.get(i), and both are replaced
     * together in setMarkers.
     */
    private List<AirEnvironmentalQuality3> stations;
    private MapCompanyDialog dialogStation;

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_air_environmental_quality3, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMapView = (TextureMapView) view.findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(false);
        // 标记的 zIndex 为它在 stations 中的位置
        mBaiduMap.setOnMarkerClickListener(marker -> {
            // Created on the first tap and reused afterwards.
            if (dialogStation == null) {
                dialogStation = new MapCompanyDialog(mActivity);
            }
            // The zIndex set in setMarkers is the station's position in the list.
            dialogStation.showMapCompanyDialog1(stations.get(marker.getZIndex()));
            // Returning true consumes the tap.
            return true;
        });
    }

    @Override
    public void initData() {
        ZmStringRequest request = new ZmStringRequest(API.EQgetMapData, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // 解析失败或没有站点时地图保持原样
                if (ParserUtils.filterJson(result)) {
                    List<AirEnvironmentalQuality3> list = ParserUtils.parseJsonObect(result, AirEnvironmentalQuality3.class);
                    setMarkers(list);
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the map keeps its previous markers.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * 再次切到本页时重新取站点数据
     */
    @Override
    public void notifyData() {
        // A refetch that yields no stations leaves the old markers in place.
        initData();
    }

    private void setMarkers(List<AirEnvironmentalQuality3> list) {
        // Returning before clear keeps the previous markers and stations when the new list is null
        // or empty.
        if (list == null || list.size() <= 0) {
            return;
        }
        stations = list;
        // Removes every overlay on the map, not only earlier station markers.
        mBaiduMap.clear();
        double latitude = 0, longitude = 0;
        for (int i = 0; i < list.size(); i++) {
            AirEnvironmentalQuality3 bean = list.get(i);
            // 标记：级别底色上写 AQI
            TextView marker = new TextView(mActivity);
            // The AQI text is shown exactly as received.
            marker.setText(bean.value);
            // setPadding takes pixels, so this is 8 px across and 4 px down.
            marker.setPadding(8, 4, 8, 4);
            // Levels above 3 get white text and lower levels get colorText; the background comes
            // from the level too.
            marker.setTextColor(ContextCompat.getColor(mActivity, bean.level > 3 ? R.color.colorWhite : R.color.colorText));
            marker.setBackgroundResource(APIUtils.getPollutionLevelBg(bean.level));
            mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(bean.latitude, bean.longitude))
                    .icon(BitmapDescriptorFactory.fromView(marker)).zIndex(i));
            latitude += bean.latitude;
            longitude += bean.longitude;
        }
        // Arithmetic mean of the coordinates: stations at latitude 34.0 and 35.0 center the map at
        // 34.5.
        BMapUtils.toLatLngZoomMap(mBaiduMap, latitude / list.size(), longitude / list.size(), 8f);
    }
}
