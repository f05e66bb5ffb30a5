/*
 * Runs the water quality details activity under Robolectric against whatever TestApi.start sets
 * up. With an id extra, the title, author and time views must show that bulletin once its reply
 * has been handled. An intent with no extras must leave the activity finishing right after setup.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * 水环境质量详情：按 id 取文章，显示标题、来源与日期；没有 id 时关闭。
 */
@RunWith(RobolectricTestRunner.class)
public class WaterEnvironmentalQualityDetailsActivityTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    @Test
    public void showsBulletinOfTheId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterEnvironmentalQualityDetailsActivity.class).putExtra("id", "w3001");
        WaterEnvironmentalQualityDetailsActivity activity = Robolectric.buildActivity(WaterEnvironmentalQualityDetailsActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_quality_title);
        // The title is filled only after the asynchronous reply is handled, so the test waits for
        // non-empty text; comparing straight after setup could read an empty view.
        TestApi.await(() -> title.getText().length() > 0);
        assertEquals("2024年2月全省地表水环境质量状况", title.getText().toString());
        assertEquals("水生态环境处", ((TextView) activity.findViewById(R.id.tv_quality_author)).getText().toString());
        assertEquals("2024.03.08", ((TextView) activity.findViewById(R.id.tv_quality_time)).getText().toString());

        // The intent carries no extras at all, so isFinishing being true right after setup means
        // the activity asked to close during setup without needing any reply.
        WaterEnvironmentalQualityDetailsActivity noId = Robolectric.buildActivity(WaterEnvironmentalQualityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaterEnvironmentalQualityDetailsActivity.class)).setup().get();
        assertEquals(true, noId.isFinishing());
    }
}
