/** Stand-in for SmartTable's SmartTable view (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseAbstractGridFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A table view: column titles (a parent title over its children), one row per bean with each
 * leaf column's field as text, the grid and colours of its config. Columns are as wide as their
 * content, spread to the config's minimum width; fixed columns stay at the left while it scrolls
 * sideways; the titles stay at the top while it scrolls down. Under an unbounded height (a
 * ScrollView) it is as tall as all its rows.
 *
 * @param <T> the row bean
 */
public class SmartTable<T> extends View {

    private static final int TITLE_TEXT_COLOR = 0xFF333333;
    private static final int CONTENT_TEXT_COLOR = 0xFF555555;

    /** Lines of every cell when the config has no grid format. */
    private static final BaseAbstractGridFormat FULL_GRID = new BaseAbstractGridFormat() {
        @Override
        protected boolean isShowHorizontalLine(int col, int row, CellInfo cellInfo) {
            return true;
        }

        @Override
        protected boolean isShowVerticalLine(int col, int row, CellInfo cellInfo) {
            return true;
        }
    };

    private TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private OnColumnClickListener onColumnClickListener;
    private Column sortColumn;

    private boolean isZoom;
    private float maxZoom = 1;
    private float minZoom = 1;
    private float zoom = 1;
    private ScaleGestureDetector scaleDetector;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final Rect textRect = new Rect();
    private int lineHeight;
    private final int touchSlop;

    // Layout, made by measureTable()
    private List<Column> columns = new ArrayList<>();
    private List<Column> leaves = new ArrayList<>();
    private List<String[]> texts = new ArrayList<>();
    private int[] leafWidths = new int[0];
    private int[] rowTops = new int[1];
    private int[] levelHeights = new int[0];
    private int titleHeight;
    private int contentWidth;
    private boolean isDirty = true;

    private float offsetX;
    private float offsetY;
    private float downX, downY, lastX, lastY;
    private boolean isDragging;
    private boolean isScaled;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    /** Shows new rows and columns, scrolled back to the top left. */
    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        offsetX = 0;
        offsetY = 0;
        if (sortColumn != null && tableData != null && tableData.getChildColumns().contains(sortColumn)) {
            sortRows();
        } else {
            sortColumn = null;
        }
        notifyChanged();
    }

    /**
     * Adds a page of rows.
     *
     * @param t      the rows
     * @param isFoot true after the rows shown, false before them
     */
    public void addData(List<T> t, boolean isFoot) {
        if (tableData == null || t == null) {
            return;
        }
        if (isFoot) {
            tableData.getT().addAll(t);
        } else {
            tableData.getT().addAll(0, t);
        }
        if (sortColumn != null) {
            sortRows();
        }
        notifyChanged();
    }

    /** Told when a column title is tapped. */
    public void setOnColumnClickListener(OnColumnClickListener onColumnClickListener) {
        this.onColumnClickListener = onColumnClickListener;
    }

    /**
     * Sorts the rows by a column's text, numbers by value; ascending, or descending when
     * isReverse, which the column then reports by isReverseSort().
     */
    public void setSortColumn(Column column, boolean isReverse) {
        sortColumn = column;
        if (column != null) {
            column.setReverseSort(isReverse);
            sortRows();
        }
        notifyChanged();
    }

    /** Allows pinch zoom between minZoom and maxZoom. */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.isZoom = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
        this.zoom = Math.max(minZoom, Math.min(maxZoom, this.zoom));
        if (zoom && scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float z = Math.max(SmartTable.this.minZoom, Math.min(SmartTable.this.maxZoom, SmartTable.this.zoom * detector.getScaleFactor()));
                    if (z != SmartTable.this.zoom) {
                        SmartTable.this.zoom = z;
                        isScaled = true;
                        requestLayout();
                        invalidate();
                    }
                    return true;
                }
            });
        }
        requestLayout();
        invalidate();
    }

    private void notifyChanged() {
        isDirty = true;
        requestLayout();
        invalidate();
    }

    private void sortRows() {
        if (tableData == null) {
            return;
        }
        final Column column = sortColumn;
        final boolean reverse = column.isReverseSort();
        Collections.sort(tableData.getT(), new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int c = compareText(column.format(a), column.format(b));
                return reverse ? -c : c;
            }
        });
    }

    private static int compareText(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() ? (b.isEmpty() ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    // ---------------------------------------------------------------- layout

    /** Text and sizes of every cell and title. */
    private void measureTable() {
        isDirty = false;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        lineHeight = Math.max((int) Math.ceil(fm.descent - fm.ascent), (int) Math.ceil(textPaint.getTextSize()));
        columns = tableData == null ? new ArrayList<Column>() : tableData.getColumns();
        leaves = tableData == null ? new ArrayList<Column>() : tableData.getChildColumns();
        List<T> rows = tableData == null ? new ArrayList<T>() : tableData.getT();
        int n = leaves.size();
        int hPad = config.getHorizontalPadding();
        int vPad = config.getVerticalPadding();
        int titleHPad = config.getColumnTitleHorizontalPadding();
        int titleVPad = config.getColumnTitleVerticalPadding();
        boolean showTitle = config.isShowColumnTitle();

        texts = new ArrayList<>(rows.size());
        leafWidths = new int[n];
        rowTops = new int[rows.size() + 1];
        for (int r = 0; r < rows.size(); r++) {
            String[] line = new String[n];
            int lines = 1;
            for (int c = 0; c < n; c++) {
                line[c] = leaves.get(c).format(rows.get(r));
                leafWidths[c] = Math.max(leafWidths[c], textWidth(line[c]) + 2 * hPad);
                lines = Math.max(lines, lineCount(line[c]));
            }
            texts.add(line);
            rowTops[r + 1] = rowTops[r] + lines * lineHeight + 2 * vPad;
        }

        int depth = 0;
        for (Column column : columns) {
            depth = Math.max(depth, depth(column));
        }
        levelHeights = new int[depth];
        if (showTitle) {
            int[] cursor = new int[1];
            List<int[]> spans = new ArrayList<>();
            for (Column column : columns) {
                measureTitle(column, 0, cursor, titleHPad, titleVPad, spans);
            }
            // A leaf above the last title row spans the rows below it.
            for (int[] span : spans) {
                int sum = 0;
                for (int l = span[0]; l < depth; l++) {
                    sum += levelHeights[l];
                }
                if (span[1] > sum) {
                    levelHeights[depth - 1] += span[1] - sum;
                }
            }
        }
        titleHeight = 0;
        for (int h : levelHeights) {
            titleHeight += h;
        }
        if (!showTitle) {
            titleHeight = 0;
        }

        contentWidth = 0;
        for (int w : leafWidths) {
            contentWidth += w;
        }
        if (contentWidth < config.getMinTableWidth() && n > 0) {
            spread(0, n, config.getMinTableWidth() - contentWidth);
            contentWidth = config.getMinTableWidth();
        }
    }

    /** Sizes a title cell and, below it, its children; widens the children to fit the title. */
    private void measureTitle(Column column, int level, int[] cursor, int hPad, int vPad, List<int[]> spans) {
        String title = column.getColumnName() == null ? "" : column.getColumnName();
        int w = textWidth(title);
        int h = lineCount(title) * lineHeight;
        TitleImageDrawFormat format = tableData.getTitleDrawFormat();
        if (format != null) {
            w = format.measureWidth(column, w);
            h = format.measureHeight(column, h);
        }
        w += 2 * hPad;
        h += 2 * vPad;
        if (column.isParent()) {
            levelHeights[level] = Math.max(levelHeights[level], h);
            int start = cursor[0];
            for (Object child : column.getChildren()) {
                measureTitle((Column) child, level + 1, cursor, hPad, vPad, spans);
            }
            int sum = 0;
            for (int i = start; i < cursor[0]; i++) {
                sum += leafWidths[i];
            }
            if (w > sum && cursor[0] > start) {
                spread(start, cursor[0], w - sum);
            }
        } else {
            leafWidths[cursor[0]] = Math.max(leafWidths[cursor[0]], w);
            cursor[0]++;
            if (level == levelHeights.length - 1) {
                levelHeights[level] = Math.max(levelHeights[level], h);
            } else {
                spans.add(new int[]{level, h});
            }
        }
    }

    /** Shares extra px out over the leaves from start to end. */
    private void spread(int start, int end, int extra) {
        int count = end - start;
        for (int i = start; i < end; i++) {
            leafWidths[i] += extra / count + (i - start < extra % count ? 1 : 0);
        }
    }

    private static int depth(Column<?> column) {
        int d = 0;
        for (Column child : column.getChildren()) {
            d = Math.max(d, depth(child));
        }
        return d + 1;
    }

    private static int leafCount(Column<?> column) {
        if (!column.isParent()) {
            return 1;
        }
        int count = 0;
        for (Column child : column.getChildren()) {
            count += leafCount(child);
        }
        return count;
    }

    /** A top column is fixed when it or any column under it is. */
    private static boolean isFixed(Column<?> column) {
        if (column.isFixed()) {
            return true;
        }
        for (Column child : column.getChildren()) {
            if (isFixed(child)) {
                return true;
            }
        }
        return false;
    }

    private int textWidth(String text) {
        int w = 0;
        for (String line : text.split("\r?\n", -1)) {
            w = Math.max(w, (int) Math.ceil(textPaint.measureText(line)));
        }
        return w;
    }

    private static int lineCount(String text) {
        return text.split("\r?\n", -1).length;
    }

    private int contentHeight() {
        return rowTops[rowTops.length - 1];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureTable();
        int width = resolveSize((int) Math.ceil(contentWidth * zoom), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil((titleHeight + contentHeight()) * zoom), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float maxOffsetX() {
        return Math.max(0, contentWidth - getWidth() / zoom);
    }

    private float maxOffsetY() {
        return Math.max(0, titleHeight + contentHeight() - getHeight() / zoom);
    }

    /** Left edge of each top column as drawn: fixed ones stop at the left. */
    private float[] topLefts() {
        float[] lefts = new float[columns.size()];
        int x = 0;
        int leaf = 0;
        float fixedRight = 0;
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            int width = 0;
            int count = leafCount(column);
            for (int j = leaf; j < leaf + count; j++) {
                width += leafWidths[j];
            }
            lefts[i] = x - offsetX;
            if (isFixed(column)) {
                lefts[i] = Math.max(lefts[i], fixedRight);
                fixedRight = lefts[i] + width;
            }
            x += width;
            leaf += count;
        }
        return lefts;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDirty) {
            measureTable();
        }
        // Only the column titles and the cells are drawn below. The library's SmartTable can also
        // draw a table title and the X and Y sequence bars from its config; this stub never draws
        // them, whatever the config says.
        if (tableData == null || leaves.isEmpty()) {
            return;
        }
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY()));
        canvas.save();
        canvas.scale(zoom, zoom);
        float viewWidth = getWidth() / zoom;
        float viewHeight = getHeight() / zoom;
        float[] lefts = topLefts();
        int[] firstLeaf = new int[columns.size()];
        for (int i = 0, leaf = 0; i < columns.size(); i++) {
            firstLeaf[i] = leaf;
            leaf += leafCount(columns.get(i));
        }
        bgPaint.setColor(getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE);

        canvas.save();
        canvas.clipRect(0, titleHeight, viewWidth, viewHeight);
        for (int pass = 0; pass < 2; pass++) {// 固定列最后画，盖在其它列上
            for (int i = 0; i < columns.size(); i++) {
                if (isFixed(columns.get(i)) == (pass == 1)) {
                    drawContent(canvas, columns.get(i), firstLeaf[i], lefts[i], viewHeight);
                }
            }
        }
        canvas.restore();

        if (titleHeight > 0) {
            canvas.save();
            canvas.clipRect(0, 0, viewWidth, titleHeight);
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < columns.size(); i++) {
                    if (isFixed(columns.get(i)) == (pass == 1)) {
                        drawTitle(canvas, columns.get(i), 0, firstLeaf[i], lefts[i], 0, pass == 1);
                    }
                }
            }
            canvas.restore();
        }
        canvas.restore();
    }

    private void drawContent(Canvas canvas, Column top, int firstLeaf, float left, float viewHeight) {
        boolean fill = isFixed(top);
        ICellBackgroundFormat<CellInfo> bgFormat = config.getContentCellBackgroundFormat();
        BaseAbstractGridFormat gridFormat = config.getTableGridFormat() == null ? FULL_GRID : config.getTableGridFormat();
        setLinePaint(config.getContentGridStyle());
        int count = leafCount(top);
        for (int r = 0; r < texts.size(); r++) {
            float y = titleHeight - offsetY + rowTops[r];
            float bottom = titleHeight - offsetY + rowTops[r + 1];
            if (bottom < titleHeight || y > viewHeight) {
                continue;
            }
            float x = left;
            for (int c = firstLeaf; c < firstLeaf + count; c++) {
                rect.set(Math.round(x), Math.round(y), Math.round(x + leafWidths[c]), Math.round(bottom));
                x += leafWidths[c];
                if (fill) {
                    canvas.drawRect(rect, bgPaint);
                }
                CellInfo cellInfo = new CellInfo(leaves.get(c), r);
                int color = CONTENT_TEXT_COLOR;
                if (bgFormat != null) {
                    bgFormat.drawBackground(canvas, rect, cellInfo, cellPaint);
                    if (bgFormat.getTextColor(cellInfo) != 0) {
                        color = bgFormat.getTextColor(cellInfo);
                    }
                }
                drawText(canvas, texts.get(r)[c], rect, color);
                gridFormat.drawGrid(canvas, c, r, rect, cellInfo, linePaint);
            }
        }
    }

    /** Draws a title cell and the titles under it; returns the number of leaves it covers. */
    private int drawTitle(Canvas canvas, Column column, int level, int firstLeaf, float left, int top, boolean fill) {
        int count = leafCount(column);
        int width = 0;
        for (int c = firstLeaf; c < firstLeaf + count; c++) {
            width += leafWidths[c];
        }
        int height = 0;
        for (int l = level; l < (column.isParent() ? level + 1 : levelHeights.length); l++) {
            height += levelHeights[l];
        }
        rect.set(Math.round(left), top, Math.round(left + width), top + height);
        if (fill) {
            canvas.drawRect(rect, bgPaint);
        }
        String title = column.getColumnName() == null ? "" : column.getColumnName();
        TitleImageDrawFormat format = tableData.getTitleDrawFormat();
        if (format != null) {
            format.draw(canvas, column, rect, textWidth(title), lineCount(title) * lineHeight, textRect);
            drawText(canvas, title, textRect, TITLE_TEXT_COLOR);
        } else {
            drawText(canvas, title, rect, TITLE_TEXT_COLOR);
        }
        BaseAbstractGridFormat gridFormat = config.getTableGridFormat() == null ? FULL_GRID : config.getTableGridFormat();
        setLinePaint(config.getColumnTitleGridStyle());
        gridFormat.drawGrid(canvas, firstLeaf, -1, rect, new CellInfo(column, -1), linePaint);
        if (column.isParent()) {
            float x = left;
            int leaf = firstLeaf;
            for (Object child : column.getChildren()) {
                int n = drawTitle(canvas, (Column) child, level + 1, leaf, x, top + height, fill);
                for (int c = leaf; c < leaf + n; c++) {
                    x += leafWidths[c];
                }
                leaf += n;
            }
        }
        return count;
    }

    private void setLinePaint(LineStyle style) {
        linePaint.setStrokeWidth(style == null ? 0 : style.getWidth());
        linePaint.setColor(style == null ? 0 : style.getColor());
    }

    /** Draws text centred in rect, one line per line break. */
    private void drawText(Canvas canvas, String text, Rect rect, int color) {
        textPaint.setColor(color);
        String[] lines = text.split("\r?\n", -1);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float top = rect.centerY() - lines.length * lineHeight / 2f;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], rect.centerX(), top + i * lineHeight - fm.ascent, textPaint);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isZoom && scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                isDragging = false;
                isScaled = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaleDetector != null && scaleDetector.isInProgress()) {
                    isDragging = true;
                } else {
                    if (!isDragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                        isDragging = true;
                        boolean sideways = Math.abs(x - downX) > Math.abs(y - downY);
                        ViewParent parent = getParent();
                        if (parent != null && (sideways ? maxOffsetX() > 0 : maxOffsetY() > 0)) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    if (isDragging) {
                        offsetX = Math.max(0, Math.min(offsetX - (x - lastX) / zoom, maxOffsetX()));
                        offsetY = Math.max(0, Math.min(offsetY - (y - lastY) / zoom, maxOffsetY()));
                        invalidate();
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging && !isScaled) {
                    onTap(x / zoom, y / zoom);
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
            default:
                return true;
        }
    }

    /** A tap on a title tells the column listener, on a row the row listener. */
    private void onTap(float x, float y) {
        if (isDirty) {
            measureTable();
        }
        if (tableData == null || leaves.isEmpty()) {
            return;
        }
        float[] lefts = topLefts();
        // 固定列画在上面，先找它们
        int topIndex = -1;
        for (int pass = 0; pass < 2 && topIndex < 0; pass++) {
            for (int i = 0, leaf = 0; i < columns.size(); i++) {
                Column column = columns.get(i);
                int count = leafCount(column);
                if (isFixed(column) == (pass == 0) && x >= lefts[i] && x < lefts[i] + width(leaf, count)) {
                    topIndex = i;
                    break;
                }
                leaf += count;
            }
        }
        if (topIndex < 0) {
            return;
        }
        int firstLeaf = 0;
        for (int i = 0; i < topIndex; i++) {
            firstLeaf += leafCount(columns.get(i));
        }
        Column column = columns.get(topIndex);
        float left = lefts[topIndex];
        if (y < titleHeight) {
            int levelTop = 0;
            int level = 0;
            while (column.isParent() && y >= levelTop + levelHeights[level]) {
                levelTop += levelHeights[level];
                level++;
                Column parent = column;
                for (Object child : parent.getChildren()) {
                    int count = leafCount((Column) child);
                    float w = width(firstLeaf, count);
                    if (x < left + w) {
                        column = (Column) child;
                        break;
                    }
                    left += w;
                    firstLeaf += count;
                }
                if (column == parent) {
                    break;
                }
            }
            if (onColumnClickListener != null) {
                onColumnClickListener.onClick(new ColumnInfo(column));
            }
            return;
        }
        float contentY = y - titleHeight + offsetY;
        int row = -1;
        for (int r = 0; r < texts.size(); r++) {
            if (contentY >= rowTops[r] && contentY < rowTops[r + 1]) {
                row = r;
                break;
            }
        }
        if (row < 0) {
            return;
        }
        int col = firstLeaf;
        for (int c = firstLeaf; c < firstLeaf + leafCount(column); c++) {
            col = c;
            if (x < left + leafWidths[c]) {
                break;
            }
            left += leafWidths[c];
        }
        TableData.OnRowClickListener<T> listener = tableData.getOnRowClickListener();
        if (listener != null) {
            listener.onClick(leaves.get(col), tableData.getT().get(row), col, row);
        }
    }

    private float width(int firstLeaf, int count) {
        int w = 0;
        for (int c = firstLeaf; c < firstLeaf + count; c++) {
            w += leafWidths[c];
        }
        return w;
    }
}
