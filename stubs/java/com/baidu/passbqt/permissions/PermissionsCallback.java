// Stand-in for the Baidu pass (account) SDK: the callback of its permission requests (no member is called).
package com.baidu.passbqt.permissions;

public interface PermissionsCallback {
}
