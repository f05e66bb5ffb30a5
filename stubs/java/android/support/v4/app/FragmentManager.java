/** Stand-in for support-v4's FragmentManager (the library is not served by any registry): only what this app calls. */
package android.support.v4.app;

/**
 * A thin wrapper over the platform's FragmentManager, which does the work. Wrap an activity's
 * getFragmentManager() or a fragment's getChildFragmentManager().
 */
public class FragmentManager {

    final android.app.FragmentManager mManager;

    public FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }
}
