package com.pelvavik.plugin;

/**
 * Owns the permission checkers.
 */
public class PermissionManager {
}
