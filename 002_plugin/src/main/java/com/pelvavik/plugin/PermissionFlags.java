/*
 * Six booleans, all false at first, recording granted, denied or requested state for phone,
 * location and storage.
 */
package com.pelvavik.plugin;

public class PermissionFlags {
    public boolean phoneStateGranted = false;
    public boolean phoneStateDenied = false;
    public boolean locationRequested = false;
    public boolean locationDenied = false;
    public boolean storageGranted = false;
    public boolean storageDenied = false;
}
