// Stand-in for the XXPermissions library (com.hjq.permissions): one runtime permission.
package com.hjq.permissions.permission.base;

import android.content.Context;

public interface IPermission {

    /** The platform permission name, e.g. android.permission.CAMERA. */
    String getPermissionName();

    /** Whether the permission is granted now; the flag is accepted and not needed here. */
    boolean isGrantedPermission(Context context, boolean skipRequest);
}
