/** Stand-in for SmartTable's CellInfo (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

/**
 * A cell handed to the formats: its leaf column and its row index in the data (-1 in the titles).
 */
public class CellInfo {

    public Column column;
    public int row;

    public CellInfo(Column column, int row) {
        this.column = column;
        this.row = row;
    }
}
