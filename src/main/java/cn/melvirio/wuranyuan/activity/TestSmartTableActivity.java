/*
 * Renders a SmartTable of sample emission rows parsed from the JSON text that API.getJsonString
 * returns for main_data.json. initView finds the table and gives it a grid that draws only
 * horizontal lines. initData parses the rows, builds the combined count text, sizes the table to
 * the row count and sets the data with seven top-level columns, one of which has a nested
 * sub-column. When pageindex is 1 the table data is replaced; any other value appends rows.
 * Tapping a row shows its region name.
 */
package cn.melvirio.wuranyuan.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.MainData;
import cn.melvirio.wuranyuan.net.API;

import com.alibaba.fastjson.JSON;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试SmartTable表格
 */
public class TestSmartTableActivity extends BaseActivity {

    /**
     * Page number. A value of 1 clears MainDataList and replaces the table data, and higher values
     * append. It starts at 1 and this class never changes it.
     */
    private int pageindex = 1;
    /**
     * Rows gathered over all pages loaded so far; its size drives the table height.
     */
    private List<MainData> MainDataList;
    /**
     * Found in initView; initTable uses it, so initView must run before initData.
     */
    private SmartTable table;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("SmartTable").setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_test_smart_table);
    }

    @Override
    public void initView() {
        super.initView();
        table = (SmartTable) findViewById(R.id.table);
        initTableConfig(true);
    }

    /**
     * isSimple true skips the separate column-title paddings; initView passes true.
     */
    private void initTableConfig(boolean isSimple) {
        // 表格的配置
        TableConfig tableConfig = table.getConfig();
        tableConfig.setShowTableTitle(false);// 不显示表格标题
        tableConfig.setShowXSequence(false);// 不显示X轴序号
        tableConfig.setShowYSequence(false);// 不显示Y轴序号
        // Paddings are given in dp and converted to pixels with dip2px.
        tableConfig.setVerticalPadding(AtyUtils.dip2px(mActivity, 10));// 设置单元格内部的上下边距
        tableConfig.setHorizontalPadding(AtyUtils.dip2px(mActivity, 10));// 设置单元格内部的左右边距
        if (!isSimple) {
            tableConfig.setColumnTitleVerticalPadding(AtyUtils.dip2px(mActivity, 10));// 重新设置列标题单元格内部的上下边距
            tableConfig.setColumnTitleHorizontalPadding(AtyUtils.dip2px(mActivity, 10));// 重新设置列标题单元格内部的左右边距
        }
        // 列标题栏样式
        tableConfig.setColumnTitleGridStyle(new LineStyle(AtyUtils.dip2px(mActivity, 0.5f), ContextCompat.getColor(mActivity, R.color.colorTransparent)));
        // 数据栏样式
        tableConfig.setContentGridStyle(new LineStyle(AtyUtils.dip2px(mActivity, 0.5f), ContextCompat.getColor(mActivity, R.color.colorDivider)));
        // 使用格式化的网格线样式：只显示横线，不显示竖线
        tableConfig.setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int row, int col, CellInfo cellInfo) {
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int row, int col, CellInfo cellInfo) {
                return false;
            }
        });
    }

    /**
     * 获得列
     *
     * @return List<Column>
     */
    private List<Column> getColumnList() {
        // The second argument of each leaf Column names the MainData field it reads; setFixed
        // keeps the city column in place when the table scrolls sideways.
        Column column1 = new Column<>("城市", "OREGIONNAME");
        column1.setFixed(true);
        Column column2 = new Column<>("企业数/排口数", "PSCNT_OUTCNT");
        Column column3 = new Column<>("排放总量(吨)", "PFL");
        Column column4 = new Column<>("(毫克/平方米)", "PFQD");
        // column5 is a parent header over column4, so column4 reaches the list only through
        // column5.
        Column column5 = new Column<>("排放强度", column4);
        Column column6 = new Column<>("SO₂(吨)", "PFL2");
        Column column7 = new Column<>("NOx(吨)", "PFL3");
        Column column8 = new Column<>("烟尘(吨)", "PFL1");

        List<Column> columnList = new ArrayList<>();
        columnList.add(column1);// 城市
        columnList.add(column2);// 企业数/排口数
        columnList.add(column3);// 排放总量(吨)
        columnList.add(column5);// 排放强度
        columnList.add(column6);// SO₂(吨)
        columnList.add(column7);// NOx(吨)
        columnList.add(column8);// 烟尘(吨)

        return columnList;
    }

    /**
     * 清除表格数据
     */
    private void clearTableData() {
        // Sets an empty row list with the usual columns, so the headers stay and all rows go;
        // invalidate redraws the table.
        List<MainData> dataList = new ArrayList<>();

        String tableTitleName = "";
        List<Column> columnList = getColumnList();
        TableData<MainData> tableData = new TableData<>(tableTitleName, dataList, columnList);
        table.setTableData(tableData);
        table.invalidate();
    }

    @Override
    public void initData() {
        initTable();
    }

    private void initTable() {
        // MainDataList is created on first use and cleared when pageindex is 1, so a first page
        // does not pile onto earlier rows.
        if (MainDataList == null) {
            MainDataList = new ArrayList<>();
        }
        if (pageindex == 1) {
            MainDataList.clear();
        }
        // 模拟数据
        List<MainData> dataList = JSON.parseArray(API.getJsonString(mActivity, "main_data.json"), MainData.class);
        // A null or empty parse result returns before any row, layout or table change.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            MainData obj = dataList.get(i);
            // Joins the two counts into the field column2 reads; for example, PSCNT 12 and OUTCNT
            // 30 give "12/30".
            obj.PSCNT_OUTCNT = obj.PSCNT + "/" + obj.OUTCNT;
        }
        MainDataList.addAll(dataList);
        // 根据数据重新设置表格的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) table.getLayoutParams();
        // The height is 35 dp per row plus one row for the header, so 20 rows give 35 × 21 = 735
        // dp, converted to pixels. The cast requires the table's parent to be a LinearLayout.
        params.height = AtyUtils.dip2px(mActivity, 35) * (MainDataList.size() + 1);
        table.setLayoutParams(params);

        String tableTitleName = "废气";
        List<Column> columnList = getColumnList();
        // Built from this page's dataList, not MainDataList; on page 1 both hold the same rows,
        // because MainDataList was just cleared.
        TableData<MainData> tableData = new TableData<>(tableTitleName, dataList, columnList);
        tableData.setOnRowClickListener(new TableData.OnRowClickListener<MainData>() {
            @Override
            public void onClick(Column column, MainData data, int col, int row) {
                // Shows the tapped row's OREGIONNAME as a short message.
                AtyUtils.showShort(mActivity, data.OREGIONNAME, true);
            }
        });
        if (pageindex == 1) {
            table.setTableData(tableData);
        } else {
            // Later pages pass only the new rows to addData, and the table keeps its existing
            // TableData.
            table.addData(dataList, true);
        }
    }
}
