/** Stand-in for SmartTable's TableData (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows and columns of a table. It keeps its own copy of the rows, so the caller's list may
 * change afterwards.
 *
 * @param <T> the row bean
 */
public class TableData<T> {

    private List<T> t;
    private List<Column> columns;
    private OnRowClickListener<T> onRowClickListener;
    private TitleImageDrawFormat titleDrawFormat;

    /**
     * @param tableName the table title (not shown by this app)
     * @param t         the rows
     * @param columns   the columns, parents with their children
     */
    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.t = t == null ? new ArrayList<T>() : new ArrayList<>(t);
        this.columns = new ArrayList<>(columns);
    }

    public TableData(String tableName, List<T> t, Column... columns) {
        this(tableName, t, Arrays.asList(columns));
    }

    /** The rows shown, in the order shown. */
    public List<T> getT() {
        return t;
    }

    /** The top-level columns. */
    public List<Column> getColumns() {
        return columns;
    }

    /** The leaf columns, one per shown cell of a row, left to right. */
    public List<Column> getChildColumns() {
        List<Column> list = new ArrayList<>();
        addLeaves(columns, list);
        return list;
    }

    private static void addLeaves(List<Column> columns, List<Column> list) {
        for (Column<?> column : columns) {
            if (column.isParent()) {
                addLeaves(column.getChildren(), list);
            } else {
                list.add(column);
            }
        }
    }

    public OnRowClickListener<T> getOnRowClickListener() {
        return onRowClickListener;
    }

    public void setOnRowClickListener(OnRowClickListener<T> onRowClickListener) {
        this.onRowClickListener = onRowClickListener;
    }

    public TitleImageDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    /** Draws an image beside each column title. */
    public void setTitleDrawFormat(TitleImageDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat;
    }

    /**
     * Told when a row is tapped.
     */
    public interface OnRowClickListener<T> {

        /**
         * @param column the leaf column tapped
         * @param t      the row's bean
         * @param col    the leaf column's index
         * @param row    the row's index in getT()
         */
        void onClick(Column column, T t, int col, int row);
    }
}
