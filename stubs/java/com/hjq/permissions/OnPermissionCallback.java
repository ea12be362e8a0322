// Stand-in for the XXPermissions library (com.hjq.permissions): the answer to a permission request.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    /** Called once on the main thread; deniedList is empty when everything was granted. */
    void onResult(List<IPermission> grantedList, List<IPermission> deniedList);
}
