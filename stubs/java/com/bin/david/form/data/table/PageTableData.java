/** Stand-in for SmartTable's PageTableData (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.List;

/**
 * Table data the app fills page by page; it shows all rows like TableData.
 */
public class PageTableData<T> extends TableData<T> {

    public PageTableData(String tableName, List<T> t, Column... columns) {
        super(tableName, t, columns);
    }
}
