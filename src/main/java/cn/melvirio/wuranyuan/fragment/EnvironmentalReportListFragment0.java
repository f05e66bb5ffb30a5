/*
 * Shows city air-quality rows that are built locally rather than fetched: setUrl and setParams
 * return null, and filterResponse ignores its JSON and generates rows from pageindex. For page
 * indexes below 4 it produces 15 rows, and from index 4 on an empty list. The header holds a
 * checkbox labelled with today's date. Checking it opens a date wheel dialog, and dismissing the
 * dialog unchecks the box. Picking a date relabels the box and refreshes the list.
 */
package cn.melvirio.wuranyuan.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.EnvironmentalReportList0;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EnvironmentalReportListFragment0 extends BaseRecyclerFragment<EnvironmentalReportList0> implements OnCallbackListener {

    private View topView;
    private CheckBox cb_choose_date;
    private LinearLayout ll_choose_date;
    private ChooseDateDialog dialogDate;
    /**
     * Holds the date shown on the checkbox in yyyy-MM-dd form; setParams returns null, so it is
     * never sent anywhere.
     */
    private String choose_date = "";

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<EnvironmentalReportList0, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<EnvironmentalReportList0, BaseViewHolder>(R.layout.item_environmental_report_list_0, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, EnvironmentalReportList0 item) {
                helper.setText(R.id.tv_city_name, item.city_name);
                helper.setText(R.id.tv_zhi_shu, item.zhi_shu);
                helper.setText(R.id.tv_wu_ran_wu, item.wu_ran_wu);
                helper.setText(R.id.tv_ji_bie, item.ji_bie);
                helper.setText(R.id.tv_zhuang_kuang, item.zhuang_kuang);
            }
        };
    }

    @Override
    public String setUrl() {
        return null;
    }

    @Override
    public Map<String, String> setParams() {
        return null;
    }

    @Override
    public List<EnvironmentalReportList0> filterResponse(String json) {
        List<EnvironmentalReportList0> list = new ArrayList<>();
        // Example: with pageindex 1 the rows get ids 1 to 15; with pageindex 2 the offset is (2 -
        // 1) * 20 = 20, giving ids 21 to 35; with pageindex 4 or higher the list comes back empty.
        if (pageindex < 4) {
            for (int i = 0; i < 15; i++) {
                EnvironmentalReportList0 item = new EnvironmentalReportList0();
                item.id = String.valueOf((pageindex - 1) * 20 + (i + 1));
                item.city_name = "城市" + item.id + "号";
                item.zhi_shu = "51";
                item.wu_ran_wu = "PM2.5";
                item.ji_bie = "二级";
                item.zhuang_kuang = "良";
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void initTopView() {
        // Removes the previous header so repeated setup does not stack headers.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_environmental_report_list_0_top, null);
        ll_choose_date = (LinearLayout) topView.findViewById(R.id.ll_choose_date);
        cb_choose_date = (CheckBox) topView.findViewById(R.id.cb_choose_date);
        topLayout.addView(topView);
        // Starts the label at today's date in the same pattern that onCallback builds.
        choose_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        cb_choose_date.setText(choose_date);
        cb_choose_date.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to checked opens the dialog, so unchecking the box on dismiss
                // does not reopen it.
                if (isChecked) {
                    if (dialogDate == null) {
                        dialogDate = new ChooseDateDialog(mActivity, EnvironmentalReportListFragment0.this);
                        // Attached once when the dialog is created; resetting the box means the
                        // next tap checks it again and reopens the picker.
                        dialogDate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cb_choose_date.setChecked(false);
                            }
                        });
                    }
                    // Request code 1 is matched in onCallback.
                    dialogDate.showDateWheelDialog(1, "选择日期");
                }
            }
        });
    }

    @Override
    public void onCallback(int position, Object... args) {
        switch (position) {
            case 1:
                // args[1] to args[3] carry the year, month and day as ints, each passed through
                // AtyUtils.formatInt and joined with dashes.
                int year = (int) args[1];
                int month = (int) args[2];
                int day = (int) args[3];
                choose_date = AtyUtils.formatInt(year) + "-" + AtyUtils.formatInt(month) + "-" + AtyUtils.formatInt(day);
                cb_choose_date.setText(choose_date);
                // Each picked date relabels the box and reloads the list.
                onRefresh(refreshLayout);
                break;
        }
    }
}
