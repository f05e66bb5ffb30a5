/** Stand-in for MPAndroidChart's Description (the library is not served by any registry): only what this app calls. */
package com.github.mikephil.charting.components;

/**
 * A chart's description. The app gives it no text and only switches it off, so nothing is drawn.
 */
public class Description extends ComponentBase {

    /**
     * MPAndroidChart defaults the text to "Description Label"; this stub has none.
     */
    public Description() {
    }
}
