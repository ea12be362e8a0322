/*
 * Lazily created process-wide manager: getInstance creates the single instance under the class
 * lock. getPermissionInfo returns null, and the public callback field is read back through
 * getCallback.
 */
package app.permission;

import com.baidu.passbqt.NoProguard;
import com.baidu.passbqt.permissions.PermissionsCallback;

public class PermissionManager implements NoProguard {
    public static PermissionManager instance;
    public PermissionsCallback callback;

    public PermissionBase getPermissionInfo() {
        return null;
    }

    public PermissionsCallback getCallback() {
        return this.callback;
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }
}
