/*
 * Drives the map fragment inside a bare host activity and checks what the user sees and what it
 * starts. setUp starts TestApi, fixes the located city and position in MyApplication, then builds
 * the host and keeps its map view and map. The tests wait for marker counts with TestApi.await,
 * tap markers with real touch events at their screen points, and then read the dialog, the zoom
 * and target, the return button, or the intents the host starts. The search test also builds the
 * search page from the host's intent and hands its result back to the host.
 */
package cn.melvirio.wuranyuan.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.activity.CompanyInfoActivity;
import cn.melvirio.wuranyuan.activity.SearchCompanyActivity;
import cn.melvirio.wuranyuan.base.BaseActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 地图页：各市的超标/企业数气泡，点郑州放大到企业点位，点企业弹出企业框，企业信息打开企业页；搜索企业。
 */
@RunWith(RobolectricTestRunner.class)
public class PollutionSourceMonitoringFragment5Test {

    /** 地图页的宿主，如 PollutionSourceMonitoringActivity 的"地图"页签 */
    public static class Host extends BaseActivity {
        /**
         * initData adds the fragment into R.id.rl_fragments, so the layout set here must contain
         * that container.
         */
        @Override
        public void initContent(Bundle savedInstanceState) {
            setContent(R.layout.activity_pollution_source_monitoring);
        }

        @Override
        public void initData() {
            // commit() queues the add rather than running it at once, so the tests wait on the map
            // through TestApi.await instead of reading markers straight after setup.
            mFragmentManager.beginTransaction().add(R.id.rl_fragments, new PollutionSourceMonitoringFragment5()).commit();
        }
    }

    private Host host;
    private TextureMapView mapView;
    private BaiduMap map;

    @Before
    public void setUp() throws Exception {
        // Started before buildActivity, so everything the host does from its first lifecycle call
        // comes after it.
        TestApi.start();
        // 定位后的所在城市与位置（BMapLocationActivity 填写）
        MyApplication.city = "郑州市";
        MyApplication.latitude = 34.75;
        MyApplication.longitude = 113.65;
        // setup() runs create, start, resume and visible in turn, so the fragment has been added
        // before the map view is looked up.
        host = Robolectric.buildActivity(Host.class).setup().get();
        // The fragment's views sit in the activity's hierarchy, so the host's findViewById reaches
        // them.
        mapView = (TextureMapView) host.findViewById(R.id.mMapView);
        map = mapView.getMap();
    }

    @Test
    public void cityBubblesThenCompanyMarkerOpensCompanyInfo() throws Exception {
        // 有企业的 6 个市的气泡（超标企业数/企业数）
        TestApi.await(() -> map.getMarkers().size() == 6);
        // Zoom is a float, so it is compared within 0.01 rather than exactly.
        assertEquals(9f, map.getMapStatus().zoom, 0.01);
        // Picked by zIndex, so the result does not depend on the order in which getMarkers lists
        // them.
        Marker zhengzhou = marker(0);

        // 点郑州：放大到 13.5，换成全部企业的点位（先本市 4 家，再其他市 8 家）
        tap(zhengzhou);
        assertEquals(13.5f, map.getMapStatus().zoom, 0.01);
        // Waited on rather than asserted, because the new points may arrive after tap has
        // returned.
        TestApi.await(() -> map.getMarkers().size() == 12);

        // 点郑州中原热电（热电厂，废气）：企业框，企业信息打开企业页
        tap(marker(0));
        // The latest dialog, so the marker tap must have shown it before tap's looper idle ended.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("郑州中原热电有限公司", ((android.widget.TextView) dialog.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("地址：郑州市中原区建设西路18号", ((android.widget.TextView) dialog.findViewById(R.id.tv_company_address)).getText().toString());
        TestApi.click(dialog.findViewById(R.id.tv_company_info));
        // Takes the oldest started intent not yet read; if nothing was started it is null and
        // getComponent throws.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("41010200001", intent.getStringExtra("id"));
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("郑州中原热电有限公司", intent.getStringExtra("title"));
    }

    @Test
    public void searchedCompanyIsCentredOn() throws Exception {
        TestApi.await(() -> map.getMarkers().size() == 6);
        TestApi.click(host.findViewById(R.id.ll_search));
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchCompanyActivity.class.getName(), search.getComponent().getClassName());

        // 搜索页：输入"污水"搜出 3 家，点洛阳洛龙污水处理厂
        SearchCompanyActivity page = Robolectric.buildActivity(SearchCompanyActivity.class, search).setup().get();
        ((android.widget.EditText) page.findViewById(R.id.et_search)).setText("污水");
        TestApi.click(page.findViewById(R.id.tv_search));
        TestApi.await(() -> rows(page).size() == 3);
        // Index 1 is the second of the three results.
        View row = rows(page).get(1);
        assertEquals("洛阳洛龙污水处理厂", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());
        TestApi.click(row);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Activities built separately are not linked, so the page's result is handed to the host
        // by hand; passing the same search intent lets it match the request the host made.
        shadowOf(host).receiveResult(search, android.app.Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("洛阳洛龙污水处理厂", ((android.widget.TextView) host.findViewById(R.id.tv_factory)).getText().toString());
        // Exact equality works here only because await keeps polling until the zoom reaches 18.
        TestApi.await(() -> map.getMapStatus().zoom == 18f);
        assertEquals(34.62, map.getMapStatus().target.latitude, 1e-6);
        assertEquals(112.46, map.getMapStatus().target.longitude, 1e-6);
    }

    @Test
    public void rotatedSearchStillSearches() throws Exception {
        TestApi.click(host.findViewById(R.id.ll_search));
        Intent search = shadowOf(host).getNextStartedActivity();
        ActivityController<SearchCompanyActivity> controller = Robolectric.buildActivity(SearchCompanyActivity.class, search).setup();
        // 搜索页转屏：系统重建这一页，搜索照常
        controller.recreate();
        SearchCompanyActivity page = controller.get();
        ((android.widget.EditText) page.findViewById(R.id.et_search)).setText("污水");
        TestApi.click(page.findViewById(R.id.tv_search));
        TestApi.await(() -> rows(page).size() == 3);
    }

    @Test
    public void returnButtonShowsWithCompaniesAndBringsBackTheBubbles() throws Exception {
        View back = host.findViewById(R.id.iv_map_return);
        // Both conditions are awaited together, so the button's state is read once the bubbles are
        // there.
        TestApi.await(() -> map.getMarkers().size() == 6 && back.getVisibility() == View.INVISIBLE);
        tap(marker(0));
        TestApi.await(() -> map.getMarkers().size() == 12);
        assertEquals(View.VISIBLE, back.getVisibility());
        TestApi.click(back);
        // The zoom is back to 9 as soon as the click returns, while the six bubbles and the hidden
        // button still need waiting for.
        assertEquals(9f, map.getMapStatus().zoom, 0.01);
        TestApi.await(() -> map.getMarkers().size() == 6 && back.getVisibility() == View.INVISIBLE);
    }

    /** 以 zIndex（即在列表中的位置）找点位 */
    private Marker marker(int zIndex) {
        List<Marker> markers = map.getMarkers();
        for (Marker m : markers) {
            if (m.getZIndex() == zIndex) {
                return m;
            }
        }
        // A missing marker fails the test with its zIndex in the message rather than returning
        // null.
        throw new AssertionError("no marker " + zIndex);
    }

    /** 在点位所在处点一下地图 */
    private void tap(Marker marker) {
        // The projection turns the marker's coordinates into the pixel where it is drawn, so the
        // touch lands on it.
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the map reads them as a tap rather than a drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        // Running the main looper's pending work lets the map's click handling finish before the
        // caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
