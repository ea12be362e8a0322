package app.screen;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * 权限名称注册中心（去重、空安全）。
 * <p>
 * 功能说明：
 * 1. 收集并去重权限名称（String 格式）；
 * 2. 提供查询某个权限是否已注册；
 * 3. 对 null 参数做防护。
 */
public abstract class PermissionRegistry {

    /**
     * 已注册的权限名称列表（去重后存储为字符串）。
     */
    public static final List<String> permissionNames = new ArrayList<>();

    /**
     * 批量添加权限名称到注册表。
     * <p>
     * - 会自动过滤 null 或空列表；
     * - 会自动去重，重复权限名称不会重复入表；
     * - 权限名称取自 IPermission#m()。
     *
     * @param permissions 待注册的权限对象集合（方法内部会转为名称字符串）
     */
    public static void addPermissionNames(List<IPermission> permissions) {
        // A null or empty list is a no-op.
        if (permissions == null || permissions.isEmpty()) {
            // 空集合/空对象，直接 return
            return;
        }
        // 遍历所有权限对象，只保留不重复的权限名称
        for (IPermission permission : permissions) {
            // 使用 IPermission.getPermissionName() 获取权限名称字符串
            String name = permission.getPermissionName();
            // 仅当注册表未包含该权限名称时才添加
            if (!ListUtils.contains(permissionNames, name)) {
                // Names keep first-registration order. A null element fails at m() before reaching
                // this check.
                permissionNames.add(name);
            }
        }
    }

    /**
     * 判断某个权限是否已注册在本注册表。
     *
     * @param permission 待查权限对象
     * @return true - 已注册（权限名称命中），false - 未注册或参数为 null
     */
    public static boolean isPermissionNamed(IPermission permission) {
        // A null permission gives false instead of throwing. Names are compared, so a different
        // object with the same m() counts as registered.
        if (permission == null) {
            return false;
        }
        // 基于权限名称字符串作比较
        return ListUtils.contains(permissionNames, permission.getPermissionName());
    }
}
