/*
 * Checks the notice list screen. The list fills after start-up with three notices, newest first,
 * and each row shows a title, the issuing office and a date. Clicking a row starts the shared
 * dynamic details screen with that notice's id. Row lookup and text reading use static helpers
 * from the environmental dynamic test.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.view.View;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.rows;
import static cn.melvirio.wuranyuan.activity.EnvironmentalDynamicActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 通知公告：新的在前，点一条打开它的详情。
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeAnnouncementActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void noticesNewestFirstAndOpenOne() throws Exception {
        NoticeAnnouncementActivity activity = Robolectric.buildActivity(NoticeAnnouncementActivity.class).setup().get();
        // Rows appear only after the list answer arrives, so the test waits for exactly three
        // before it reads any; indexing earlier could hit a list that is not yet filled.
        TestApi.await(() -> rows(activity).size() == 3);
        List<View> rows = rows(activity);
        assertEquals("关于2024年清明节假期值班安排的通知", text(rows.get(0), R.id.tv_dynamic_title));
        assertEquals("办公室", text(rows.get(0), R.id.tv_dynamic_author));
        assertEquals("2024-03-28", text(rows.get(0), R.id.tv_dynamic_time));
        assertEquals("关于公布2024年重点排污单位名录的公告", text(rows.get(2), R.id.tv_dynamic_title));

        // The middle row is clicked, so the expected "id" extra belongs to the second notice, not
        // the first or the last.
        TestApi.click(rows.get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnvironmentalDynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("n4001", intent.getStringExtra("id"));
    }
}
