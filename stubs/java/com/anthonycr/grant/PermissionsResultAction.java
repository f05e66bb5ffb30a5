/** Stand-in for Grant's PermissionsResultAction (the library is not served by any registry): only what this app calls. */
package com.anthonycr.grant;

import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Answered once for a permission request: onGranted() when every permission asked for is
 * granted, or onDenied(permission) for the first one refused.
 */
public abstract class PermissionsResultAction {

    /** The permissions still waiting for an answer. */
    private final Set<String> grantWaiting = Collections.synchronizedSet(new HashSet<String>());

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void grantWaitFor(String[] permissions) {
        Collections.addAll(grantWaiting, permissions);
    }

    /** Takes one answer; true once this action has been answered (and is done). */
    boolean grantResult(String permission, int result) {
        if (!grantWaiting.remove(permission)) {
            return false;
        }
        if (result != PackageManager.PERMISSION_GRANTED) {
            grantWaiting.clear();
            onDenied(permission);
            return true;
        }
        if (grantWaiting.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
