/*
 * Empty abstract base type that implements the NoProguard marker interface.
 */
package app.permission;

import com.baidu.passbqt.NoProguard;

public abstract class PermissionBase implements NoProguard {
}
