/** Stand-in for SmartTable's OnColumnClickListener (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.listener;

import com.bin.david.form.data.column.ColumnInfo;

/**
 * Told when a column title is tapped.
 */
public interface OnColumnClickListener {

    void onClick(ColumnInfo columnInfo);
}
