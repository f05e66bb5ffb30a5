/** Stand-in for Grant's PermissionsManager (the library is not served by any registry): only what this app calls. */
package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the platform for the permissions an activity does not hold yet and answers each action
 * when the result comes back. The result reaches the activity's onRequestPermissionsResult,
 * which must hand it to notifyPermissionsChange(permissions, grantResults).
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager sInstance;

    /** Permissions asked of the platform and not answered yet; they are not asked twice. */
    private final Set<String> mPendingRequests = new HashSet<>();
    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    /**
     * Calls the action (which may be null) at once for permissions already held, and asks the
     * platform for the others.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        if (action != null) {
            action.grantWaitFor(permissions);
            mPendingActions.add(action);
        }
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                if (action != null && action.grantResult(permission, PackageManager.PERMISSION_GRANTED)) {
                    mPendingActions.remove(action);
                }
            } else if (mPendingRequests.add(permission)) {
                toRequest.add(permission);
            }
        }
        if (!toRequest.isEmpty()) {
            activity.requestPermissions(toRequest.toArray(new String[toRequest.size()]), REQUEST_CODE);
        }
    }

    /**
     * Hands the platform's answer (from Activity.onRequestPermissionsResult) to the waiting
     * actions. An empty answer means the request was cancelled: its actions are dropped.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions.length == 0) {
            mPendingRequests.clear();
            mPendingActions.clear();
            return;
        }
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            mPendingRequests.remove(permissions[i]);
            for (PermissionsResultAction action : new ArrayList<>(mPendingActions)) {
                if (action.grantResult(permissions[i], results[i])) {
                    mPendingActions.remove(action);
                }
            }
        }
    }
}
