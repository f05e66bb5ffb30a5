/** Stand-in for SmartTable's FontStyle (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.style;

/**
 * A text style; only its size is set by the app.
 */
public class FontStyle {

    private int textSize;

    public int getTextSize() {
        return textSize;
    }

    public FontStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }
}
