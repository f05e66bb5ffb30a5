/*
 * Shows one date dialog three times in a row, as a year picker, a month picker and a full date
 * picker. The wheel view taken from the first show is checked after each later show, so the test
 * only passes if the dialog reuses that content view. It also requires the later shows to set the
 * month and day wheels' visibility for their own mode.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Activity;
import android.view.View;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.widget.DateWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * 选日期框：同一个框先选年，再选月，再选日期，每次都有要选的滚轮。
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDateDialogTest {

    @Test
    public void yearThenMonthThenDateShowTheirWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener is passed because nothing is confirmed here; only wheel visibility is
        // checked.
        ChooseDateDialog dialog = new ChooseDateDialog(activity, null);
        dialog.showYearWheelDialog(0, "选择年");
        // The wheel view is captured once, from the year dialog, and then read after each later
        // show.
        DateWheelView wheels = (DateWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.mDateWheelView);
        dialog.dismissDialog();

        dialog.showMonthWheelDialog(8, "选择月份");
        // In month mode the month wheel is visible and the day wheel is gone.
        assertEquals(View.VISIBLE, wheels.monthWheelView.getVisibility());
        assertEquals(View.GONE, wheels.dayWheelView.getVisibility());
        dialog.dismissDialog();

        dialog.showTodayWheelDialog(7, "选择日期");
        // In date mode both wheels must be visible, including the day wheel that month mode had
        // set to gone.
        assertEquals(View.VISIBLE, wheels.monthWheelView.getVisibility());
        assertEquals(View.VISIBLE, wheels.dayWheelView.getVisibility());
    }
}
