/** Stand-in for support-v4's ContextCompat (the library is not served by any registry): only what this app calls. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /** The colour of a resource, in the context's theme. */
    public static int getColor(Context context, int id) {
        // Context.getColor exists from API 23 on; the library falls back to Resources.getColor
        // below that.
        return context.getColor(id);
    }
}
