/** Stand-in for SmartTable's TableConfig (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;

/**
 * Settings of a SmartTable; the setters chain. Paddings are in px. The table title, the X/Y
 * sequence bars and the count row are accepted only: this table never draws them.
 */
public class TableConfig {

    private boolean isShowColumnTitle = true;
    private int verticalPadding = 10;
    private int horizontalPadding = 10;
    /** -1: the title cells use the content paddings. */
    private int columnTitleVerticalPadding = -1;
    private int columnTitleHorizontalPadding = -1;
    private LineStyle columnTitleGridStyle = new LineStyle();
    private LineStyle contentGridStyle = new LineStyle();
    private BaseAbstractGridFormat tableGridFormat;
    private int minTableWidth;
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;

    /**
     * The real TableConfig shows the table title and both sequence bars by default. These stub
     * setters ignore their argument.
     */
    public TableConfig setShowTableTitle(boolean showTableTitle) {
        return this;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        return this;
    }

    public TableConfig setFixedXSequence(boolean fixedXSequence) {
        return this;
    }

    public TableConfig setFixedYSequence(boolean fixedYSequence) {
        return this;
    }

    public boolean isShowColumnTitle() {
        return isShowColumnTitle;
    }

    /** false hides the column title rows. */
    public TableConfig setShowColumnTitle(boolean showColumnTitle) {
        isShowColumnTitle = showColumnTitle;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    /** Padding above and below the text of titles and cells. */
    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    /** Padding left and right of the text of titles and cells. */
    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding < 0 ? verticalPadding : columnTitleVerticalPadding;
    }

    /** Padding above and below the column titles only. */
    public TableConfig setColumnTitleVerticalPadding(int columnTitleVerticalPadding) {
        this.columnTitleVerticalPadding = columnTitleVerticalPadding;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding < 0 ? horizontalPadding : columnTitleHorizontalPadding;
    }

    /** Padding left and right of the column titles only. */
    public TableConfig setColumnTitleHorizontalPadding(int columnTitleHorizontalPadding) {
        this.columnTitleHorizontalPadding = columnTitleHorizontalPadding;
        return this;
    }

    public LineStyle getColumnTitleGridStyle() {
        return columnTitleGridStyle;
    }

    public TableConfig setColumnTitleGridStyle(LineStyle columnTitleGridStyle) {
        this.columnTitleGridStyle = columnTitleGridStyle;
        return this;
    }

    public LineStyle getContentGridStyle() {
        return contentGridStyle;
    }

    public TableConfig setContentGridStyle(LineStyle contentGridStyle) {
        this.contentGridStyle = contentGridStyle;
        return this;
    }

    public BaseAbstractGridFormat getTableGridFormat() {
        return tableGridFormat;
    }

    /** Which lines of each cell are drawn; without one every line is. */
    public TableConfig setTableGridFormat(BaseAbstractGridFormat tableGridFormat) {
        this.tableGridFormat = tableGridFormat;
        return this;
    }

    public TableConfig setCountStyle(FontStyle countStyle) {
        return this;
    }

    public int getMinTableWidth() {
        return minTableWidth;
    }

    /** A narrower table spreads its columns to this width (px). */
    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    public TableConfig setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat) {
        this.contentCellBackgroundFormat = contentCellBackgroundFormat;
        return this;
    }
}
