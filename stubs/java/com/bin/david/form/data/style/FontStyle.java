/** Stand-in for SmartTable's FontStyle (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.style;

/**
 * A text style; only its size is set by the app, for the count row, which this table does not draw.
 */
public class FontStyle {

    public FontStyle setTextSize(int textSize) {
        // The size is dropped here; SmartTable's FontStyle keeps it.
        return this;
    }
}
