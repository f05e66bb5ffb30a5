/** Stand-in for support-v4's FragmentActivity (the library is not served by any registry): only what this app calls. */
package android.support.v4.app;

import android.app.Activity;

/** An Activity whose support fragment manager wraps the platform's. */
public class FragmentActivity extends Activity {

    private FragmentManager mSupportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mSupportFragmentManager;
    }
}
