/*
 * Contract for an activity that can be handed an Application.ActivityLifecycleCallbacks instance.
 */
package com.torsalor.android.slide;

import android.app.Application;

/**
 * 可设置生命周期回调的 Activity
 */
public interface ActivityInterface {

    void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
