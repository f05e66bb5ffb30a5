/*
 * Lists the reports of one channel beneath a header whose filter rows depend on type. Each load
 * posts page size 10, the page index, channelcode, and the text of the first year label as the
 * keyword, then parses the response into EnvironmentalReportList items. Year and period-number
 * wheel dialogs report back through onCallback, which updates the labels and then refreshes by
 * routing through onClick with the refresh-date view. Tapping a row opens the detail activity with
 * type, channel name and info id. The constructor stores its three values in a Bundle as well as
 * in fields, and onCreate reads them back from that Bundle.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.activity.EnvironmentalDynamicDetailsActivity;
import cn.melvirio.wuranyuan.base.BaseRecyclerFragment;
import cn.melvirio.wuranyuan.bean.EnvironmentalReportList;
import cn.melvirio.wuranyuan.dialog.ChooseDateDialog;
import cn.melvirio.wuranyuan.dialog.StringWheelDialog;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class EnvironmentalReportListFragment extends BaseRecyclerFragment<EnvironmentalReportList> implements View.OnClickListener, OnCallbackListener {

    /**
     * Chooses which header filter row is shown and is passed on to the detail screen.
     */
    private int type;
    private String title;
    private String channelcode;
    private View topView;

    private View ll_top_1;
    private TextView tv_choose_year1;
    private TextView tv_refresh_date;

    private View ll_top_2;
    private TextView tv_choose_year2;
    private TextView tv_choose_num1;
    private TextView tv_choose_num2;

    private ChooseDateDialog dialogDate;
    private StringWheelDialog dialogNum1, dialogNum2;
    private List<String> numList1, numList2;
    /**
     * The most recently picked values; num1 must be set before the end-period dialog will open,
     * and picking a new num1 clears num2.
     */
    private String choose_year = "", num1 = "", num2 = "";
    private String keycode;

    public EnvironmentalReportListFragment() {
    }

    public EnvironmentalReportListFragment(int type, String title, String channelCode) {
        this.type = type;
        this.title = title;
        this.channelcode = channelCode;
        // 系统重建时（转屏、进程恢复）用无参构造，三者从 arguments 取回
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("code", channelCode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-reads all three values from the arguments on every creation, so a recreated fragment
        // gets back what the constructor stored.
        type = getArguments().getInt("type");
        title = getArguments().getString("title");
        channelcode = getArguments().getString("code");
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        return new ListItemDecoration(mActivity);
    }

    @Override
    public BaseQuickAdapter<EnvironmentalReportList, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<EnvironmentalReportList, BaseViewHolder>(R.layout.item_title, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, EnvironmentalReportList item) {
                helper.setText(R.id.tv_title, item.channelname);
                // When the title contains this keyword, the row shows pubtime followed by the
                // channel name, replacing the plain name set just above.
                if (title.contains("秸秆")) {
                    helper.setText(R.id.tv_title, SpannableStringUtils.getBuilder(item.pubtime)
                            .append(item.channelname).create());
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, EnvironmentalDynamicDetailsActivity.class)
                                .putExtra("type", type).putExtra("title", item.channelname).
                                        putExtra("id", item.infoid));
                    }
                });
            }
        };
    }

    @Override
    public boolean isHasLoadMore() {
        // Load-more is off, so each request carries whatever pageindex the base refresh sets.
        return false;
    }

    @Override
    public String setUrl() {
        return "http://report.example:8118/wrywz/app/tCmsTContent/reportDetail";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "10");
        map.put("pageIndex", pageindex + "");
        map.put("channelcode", channelcode);
        // When AtyUtils reports the year label as empty, an empty keyword is sent; otherwise the
        // chosen year text is sent and also kept in keycode.
        if (AtyUtils.isTextEmpty(tv_choose_year1)) {
            map.put("keyword", "");
        } else {
            keycode = tv_choose_year1.getText().toString();
            map.put("keyword", keycode);
        }
        return map;
    }

    @Override
    public List<EnvironmentalReportList> filterResponse(String json) {
        if (ParserUtils.filterJson(json)) {
            AtyUtils.i("环境报告二级列表\nPOST\n", json);
            return ParserUtils.parseJsonObect(json, EnvironmentalReportList.class);
        }
        return null;
    }

    @Override
    public void initTopView() {
        // Removes the previous header so repeated setup does not stack headers.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_environmental_report_list_top, null);
        ll_top_1 = topView.findViewById(R.id.ll_top_1);
        // Both filter rows start hidden, and only the switch below reveals one.
        ll_top_1.setVisibility(View.GONE);
        ll_top_2 = topView.findViewById(R.id.ll_top_2);
        ll_top_2.setVisibility(View.GONE);
        tv_choose_year1 = (TextView) topView.findViewById(R.id.tv_choose_year1);
        tv_refresh_date = (TextView) topView.findViewById(R.id.tv_refresh_date);
        tv_choose_year2 = (TextView) topView.findViewById(R.id.tv_choose_year2);
        tv_choose_num1 = (TextView) topView.findViewById(R.id.tv_choose_num1);
        tv_choose_num2 = (TextView) topView.findViewById(R.id.tv_choose_num2);
        topLayout.addView(topView);
        // Types 1, 2 and 8 show the first row, with the year and refresh-date controls. Cases 3
        // and 6 set a row to GONE, which leaves both rows hidden as before, and any other type
        // also leaves both hidden.
        switch (type) {
            case 1:
            case 2:
            case 8:
                ll_top_1.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_top_2.setVisibility(View.GONE);
                break;
            case 6:
                ll_top_1.setVisibility(View.GONE);
                break;
        }
        // Listeners are attached to every control, including those in hidden rows.
        tv_choose_year1.setOnClickListener(this);
        tv_choose_year2.setOnClickListener(this);
        tv_choose_num1.setOnClickListener(this);
        tv_choose_num2.setOnClickListener(this);
        tv_refresh_date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh_date:
                onRefresh(refreshLayout);
                break;
            case R.id.tv_choose_year1:
            case R.id.tv_choose_year2:
                // The date dialog is created once and reused; request code 0 comes back to
                // onCallback case 0, and both year labels share it.
                if (dialogDate == null) {
                    dialogDate = new ChooseDateDialog(mActivity, this);
                }
                dialogDate.showYearWheelDialog(0, "选择年");
                break;
            case R.id.tv_choose_num1:
                if (dialogNum1 == null) {
                    // Request code 1; the start-period list holds "1" through "100" and is built
                    // only once, when the dialog is first created.
                    dialogNum1 = new StringWheelDialog(mActivity, this, 1);
                    numList1 = new ArrayList<>();
                    for (int i = 0; i < 100; i++) {
                        numList1.add(String.valueOf(i + 1));
                    }
                }
                dialogNum1.showStringWheelDialog("选择开始期数", numList1);
                break;
            case R.id.tv_choose_num2:
                // The end-period choices depend on the start period, so a toast is shown and
                // nothing opens until one is picked.
                if (TextUtils.isEmpty(num1)) {
                    AtyUtils.showShort(mActivity, "请先选择开始期数", false);
                    return;
                }
                if (dialogNum2 == null) {
                    dialogNum2 = new StringWheelDialog(mActivity, this, 2);
                }
                // The end list is rebuilt on every open from the chosen start: with num1 "5" the
                // loop runs i from 5 to 100 and adds "6" through "101".
                int n = Integer.parseInt(num1);
                if (numList2 == null) {
                    numList2 = new ArrayList<>();
                } else {
                    numList2.clear();
                }
                for (int i = n; i < 101; i++) {
                    numList2.add(String.valueOf(i + 1));
                }
                dialogNum2.showStringWheelDialog("选择结束期数", numList2);
                break;
        }
    }

    @Override
    public void onCallback(int position, Object... args) {
        switch (position) {
            case 0:
                // args[1] carries the picked year as an int; it is written to both year labels so
                // the keyword in setParams picks it up.
                choose_year = AtyUtils.formatInt((int) args[1]);
                tv_choose_year1.setText(choose_year);
                tv_choose_year2.setText(choose_year);
                break;
            case 1:
                // A new start period resets the end period, because the end list is derived from
                // the start.
                num1 = (String) args[1];
                tv_choose_num1.setText(num1);
                num2 = "";
                tv_choose_num2.setText(num2);
                break;
            case 2:
                num2 = (String) args[1];
                tv_choose_num2.setText(num2);
                break;
        }
        // Every dialog result triggers a refresh by reusing the refresh-date click path.
        onClick(tv_refresh_date);
    }
}
