/*
 * Keeps the grant and deny callbacks of one screen's permission requests, keyed by request code.
 * The base screens call put just before asking the system and call answer from
 * onRequestPermissionsResult. answer takes the pair out and runs one callback of it. A second put
 * with the same code replaces the earlier pair.
 */
package com.pellelin.user.BaseClazz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.SparseArray;

/**
 * The pending permission requests of one screen: the runnables to run when the answer to a request
 * code comes.
 */
class PermissionRequests {

    private final SparseArray<Runnable[]> pending = new SparseArray<>();

    static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Checking with this process's pid and uid asks whether the app itself holds the
            // permission; an empty array passes the loop and counts as all granted.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    void put(int requestCode, Runnable onGranted, Runnable onDenied) {
        pending.put(requestCode, new Runnable[]{onGranted, onDenied});
    }

    void answer(int requestCode, int[] grantResults) {
        Runnable[] runnables = pending.get(requestCode);
        if (runnables == null) {
            return;
        }
        // The pair is removed before a callback runs, so a repeated answer for the same code finds
        // nothing and does nothing.
        pending.remove(requestCode);
        // An empty result array counts as denied, and otherwise every entry must be granted; for
        // example {GRANTED, DENIED} runs the deny callback.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Runnable runnable = granted ? runnables[0] : runnables[1];
        // Either callback may be null, in which case that outcome runs nothing.
        if (runnable != null) {
            runnable.run();
        }
    }
}
