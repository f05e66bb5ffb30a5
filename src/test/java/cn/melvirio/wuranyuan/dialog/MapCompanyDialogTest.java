/*
 * Reuses one map point dialog for a company, then an air station, then the company again. The
 * station view must not open anything from the company-info button. Showing the company again must
 * restore the navigation button and the left column and open that company's info page. The dialog
 * view is captured on the first show and reused, so the checks depend on the dialog keeping the
 * same content view across shows.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;
import cn.melvirio.wuranyuan.activity.CompanyInfoActivity;
import cn.melvirio.wuranyuan.bean.AirEnvironmentalQuality3;
import cn.melvirio.wuranyuan.bean.PollutionSourceMonitoring5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 地图点位框：同一个框先后显示企业与空气站点。
 */
@RunWith(RobolectricTestRunner.class)
public class MapCompanyDialogTest {

    @Test
    public void stationOpensNoCompanyAndCompanyShowsNavigationAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapCompanyDialog dialog = new MapCompanyDialog(activity);
        // Only the fields the dialog reads are filled. The pscode is the value expected back as
        // the id extra.
        PollutionSourceMonitoring5.PollutionSourceMonitoring5Data company = new PollutionSourceMonitoring5.PollutionSourceMonitoring5Data();
        company.pscode = "41010200001";
        company.psname = "郑州中原热电有限公司";
        company.psaddress = "郑州市中原区建设西路18号";
        company.type = "3";
        AirEnvironmentalQuality3 station = new AirEnvironmentalQuality3();
        station.stationname = "市监测站";
        station.cityname = "郑州市";
        station.subcityname = "金水区";

        dialog.showMapCompanyDialog(company);
        // The shown dialog is captured once, and every later findViewById goes through this same
        // instance.
        Dialog shown = ShadowDialog.getLatestDialog();
        dialog.dismissDialog();
        // 站点框：点企业信息什么也不打开
        dialog.showMapCompanyDialog1(station);
        TestApi.click(shown.findViewById(R.id.tv_company_info));
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.dismissDialog();

        // 再显示企业：导航与左栏都在，企业信息打开这家企业
        dialog.showMapCompanyDialog(company);
        // Both views must be visible again after the station view, so the company view has to set
        // them itself rather than rely on their earlier state.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_company_native).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_left).getVisibility());
        TestApi.click(shown.findViewById(R.id.tv_company_info));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The company's pscode is passed on as the id extra.
        assertEquals("41010200001", intent.getStringExtra("id"));
    }
}
