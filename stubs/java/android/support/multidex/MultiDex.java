/** Stand-in for the support library's MultiDex (the library is not served by any registry): only what this app calls. */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /** All classes sit on one class path here, so there is no secondary dex to install. */
    public static void install(Context context) {
    }
}
