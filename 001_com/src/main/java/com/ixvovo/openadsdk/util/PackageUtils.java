/*
 * Helpers for APK archives and installed packages, built on PackageManager. createInstallIntent
 * builds a VIEW intent for an archive. It uses toInstallUri, which gives a FanTiApkProvider
 * content URI when the app targets API 24 or higher and grants read access to matching activities,
 * or a plain file URI otherwise. installApk starts that intent. The lookup helpers return null, an
 * empty string or false on failure instead of throwing.
 */
package com.ixvovo.openadsdk.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.ixvovo.openadsdk.FanTiApkProvider;
import com.ixvovo.openadsdk.log.LogUtil;

import java.io.File;

public class PackageUtils {
    /**
     * The authority is the app's package name plus ".FanTiApkProvider". The target intent is
     * passed in so its flags and grants are set here.
     */
    private static Uri toInstallUri(Context context, Intent target, File file) {
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            Uri fileUri = FanTiApkProvider.getUriForFile(context, context.getPackageName() + ".FanTiApkProvider", file);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The intent has no data yet, so every VIEW handler receives the grant.
            for (ResolveInfo resInfo : context.getPackageManager().queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY)) {
                context.grantUriPermission(resInfo.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return fileUri;
        }
        return Uri.fromFile(file);
    }

    /**
     * Returns null when the archive cannot be parsed.
     */
    public static String getArchivePackageName(Application context, String archivePath) {
        PackageInfo packageInfo = getArchiveInfo(context, archivePath);
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }

    /**
     * Returns "" if the lookup throws; a package with no versionName still yields null.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (Exception ex) {
            LogUtil.debug("PackageUtils", "getVersionName: exception" + ex.getMessage());
        }
        return "";
    }

    /**
     * An archive is valid only if PackageManager can parse package info from it.
     */
    public static boolean isArchiveValid(Context context, String archivePath) {
        PackageInfo info = getArchiveInfo(context, archivePath);
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * NEW_TASK lets this start from a non-activity context. The activity that handles the install
     * gets read access.
     */
    public static Intent createInstallIntent(Context context, String archivePath) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        File file = new File(archivePath);
        // Must run before setDataAndType, because the grant loop in toInstallUri queries handlers
        // of the intent before it has data.
        Uri uri = toInstallUri(context, install, file);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return install;
    }

    @SuppressLint("WrongConstant")
    public static PackageInfo getArchiveInfo(Context context, String archivePath) {
        try {
            return context.getPackageManager().getPackageArchiveInfo(archivePath, 0);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    @SuppressLint("WrongConstant")
    public static PackageInfo getInstalledInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }

    /**
     * Setting both source paths to the archive lets loadLabel read the label from the uninstalled
     * APK's resources. Returns null if the archive cannot be parsed or anything throws.
     */
    public static String getArchiveAppLabel(Context context, String archivePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                return null;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = archivePath;
            appInfo.publicSourceDir = archivePath;
            return (String) appInfo.loadLabel(pm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Failures such as having no activity to handle the install are printed, not rethrown.
     */
    public static void installApk(Context context, String archivePath) {
        try {
            Intent intent = PackageUtils.createInstallIntent(context, archivePath);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing when the package has no launch intent. The flags bring an existing instance to
     * the top and clear the activities above it.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
