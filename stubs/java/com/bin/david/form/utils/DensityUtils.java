/** Stand-in for SmartTable's DensityUtils (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {

    /** dp to px, rounded. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
