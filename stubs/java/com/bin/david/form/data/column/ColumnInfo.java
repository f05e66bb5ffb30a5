/** Stand-in for SmartTable's ColumnInfo (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.column;

/**
 * The column title that was clicked.
 */
public class ColumnInfo {

    public Column column;

    public ColumnInfo(Column column) {
        this.column = column;
    }
}
