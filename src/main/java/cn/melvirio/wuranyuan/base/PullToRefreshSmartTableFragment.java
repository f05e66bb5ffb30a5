/*
 * Shows paged server data in a SmartTable inside a pull-to-refresh fragment. Subclasses supply the
 * URL, parameters, columns and a parser. onRefresh clears the table and requests again, and
 * onLoadMore requests again. onSuccessResponse rebuilds the table over dataList when pageindex is
 * 1 and appends rows otherwise. isRequest, pageindex and isMore live in the parent fragment;
 * isRequest stops a second request from starting while one is pending.
 */
package cn.melvirio.wuranyuan.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.scwang.smartrefresh.layout.fragment.PullToRefreshBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SmartTable控件刷新控制器
 * @param <T>
 */
public abstract class PullToRefreshSmartTableFragment<T> extends PullToRefreshBaseFragment<SmartTable<T>> implements TableData.OnRowClickListener<T> {

    @Override
    public SmartTable<T> onCreateRefreshView() {
        return new SmartTable<>(mActivity);
    }

    @Override
    public void initRefreshLayout(Bundle savedInstanceState) {
    }

    @Override
    public boolean setRefreshMode() {
        return true;
    }

    /**
     * Backing list of the table built on page 1. clearTableData empties it, and later pages reach
     * the table through addData, not through this list.
     */
    protected List<T> dataList = new ArrayList<>();

    @Override
    public void initRefreshView() {
        dataList = new ArrayList<>();
        // The header mode is read once here, and it decides whether the title-only padding is
        // applied.
        initTableConfig(isTwiceColumn());
    }

    /**
     * 是否二级表头
     */
    protected boolean isTwiceColumn() {
        return false;
    }

    /** 初始化表格属性 */
    protected void initTableConfig(boolean twiceColumn) {
        TableConfig config = refreshView.getConfig();
        config.setShowTableTitle(false);//不显示表格Title，默认显示
        config.setShowXSequence(false);//不显示X轴的序号，默认显示
        config.setShowYSequence(false);//不显示Y轴的序号，默认显示
        config.setFixedXSequence(true);//固定X轴的序号栏，默认不固定
        config.setFixedYSequence(true);//固定Y轴的序号栏，默认不固定
        config.setVerticalPadding(AtyUtils.dip2px(mActivity, 10));// 竖直方向的Padding(Title及内容)
        config.setHorizontalPadding(AtyUtils.dip2px(mActivity, 10));// 水平方向的Padding(Title及内容)
        // With a two-level header, the column-title padding keeps the table default. Only a
        // single-level header gets the 10dp title padding.
        if (!twiceColumn) {
            config.setColumnTitleVerticalPadding(AtyUtils.dip2px(mActivity, 10));// 竖直方向的Padding(仅Title)
            config.setColumnTitleHorizontalPadding(AtyUtils.dip2px(mActivity, 10));// 水平方向的Padding(仅Title)
        }
        // Title and content grids both use 0.5dp lines, converted to pixels, in the divider
        // colour.
        config.setColumnTitleGridStyle(new LineStyle(AtyUtils.dip2px(mActivity, 0.5f), ContextCompat.getColor(mActivity, R.color.colorDivider)));// title表格的颜色
        config.setContentGridStyle(new LineStyle(AtyUtils.dip2px(mActivity, 0.5f), ContextCompat.getColor(mActivity, R.color.colorDivider)));// 内容表格的颜色
        // Both checks return true for every row, column and cell, so the table draws every cell
        // border.
        config.setTableGridFormat(new BaseAbstractGridFormat() {
            @Override
            protected boolean isShowHorizontalLine(int row, int col, CellInfo cellInfo) {
                return true;
            }

            @Override
            protected boolean isShowVerticalLine(int row, int col, CellInfo cellInfo) {
                return true;
            }
        });// 所有单元格都显示网格线
    }

    /** 刷新时清空表格后重新获取数据 */
    @Override
    public void onRefresh() {
        // Clearing before the request removes old rows as soon as the refresh starts, not only
        // when the response arrives.
        clearTableData();// 清空表格重新绘制
        initData();
    }

    @Override
    public void onLoadMore() {
        initData();
    }

    @Override
    public void initData() {
        // While a request is pending, a new trigger only stops its own indicator, pull-down on
        // page 1 and load-more on any other page, and sends nothing.
        if (isRequest) {
            if (pageindex == 1) {
                stopRefresh();
            } else {
                stopLoadMore();
            }
            return;
        }
        // Set before the call, so a repeated trigger returns at the check above.
        isRequest = true;
        ((PullToRefreshPresenter) mPresenter).getData(setUrl(), setParams());
    }

    @Override
    public void onSuccessResponse(String result) {
        super.onSuccessResponse(result);
        // Clearing happens before parsing, so a first page that parses to nothing leaves an empty
        // table.
        if (pageindex == 1) {// 第一页要先清空表格
            clearTableData();// 清空表格重新绘制
        }
        List<T> data = filterResponse(result);
        // A null or empty parse adds no rows, and isMore is left as it was.
        if (data != null && data.size() > 0) {
            // Page 1 builds a new TableData over dataList, because columns and row listener attach
            // to TableData. Later pages only append their own rows to the existing table, which
            // adds them to the list it holds, so they are not added to dataList first.
            if (pageindex == 1) {// 第一页重新绘制表格结构
                dataList.addAll(data);
                TableData tableData = new TableData<>(getTableName(), dataList, getColumnList());
                setTableDataListener(tableData);
                refreshView.setTableData(tableData);
                refreshView.invalidate();// 重新刷新表格
            } else {// 不是第一页再添加数据
                refreshView.addData(data, true);
            }
            // This method only ever sets isMore to true.
            isMore = true;
        }
    }

    /**
     * 设置表格监听
     */
    protected void setTableDataListener(TableData tableData) {
        // The default listener is this fragment, which implements OnRowClickListener; override to
        // attach a different one.
        tableData.setOnRowClickListener(this);
    }

    @Override
    public void onFailedResponse(String result) {
        super.onFailedResponse(result);
    }

    /** 清空表格重新绘制 */
    public void clearTableData() {
        if (dataList != null) {
            dataList.clear();
        }
        // Builds a new TableData over the now empty dataList with the current columns, so the
        // headers are redrawn with no rows.
        TableData tableData = new TableData<>(getTableName(), dataList, getColumnList());
        refreshView.setTableData(tableData);
        refreshView.invalidate();// 重新刷新表格
    }

    @Override
    public void toScrollTop() {
    }

    /**
     * 过滤服务器端返回的String，解析数据
     */
    public abstract List<T> filterResponse(String result);

    /**
     * 设置Url
     */
    public abstract String setUrl();

    /**
     * 设置请求参数
     */
    public abstract Map<String, String> setParams();

    /**
     * 设置列表
     */
    public abstract List<Column> getColumnList();

    /**
     * 获取列表名称，通常空着
     */
    public String getTableName() {
        // An empty name; initTableConfig hides the table title in any case.
        return "";
    }

    /**
     * Shortcut for a column that is not fixed.
     */
    public Column<String> getColumn(String propertyName, String columnName) {
        return getColumn(propertyName, columnName, false);
    }

    public Column<String> getColumn(String propertyName, String columnName, boolean isFixed) {
        Column<String> column = new Column<>(propertyName, columnName);
        // A fixed column stays in place while the rest of the table scrolls horizontally.
        column.setFixed(isFixed);
        return column;
    }
}
