package io.openim.android.ouicore.utils;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;

import java.util.Arrays;
import java.util.List;

/** Runs an action once the permissions are granted, asking for them first when needed. */
public class HasPermissions {
    private final Context context;
    private final List<IPermission> permissions;

    public HasPermissions(Context context, IPermission... permissions) {
        this.context = context;
        this.permissions = Arrays.asList(permissions);
    }

    public boolean isAllGranted() {
        return XXPermissions.isGrantedPermissions(context, permissions);
    }

    /** Runs at once when granted; otherwise after the user grants all of them, never on a refusal. */
    public void safeGo(Runnable action) {
        if (isAllGranted()) {
            action.run();
            return;
        }
        if (!(context instanceof Activity)) return;
        XXPermissions.with((Activity) context).permissions(permissions).request((granted, denied) -> {
            if (denied.isEmpty()) action.run();
        });
    }
}
