/** Stand-in for AutoLayout's AutoLayoutActivity (the library is not served by any registry): only what this app calls. */
package com.zhy.autolayout;

import android.support.v4.app.FragmentActivity;

/** The base of the app's activities. Its layouts use plain sizes, so nothing is scaled here. */
public class AutoLayoutActivity extends FragmentActivity {
}
