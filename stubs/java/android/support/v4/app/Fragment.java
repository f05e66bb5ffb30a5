/** Stand-in for support-v4's Fragment (the library is not served by any registry): only what this app calls. */
package android.support.v4.app;

/**
 * The platform's fragment does the work. getActivity() is final there, so it returns the Activity;
 * the app only uses it as an Activity or a Context.
 */
public class Fragment extends android.app.Fragment {
}
