/*
 * Static helpers that let tests read and tap tables and popups as a user sees them. SmartTable
 * contents come from its leaf columns' format, and its rows are hit with synthetic touches at
 * positions taken from private layout fields. List-based tables are read by asking the adapter for
 * fresh row views, and popups are searched for a TextView with the given text. Missing items throw
 * AssertionError, so they show up as test failures.
 */
package cn.melvirio.wuranyuan;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * 读表格、点表格行与弹出列表的测试帮手：SmartTable（列名 → 各行的字），对齐表格（ListView 的各行），
 * VerticalListPop / ChooseTimePop 的弹窗。
 */
public final class Tables {

    private Tables() {
    }

    /** SmartTable 中列名为 name 的（第一个）叶子列各行显示的字 */
    public static List<String> column(SmartTable<?> table, String name) {
        // Only leaf columns are searched, so a group header's name never matches; the first column
        // with an equal name wins.
        Column column = find(table.getTableData().getChildColumns(), name);
        if (column == null) {
            throw new AssertionError("no column " + name);
        }
        List<String> list = new ArrayList<>();
        for (Object row : table.getTableData().getT()) {
            list.add(column.format(row));
        }
        return list;
    }

    private static Column find(List<Column> columns, String name) {
        for (Column c : columns) {
            if (c.getColumnName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    /** 像手指一样点 SmartTable 的第 row 行（左起第一列） */
    public static void tapRow(SmartTable<?> table, int row) {
        tap(table, 2, 2); // 点标题：表格先排好版
        int title = ReflectionHelpers.getField(table, "titleHeight");
        int[] tops = ReflectionHelpers.getField(table, "rowTops");
        // rowTops holds row boundaries measured below the title, so row r spans tops[r] to
        // tops[r+1]; e.g. title 40 and tops 0 and 60 put the tap for row 0 at y = 40 + 30 = 70.
        // row must stay below tops.length - 1.
        tap(table, 5, title + (tops[row] + tops[row + 1]) / 2f);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart, sharing one down time, form a single
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** 对齐表格的行：左列的字，再是各格的字 */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come from the adapter, not from laid-out children, so rows off screen are read
            // too.
            View row = list.getAdapter().getView(i, null, list);
            List<String> cells = new ArrayList<>();
            cells.add(text(row, cn.melvirio.wuranyuan.R.id.tv_table_item));
            // Each row layout must contain ll_table_item with a tv_table_row_col in every child,
            // or this throws.
            ViewGroup items = (ViewGroup) row.findViewById(cn.melvirio.wuranyuan.R.id.ll_table_item);
            for (int c = 0; c < items.getChildCount(); c++) {
                cells.add(text(items.getChildAt(c), cn.melvirio.wuranyuan.R.id.tv_table_row_col));
            }
            rows.add(cells);
        }
        return rows;
    }

    /** 点对齐表格的第 position 行 */
    public static void clickRow(ListView list, int position) {
        // The row is freshly inflated, so the click works only if getView itself attaches the
        // listener to ll_table_item.
        View row = list.getAdapter().getView(position, null, list);
        TestApi.click(row.findViewById(cn.melvirio.wuranyuan.R.id.ll_table_item));
    }

    /** 表头各列的标题 */
    public static List<String> header(LinearLayout header) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < header.getChildCount(); i++) {
            list.add(text(header.getChildAt(i), cn.melvirio.wuranyuan.R.id.tv_table_row_title));
        }
        return list;
    }

    /** 在最近弹出的 PopupWindow 里点写着 text 的那一项 */
    public static void choose(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) {
            throw new AssertionError("no popup showing");
        }
        View item = withText(pop.getContentView(), text);
        if (item == null) {
            throw new AssertionError("no item " + text);
        }
        TestApi.click(item);
    }

    private static View withText(View view, String text) {
        // Depth-first with an exact whole-text match; the first hit in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
