/*
 * Checks whether the named package holds a permission, given a Context.
 */
package com.pelvavik.plugin;

import android.content.Context;

public interface PermissionChecker {
    boolean check(Context context, String permission, String packageName);
}
