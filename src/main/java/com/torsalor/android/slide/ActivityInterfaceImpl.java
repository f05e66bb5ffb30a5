/*
 * Base activity that adds itself to ActivityStackManager when created and removes itself when
 * destroyed. After removal it reports the destruction to an optional lifecycle callback. The
 * callback is only told if it was passed to setActivityLifecycleCallbacks before onDestroy runs.
 */
package com.torsalor.android.slide;

import android.app.Application;
import android.os.Bundle;

import com.zhy.autolayout.AutoLayoutActivity;

public class ActivityInterfaceImpl extends AutoLayoutActivity implements ActivityInterface {

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.addToStack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.removeFromStack(this);
        // The callback is optional, so without one only the stack removal happens.
        if (null != mActivityLifecycleCallbacks) {
            mActivityLifecycleCallbacks.onActivityDestroyed(this);
        }
    }

    @Override
    public void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        mActivityLifecycleCallbacks = activityLifecycleCallbacks;
    }
}
