/*
 * Checks the province, city and district wheel dialog. Confirming without touching any wheel must
 * report the initially shown selection. The listener copies its six arguments into a local array
 * so the assertions can read them after the click.
 */
package cn.melvirio.wuranyuan.dialog;

import android.app.Activity;
import android.app.Dialog;

import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.TestApi;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * 省市区滚轮：不滚动直接确定，交出显示着的省、市、区。
 */
@RunWith(RobolectricTestRunner.class)
public class AreaWheelDialog2Test {

    @Test
    public void confirmWithoutScrollingGivesTheShownArea() throws Exception {
        TestApi.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor's listener does nothing, because this test only reads the area listener
        // set below.
        AreaWheelDialog2 dialog = new AreaWheelDialog2(activity, (type, values) -> { }, 0);
        String[] area = new String[6];
        // Ids land in slots 0 to 2 and names in slots 3 to 5, which is why the names are read as
        // the sublist from 3 to 6.
        dialog.setOnAddressAreaListener((id1, id2, id3, name1, name2, name3) ->
                System.arraycopy(new String[]{id1, id2, id3, name1, name2, name3}, 0, area, 0, 6));
        dialog.showDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        // The condition is already true, so this call is relied on only for what await does before
        // returning, before confirm is clicked.
        TestApi.await(() -> true); // 市、区列表到了
        TestApi.click(shown.findViewById(R.id.tv_dialog_confirm));
        List<String> names = Arrays.asList(area).subList(3, 6);
        assertEquals(Arrays.asList("河南省", "郑州市", "中原区"), names);
        // Only the first id is checked. The province shown first must report the id "0".
        assertEquals("0", area[0]);
    }
}
