/** Stand-in for SmartTable's Column (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.column;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table column: a leaf reads the row bean's public field named fieldName, a parent only holds a
 * title over its children.
 *
 * @param <T> the cell value type (not used)
 */
public class Column<T> {

    private String columnName;
    private String fieldName;
    private List<Column> children = new ArrayList<>();
    private boolean isFixed;
    private boolean isReverseSort;

    /**
     * @param columnName the title
     * @param fieldName  the public field of the row bean shown in this column
     */
    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    /** A parent title over the given columns. */
    public Column(String columnName, Column... children) {
        this.columnName = columnName;
        this.children.addAll(Arrays.asList(children));
    }

    public String getColumnName() {
        return columnName;
    }

    public List<Column> getChildren() {
        return children;
    }

    public boolean isParent() {
        return !children.isEmpty();
    }

    public boolean isFixed() {
        return isFixed;
    }

    /** A fixed column stays at the left while the table scrolls sideways. */
    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public boolean isReverseSort() {
        return isReverseSort;
    }

    public void setReverseSort(boolean reverseSort) {
        isReverseSort = reverseSort;
    }

    /**
     * The text this column shows for a row bean: the field's value, empty for null or a missing
     * field, numbers without exponent.
     */
    public String format(Object row) {
        if (row == null || fieldName == null) {
            return "";
        }
        Object value;
        try {
            // Only a public field by exactly this name is read; SmartTable's Column also reads
            // non-public fields and dotted paths through nested beans.
            Field field = row.getClass().getField(fieldName);
            field.setAccessible(true);
            value = field.get(row);
        } catch (Exception e) {
            return "";
        }
        if (value == null) {
            return "";
        }
        String text = String.valueOf(value);
        if ((value instanceof Double || value instanceof Float) && text.indexOf('E') >= 0) {
            text = new BigDecimal(text).stripTrailingZeros().toPlainString();
        }
        return text;
    }
}
