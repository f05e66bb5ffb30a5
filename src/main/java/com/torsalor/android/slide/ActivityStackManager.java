/*
 * Static, synchronized list of activities in the order they were added; finishAll finishes every
 * entry that is not already finishing.
 */
package com.torsalor.android.slide;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建、未销毁的 Activity 栈，栈顶为最后创建的
 */
public class ActivityStackManager {

    private static final List<Activity> mActivityStack = new ArrayList<Activity>();

    public static synchronized void addToStack(Activity activity) {
        // Removing first moves a re-added activity to the end, so each activity appears at most
        // once.
        mActivityStack.remove(activity);
        mActivityStack.add(activity);
    }

    public static synchronized void removeFromStack(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 结束栈中所有 Activity（退出应用）
     */
    public static synchronized void finishAll() {
        // A copy is iterated so the loop is unaffected if the list changes while activities
        // finish; entries stay until removeFromStack is called for them.
        for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
